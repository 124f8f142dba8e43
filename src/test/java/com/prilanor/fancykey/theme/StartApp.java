/*
 * Starts MainActivity with Host.FANCYKEY installed, enabled, default and bound to a plain theme
 * service, then waits up to 30 seconds for themes from the live backend. It prints the header's
 * theme title and each visible theme title instead of asserting anything. If nothing arrives in
 * time, it prints a hint and returns without failing.
 */
package com.prilanor.fancykey.theme;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prilanor.fancykey.theme.activitys.MainActivity;
import com.prilanor.fancykey.theme.activitys.ThemeHeader;
import com.prilanor.fancykey.themes.OfficialThemeAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Starts the app in its host with the FancyKey keyboard in use, and prints what the gallery shows.
 * Run by the README's start command, with the backend up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Host.useKeyboard(Host.FANCYKEY, new OfficialThemeAppService());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView flow = (RecyclerView) activity.findViewById(R.id.theme_flow);
        boolean loaded = Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Item 0 is always the header, so a count above one means at least one theme cell
                // has arrived.
                return flow.getAdapter().getItemCount() > 1;
            }
        }, 30000);
        if (!loaded) {
            System.out.println("No themes: is the backend up? (server/start.sh)");
            return;
        }
        // The RecyclerView has no child views until it has been measured and laid out, so the loop
        // below would find nothing without this call.
        Host.layout(flow);

        ThemeHeader header = (ThemeHeader) ((MultiTypeAdapter) flow.getAdapter()).getItems().get(0);
        // Prints "-" when the header holds no theme.
        System.out.println("FancyKey Theme: " + (header.getTheme() == null ? "-" : header.getTheme().getThemeTitle()));
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView title = (TextView) flow.getChildAt(i).findViewById(R.id.theme_name);
            // Children without a theme_name view, such as the header, give null here and are
            // skipped.
            if (title != null) {
                System.out.println("  theme: " + title.getText());
            }
        }
    }
}
