/*
 * Reports whether each FancyKey keyboard package is installed, enabled as an input method, or set
 * as the system's default input method. refreshInfos copies the enabled input method packages and
 * the default input method setting into two fields, and both isKeyboard checks read only that
 * copy, so refreshInfos must run again after the user changes keyboard settings.
 * getSelectedPackage combines that copy with a live installed check. The constructor refreshes
 * through the application context, so the first getInstance call must come after the application's
 * onCreate.
 */
package com.prilanor.fancykey.theme;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the FancyKey keyboards: installed, enabled as an input method, or the default one.
 */
public class FancyKeyManager {

    /**
     * This is getSelectedPackage's search order: when none is the default keyboard, the earliest
     * installed entry wins.
     */
    public static final String[] FANCYKEY_PACKAGES = {
            "com.prilanor.fancykey",
            "com.prilanor.fancykey.gifkeyboard",
            "com.prilanor.fancykey.myphoto"
    };

    private static FancyKeyManager instance = null;

    private final List<String> enabledPackages = new ArrayList<>();
    private String defaultInputMethod;

    public static FancyKeyManager getInstance() {
        if (instance == null) {
            synchronized (FancyKeyManager.class) {
                if (instance == null)
                    instance = new FancyKeyManager();
            }
        }
        return instance;
    }

    private FancyKeyManager() {
        refreshInfos();
    }

    public void refreshInfos() {
        Context context = FancyKeyThemeApplication.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clearing first keeps packages that were disabled since the last refresh from lingering.
        enabledPackages.clear();
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            enabledPackages.add(info.getPackageName());
        }
        defaultInputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    // the FancyKey keyboard in use, else the first one installed
    public String getSelectedPackage() {
        for (String packageName : FANCYKEY_PACKAGES) {
            if (isKeyboardActivated(packageName)) {
                return packageName;
            }
        }
        for (String packageName : FANCYKEY_PACKAGES) {
            if (Utils.isAppInstalled(FancyKeyThemeApplication.getAppContext(), packageName)) {
                return packageName;
            }
        }
        return null;
    }

    public boolean isKeyboardEnabled(String packageName) {
        return packageName != null && enabledPackages.contains(packageName);
    }

    public boolean isKeyboardActivated(String packageName) {
        // The setting holds a flattened component such as "package/class", and only its package
        // part is compared; a null setting or a string that does not parse gives false.
        ComponentName component = defaultInputMethod == null ? null : ComponentName.unflattenFromString(defaultInputMethod);
        return component != null && component.getPackageName().equals(packageName);
    }
}
