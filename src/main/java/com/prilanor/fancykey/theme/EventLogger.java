/*
 * Writes user actions to the Android info log as analytics events. Each public method passes a
 * fixed event name, and sometimes one string, to the private log helper. One lazily created
 * instance is shared through getInstance, and the class keeps no other state.
 */
package com.prilanor.fancykey.theme;

import android.util.Log;

/**
 * Analytics events, written to the log.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static EventLogger instance = null;

    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null)
                    instance = new EventLogger();
            }
        }
        return instance;
    }

    public void activateTheme() {
        log("activateTheme", null);
    }

    public void getRecommendTheme(String themeName) {
        log("getRecommendTheme", themeName);
    }

    public void goGoogleMarket() {
        log("goGoogleMarket", null);
    }

    public void keyboardEnabled() {
        log("keyboardEnabled", null);
    }

    public void keyboardActivated() {
        log("keyboardActivated", null);
    }

    public void installFancyKey(String packageName) {
        log("installFancyKey", packageName);
    }

    /**
     * The value is appended after a colon only when one is given, so installFancyKey("x") logs
     * "installFancyKey: x" and activateTheme() logs just "activateTheme".
     */
    private void log(String event, String value) {
        Log.i(TAG, value == null ? event : event + ": " + value);
    }
}
