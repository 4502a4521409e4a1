/* Stand-in for the KingReader book home, not served: shows the user id and channel given. */
package com.kingreader.framework.hd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Home2Activity extends Activity {

    public static final String USER_ID_INFO_FOR_REGISTER = "user_id_info_for_register";
    public static final String KINGREADER_CHANNEL_ID = "kingreader_channel_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("开卷书城\n用户: " + getIntent().getStringExtra(USER_ID_INFO_FOR_REGISTER)
                + "\n渠道: " + getIntent().getStringExtra(KINGREADER_CHANNEL_ID));
        setContentView(text);
    }
}
