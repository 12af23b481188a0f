// Stand-in for the ads SDK's AdListener (not served): every callback is empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdLoaded() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
