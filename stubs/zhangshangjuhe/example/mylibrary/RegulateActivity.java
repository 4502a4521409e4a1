/* Stand-in for the lead-in library: reports resume and pause to the app's UmUtils. */
package zhangshangjuhe.example.mylibrary;

import android.app.Activity;

import zhangshangjuhe.example.mylibrary.util.UmUtils;

public class RegulateActivity extends Activity {

    protected static UmUtils listener;

    public static void setListener(UmUtils umUtils) {
        listener = umUtils;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null) {
            listener.umResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            listener.umPause();
        }
    }
}
