// Stand-in for the ads SDK's interstitial (not served): loads through AdLoader; shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdLoader loader = new AdLoader();

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, so loads work without an ID; the SDK requires one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loader.load(request);
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    /** Whether an ad has loaded. */
    public boolean isLoaded() {
        return loader.loaded;
    }

    /** Shows the ad: the stand-in has none to show. */
    public void show() {
    }
}
