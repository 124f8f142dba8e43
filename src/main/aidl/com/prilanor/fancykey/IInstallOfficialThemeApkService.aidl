// The FancyKey keyboard's theme service, as this app calls it.
package com.prilanor.fancykey;

interface IInstallOfficialThemeApkService {
    void activeOpenAd();

    boolean activeTheme(String themeName);
}
