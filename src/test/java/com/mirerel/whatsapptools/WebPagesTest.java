/*
 * Checks the two web screens. One loads the URL from its "url" extra with JavaScript on. The other
 * loads a fixed policy page and keeps followed links inside its own WebView. The back button
 * finishes both.
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mirerel.whatsapptools.Activity.TOSActivity;
import com.mirerel.whatsapptools.Activity.WebviewActivity;
import com.mirerel.wtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void webviewActivityLoadsTheUrlExtraAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://fonts.example/page.html");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl without fetching anything.
        assertEquals("http://fonts.example/page.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyPageLoadsAndLinksStayInsideTheWebView() {
        TOSActivity activity = Robolectric.buildActivity(TOSActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://policy.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());

        // Returning true tells the WebView the client handled the link; the next line shows it did
        // so by loading it into the same view rather than starting another app.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://policy.example/terms"));
        assertEquals("https://policy.example/terms", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
