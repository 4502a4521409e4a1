/*
 * Stand-in for the AdView ad SDK: the app's interstitial manager, answering on the main looper.
 * A key that init was not given fails; showAd shows a placeholder toast, then dismisses.
 */
package com.kyview.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewInstlManager {

    private static AdViewInstlManager instance;
    private final Context app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AdViewInstlListener> listeners = new HashMap<>();
    private List<String> keys = Arrays.asList();

    private AdViewInstlManager(Context app) {
        this.app = app;
    }

    public static synchronized AdViewInstlManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new AdViewInstlManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
        this.keys = Arrays.asList(keys);
    }

    public void requestAd(Context context, final String key, final AdViewInstlListener listener) {
        listeners.put(key, listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (keys.contains(key)) {
                    listener.onAdRecieved(key);
                } else {
                    listener.onAdFailed(key);
                }
            }
        });
    }

    public void showAd(final Context context, final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "插屏广告", Toast.LENGTH_SHORT).show();
                listeners.get(key).onAdDisplay(key);
                listeners.get(key).onAdDismiss(key);
            }
        });
    }
}
