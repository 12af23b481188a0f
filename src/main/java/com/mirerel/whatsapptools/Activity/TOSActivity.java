/*
 * Shows a privacy-policy web page inside a WebView under a colored status bar, with a banner and
 * an interstitial around it. onCreate initializes the ads SDK before any request, loads the banner
 * and preloads one interstitial. It sets the back button to count a click, start another
 * interstitial load and leave the screen. Every interstitial path uses TimeLabels.counter, shared
 * with the other screens, and shows an ad when it reaches 5. PolicyWebViewClient keeps link
 * navigation inside the WebView.
 */
package com.mirerel.whatsapptools.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class TOSActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        // Runs before the banner and interstitial requests below, so the SDK is set up with the
        // app id first.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // On API 21 and up, the translucent flag is cleared and bar backgrounds are enabled. The
        // color set next only takes effect with system-bar drawing on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        ImageView backImageView = (ImageView) findViewById(R.id.back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 1 per back click. The ad in this handler shows only if the count is at
                // least 5 when its load finishes, and the count then resets to 0.
                TimeLabels.counter++;
                final InterstitialAd interstitialAd = new InterstitialAd(TOSActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
                AdRequest.Builder adRequest1 = new AdRequest.Builder();
                adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                interstitialAd.loadAd(adRequest1.build());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = adRequest.build();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (TimeLabels.counter >= 5) {
                            interstitialAd.show();
                            TimeLabels.counter = 0;
                        }
                    }
                });
                interstitialAd.loadAd(request);
                onBackPressed();
            }
        });
        AdView adView = (AdView) findViewById(R.id.admob_adview);
        AdRequest.Builder bannerRequest = new AdRequest.Builder();
        bannerRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // The banner has no listener, so a failed load is not retried here.
        adView.loadAd(bannerRequest.build());

        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        AdRequest.Builder adRequest1 = new AdRequest.Builder();
        adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        interstitialAd.loadAd(adRequest1.build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // As in the other screens, the counter advances only when isLoaded() is true.
                if (interstitialAd.isLoaded()) {
                    TimeLabels.counter++;
                    if (TimeLabels.counter >= 5) {
                        interstitialAd.show();
                        TimeLabels.counter = 0;
                    }
                }
            }
        });


        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://policy.example/privacy-policy");
        // Set after loadUrl. Links followed from the page go through this client.
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
    }

    /**
     * Loads every requested URL in the same WebView and returns true, so followed links stay in
     * this screen and do not open an outside browser.
     */
    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
