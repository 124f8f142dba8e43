/*
 * Shows the theme app's main screen, a two-column grid with one header row for this app's own
 * theme and up to eight cells of other official themes. onCreate builds the adapter, then fills
 * themeFlowData first from the SQLite cache and then from Parse, and each arrival rebuilds the
 * shared items list through updateThemeData. onResume binds to the install service of whichever
 * FancyKey keyboard package is selected, and activeTheme later calls that service. Taps from the
 * header and cells come back through the two listener interfaces and end in the service call, a
 * FancyKey activity, the market page or an install prompt.
 */
package com.prilanor.fancykey.theme.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.parse.ParseException;
import com.prilanor.fancykey.IInstallOfficialThemeApkService;
import com.prilanor.fancykey.theme.EventLogger;
import com.prilanor.fancykey.theme.FancyKeyManager;
import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.UsageData;
import com.prilanor.fancykey.theme.Utils;
import com.prilanor.fancykey.theme.orm.ORMUtils;
import com.prilanor.fancykey.theme.orm.ResourceUpdateListener;
import com.prilanor.fancykey.theme.parse.ParseAPI;
import com.prilanor.fancykey.theme.views.EnableDialog;
import com.prilanor.fancykey.theme.views.FancyKeyDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MainActivity extends AppCompatActivity implements ThemeActionListener, ThemeActiveListener {

    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.theme_flow)
    RecyclerView themeFlowView;
    /**
     * Remote proxy for the selected keyboard's service; it stays null until onServiceConnected
     * runs, and activeTheme does nothing while it is null.
     */
    private IInstallOfficialThemeApkService installService;
    /**
     * Created lazily by showDialog and reused across calls; dismissed in onDestroy.
     */
    private FancyKeyDialog fancyKeyDialog;
    /**
     * Set once onResume issues a bind, so onDestroy only unbinds a connection this activity made.
     */
    private boolean serviceBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL interface so its methods can be called across
            // processes.
            installService = IInstallOfficialThemeApkService.Stub.asInterface(service);
            try {
                // Asks the keyboard app to run its open ad as soon as the connection exists; a
                // failed remote call is only printed.
                installService.activeOpenAd();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * The same list instance the adapter displays; updateThemeData clears and refills it rather
     * than replacing it.
     */
    private final Items items = new Items();

    /**
     * Themes gathered from cache and network in arrival order; loadData clears it before each
     * load.
     */
    private List<ThemeMeta> themeFlowData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up theme_flow in it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The adapter must exist before updateThemeData, which casts and uses it.
        initComponents();
        // Shows the header alone right away, before any theme data has arrived.
        updateThemeData();
        loadData(new ResourceUpdateListener<ThemeMeta>() {
            @Override
            public void onCacheData(List<ThemeMeta> cacheData) {
                // Cached rows are appended and shown before the network query returns.
                for (ThemeMeta theme : cacheData) {
                    themeFlowData.add(theme);
                }
                updateThemeData();
            }

            @Override
            public void onSuccess(List<ThemeMeta> data, List<ThemeMeta> newData) {
                // Appends newData rather than the full data list, then rebuilds the grid.
                for (ThemeMeta theme : newData) {
                    themeFlowData.add(theme);
                }
                updateThemeData();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prompt while no FancyKey keyboard is installed or selected
        if (!Utils.isFancyKeySeriesInstalled(this) || TextUtils.isEmpty(FancyKeyManager.getInstance().getSelectedPackage())) {
            // Runs on every resume, so the prompt returns each time the user comes back while
            // nothing is installed or selected.
            showDialog();
        }

        // The selected keyboard decides which package's install service is bound; any other
        // package binds nothing.
        String packageName = FancyKeyManager.getInstance().getSelectedPackage();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        switch (packageName) {
            case "com.prilanor.fancykey":
                Intent originIntent = new Intent("com.prilanor.fancykey.OFFICE_THEME_INSTALL")
                        .setPackage("com.prilanor.fancykey");
                ComponentName originComponent = new ComponentName("com.prilanor.fancykey", "com.prilanor.fancykey.themes.OfficialThemeAppService");
                originIntent.setComponent(originComponent);
                // Started as well as bound, so the service keeps running after onDestroy unbinds
                // it.
                startService(originIntent);
                this.bindService(originIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
                break;
            case "com.prilanor.fancykey.gifkeyboard":
                Intent gifIntent = new Intent("com.prilanor.fancykey.OFFICE_THEME_INSTALL")
                        .setPackage("com.prilanor.fancykey.gifkeyboard");
                ComponentName gifComponent = new ComponentName("com.prilanor.fancykey.gifkeyboard", "com.prilanor.fancykey.themes.OfficialThemeAppService");
                gifIntent.setComponent(gifComponent);
                startService(gifIntent);
                this.bindService(gifIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
                break;
            case "com.prilanor.fancykey.myphoto":
                Intent photoIntent = new Intent("com.prilanor.fancykey.OFFICE_THEME_INSTALL")
                        .setPackage("com.prilanor.fancykey.myphoto");
                ComponentName photoComponent = new ComponentName("com.prilanor.fancykey.myphoto", "com.prilanor.fancykey.themes.OfficialThemeAppService");
                photoIntent.setComponent(photoComponent);
                startService(photoIntent);
                this.bindService(photoIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
                break;
            default:
                break;
        }
    }

    private void initComponents() {
        // add views
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // Each item class is routed to its own binder, and this activity serves as the click
        // listener for both.
        adapter.register(ThemeHeader.class, new ThemeHeaderViewProvider(this));
        adapter.register(ThemeDownload.class, new ThemeDownloadViewProvider(this));
        themeFlowView.setAdapter(adapter);
        themeFlowView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Download cells take one of the two columns; every other type, which is only the
                // header, spans both.
                int type = adapter.getItemViewType(position);
                return type == adapter.getTypePool().firstIndexOf(ThemeDownload.class) ? 1 : 2;
            }
        });

        // Gutter width used around and between download cells.
        final int themeSpace = getResources().getDimensionPixelSize(R.dimen.spacing8);
        themeFlowView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int type = adapter.getItemViewType(position);
                if (type == adapter.getTypePool().firstIndexOf(ThemeDownload.class)) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Span index is 0 for the left column and 1 for the right.
                    int column = layoutParams.getSpanIndex();
                    // With a spacing of 16 px the left cell gets left 16 and right 8, and the
                    // right cell left 8 and right 16, so the outer edges and the 8 + 8 gap between
                    // cells are all 16 px wide.
                    outRect.left = themeSpace - themeSpace * column / 2;
                    outRect.right = (column + 1) * themeSpace / 2;
                    outRect.bottom = themeSpace;
                }
                // The header sits flush with the list edges.
                if (type == adapter.getTypePool().firstIndexOf(ThemeHeader.class)) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
            }
        });
        themeFlowView.setLayoutManager(layoutManager);
    }

    private void loadData(final ResourceUpdateListener<ThemeMeta> listener) {
        // Starts from an empty list so a reload does not add themes twice.
        themeFlowData.clear();
        // Reads every cached ThemeMeta row synchronously on the calling thread.
        List<ThemeMeta> themeModels = SQLite.select().
                from(ThemeMeta.class).
                queryList();
        // An empty cache skips onCacheData, so the grid stays header-only until the network
        // answers.
        if (!themeModels.isEmpty()) {
            listener.onCacheData(themeModels);
        }
        ParseAPI.getInstance().fetchOfficialThemes(new ParseAPI.QueryCallBack<ThemeMeta>() {
            @Override
            public void onSuccess(List<ThemeMeta> themes) {
                // The listener is passed on to ORMUtils; this method does not call onSuccess
                // itself.
                ORMUtils.saveParseData(themes, listener, ThemeMeta.class);
            }

            @Override
            public void onFailure(ParseException e) {
                // The activity's onError is empty, so a failed fetch leaves whatever cached themes
                // are on screen.
                listener.onError();
            }
        });
    }

    private void updateThemeData() {
        // Data callbacks can arrive after the activity starts finishing; the rebuild is skipped
        // then.
        if (isFinishing()) {
            return;
        }
        items.clear();

        ThemeHeader themeHeader = new ThemeHeader();
        // The header is added first and filled later in the loop; it is the same object, so
        // setTheme still reaches the item in the list.
        items.add(themeHeader);

        for (ThemeMeta themeMeta : themeFlowData) {
            // The theme whose name equals this app's theme_name string feeds the header and never
            // gets a cell.
            if (TextUtils.equals(themeMeta.getName(), getString(R.string.theme_name))) {
                themeHeader.setTheme(themeMeta);
            } else {
                // The header counts toward the size, so at most eight download cells follow it and
                // the ninth other theme ends the loop.
                if (items.size() < 9) {
                    items.add(new ThemeDownload(themeMeta));
                } else {
                    break;
                }
            }
        }
        // Casts the adapter installed by initComponents, hands it the items list and rebinds every
        // row.
        final MultiTypeAdapter adapter = (MultiTypeAdapter) themeFlowView.getAdapter();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }



    private void activeTheme() {
        // Returns quietly while the service is not connected, with no message to the user.
        if (installService == null) {
            return;
        }
        EventLogger.getInstance().activateTheme();

        try {
            // Asks the keyboard app to switch to this app's theme by its theme_name string; a
            // false result shows a toast.
            if (!installService.activeTheme(getString(R.string.theme_name))) {
                Toast.makeText(this, "active theme failed!", Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Themes without a package name open inside the selected FancyKey app; themes with one are
     * separate apps opened on their market page, which first needs a FancyKey keyboard installed.
     */
    @Override
    public void onThemeClick(ThemeMeta theme) {
        // jump to fancykey
        if (TextUtils.isEmpty(theme.getThemePackageName())) {
            jumpToFancyKey(theme.getName());
        } else {
            if (Utils.isFancyKeySeriesInstalled(this)) {
                Utils.goGoogleMarket(this, theme.getThemePackageName());
                EventLogger.getInstance().getRecommendTheme(theme.getName());
            } else {
                showDialog();
            }
        }
    }

    /**
     * Activation needs a FancyKey keyboard installed and the selected keyboard reported as
     * activated; otherwise the matching prompt is shown.
     */
    @Override
    public void onActiveClick() {
        if (Utils.isFancyKeySeriesInstalled(this)) {
            if (checkActivatedKeyboard()) {
                activeTheme();
            }
        } else {
            showDialog();
        }
    }

    @Override
    public void onMoreClick() {
        // Null opens the FancyKey main screen without naming a theme.
        jumpToFancyKey(null);
    }

    private void showDialog() {
        // One dialog per activity; later calls just show it again.
        if (fancyKeyDialog == null) {
            this.fancyKeyDialog = new FancyKeyDialog(this);
            fancyKeyDialog.setListener(new FancyKeyDialog.goMarketListener() {
                @Override
                public void onGo() {
                    // Records that the user went to the market before this activity closes.
                    UsageData.getInstance().setGoMarket(true);
                    finish();
                }
            });
        }
        fancyKeyDialog.show();
        // Logged on every call, repeat shows included.
        EventLogger.getInstance().goGoogleMarket();
    }

    private boolean checkActivatedKeyboard() {
        // Called before the check so it reads refreshed information.
        FancyKeyManager.getInstance().refreshInfos();
        if (!FancyKeyManager.getInstance().isKeyboardActivated(FancyKeyManager.getInstance().getSelectedPackage())) {
            showEnableDialog();
            return false;
        }
        return true;
    }

    private void showEnableDialog() {
        EnableDialog dialog = new EnableDialog(this);
        dialog.show();
    }

    private void jumpToFancyKey(String themeName) {
        if (Utils.isFancyKeySeriesInstalled(this)) {
            EventLogger.getInstance().getRecommendTheme(themeName);
            Intent intent = new Intent();
            String className;
            // The photo keyboard uses a different main activity class than the other keyboard
            // packages.
            if (TextUtils.equals(FancyKeyManager.getInstance().getSelectedPackage(), "com.prilanor.fancykey.myphoto")) {
                className = "com.prilanor.fancykey.activity.PhotoMainActivity";
            } else {
                className = "com.prilanor.fancykey.activity.MainActivity";
            }
            intent.setClassName(FancyKeyManager.getInstance().getSelectedPackage(), className);
            Bundle bundle = new Bundle();
            // Only a non-empty name is passed as themeApk_name; the null from onMoreClick leaves
            // the bundle empty.
            if (!TextUtils.isEmpty(themeName)) {
                bundle.putString("themeApk_name", themeName);
            }
            intent.putExtras(bundle);
            // Starting an activity in another package can throw, for example when that class is
            // not present; the error goes to Crashlytics instead of crashing the app.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else {
            showDialog();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing prevents the dialog window from leaking when the activity is destroyed while
        // it is showing.
        if (fancyKeyDialog != null) {
            fancyKeyDialog.dismiss();
        }
        // Only unbinds after onResume issued a bind, since unbinding a connection that was never
        // bound throws.
        if (serviceBound) unbindService(serviceConnection);
    }

}
