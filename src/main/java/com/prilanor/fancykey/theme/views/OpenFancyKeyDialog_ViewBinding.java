/*
 * Binds OpenFancyKeyDialog's title and ok views, casting the ok view to Button. Clicks on ok go to
 * onClick, with the clicked view, through a debouncing listener. unbind clears both fields,
 * detaches the listener, and throws if the bindings were already cleared.
 */
package com.prilanor.fancykey.theme.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.fancykey.theme.R;

public class OpenFancyKeyDialog_ViewBinding<T extends OpenFancyKeyDialog> implements Unbinder {
  protected T target;

  private View okView;

  @UiThread
  public OpenFancyKeyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.common_dialog_title, "field 'title'", RobotoTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    // castView throws, naming the field, if the view with this id is not a Button.
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ok = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
