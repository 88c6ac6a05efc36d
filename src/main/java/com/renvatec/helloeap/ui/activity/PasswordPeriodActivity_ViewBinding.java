/*
 * Attaches debounced click listeners to the two rows of PasswordPeriodActivity, which call
 * passwordChang and confirm. Both views are kept here so unbind can detach them, and none is
 * stored in the activity itself.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class PasswordPeriodActivity_ViewBinding implements Unbinder {
  private PasswordPeriodActivity target;

  private View passwordChangView;

  private View confirmView;

  public PasswordPeriodActivity_ViewBinding(PasswordPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordPeriodActivity_ViewBinding(final PasswordPeriodActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the handler in the exception
    // message.
    view = Utils.findRequiredView(source, R.id.ll_password_chang, "method 'passwordChang'");
    passwordChangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordChang();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; after the first call target is null and the listeners no longer
    // reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    passwordChangView.setOnClickListener(null);
    passwordChangView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
