/*
 * Checks how ThemeMeta rows are kept in SQLite and fetched from the backend. ORMUtils.saveListSync
 * and saveParseData write the rows, and DBFlow's SQLite queries read them back by name.
 * saveParseData and ParseAPI.fetchOfficialThemes answer through callbacks, so each helper idles
 * the main looper until its callback has fired. Backend rows come from Host.createTheme and are
 * deleted in tearDown. The xxxhdpi qualifier matches the dpi those rows are created with.
 */
package com.prilanor.fancykey.theme.orm;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.prilanor.fancykey.theme.Host;
import com.prilanor.fancykey.theme.activitys.ThemeMeta;
import com.prilanor.fancykey.theme.activitys.ThemeMeta_Table;
import com.prilanor.fancykey.theme.parse.ParseAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxxhdpi")
public class ThemeDataTest {

    /**
     * One day in milliseconds. The L makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final List<String> rows = new ArrayList<>();

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() throws Exception {
        for (String row : rows) {
            Host.deleteTheme(row);
        }
    }

    private static ThemeMeta theme(String name, boolean clicked, long createdAt) {
        ThemeMeta theme = new ThemeMeta();
        theme.setName(name);
        theme.isClicked = clicked;
        theme.createdAt = new Date(createdAt);
        return theme;
    }

    private static ThemeMeta stored(String name) {
        // Reads the row back from the database by name, so the checks see what was stored and not
        // the in-memory object.
        return SQLite.select().from(ThemeMeta.class).where(ThemeMeta_Table.name.eq(name)).querySingle();
    }

    private static List<String> names(List<ThemeMeta> themes) {
        List<String> names = new ArrayList<>();
        for (ThemeMeta theme : themes) {
            names.add(theme.getName());
        }
        return names;
    }

    @Test
    public void themeIsNewForSevenDaysUntilClickedAndTheClickIsStored() {
        long now = System.currentTimeMillis();
        // Six days old and unclicked is expected to count as new. Eight days old is expected not
        // to.
        ThemeMeta fresh = theme("fresh", false, now - 6 * DAY);
        ThemeMeta old = theme("old", false, now - 8 * DAY);
        ORMUtils.saveListSync(Arrays.asList(fresh, old), AppDatabase.class);
        assertEquals(Arrays.asList("fresh", "old"), names(SQLite.select().from(ThemeMeta.class).queryList()));
        assertTrue(stored("fresh").isNew());
        assertFalse(stored("old").isNew());

        // Called on the in-memory object, yet the stored row is expected to stop being new while
        // keeping its createdAt. So setClicked is expected to write through to the database.
        fresh.setClicked(true);
        assertFalse(stored("fresh").isNew());
        assertEquals(now - 6 * DAY, stored("fresh").getCreatedAt().getTime());
    }

    private static List<String> saveParseData(ThemeMeta... themes) throws Exception {
        // Collects the newResources list from each onSuccess call. The caller returns the names
        // from the first one.
        final List<List<ThemeMeta>> handedOn = new ArrayList<>();
        ORMUtils.saveParseData(Arrays.asList(themes), new ResourceUpdateListener<ThemeMeta>() {
            @Override
            public void onSuccess(List<ThemeMeta> listFromParse, List<ThemeMeta> newResources) {
                handedOn.add(newResources);
            }

            @Override
            public void onCacheData(List<ThemeMeta> cacheList) {
            }

            @Override
            public void onError() {
            }
        }, ThemeMeta.class);
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !handedOn.isEmpty();
            }
        }, 10000);
        // If no callback arrives within 10 seconds the list is empty, get(0) throws, and the test
        // fails.
        return names(handedOn.get(0));
    }

    @Test
    public void savedBackendThemesKeepWhatIsKnownOfThem() throws Exception {
        long now = System.currentTimeMillis();
        // On an empty table both themes are expected to be handed on as new, and both are expected
        // to be stored as clicked even though they were passed unclicked.
        assertEquals(Arrays.asList("a", "b"), saveParseData(theme("a", false, now), theme("b", false, now)));
        assertTrue(stored("a").isClicked && stored("b").isClicked);

        // Stores "a" unclicked and three days old. The next save passes "a" clicked and dated now,
        // so the assertions show that the stored createdAt and clicked state win over the incoming
        // values.
        ORMUtils.saveListSync(Arrays.asList(theme("a", false, now - 3 * DAY)), AppDatabase.class);
        // Only "c", the theme not yet stored, is expected to be handed on as new, and it is
        // expected to read as new despite being nine days old.
        assertEquals(Arrays.asList("c"), saveParseData(theme("a", true, now), theme("c", true, now - 9 * DAY)));
        assertEquals(now - 3 * DAY, stored("a").createdAt.getTime());
        assertFalse(stored("a").isClicked);
        assertTrue(stored("c").isNew());
    }

    private static List<String> fetchOfficialThemes() throws Exception {
        final List<String> names = new ArrayList<>();
        final boolean[] done = {false};
        ParseAPI.getInstance().fetchOfficialThemes(new ParseAPI.QueryCallBack<ThemeMeta>() {
            @Override
            public void onSuccess(List<ThemeMeta> result) {
                names.addAll(names(result));
                done[0] = true;
            }

            @Override
            public void onFailure(ParseException exception) {
                done[0] = true;
            }
        });
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        }, 20000);
        return names;
    }

    @Test
    public void backendQueryFiltersOnTheVersionColumnOfTheInstalledKeyboard() throws Exception {
        // The arguments are availableVersion, availableVersionForNew and sortCode. With no
        // keyboard installed, for_both and for_new are expected; with version 313 installed,
        // for_both and for_fancykey are expected.
        rows.add(Host.createTheme("for_fancykey", "xxxhdpi", 313, 999, 2));
        rows.add(Host.createTheme("for_new", "xxxhdpi", 999, 0, 1));
        rows.add(Host.createTheme("for_both", "xxxhdpi", 300, 0, 3));
        // Both expected lists put the higher sortCode first: for_both (3) ahead of for_new (1),
        // and ahead of for_fancykey (2).
        assertEquals(Arrays.asList("for_both", "for_new"), fetchOfficialThemes());
        Host.installPackage(Host.FANCYKEY, 313);
        assertEquals(Arrays.asList("for_both", "for_fancykey"), fetchOfficialThemes());
    }

    @Test
    public void backendThemeWithBadExtraInfoIsDropped() {
        ParseAPI.getInstance();
        ParseObject object = ParseObject.create("android_theme_313");
        object.put("themeName", "broken");
        // A row without extraInfo is expected to be dropped, giving null, and so is one whose
        // extraInfo is not JSON.
        assertNull(ThemeMeta.fromParseObject(object));
        object.put("extraInfo", "not json");
        assertNull(ThemeMeta.fromParseObject(object));
    }
}
