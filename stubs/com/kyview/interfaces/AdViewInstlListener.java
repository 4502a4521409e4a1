/* Stand-in for the AdView ad SDK: interstitial ad callbacks. */
package com.kyview.interfaces;

public interface AdViewInstlListener {

    void onAdDismiss(String key);

    void onAdDisplay(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdClick(String key);
}
