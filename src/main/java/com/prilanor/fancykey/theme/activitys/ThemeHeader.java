/*
 * Item for the grid's header row; holds an optional theme, which may stay null.
 */
package com.prilanor.fancykey.theme.activitys;

public class ThemeHeader {
    private ThemeMeta theme;

    public ThemeMeta getTheme() {
        return theme;
    }

    public void setTheme(ThemeMeta theme) {
        this.theme = theme;
    }
}
