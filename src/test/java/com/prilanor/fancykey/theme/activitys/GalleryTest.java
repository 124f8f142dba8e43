/*
 * Checks MainActivity's theme gallery, a RecyclerView whose item 0 is a ThemeHeader and whose
 * later items are theme cells. Themes reach it either as backend rows created with
 * Host.createTheme or as rows written straight into SQLite by store(). Backend rows' objectIds are
 * collected in rows and deleted in tearDown. Keyboard install and input-method state come from
 * Host, and the assertions read header and cell titles, started intents, dialogs and toasts.
 * cellTitles lays the list out first and then reads each cell's theme_name text.
 */
package com.prilanor.fancykey.theme.activitys;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilanor.fancykey.theme.Host;
import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.UsageData;
import com.prilanor.fancykey.theme.orm.AppDatabase;
import com.prilanor.fancykey.theme.orm.ORMUtils;
import com.prilanor.fancykey.theme.views.EnableDialog;
import com.prilanor.fancykey.theme.views.FancyKeyDialog;
import com.prilanor.fancykey.themes.OfficialThemeAppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// xxxhdpi: the backend's own themes (mdpi) stay out of these galleries
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxxhdpi")
public class GalleryTest {

    /**
     * Holds the objectIds of the backend rows this test created. tearDown deletes each one after
     * the test.
     */
    private final List<String> rows = new ArrayList<>();
    private String themeName;

    @Before
    public void setUp() {
        Host.start();
        // This app's own theme name. The header is expected to hold the theme with this name
        // rather than it appearing as a cell.
        themeName = Host.app().getString(R.string.theme_name);
    }

    @After
    public void tearDown() throws Exception {
        for (String row : rows) {
            Host.deleteTheme(row);
        }
    }

    private static RecyclerView start() {
        return (RecyclerView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.theme_flow);
    }

    private static ThemeHeader header(RecyclerView flow) {
        return (ThemeHeader) ((MultiTypeAdapter) flow.getAdapter()).getItems().get(0);
    }

    private static List<String> cellTitles(RecyclerView flow) {
        Host.layout(flow);
        List<String> titles = new ArrayList<>();
        // Starts at 1 because child 0 is the header view, which is not a cell.
        for (int i = 1; i < flow.getChildCount(); i++) {
            titles.add(((TextView) flow.getChildAt(i).findViewById(R.id.theme_name)).getText().toString());
        }
        return titles;
    }

    private static View cell(RecyclerView flow, String title) {
        // The +1 offsets past the header. If the title is not shown, indexOf gives -1 and this
        // returns child 0, the header.
        return flow.getChildAt(1 + cellTitles(flow).indexOf(title));
    }

    // this app's own theme comes without a preview
    private static void store(String... names) {
        List<ThemeMeta> themes = new ArrayList<>();
        for (String name : names) {
            ThemeMeta theme = new ThemeMeta();
            theme.setName(name);
            theme.setThemeTitle(name + " title");
            theme.setPreviewURL(name.equals(Host.app().getString(R.string.theme_name)) ? null : "http://localhost/" + name + ".png");
            // Names starting with "app" get a package of their own, for example "app_apart" gets
            // "com.example.app_apart". All other themes get null.
            theme.themePackageName = name.startsWith("app") ? "com.example." + name : null;
            themes.add(theme);
        }
        // Written synchronously, so the rows are already in SQLite when the activity starts and
        // reads them.
        ORMUtils.saveListSync(themes, AppDatabase.class);
    }

