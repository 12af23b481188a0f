/*
 * Wraps one boolean preference in get and set calls, leaving storage to Prefs under a fixed key.
 */
package com.mirerel.whatsapptools;

import android.content.Context;

import com.mirerel.whatsapptools.util.Prefs;

/**
 * Keeps the first-launch flag in the app's Prefs store; it reads true until the onboarding ends.
 */
public class SessionManager {

    private static final String FIRST_LAUNCH = "isFirstLaunch";

    /**
     * The context argument is not used; storage comes from Prefs.
     */
    public SessionManager(Context context) {
    }

    public boolean isFirstLaunch() {
        // Reads true while the key has never been written.
        return Prefs.getPreference(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        Prefs.setPreference(FIRST_LAUNCH, firstLaunch);
    }
}
