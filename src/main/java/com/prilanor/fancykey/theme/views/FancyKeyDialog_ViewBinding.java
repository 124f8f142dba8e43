/*
 * Binds FancyKeyDialog's title view and routes clicks on the get-it-now view to getFancyKey
 * through a debouncing listener. unbind clears the field and the listener, and throws if called a
 * second time.
 */
package com.prilanor.fancykey.theme.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.fancykey.theme.R;

public class FancyKeyDialog_ViewBinding<T extends FancyKeyDialog> implements Unbinder {
  protected T target;

  private View getFancyKeyView;

  @UiThread
  public FancyKeyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.fancyKeyTV = Utils.findRequiredViewAsType(source, R.id.fancykey_tv, "field 'fancyKeyTV'", TextView.class);
    View view;
    // The lookup message names only the method because the dialog has no field for this view. The
    // view is kept in getFancyKeyView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.get_it_now_tv, "method 'getFancyKey'");
    getFancyKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFancyKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fancyKeyTV = null;

    getFancyKeyView.setOnClickListener(null);
    getFancyKeyView = null;

    this.target = null;
  }
}
