/*
 * Callback for a tap on a downloadable theme cell, implemented by MainActivity.
 */
package com.prilanor.fancykey.theme.activitys;

public interface ThemeActionListener {
    void onThemeClick(ThemeMeta theme);
}
