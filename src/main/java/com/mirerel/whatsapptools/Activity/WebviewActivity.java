/*
 * Loads the address from the "url" extra into a JavaScript-enabled WebView inside the
 * privacy-policy layout. A back control finishes the activity.
 */
package com.mirerel.whatsapptools.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirerel.wtools.R;

/**
 * Shows the page named by the "url" extra in a WebView that keeps its links inside it.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript stays enabled for every page loaded here, including pages reached by
        // following links.
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient that does not override shouldOverrideUrlLoading keeps links here.
        webView.setWebViewClient(new WebViewClient());
        // The caller must set the extra; the home tests expect MainActivity's web cards to pass
        // one.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
