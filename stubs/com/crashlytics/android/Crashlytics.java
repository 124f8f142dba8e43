// Stand-in for Crashlytics (com.crashlytics.android), a crash-report service that no reachable
// registry serves: the exceptions it is handed are written to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
