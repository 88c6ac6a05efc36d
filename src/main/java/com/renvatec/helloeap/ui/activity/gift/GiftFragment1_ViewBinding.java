/*
 * Links a GiftFragment1 to its view: the constructor looks up the view with id elv_payment as an
 * ExpandableListView and stores it in mEListView, and unbind clears that field, throwing
 * IllegalStateException if called a second time.
 */
package com.renvatec.helloeap.ui.activity.gift;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class GiftFragment1_ViewBinding implements Unbinder {
  private GiftFragment1 target;

  public GiftFragment1_ViewBinding(GiftFragment1 target, View source) {
    this.target = target;

    target.mEListView = Utils.findRequiredViewAsType(source, R.id.elv_payment, "field 'mEListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GiftFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEListView = null;
  }
}
