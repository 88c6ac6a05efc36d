/*
 * Connects AccountSettingActivity's annotated fields and click methods to the views under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity's decor view as
 * the root. Each clickable view is kept in its own field so unbind can clear its listener. Clicks
 * pass through DebouncingOnClickListener, which filters rapid repeat clicks before calling the
 * activity's method. unbind works once and throws on a second call.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here is how a repeated unbind is detected.
   */
  private AccountSettingActivity target;

  private View view7f090243;

  private View view7f090242;

  private View view7f09021b;

  private View view7f0901ef;

  private View view7f090104;

  /**
   * Uses the activity's whole window decor view as the search root, so every id in its content
   * layout can be found.
   */
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    // The view is found once and then used twice: cast into the field, and given the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.lnMemberWithdraw, "field 'lnMemberWithdraw' and method 'gotoMemberWithDraw'");
    target.lnMemberWithdraw = Utils.castView(view, R.id.lnMemberWithdraw, "field 'lnMemberWithdraw'", LinearLayout.class);
    // Keeps this view so unbind can detach its listener even after the activity's field is nulled.
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMemberWithDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLogout, "field 'lnLogout' and method 'gotoLogout'");
    target.lnLogout = Utils.castView(view, R.id.lnLogout, "field 'lnLogout'", LinearLayout.class);
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnChangePassword, "field 'lnChangePassword' and method 'gotoChangePassword'");
    target.lnChangePassword = Utils.castView(view, R.id.lnChangePassword, "field 'lnChangePassword'", LinearLayout.class);
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idChange, "field 'll_idChange' and method 'gotoChangeUserInfo'");
    target.ll_idChange = Utils.castView(view, R.id.ll_idChange, "field 'll_idChange'", LinearLayout.class);
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChangeUserInfo();
      }
    });
    // The back image has no field on the activity; only its click is bound, so just the listener
    // view is stored.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on the already-cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields first, then detaches each listener so the views no longer
    // call into the activity.
    target.tvHeader = null;
    target.tvEmail = null;
    target.lnMemberWithdraw = null;
    target.lnLogout = null;
    target.lnChangePassword = null;
    target.ll_idChange = null;

    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
