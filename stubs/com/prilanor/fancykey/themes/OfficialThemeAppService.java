// Stand-in for the FancyKey keyboard's theme service (com.prilanor.fancykey.themes.OfficialThemeAppService),
// which lives in the keyboard app, a host program that is not rebuilt here. It takes the calls this app
// makes: no ad is shown, and the theme it is asked to apply is only remembered.
package com.prilanor.fancykey.themes;

import android.text.TextUtils;

import com.prilanor.fancykey.IInstallOfficialThemeApkService;

public class OfficialThemeAppService extends IInstallOfficialThemeApkService.Stub {

    private String activeThemeName;

    @Override
    public void activeOpenAd() {
    }

    @Override
    public boolean activeTheme(String themeName) {
        activeThemeName = themeName;
        return !TextUtils.isEmpty(themeName);
    }

    public String getActiveThemeName() {
        return activeThemeName;
    }
}
