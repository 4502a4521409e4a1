/*
 * Shows a remotely supplied alert whose "AlertText" extra is a pipe-separated string: message,
 * cancel label, confirm label and an optional URI. It needs at least three parts. The buttons
 * write the preferences that MainActivity reads when deciding whether to show the alert again. The
 * part count chooses what each button does.
 */
package hj.fiction.free.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hj.fiction.free.R;
import hj.fiction.free.util.SharedPrefUtils;

public class WidgetAlertActivity extends BaseActivity {
    public static final String TAG = WidgetAlertActivity.class.getSimpleName();
    private String[] alertParts;
    private LinearLayout cancelLayout;
    private TextView cancelText;
    private LinearLayout confirmLayout;
    private TextView confirmText;
    private TextView alertText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert;
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        cancelLayout = findViewById(R.id.cancel_ll);
        cancelText = findViewById(R.id.cancel_tv);
        confirmLayout = findViewById(R.id.confirm_ll);
        confirmText = findViewById(R.id.confirm_tv);

        // The pipe is escaped because split takes a regex. Example: "Rate us?|Later|OK" gives
        // three parts. Trailing empty parts are dropped, so "a|b|c|" also gives three.
        alertParts = extras.getString("AlertText").split("\\|");

        alertText = findViewById(R.id.alert_tv);
        alertText.setText(alertParts[0]);
        cancelText.setText(alertParts[1]);
        confirmText.setText(alertParts[2]);
    }

    @Override
    protected void bindListeners() {
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three parts, cancel raises "startTime" by one, for MainActivity's check
                // against 3. Any other count stores the message, which suppresses that text in
                // MainActivity's non-evaluate branch.
                if (alertParts.length == 3) {
                    int startTime = SharedPrefUtils.readIntFromSP(WidgetAlertActivity.this, "startTime", 0) + 1;
                    SharedPrefUtils.writeIntToSP(WidgetAlertActivity.this, "startTime", startTime);
                    finish();
                } else {
                    SharedPrefUtils.writeStringToSP(getApplication(), "AlertSet", "AlertText", alertParts[0]);
                    finish();
                }

            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four parts: store the message, then open the fourth part as a VIEW URI; with
                // nothing to open it, the alert stays open.
                // Otherwise open this package's store page. With no store installed, a toast
                // appears and the alert stays open.
                if (alertParts.length == 4) {
                    SharedPrefUtils.writeStringToSP(getApplication(), "AlertSet", "AlertText", alertParts[0]);
                    Intent intent = new Intent();
                    Uri uri = Uri.parse(alertParts[3]);
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The store link is built from the running package's own name.
                        final String market = "market://details?id=" + getPackageName();
                        Uri uri = Uri.parse(market);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
