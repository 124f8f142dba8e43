/*
 * Binds EnableDialog's views with ButterKnife. The constructor finds each view by id under the
 * given root and stores it in the dialog's package-private fields. It also attaches click
 * listeners that call clickFirstBtn and clickSecondBtn. A missing id makes the lookup throw, with
 * the field named in the message. unbind reverses all of this and can succeed only once.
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

public class EnableDialog_ViewBinding<T extends EnableDialog> implements Unbinder {
  protected T target;

  /**
   * Held here as well as on the target so unbind can still detach the listener after it has nulled
   * the target's field.
   */
  private View firstBtnView;

  private View secondBtnView;

  @UiThread
  public EnableDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.firstText = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'firstText'", TextView.class);
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondText'", TextView.class);
    target.firstBtnIcon = Utils.findRequiredViewAsType(source, R.id.first_btn_icon, "field 'firstBtnIcon'", TextView.class);
    target.secondBtnIcon = Utils.findRequiredViewAsType(source, R.id.second_btn_icon, "field 'secondBtnIcon'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.first_btn, "field 'firstBtn' and method 'clickFirstBtn'");
    target.firstBtn = view;
    firstBtnView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step runs on the
    // main thread. A fast double tap therefore calls clickFirstBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFirstBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_btn, "field 'secondBtn' and method 'clickSecondBtn'");
    target.secondBtn = view;
    secondBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecondBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstText = null;
    target.secondText = null;
    target.firstBtnIcon = null;
    target.secondBtnIcon = null;
    target.firstBtn = null;
    target.secondBtn = null;

    firstBtnView.setOnClickListener(null);
    firstBtnView = null;
    secondBtnView.setOnClickListener(null);
    secondBtnView = null;

    this.target = null;
  }
}