    private static Intent nextStartedActivity() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void galleryShowsTheBackendsThemesAndShowsThemAgainFromSQLiteOnTheNextStart() throws Exception {
        // The sortCodes are 10, 30 and 20. The assertion below expects gallery_a (20) before
        // gallery_b (10), and the 30 row is this app's theme, which goes to the header.
        rows.add(Host.createTheme("gallery_b", "xxxhdpi", 0, 0, 10));
        rows.add(Host.createTheme(themeName, "xxxhdpi", 0, 0, 30));
        rows.add(Host.createTheme("gallery_a", "xxxhdpi", 0, 0, 20));
        final RecyclerView flow = start();
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three items means the header plus two cells.
                return flow.getAdapter().getItemCount() == 3;
            }
        }, 20000));
        assertEquals(themeName, header(flow).getTheme().getName());
        assertEquals(Arrays.asList("gallery_a title", "gallery_b title"), cellTitles(flow));

        // Deletes the backend rows now and clears the list so @After does not delete them a second
        // time. The next start then has only SQLite to show them from, and it is checked without
        // waiting.
        tearDown();
        rows.clear();
        RecyclerView next = start();
        assertEquals(themeName, header(next).getTheme().getName());
        assertEquals(Arrays.asList("gallery_a title", "gallery_b title"), cellTitles(next));
    }

    @Test
    public void headerTakesThisAppsThemeAndAtMostEightCellsFollow() {
        // Ten themes are stored with this app's theme in the middle. The header is expected to
        // take it, and only t1 to t8 follow as cells, so t9 is not shown.
        store("t1", "t2", "t3", "t4", themeName, "t5", "t6", "t7", "t8", "t9");
        RecyclerView flow = start();
        assertEquals(themeName, header(flow).getTheme().getName());
        assertEquals(Arrays.asList("t1 title", "t2 title", "t3 title", "t4 title", "t5 title", "t6 title", "t7 title", "t8 title"),
                cellTitles(flow));
    }

    @Test
    public void withoutKeyboardThePromptSendsToTheKeyboardsStorePage() {
        // setUp installs no keyboard, so starting the activity is expected to show the get-it
        // prompt dialog.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FancyKeyDialog && dialog.isShowing());
        Host.click(dialog.findViewById(R.id.get_it_now_tv));
        // The button is expected to open the keyboard's store page, record the store visit in
        // UsageData, and finish the activity.
        assertTrue(nextStartedActivity().getDataString().endsWith("details?id=com.prilanor.fancykey"));
        assertTrue(UsageData.getInstance().isGoMarket());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectedKeyboardsThemeServiceIsBoundAndOpensItsAd() throws Exception {
        // A one-element array, so the anonymous service subclass can set the flag that the wait
        // below reads.
        final boolean[] adOpened = {false};
        Host.useKeyboard(Host.FANCYKEY, new OfficialThemeAppService() {
            @Override
            public void activeOpenAd() {
                adOpened[0] = true;
            }
        });
        start();
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adOpened[0];
            }
        }, 5000));
        // With the keyboard installed and in use, no dialog is expected to appear.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void applyAsksTheKeyboardToUseThisTheme() {
        OfficialThemeAppService service = Host.useKeyboard(Host.FANCYKEY, new OfficialThemeAppService());
        RecyclerView flow = start();
        Host.layout(flow);
        // Child 0 is the header, and its apply button asks the bound service to activate this
        // app's theme.
        flow.getChildAt(0).findViewById(R.id.active_theme_tv).performClick();
        assertEquals(themeName, service.getActiveThemeName());
    }

    @Test
    public void applyShowsTheEnableDialogOrTheKeyboardsRefusal() {
        Host.useKeyboard(Host.FANCYKEY, new OfficialThemeAppService() {
            @Override
            public boolean activeTheme(String name) {
                return false;
            }
        });
        // The input method is enabled but not the default, so applying is expected to show the
        // enable dialog.
        Host.setInputMethod(Host.FANCYKEY, true, false);
        RecyclerView flow = start();
        Host.layout(flow);
        View apply = flow.getChildAt(0).findViewById(R.id.active_theme_tv);
        apply.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EnableDialog);

        // Once the keyboard is the default, the request reaches the service. This service's
        // activeTheme answers false, which is expected to show the failure toast.
        Host.setInputMethod(Host.FANCYKEY, true, true);
        apply.performClick();
        assertEquals("active theme failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheSelectedKeyboard() {
        Host.useKeyboard("com.prilanor.fancykey.myphoto", new OfficialThemeAppService());
        RecyclerView flow = start();
        Host.layout(flow);
        // The more button is expected to start the selected keyboard package's PhotoMainActivity.
        flow.getChildAt(0).findViewById(R.id.more).performClick();
        assertEquals(new ComponentName("com.prilanor.fancykey.myphoto", "com.prilanor.fancykey.activity.PhotoMainActivity"),
                nextStartedActivity().getComponent());
    }

    @Test
    public void tappedThemeOpensTheKeyboardOrItsOwnStorePage() {
        Host.useKeyboard(Host.FANCYKEY, new OfficialThemeAppService());
        // "inside" has no package of its own and "app_apart" has one, so tapping them is expected
        // to go to different places: the keyboard with a themeApk_name extra, and that package's
        // store page.
        store("inside", "app_apart");
        RecyclerView flow = start();
        cell(flow, "inside title").performClick();
        Intent keyboard = nextStartedActivity();
        assertEquals(new ComponentName(Host.FANCYKEY, "com.prilanor.fancykey.activity.MainActivity"), keyboard.getComponent());
        assertEquals("inside", keyboard.getStringExtra("themeApk_name"));

        cell(flow, "app_apart title").performClick();
        assertTrue(nextStartedActivity().getDataString().endsWith("details?id=com.example.app_apart"));
    }
}
