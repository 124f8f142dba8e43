/*
 * Callbacks for the header's activate and more-themes buttons, implemented by MainActivity.
 */
package com.prilanor.fancykey.theme.activitys;

public interface ThemeActiveListener {
    void onActiveClick();

    void onMoreClick();
}
