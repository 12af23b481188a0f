/*
 * Stores the application context in a static field when the process starts, so code without its
 * own Context can reach it from then on.
 */
package com.mirerel.whatsapptools;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application class; keeps the application context that util.Prefs reads.
 */
public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        appContext = getApplicationContext();
    }
}
