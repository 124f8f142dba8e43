/*
 * Remembers across launches whether the user went to the market, in a private preferences file
 * reached through one lazily created instance. Each call looks the file up through the application
 * context, so it works only after the application's onCreate.
 */
package com.prilanor.fancykey.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user did, kept across launches.
 */
public class UsageData {

    private static final String PREFERENCES = "usage_data";
    private static final String KEY_GO_MARKET = "go_market";
    private static UsageData instance = null;

    public static UsageData getInstance() {
        if (instance == null) {
            synchronized (UsageData.class) {
                if (instance == null)
                    instance = new UsageData();
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return FancyKeyThemeApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isGoMarket() {
        return getPreferences().getBoolean(KEY_GO_MARKET, false);
    }

    public void setGoMarket(boolean goMarket) {
        // apply updates the in-memory value at once, so isGoMarket sees it immediately, and writes
        // it to disk in the background.
        getPreferences().edit().putBoolean(KEY_GO_MARKET, goMarket).apply();
    }
}
