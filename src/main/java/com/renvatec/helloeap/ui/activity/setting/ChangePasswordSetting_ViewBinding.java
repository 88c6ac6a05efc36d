/*
 * Connects ChangePasswordSetting's annotated fields to views under a root view and routes clicks
 * to its methods through DebouncingOnClickListener, which filters rapid repeat clicks.
 * imgBackWhiteLeft is both bound as a field and routed to gotoBack. btChangePass gets only a click
 * route to gotoChangePassword. unbind nulls the fields, detaches both listeners and throws if
 * called again.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;

public class ChangePasswordSetting_ViewBinding implements Unbinder {
  private ChangePasswordSetting target;

  private View view7f090034;

  private View view7f090104;

  /**
   * Searches the activity's decor view, so any id in the content layout can be found.
   */
  public ChangePasswordSetting_ViewBinding(ChangePasswordSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordSetting_ViewBinding(final ChangePasswordSetting target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has another type, naming the field in
    // the error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'", TextView.class);
    target.edCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edCurrentPassword, "field 'edCurrentPassword'", ClearEditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.edNewPassword, "field 'edNewPassword'", ClearEditText.class);
    target.edConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.edConfirmNewPassword, "field 'edConfirmNewPassword'", ClearEditText.class);
    // One lookup serves both the ImageView field and the gotoBack click listener.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft' and method 'gotoBack'");
    target.imgBackWhiteLeft = Utils.castView(view, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    // The change button has no field on the activity; only this listener view is kept, so unbind
    // can clear it.
    view = Utils.findRequiredView(source, R.id.btChangePass, "method 'gotoChangePassword'");
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordSetting target = this.target;
    // A second unbind throws here instead of acting on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvPasswordTitle = null;
    target.edCurrentPassword = null;
    target.edNewPassword = null;
    target.edConfirmNewPassword = null;
    target.imgBackWhiteLeft = null;

    // Detaching both listeners stops stray clicks from calling into the activity after unbind.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
  }
}
