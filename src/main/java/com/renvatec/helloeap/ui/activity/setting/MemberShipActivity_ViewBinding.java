/*
 * Assigns MemberShipActivity's WebView field from the inflated layout and clears it on unbind. The
 * one-argument constructor searches from the window's decor view, so the layout must be set first
 * or the required lookup throws.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MemberShipActivity_ViewBinding implements Unbinder {
  private MemberShipActivity target;

  public MemberShipActivity_ViewBinding(MemberShipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberShipActivity_ViewBinding(MemberShipActivity target, View source) {
    this.target = target;

    target.webViewMemberShip = Utils.findRequiredViewAsType(source, R.id.webViewMemberShip, "field 'webViewMemberShip'", WebView.class);
  }

  @Override
  public void unbind() {
    MemberShipActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewMemberShip = null;
  }
}
