/*
 * Wraps the Parse SDK in a lazily created singleton. The first getInstance call runs the
 * constructor, which reads the app id, client key and server URL from string resources and
 * initializes Parse for the process. fetchOfficialThemes then queries the theme table, filtered by
 * screen density, availability and the version code of an installed app. It turns each returned
 * row into a ThemeMeta and hands the list to a QueryCallBack. Results arrive later through that
 * callback, not on return.
 */
package com.prilanor.fancykey.theme.parse;

import android.content.Context;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.prilanor.fancykey.theme.FancyKeyThemeApplication;
import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.Utils;
import com.prilanor.fancykey.theme.activitys.ThemeMeta;

import java.util.ArrayList;
import java.util.List;

public class ParseAPI {


    private static final String TAG = "ParseAPI";
    private static ParseAPI instance = null;

    /**
     * The outer null check skips the lock once the instance exists. The inner check inside the
     * lock stops two threads that both saw null from each constructing the object and initializing
     * Parse twice.
     */
    public static ParseAPI getInstance() {

        if (instance == null) {
            synchronized (ParseAPI.class) {
                if (instance == null)
                    instance = new ParseAPI();
            }
        }
        return instance;
    }

    private ParseAPI() {

        Context context = FancyKeyThemeApplication.getAppContext();

        String appID = context.getString(R.string.parse_app_id);
        String serverURL = context.getString(R.string.parse_server_url);

        long startTime = System.currentTimeMillis();

        // Any exception during setup is logged and swallowed, so the singleton is still created
        // and later queries run against whatever state Parse reached.
        try {
            Parse.Configuration.Builder config = new Parse.Configuration.Builder(context);
            config.applicationId(appID)
                    .clientKey(context.getString(R.string.parse_client_key))
                    .server(serverURL);
            Parse.initialize(config.build());
            // The installation save runs in the background. Enabling automatic user gives an
            // anonymous current user without any sign-in.
            ParseInstallation.getCurrentInstallation().saveInBackground();
            ParseUser.enableAutomaticUser();

        } catch (Exception e) {
            Log.e(TAG, "e: " + e.getLocalizedMessage());
        }
        // Logs the wall-clock milliseconds spent in initialization.
        long endTime = System.currentTimeMillis();
        Log.e(TAG, "time cost:" + (endTime - startTime));
    }

    public void fetchOfficialThemes(final QueryCallBack callBack) {

        Context context = FancyKeyThemeApplication.getAppContext();

        ParseQuery<ParseObject> query = ParseQuery.getQuery("android_theme_313");
        query.whereEqualTo("dpi", Utils.getScreenDPI(context));
        // Asks for every matching row instead of the SDK's default result limit.
        query.setLimit(Integer.MAX_VALUE);
        query.whereEqualTo("available", true);

        // The version column used as the bound depends on whether the keyboard package is
        // installed. If it is, rows are kept when the column named by key_avaliableVersion is at
        // most that package's version code. Otherwise the column named by
        // key_availableVersionForNew is compared against the second package's code. For example,
        // an installed version code of 40 keeps rows whose value is 40 or lower.
        if (Utils.isAppInstalled(context, "com.prilanor.fancykey")) {
            query.whereLessThanOrEqualTo(context.getString(R.string.key_avaliableVersion), Utils.getAppVersionCode(context, "com.prilanor.fancykey"));
        } else {
            query.whereLessThanOrEqualTo(context.getString(R.string.key_availableVersionForNew), Utils.getAppVersionCode(context, "com.prilanor.fancykey.gifkeyboard"));
        }
        // Sorts by sortCode with the highest first, then breaks ties with the most recently
        // updated row.
        query.orderByDescending("sortCode");
        query.addDescendingOrder("updatedAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // There are three outcomes. An error goes to onFailure(e). A null or empty result
                // goes to onFailure(null), so callers must accept a null exception. Otherwise
                // onSuccess gets one ThemeMeta per row, in query order.
                if (e == null) {
                    if (objects != null && !objects.isEmpty()) {
                        List<ThemeMeta> themes = new ArrayList<>();
                        for (ParseObject object : objects) {
                            ThemeMeta theme = ThemeMeta.fromParseObject(object);
                            themes.add(theme);
                        }
                        callBack.onSuccess(themes);
                    } else {
                        callBack.onFailure(null);
                    }
                } else {
                    callBack.onFailure(e);
                }
            }
        });
    }

    /**
     * fetchOfficialThemes takes the raw type and delivers a List of ThemeMeta, so callbacks passed
     * to it should be QueryCallBack<ThemeMeta>.
     */
    public interface QueryCallBack<T> {
        void onSuccess(List<T> result);

        void onFailure(ParseException exception);
    }

}
