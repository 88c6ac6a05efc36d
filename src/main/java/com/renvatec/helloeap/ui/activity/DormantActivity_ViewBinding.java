/*
 * Connects DormantActivity's views for ButterKnife. The constructor finds the header text view and
 * wires the back arrow and the stop-dormant row to doBack and requestStopDormant through
 * debouncing click listeners, and unbind undoes this. unbind may run only once, because a second
 * call finds the target already cleared and throws.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class DormantActivity_ViewBinding implements Unbinder {
  private DormantActivity target;

  private View view7f0a00ac;

  private View view7f0a0251;

  public DormantActivity_ViewBinding(DormantActivity target) {
    // The one-argument form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public DormantActivity_ViewBinding(final DormantActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'doBack'");
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_request_stop_dormant, "method 'requestStopDormant'");
    view7f0a0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestStopDormant();
      }
    });
  }

  @Override
  public void unbind() {
    DormantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
  }
}
