/*
 * Wraps one ThemeMeta as a list item so the adapter sends it to ThemeDownloadViewProvider.
 */
package com.prilanor.fancykey.theme.activitys;

import android.support.annotation.NonNull;

public class ThemeDownload {
    @NonNull
    private ThemeMeta theme;

    public ThemeDownload(@NonNull ThemeMeta theme) {
        this.theme = theme;
    }

    ThemeMeta getTheme() {
        return theme;
    }

}
