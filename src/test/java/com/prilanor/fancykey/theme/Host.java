package com.prilanor.fancykey.theme;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.prilanor.fancykey.themes.OfficialThemeAppService;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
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
            getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
            super.onCreate();
        }
    }

    public static final String FANCYKEY = "com.prilanor.fancykey";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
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
    public static OfficialThemeAppService useKeyboard(String packageName) {
        OfficialThemeAppService service = new OfficialThemeAppService();
        installPackage(packageName, 313);
        setInputMethod(packageName, true, true);
        bindThemeService(packageName, service);
        return service;
    }

    // runs the main looper until done answers true, for at most the given time
    public static boolean idleUntil(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }
}
