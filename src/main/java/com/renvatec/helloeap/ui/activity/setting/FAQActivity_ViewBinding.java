/*
 * Binds FAQActivity's header, FAQ list and no-data label fields, and routes back-button clicks to
 * gotoBack. unbind reverses both.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  private View imgBackWhiteLeftView;

  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is absent or of another type,
    // so the layout must contain all three ids.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.lvFAQ = Utils.findRequiredViewAsType(source, R.id.lvFAQ, "field 'lvFAQ'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // quick double tap calls gotoBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails fast.
    this.target = null;

    target.tvHeader = null;
    target.lvFAQ = null;
    target.tvNoData = null;

    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
