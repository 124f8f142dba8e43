/*
 * Keeps the application context in a static field for the app's singletons, then starts Fresco and
 * DBFlow; getAppContext returns null until onCreate has run.
 */
package com.prilanor.fancykey.theme;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FancyKeyThemeApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Fresco.initialize(this);
        FlowManager.init(this);
    }
}
