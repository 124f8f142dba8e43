package com.prilanor.fancykey.theme;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.prilanor.fancykey.themes.OfficialThemeAppService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android and the FancyKey keyboard would play it for the app.
 */
public final class Host {

    /**
     * The app as Robolectric hosts it (robolectric.properties): Robolectric sets no native library
     * folder, which Fresco's SoLoader reads when the app starts, so the host names one.
     */
    public static class HostApplication extends FancyKeyThemeApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate(), because that is where the app starts and reads the
            // folder. Set after it, the start would still find none.
            getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
            super.onCreate();
        }
    }

    public static final String FANCYKEY = "com.prilanor.fancykey";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // what the host grants at install, and the keyboard state as this test sets it
    public static void start() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FancyKeyManager.getInstance().refreshInfos();
    }

    public static void installPackage(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    // the keyboard's input method: enabled or not, the default one or not
    public static void setInputMethod(String packageName, boolean enabled, boolean isDefault) {
        // The id joins package and class. For "com.prilanor.fancykey" it is
        // "com.prilanor.fancykey/.LatinIME", and that id is what the default input method setting
        // holds.
        InputMethodInfo ime = new InputMethodInfo(packageName, packageName + ".LatinIME", "FancyKey", null);
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(ime) : Collections.<InputMethodInfo>emptyList());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, isDefault ? ime.getId() : null);
        FancyKeyManager.getInstance().refreshInfos();
    }

    public static void bindThemeService(String packageName, OfficialThemeAppService service) {
        ComponentName component = new ComponentName(packageName, "com.prilanor.fancykey.themes.OfficialThemeAppService");
        shadowOf(app()).setComponentNameAndServiceForBindService(component, service);
    }

    // the keyboard, installed, enabled and in use, with its theme service
    public static OfficialThemeAppService useKeyboard(String packageName, OfficialThemeAppService service) {
        // 313 is the versionCode the backend query compares with a row's availableVersion (see
        // ThemeDataTest).
        installPackage(packageName, 313);
        setInputMethod(packageName, true, true);
        bindThemeService(packageName, service);
        return service;
    }

    // the backend: a theme row, created or deleted with the master key
    public static String createTheme(String name, String dpi, int availableVersion, int availableVersionForNew, int sortCode) throws Exception {
        JSONObject theme = new JSONObject().put("themeName", name).put("displayName", name + " title")
                .put("previewUrl", "http://localhost/" + name + ".png").put("extraInfo", "{\"fontName\":\"Sofia\"}")
                .put("dpi", dpi).put("available", true).put("sortCode", sortCode)
                .put("availableVersion", availableVersion).put("availableVersionForNew", availableVersionForNew);
        return new JSONObject(backend("POST", "", theme.toString())).getString("objectId");
    }

    public static void deleteTheme(String objectId) throws Exception {
        backend("DELETE", "/" + objectId, null);
    }

    private static String backend(String method, String path, String body) throws Exception {
        // The server URL string must end in "/", since "classes/" is appended to it directly. path
        // is "" to create a row, and "/" plus the objectId to delete one.
        URL url = new URL(app().getString(R.string.parse_server_url) + "classes/android_theme_313" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", app().getString(R.string.parse_app_id));
        connection.setRequestProperty("X-Parse-Master-Key", "fancykey-theme-master");
        if (body != null) {
            // Output must be enabled before getOutputStream(). Only a request with a body does
            // this, so DELETE sends none.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // "\\A" makes the whole body one token, and an empty body gives "". An error status makes
        // getInputStream() throw, so a failed backend call fails the test.
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    // lays out every item of the gallery, as a tall screen would show them
    public static void layout(RecyclerView flow) {
        // The width stays as it is, and the height may reach 10000 px, so every item gets a child
        // view, not only those that fit a phone screen.
        flow.measure(View.MeasureSpec.makeMeasureSpec(flow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    // a click, and the main looper run after it (ButterKnife's click listeners wait for it to take the next click)
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until done answers true, for at most the given time
    public static boolean idleUntil(Callable<Boolean> done, long millis) throws Exception {
        // The deadline runs on the wall clock, not the looper's clock. done is asked after every
        // idle and before the deadline is checked, so it is asked at least once, even when millis
        // is 0.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The 50 ms sleep gives real time to threads outside the main looper.
            Thread.sleep(50);
        }
    }
}
