/*
 * Binds each ThemeDownload to a grid cell that shows the theme title and a preview image sized to
 * half the screen minus gutters. Taps on a cell go to the ThemeActionListener, which MainActivity
 * implements. The image view's tag remembers the URL last requested, so a rebind with the same URL
 * skips the reload.
 */
package com.prilanor.fancykey.theme.activitys;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilanor.fancykey.theme.FancyKeyThemeApplication;
import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.Utils;
import com.prilanor.fancykey.theme.views.RobotoTextView;

import me.drakeet.multitype.ItemViewBinder;

public class ThemeDownloadViewProvider extends ItemViewBinder<ThemeDownload, ThemeDownloadViewProvider.ViewHolder> {

    /**
     * Width-to-height ratio of preview images; the header uses the same 1.35.
     */
    public static final float THEME_IMAGE_ASPECT_RATIO = 1.35f;
    private ThemeActionListener listener;
    private int themeWidth;
    private int themeHeight;

    public ThemeDownloadViewProvider(ThemeActionListener listener) {
        // Uses the application context, so sizes are computed once per provider from the full
        // display width.
        final Context context = FancyKeyThemeApplication.getAppContext();
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Three gutters (left, middle and right) are taken off before halving; a 1080 px display
        // with 12 px spacing gives (1080 - 36) / 2 = 522 px wide and 522 / 1.35 = 386 px high
        // after truncation.
        themeWidth = (int) ((displayWidth - 3 * context.getResources().getDimension(R.dimen.spacing6)) / 2);
        themeHeight = (int) (themeWidth / THEME_IMAGE_ASPECT_RATIO);
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_theme_download_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ThemeDownload themeDownload) {
        // A theme without a title is treated as empty, so the cell is cleared and not clickable.
        if (themeDownload.getTheme().getThemeTitle() != null) {
            holder.themeName.setText(themeDownload.getTheme().getThemeTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the ThemeMeta captured by this bind.
                    listener.onThemeClick(themeDownload.getTheme());
                }
            });
            // A tag equal to the new preview URL means this recycled view already loaded that
            // image.
            if (holder.themeImage.getTag() != null) {
                String oldTag = (String) holder.themeImage.getTag();
                if (!TextUtils.equals(oldTag, themeDownload.getTheme().getPreviewURL())) {
                    Utils.setImageWithSize(holder.themeImage, themeDownload.getTheme().getPreviewURL(), themeWidth, themeHeight);
                }
            } else {
                Utils.setImageWithSize(holder.themeImage, themeDownload.getTheme().getPreviewURL(), themeWidth, themeHeight);

            }
            // Stored after every bind so the next bind can compare against it.
            holder.themeImage.setTag(themeDownload.getTheme().getPreviewURL());
        } else {
            // a recycled cell keeps nothing of its last theme
            holder.themeName.setText(null);
            holder.itemView.setOnClickListener(null);
            // Clearing the controller drops the previous image request.
            holder.themeImage.setController(null);
            holder.themeImage.setTag(null);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView themeImage;
        private RobotoTextView themeName;
        private ImageView themeDownload;

        ViewHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.theme_image);
            themeName = itemView.findViewById(R.id.theme_name);
            themeDownload = itemView.findViewById(R.id.theme_download);
            // Tints the download icon once when the holder is created, not on each bind.
            themeDownload.setColorFilter(ContextCompat.getColor(FancyKeyThemeApplication.getAppContext(), R.color.dark_primary));
        }
    }
}
