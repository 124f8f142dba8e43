/*
 * Handles package-added broadcasts. When the added package is the keyboard app and UsageData
 * records a pending market visit, it clears that flag and logs one install event. As a result,
 * each market visit yields at most one install log.
 */
package com.prilanor.fancykey.theme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prilanor.fancykey.theme.EventLogger;
import com.prilanor.fancykey.theme.UsageData;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                // The data string has the form package:<name>. Removing the scheme prefix and
                // surrounding whitespace leaves the bare package name for the comparison.
                String dataString = intent.getDataString();
                String pkName = dataString.replace("package:", "");
                pkName = pkName.trim();
                if (TextUtils.equals(pkName, "com.prilanor.fancykey")) {
                    if (UsageData.getInstance().isGoMarket()) {
                        UsageData.getInstance().setGoMarket(false);
                        EventLogger.getInstance().installFancyKey(pkName);
                    }
                }
                break;

        }
    }
}
