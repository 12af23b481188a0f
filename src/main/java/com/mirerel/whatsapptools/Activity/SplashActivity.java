/*
 * Shows the splash layout. After a fixed delay, posted on the main thread, it starts MainActivity
 * and finishes itself so back does not return here.
 */
package com.mirerel.whatsapptools.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.mirerel.wtools.R;

/**
 * Shows the splash layout briefly, then opens MainActivity and leaves the back stack.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The posted runnable is never removed, so MainActivity still starts after this many
     * milliseconds even if the user has left the splash.
     */
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
