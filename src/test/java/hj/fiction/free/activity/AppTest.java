/*
 * Robolectric tests of the app's launch flow. Each test serves a JSON of switches from a local
 * HTTP server, and the tests rely on MyConstant.PARAMETER_URL reaching that server. Each then
 * builds MainActivity and checks the activities, extras, toasts, preferences and Umeng calls that
 * follow. setUp records the device id, clears the Umeng log and starts the server; tearDown stops
 * it, so every test binds port 8765 afresh. Waiting goes through await, which advances real time
 * and the main looper together, because the server's delay passes in real time while posted delays
 * pass in looper time.
 */
package hj.fiction.free.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.kingreader.framework.hd.Home2Activity;
import com.spriteapp.booklibrary.config.HuaXiSDK;
import com.spriteapp.booklibrary.ui.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import hj.fiction.free.MyConstant;
import hj.fiction.free.R;
import hj.fiction.free.util.OnlineParameterRequest;
import hj.fiction.free.util.SharedPrefUtils;
import zhangshangjuhe.example.mylibrary.WidgeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric only swaps in a shadow for classes it instruments, so the Umeng package is listed
 * for the MobclickAgent shadow to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Umeng.class, instrumentedPackages = "com.umeng.analytics")
public class AppTest {

    static final String ID = "860000000000001";
    static final String MARKET = "market://details?id=hj.fiction.free";
    /**
     * Static because the shadow's methods are static and cannot reach a test instance; setUp
     * clears it before each test.
     */
    static final List<String> umeng = new ArrayList<>();

