/* Stand-in for the AdView ad SDK: splash (spread) ad callbacks. */
package com.kyview.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {

    void onAdClose(String key);

    void onAdDisplay(String key);

    void onAdFailed(String key);

    void onAdRecieved(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime);

    void onAdClick(String key);
}
