/*
 * Binds and clears the three header views of a ThemeHeaderViewProvider.ViewHolder in the form
 * ButterKnife's Unbinder expects. The constructor assigns each field by its view id, and unbind
 * sets the fields to null so the holder no longer refers to the views.
 */
package com.prilanor.fancykey.theme.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilanor.fancykey.theme.R;

public class ThemeHeaderViewProvider$ViewHolder_ViewBinding<T extends ThemeHeaderViewProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeHeaderViewProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view has a different type; the quoted string
    // names the field in that error.
    target.activeThemeTV = Utils.findRequiredViewAsType(source, R.id.active_theme_tv, "field 'activeThemeTV'", TextView.class);
    target.moreThemesTV = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreThemesTV'", TextView.class);
    target.themeGifView = Utils.findRequiredViewAsType(source, R.id.theme_gif, "field 'themeGifView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activeThemeTV = null;
    target.moreThemesTV = null;
    target.themeGifView = null;

    this.target = null;
  }
}
