/*
 * Stand-in for the AdView ad SDK: the app's splash ad manager, answering on the main looper. A key
 * that init was not given fails; else a placeholder shows until a skip click or 5 s, then closes.
 */
package com.kyview.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

import java.util.Arrays;
import java.util.List;

public class AdViewSpreadManager {

    private static AdViewSpreadManager instance;
    private final Context app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> keys = Arrays.asList();

    private AdViewSpreadManager(Context app) {
        this.app = app;
    }

    public static synchronized AdViewSpreadManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new AdViewSpreadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
        this.keys = Arrays.asList(keys);
    }

    public void request(Context context, final String key, final AdViewSpreadListener listener,
                        final ViewGroup container, View skipView) {
        final TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (ad.getParent() != null) {
                    container.removeView(ad);
                    listener.onAdClose(key);
                }
            }
        };
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!keys.contains(key)) {
                    listener.onAdFailed(key);
                    return;
                }
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onAdRecieved(key);
                listener.onAdDisplay(key);
                handler.postDelayed(close, 5000);
            }
        });
    }
}
