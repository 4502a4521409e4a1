/*
 * Launch screen that starts analytics, sets up the reading SDK with the device ID, and then sends
 * the user on according to switches from OnlineParameterRequest. onCreate starts a background
 * thread that runs the parameter request and may later open WidgetAlertActivity. Meanwhile the UI
 * thread may set up an interstitial ad, then either requests a splash ad or schedules a handler
 * message. The handler turns message 1 into Home2Activity and message 2 into HomeActivity,
 * finishing this activity either way. The ad callbacks and onResume share resumedFromAd and
 * adLoaded to choose between showing the interstitial and moving on.
 */
package hj.fiction.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.kingreader.framework.hd.Home2Activity;
import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewInstlManager;
import com.kyview.manager.AdViewSpreadManager;
import com.spriteapp.booklibrary.config.HuaXiConfig;
import com.spriteapp.booklibrary.config.HuaXiSDK;
import com.spriteapp.booklibrary.listener.ActivityResultListener;
import com.spriteapp.booklibrary.listener.ChannelListener;
import com.spriteapp.booklibrary.model.RegisterModel;
import com.spriteapp.booklibrary.model.response.BookDetailResponse;
import com.spriteapp.booklibrary.ui.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import hj.fiction.free.MyConstant;
import hj.fiction.free.R;
import hj.fiction.free.util.OnlineParameterRequest;
import hj.fiction.free.util.SharedPrefUtils;

import zhangshangjuhe.example.mylibrary.RegulateActivity;
import zhangshangjuhe.example.mylibrary.WidgeActivity;
import zhangshangjuhe.example.mylibrary.util.UmUtils;

public class MainActivity extends Activity implements AdViewSpreadListener, UmUtils {

    private InitConfiguration adConfig;
    public static final String SIGN_SECRET = "YOUR_HUAXI_SIGN_SECRET";

    /**
     * A one-element key array, passed to both the splash and the interstitial manager's init.
     */
    private static final String[] adViewKeys = {MyConstant.ADVIEW_KEY};
    private OnlineParameterRequest parameterRequest;
    private RelativeLayout skipView; // 开屏页顶部自定义“跳过”button
    private String deviceId;
    private boolean leadingInEnabled = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * routing runs on the UI thread. Message 1 opens Home2Activity, passing the device ID as the
     * register user ID and the fixed channel "214". Message 2 opens HomeActivity with no extras.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TelephonyManager tm = (TelephonyManager) MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();

