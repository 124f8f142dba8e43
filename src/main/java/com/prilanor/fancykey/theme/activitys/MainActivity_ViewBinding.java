/*
 * Butter Knife binding for MainActivity. The constructor finds the theme_flow RecyclerView under
 * the source view (by default the window's decor view) and stores it in themeFlowView, failing if
 * the view is missing or of another type. unbind clears that field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.prilanor.fancykey.theme.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.fancykey.theme.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.themeFlowView = Utils.findRequiredViewAsType(source, R.id.theme_flow, "field 'themeFlowView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeFlowView = null;

    this.target = null;
  }
}
