/* Stand-in for the HuaXi book SDK's home: shows the synced user and the ids the app set. */
package com.spriteapp.booklibrary.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.spriteapp.booklibrary.config.HuaXiConfig;
import com.spriteapp.booklibrary.config.HuaXiSDK;
import com.spriteapp.booklibrary.model.RegisterModel;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuaXiConfig config = HuaXiSDK.getInstance().getConfig();
        RegisterModel user = HuaXiSDK.getInstance().getRegisterModel();
        TextView text = new TextView(this);
        text.setText("华曦书城\n用户: " + user.getUserName() + " (" + user.getUserId() + ")\n渠道: "
                + config.channelId + "\n客户端: " + config.clientId);
        setContentView(text);
    }
}
