/*
 * Reads and writes boolean settings in the private "AppPreferences" store through
 * MyApplication.appContext, which must be set before either method is called.
 */
package com.mirerel.whatsapptools.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirerel.whatsapptools.MyApplication;

public class Prefs {

    public static SharedPreferences preferences;

    public static boolean getPreference(String key, boolean _default) {
        try {
            // Each read reopens the store and keeps it in the public static field.
            preferences = MyApplication.appContext.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            return preferences.getBoolean(key, _default);
        } catch (Exception e) {
            return false;

        }
    }


    public static void setPreference(String key, boolean value){
        SharedPreferences settings =MyApplication.appContext.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is saved by the time this method returns.
        editor.commit();
    }
}