                Intent intent = new Intent(MainActivity.this, Home2Activity.class);
                intent.putExtra(Home2Activity.USER_ID_INFO_FOR_REGISTER, deviceId);
                intent.putExtra(Home2Activity.KINGREADER_CHANNEL_ID, "214");
                startActivity(intent);
                finish();

            }
            if (msg.what == 2) {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Analytics starts before super.onCreate, so it is configured before any other setup runs.
        MobclickAgent.startWithConfigure(new
                MobclickAgent.UMAnalyticsConfig(this, MyConstant.UM_KEY, MyConstant.UM_CHANNEL));

        parameterRequest = new OnlineParameterRequest(this);
        // The parameter request runs off the UI thread. After it returns, the thread sleeps 8000
        // ms, or 12000 ms when SplashADSwitch is true, before it checks the alert switches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                parameterRequest.initRequest();
                MultiDex.install(MainActivity.this);
                try {
                    Thread.sleep(8000);
                    if (parameterRequest.SplashADSwitch()) {
                        Thread.sleep(4000);
                    }

                    //请求查看是否打开直接进入widgetActivity
                    leadingInEnabled = parameterRequest.LeadingInSwitch();
                    Context context = getApplication();

                    // The alert is considered only while "isConfirm" is false (default false) and
                    // AlertSwitch is true. It is started from the application context, so
                    // FLAG_ACTIVITY_NEW_TASK is required.
                    if (!SharedPrefUtils.readBooleanFromSP(context, "isConfirm", false) && parameterRequest.AlertSwitch()) {
                        if (parameterRequest.isEvaluateAlert()) {
                            // "startTime" is raised by each cancel tap on a three-part alert in
                            // WidgetAlertActivity. Stored counts 0, 1 and 2 show the alert; at 3
                            // it stops appearing.
                            int time = SharedPrefUtils.readIntFromSP(context, "startTime", 0);
                            if (time < 3) {
                                Intent intent = new Intent(context, WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", parameterRequest.getAlert());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            Log.e("opr", parameterRequest.getAlertText());

                            // In this branch the alert is skipped once the stored
                            // "AlertSet"/"AlertText" value equals getAlertText().
                            // WidgetAlertActivity writes its first part there on cancel, or on
                            // confirm with four parts.
                            String sharedPreferencesStr = SharedPrefUtils.readStringFromSP(getApplication(), "AlertSet", "AlertText");
                            if (!parameterRequest.getAlertText().equals(sharedPreferencesStr)) {
                                Intent intent = new Intent(context, WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", parameterRequest.getAlert());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        //华曦
        initHuaXiSdk();

        skipView = findViewById(R.id.skip_view);
        //请求判断插屏广告开关
        if (parameterRequest.splashADS()) {
            adConfig = new InitConfiguration.Builder(this).setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME).build();
            AdViewSpreadManager.getInstance(this).init(adConfig, adViewKeys);
            AdViewInstlManager.getInstance(getApplication()).init(adConfig, adViewKeys);
            AdViewInstlManager.getInstance(this).requestAd(this, MyConstant.ADVIEW_KEY, instlListener);
        }
        // Blocks the UI thread for 1600 ms before the splash switch is read, while initRequest
        // runs on the background thread.
        SystemClock.sleep(1600);
        //请求开屏广告
        if(parameterRequest.SplashADSwitch()){
            Log.d("json", "之后" + parameterRequest.splashADS() + " " + parameterRequest.SplashADSwitch());
            SharedPrefUtils.writeStringToSP(getApplication(), "splash", "1");
            SharedPrefUtils.writeStringToSP(this, "splash", "1");
            // The alert list is stored only when it is non-null and has at least one entry.
            if (OnlineParameterRequest.getAlertList() != null && OnlineParameterRequest.getAlertList().length > 0) {
                SharedPrefUtils.writeStringArrayToSp(this, "alertList", OnlineParameterRequest.getAlertList());
            }
            skipView.setVisibility(View.VISIBLE);
            // The splash ad draws into splash_container with skipView as its skip control. The
            // result comes back through this activity's AdViewSpreadListener methods.
            AdViewSpreadManager.getInstance(MainActivity.this)
                    .request(MainActivity.this, MyConstant.ADVIEW_KEY, MainActivity.this,
                            findViewById(R.id.splash_container),
                            skipView);
        } else {
            // Without a splash ad, the choice of home screen is delayed 3600 ms: novelControl true
            // sends message 1, false sends message 2.
            if (parameterRequest.novelControl()) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 3600);
            } else {
                skipView.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessageDelayed(msg, 3600);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context.
        // NO_ANIMATION together with overridePendingTransition(0, 0) removes the transition.
        if (parameterRequest.LeadingInSwitch()) {
            Intent intentWidget = new Intent();
            intentWidget.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentWidget.setClass(MainActivity.this, WidgeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("channel", MyConstant.CHANNEL);
            intentWidget.putExtras(bundle);
            intentWidget.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intentWidget);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 插屏广告是否加载
     */
    private boolean adLoaded = false;
    /**
     * 取消开屏页面广告弹窗
     */
    AdViewInstlListener instlListener = new AdViewInstlListener() {
        @Override
        public void onAdDismiss(String s) {
            if(parameterRequest.novelControl()) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }else {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
        @Override
        public void onAdDisplay(String s) {

        }
        @Override
        public void onAdRecieved(String s) {
            adLoaded = true;
        }
        @Override
        public void onAdFailed(String s) {
            adLoaded = false;
        }
        @Override
        public void onAdClick(String s) {

        }
    };

    /**
     * Builds the SDK config (channel 27, client 69, night mode, empty callbacks) and calls init
     * before syncLoginStatus. The device ID then serves as both user name and user ID.
     */
    private void initHuaXiSdk() {
        ChannelListener channelListener = new ChannelListener() {
            @Override
            public void toLoginPage(Context context) {
            }

            @Override
            public void showShareDialog(Context context, BookDetailResponse bookDetailResponse, boolean b) {
            }
        };
        HuaXiConfig config = new HuaXiConfig.Builder()
                .setContext(getApplication())
                .setChannelId(27)
                .setClientId(69)
                .setSignSecret(SIGN_SECRET)
                .setChannelListener(channelListener)
                .setNightMode(true)
                .setResultListener(new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int i, int i1, Intent intent) {
                    }
                })

                .build();
        HuaXiSDK.getInstance().init(config);

        // 华曦SDK配置user_id及user_name
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        RegisterModel registerModel = new RegisterModel();
        registerModel.setUserName(deviceId);
        registerModel.setUserId(deviceId);
        HuaXiSDK.getInstance().syncLoginStatus(registerModel);// 第三方用户账号信息注册到华曦SDK
    }


    /**
     * Clears resumedFromAd, so the next onResume takes action only if onRestart or a received
     * splash ad sets it again.
     */
    @Override
    public void onPause() {
        //去除退出动画
        overridePendingTransition(0, 0);
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("main:", "onpause");
        resumedFromAd = false;
    }


    /**
     * Example: the first onResume after onCreate only sets this true. Leaving the screen runs
     * onPause (false), then onRestart (true), so the following onResume shows the interstitial or
     * moves on.
     */
    private boolean resumedFromAd = false;

    @Override
    public void onResume() {
        super.onResume();

        Log.d("main:", "onresume");
        MobclickAgent.onResume(this);
        // With an interstitial loaded, showing it defers routing to instlListener.onAdDismiss.
        // Otherwise the home screen is chosen immediately.
        if (resumedFromAd) {
            if (adLoaded) {
                AdViewInstlManager.getInstance(MainActivity.this).showAd(MainActivity.this,
                        MyConstant.ADVIEW_KEY);
            } else {
                if (parameterRequest.novelControl()) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        } else {
            resumedFromAd = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Registers this activity with RegulateActivity, so its market choices and pause/resume
        // reach the UmUtils methods below.
        RegulateActivity.setListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        resumedFromAd = true;
        Log.d("main:", "onrestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending routing messages, so a destroyed activity does not start the next screen.
        handler.removeCallbacksAndMessages(null);
        Log.d("main:", "ondestory");
    }


    /**
     * Same decision as onResume: once resumedFromAd is set, closing the splash shows the
     * interstitial or moves on. Otherwise it only sets the flag.
     */
    @Override
    public void onAdClose(String s) {
        if (resumedFromAd) {
            if (adLoaded) {
                AdViewInstlManager.getInstance(MainActivity.this).showAd(MainActivity.this,
                        MyConstant.ADVIEW_KEY);
            } else {
                if (parameterRequest.novelControl()) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        } else {
            resumedFromAd = true;
        }
    }

    @Override
    public void onAdDisplay(String s) {

    }

    /**
     * If the splash ad fails, a loaded interstitial is shown. Otherwise routing happens after 2600
     * ms, shorter than the 3600 ms used when no splash is requested.
     */
    @Override
    public void onAdFailed(String s) {
        if (adLoaded) {
            AdViewInstlManager.getInstance(MainActivity.this).showAd(MainActivity.this,
                    MyConstant.ADVIEW_KEY);
        } else {
            if (parameterRequest.novelControl()) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 2600);
            } else {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessageDelayed(msg, 2600);
            }
        }
    }


    @Override
    public void onAdRecieved(String s) {
        // A received splash ad sets the flag, so a later onAdClose moves on directly.
        resumedFromAd = true;
    }

    @Override
    public void onAdSpreadNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {
    }

    @Override
    public void onAdClick(String s) {
    }

    @Override
    public void sureGoToMarket() {
        // Records "download" when the user goes to the market, and "undownload" in unGoToMarket.
        // umPause and umResume forward session timing through the application context.
        MobclickAgent.onEvent(getApplication(), "download");
    }

    @Override
    public void unGoToMarket() {
        MobclickAgent.onEvent(getApplication(), "undownload");
    }

    @Override
    public void umPause() {
        MobclickAgent.onPause(getApplication());
    }

    @Override
    public void umResume() {
        MobclickAgent.onResume(getApplication());
    }
}
