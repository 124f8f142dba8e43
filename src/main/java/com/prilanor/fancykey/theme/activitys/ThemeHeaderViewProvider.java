/*
 * Binds the single ThemeHeader row. It shows an animated preview when the header theme's preview
 * is a GIF and sends the activate and more-themes taps to a ThemeActiveListener, which
 * MainActivity implements.
 */
package com.prilanor.fancykey.theme.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilanor.fancykey.theme.FancyKeyThemeApplication;
import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.Utils;

import me.drakeet.multitype.ItemViewBinder;

public class ThemeHeaderViewProvider extends ItemViewBinder<ThemeHeader, ThemeHeaderViewProvider.ViewHolder> {
    private ThemeActiveListener listener;

    public ThemeHeaderViewProvider(ThemeActiveListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.view_theme_header, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ThemeHeader themeHead) {
        // The preview shows only when a theme is set and its URL ends in gif; a null theme, as
        // before any matching theme arrives, hides it.
        if (themeHead.getTheme() != null && themeHead.getTheme().getPreviewURL() != null && themeHead.getTheme().getPreviewURL().endsWith("gif")) {
            holder.themeGifView.setVisibility(View.VISIBLE);
            int width = FancyKeyThemeApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.header_width);
            // Height uses the same 1.35 ratio as the download cells, so a 540 px header width
            // gives 400 px.
            Utils.setImageWithSize(holder.themeGifView, themeHead.getTheme().getPreviewURL(), width, (int)(width / 1.35));
        } else {
            holder.themeGifView.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind; they hold no item state, only the listener.
        holder.activeThemeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActiveClick();
            }
        });
        holder.moreThemesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.theme_gif)
        SimpleDraweeView themeGifView;

        @BindView(R.id.active_theme_tv)
        TextView activeThemeTV;

        @BindView(R.id.more)
        TextView moreThemesTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ButterKnife's binding for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
