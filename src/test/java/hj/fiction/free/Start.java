/*
 * Has no assertions; it only prints. The device id is set once, then each of two launches is
 * followed for 140 steps of 100 ms, about 14 s of real and looper time. Every activity started in
 * that window is built from its intent and printed. Both launches share one Robolectric
 * application, so the second launch sees the preferences the first one stored.
 */
package hj.fiction.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import hj.fiction.free.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, Robolectric playing the host: launches MainActivity twice on a device with a
 * device id, runs the main looper along with real time, and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        for (int launch = 1; launch <= 2; launch++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            show(main.get());
            // Each pass sleeps in real time and advances the looper by the same 100 ms, so the
            // network wait and posted delays keep pace.
            for (int time = 0; time < 140; time++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                // Drains every intent started during the pass, including intents started by
                // activities built in this loop.
                for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        main.pause().stop().destroy(); // the new task replaces the launch screen's
                    }
                    // Rebuilds the started class from its component with the same intent, so its
                    // extras reach it.
                    show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get());
                }
            }
        }
    }

    private static void show(Activity activity) {
        System.out.print(activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        System.out.println();
    }

    /**
     * Walks the tree depth first. Buttons are TextViews, so their labels print too, and isShown
     * skips views hidden themselves or by an ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.print(" [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
