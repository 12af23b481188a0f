// Part of the ads stand-in (the ads SDK is not served): a load never fails, uses no network and
// reports itself loaded to the listener's onAdLoaded() on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    AdListener listener;
    boolean loaded;

    /**
     * Always succeeds; the SDK can fail and call onAdFailedToLoad.
     */
    void load(AdRequest request) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
