// Stand-in for the ads SDK's banner view (not served): an empty View that "loads" through AdLoader.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final AdLoader loader = new AdLoader();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad size or unit ID needed, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        loader.load(request);
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }
}