    /** Records the resumes, pauses and events that reach Umeng. */
    @Implements(MobclickAgent.class)
    public static class Umeng {
        @Implementation
        protected static void onResume(Context context) {
            // Logs the class of the context given, so an Application context shows as "resume
            // Application".
            umeng.add("resume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            umeng.add("pause " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onEvent(Context context, String id) {
            // Only the event id is kept, such as "download" or "undownload".
            umeng.add(id);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Read when each request is answered, so launch can change it between launches within one
     * test.
     */
    private String parameters;

    @Before
    public void setUp() throws Exception {
        umeng.clear();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(ID);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/parameters.json", exchange -> {
            LockSupport.parkNanos(2_000_000_000L); // slower than MainActivity's 1.6 s wait
            // A length of 0 means a chunked body, so parameters of any length can be written
            // before close ends it.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(parameters.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once and frees the port for the next test's setUp.
        server.stop(0);
    }

    /** Serves the switches, then launches. */
    private ActivityController<MainActivity> launch(String switches) {
        // An empty string serves {}, which has no keys, so every switch reads as off.
        parameters = "{" + switches + "}";
        // setup takes the activity through create, start and resume. The controller is returned so
        // tests can drive later lifecycle steps.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The first activity of that class started within the seconds given, or null. */
    private Intent await(Class<?> activity, double seconds) throws InterruptedException {
        // Runs seconds × 10 + 1 passes of 100 ms: await(x, 0) makes one pass, 0.3 makes four, and
        // 4 makes forty-one.
        for (int i = 0; i <= seconds * 10; i++) {
            // The real sleep lets work outside the looper, such as the server's delay, move on
            // while idleFor moves the looper clock by the same amount.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent;
            // Drains every started intent. Intents of other classes are dropped, so a later await
            // cannot find them.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // An explicit intent for that class in the app's package matches; an implicit
                // intent has a null component and never does.
                if (new ComponentName(app, activity).equals(intent.getComponent())) {
                    return intent;
                }
            }
        }
        return null;
    }

    /**
     * The intent is passed in so the opened activity reads the same extras as the one that was
     * started.
     */
    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The first view that shows that text, or null. */
    private static View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matches any view whose text contains the given text, ignoring case, so "69" finds it
        // inside a longer line.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private String nextUri() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void launchSetsUpUmengAndHuaXi() {
        // An empty launch is enough: setup alone must leave the window full screen, Umeng keyed,
        // and the device id synced into HuaXi as both user id and user name.
        MainActivity main = launch("").get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(MyConstant.UM_KEY, AnalyticsConfig.getAppkey(app));
        assertEquals(MyConstant.UM_CHANNEL, AnalyticsConfig.getChannel(app));
        assertEquals(ID, HuaXiSDK.getInstance().getRegisterModel().getUserId());
        assertEquals(ID, HuaXiSDK.getInstance().getRegisterModel().getUserName());
    }

    @Test
    public void withoutSplashAdGoesHomeAfterThreeSeconds() throws Exception {
        ActivityController<MainActivity> main = launch("\"novelControl\":true");
        // Moves only the looper clock, 3.5 s at once, with no real waiting. The test expects
        // nothing started yet, then Home2Activity within the next four passes of real and looper
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent intent = await(Home2Activity.class, 0.3);
        assertEquals("214", intent.getStringExtra(Home2Activity.KINGREADER_CHANNEL_ID));
        assertTrue(main.get().isFinishing());
        // The Home2Activity stub shows its user-id extra, so finding the device id shows that the
        // intent carried it.
        assertNotNull(find(open(Home2Activity.class, intent), ID));

        main = launch("");
        assertEquals(View.GONE, main.get().findViewById(R.id.skip_view).getVisibility());
        Activity home = open(HomeActivity.class, await(HomeActivity.class, 4));
        assertNotNull(find(home, ID));
        // "69" must be among the channel and client ids that the HuaXi home stub shows from
        // HuaXiConfig.
        assertNotNull(find(home, "69"));
    }

    @Test
    public void splashAdClosesIntoTheInterstitialThenHome() throws Exception {
        MainActivity main = launch("\"SplashADSwitch\":true,\"splashADS\":true,\"novelControl\":true,"
                + "\"alertList\":[\"a\",\"b\"]").get();
        // Reads the "config" file that SharedPrefUtils' short forms use; the list is kept in order
        // as a JSON array.
        assertEquals("1", SharedPrefUtils.readStringFromSP(app, "config", "splash"));
        assertEquals("[\"a\",\"b\"]", SharedPrefUtils.readStringFromSP(app, "config", "alertList"));
        // The spread manager stub's placeholder text, present only once the splash ad was
        // received.
        assertNotNull(find(main, "广告"));
        // A skip click closes the ad at once instead of after 5 s. The test then expects home
        // within one pass, with the interstitial's toast.
        main.findViewById(R.id.skip_view).performClick();
        assertNotNull(await(Home2Activity.class, 0));
        assertEquals("插屏广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSplashAdGoesHomeAfterTwoSeconds() throws Exception {
        // With SplashADSwitch alone, the test expects the splash ad to fail and home to follow:
        // not within 2.5 s of looper time alone, but within four passes after it.
        launch("\"SplashADSwitch\":true");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(await(HomeActivity.class, 0.3));
    }

    @Test
    public void comingBackShowsTheLoadedInterstitialElseGoesHome() throws Exception {
        // pause, stop, restart, start, resume mimics coming back to MainActivity. With splashADS
        // on, the interstitial toast shows and home opens within one pass.
        launch("\"splashADS\":true").pause().stop().restart().start().resume();
        assertNotNull(await(HomeActivity.class, 0));
        assertEquals("插屏广告", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the null check below sees only the second return.
        ShadowToast.reset();
        launch("").pause().stop().restart().start().resume();
        assertNotNull(await(HomeActivity.class, 0));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void leadInReportsToUmengOnceMainActivityHasStopped() throws Exception {
        ActivityController<MainActivity> main = launch("\"LeadingInSwitch\":true");
        Intent intent = await(WidgeActivity.class, 0);
        assertEquals(MyConstant.CHANNEL, intent.getStringExtra("channel"));
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps other flags out of the check; both NEW_TASK and CLEAR_TASK must be set.
        assertEquals(task, intent.getFlags() & task);
        // Destroys MainActivity as the cleared task would.
        main.pause().stop().destroy();
        // Drops MainActivity's own resume and pause entries, so only WidgeActivity's reports
        // remain.
        umeng.clear();
        ActivityController<WidgeActivity> widge = Robolectric.buildActivity(WidgeActivity.class, intent).setup();
        find(widge.get(), "确定").performClick();
        widge.pause();
        // WidgeActivity reports through the UmUtils listener set on RegulateActivity, and the
        // expected log shows that listener passing an Application context.
        assertEquals(List.of("resume Application", "download", "pause Application"), umeng);
        assertEquals(MARKET, nextUri());
        find(open(WidgeActivity.class, intent), "取消").performClick();
        assertTrue(umeng.contains("undownload"));
        // Once the lead-in runs, the test expects no HuaXi home even after 4 s.
        assertNull(await(HomeActivity.class, 4));
    }

    @Test
    public void resumeAndPauseReachUmeng() {
        launch("").pause();
        // Exactly these two entries: a launch with every switch off sends no events.
        assertEquals(List.of("resume MainActivity", "pause MainActivity"), umeng);
    }

    @Test
    public void ratingAlertOpensTheMarketAndStopsAfterThreeCancels() throws Exception {
        // The alert text is message|cancel|confirm, with no uri.
        String switches = "\"AlertSwitch\":true,\"isEvaluateAlert\":true,\"alert\":\"好评?|以后|去评价\"";
        launch(switches);
        Intent intent = await(WidgetAlertActivity.class, 10);
        // The alert opens on top of the current task rather than clearing it.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        WidgetAlertActivity alert = open(WidgetAlertActivity.class, intent);
        assertNotNull(find(alert, "好评?"));
        alert.findViewById(R.id.confirm_ll).performClick();
        assertEquals(MARKET, nextUri());
        assertTrue(alert.isFinishing());

        // With checks on, Robolectric throws ActivityNotFoundException for intents no activity
        // handles, as when no market app is present.
        shadowOf(app).checkActivities(true);
        alert = open(WidgetAlertActivity.class, intent);
        alert.findViewById(R.id.confirm_ll).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        assertFalse(alert.isFinishing());
        shadowOf(app).checkActivities(false);

        // Three cancels in a row; after them, a fresh launch with the same switches is expected to
        // show no alert within 9 s, that is, 91 passes.
        for (int i = 0; i < 3; i++) {
            open(WidgetAlertActivity.class, intent).findViewById(R.id.cancel_ll).performClick();
        }
        launch(switches);
        assertNull(await(WidgetAlertActivity.class, 9));
    }

    @Test
    public void noticeAlertOpensItsUriAndIsNotShownAgain() throws Exception {
        // A fourth part gives the uri that confirm opens; isEvaluateAlert is off here.
        String switches = "\"AlertSwitch\":true,\"alert\":\"新书|忽略|查看|http://127.0.0.1/book\"";
        launch(switches);
        Intent intent = await(WidgetAlertActivity.class, 10);
        open(WidgetAlertActivity.class, intent).findViewById(R.id.cancel_ll).performClick();
        // Cancel stores the alert's message, the part before the first |, under
        // AlertSet/AlertText.
        assertEquals("新书", SharedPrefUtils.readStringFromSP(app, "AlertSet", "AlertText"));
        // Emptied so the confirm checks below start with no stored text.
        SharedPrefUtils.writeStringToSP(app, "AlertSet", "AlertText", "");
        open(WidgetAlertActivity.class, intent).findViewById(R.id.confirm_ll).performClick();
        assertEquals("http://127.0.0.1/book", nextUri());
        // No activity handles the http uri now, so confirm must leave the alert open.
        shadowOf(app).checkActivities(true);
        WidgetAlertActivity alert = open(WidgetAlertActivity.class, intent);
        alert.findViewById(R.id.confirm_ll).performClick();
        assertFalse(alert.isFinishing());
        shadowOf(app).checkActivities(false);
        // The notice is expected not to come back on a later launch.
        launch(switches);
        assertNull(await(WidgetAlertActivity.class, 9));
    }

    @Test
    public void aFailedFetchKeepsTheLastSwitches() {
        parameters = "{\"AlertSwitch\":true}";
        // initRequest runs on the test thread, so this call waits out the server's 2 s and stores
        // the JSON.
        new OnlineParameterRequest(app).initRequest();
        // With the server gone the second fetch fails, and OnlineParameterRequest keeps the stored
        // text, so AlertSwitch still reads true.
        server.stop(0);
        OnlineParameterRequest request = new OnlineParameterRequest(app);
        request.initRequest();
        assertTrue(request.AlertSwitch());
    }
}
