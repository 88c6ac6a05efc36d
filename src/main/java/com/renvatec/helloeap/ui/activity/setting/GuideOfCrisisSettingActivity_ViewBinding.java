/*
 * Binds GuideOfCrisisSettingActivity's header and four number TextViews. Clicks on each number go
 * to its own makeACall method, and clicks on the back image go to gotoBack. A view that is both a
 * field and a click target is found once and then cast. Each clickable view is kept in a field
 * here so unbind can remove its listener.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class GuideOfCrisisSettingActivity_ViewBinding implements Unbinder {
  private GuideOfCrisisSettingActivity target;

  /**
   * One saved view per clickable id, and these exist only so unbind can remove the listeners.
   */
  private View tvCall1Click;

  private View tvCall2Click;

  private View tvCall3Click;

  private View tvCall4Click;

  private View imgBackWhiteLeftView;

  public GuideOfCrisisSettingActivity_ViewBinding(GuideOfCrisisSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideOfCrisisSettingActivity_ViewBinding(final GuideOfCrisisSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so a missing id reports which members needed it.
    view = Utils.findRequiredView(source, R.id.tvCall1, "field 'tvCall1' and method 'makeACall1'");
    // castView throws if the view with this id is not a TextView.
    target.tvCall1 = Utils.castView(view, R.id.tvCall1, "field 'tvCall1'", TextView.class);
    tvCall1Click = view;
    // The listener captures the target parameter directly, so it keeps the activity reachable
    // until unbind removes the listener from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeACall1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall2, "field 'tvCall2' and method 'makeACall2'");
    target.tvCall2 = Utils.castView(view, R.id.tvCall2, "field 'tvCall2'", TextView.class);
    tvCall2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeACall2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall3, "field 'tvCall3' and method 'makeACall3'");
    target.tvCall3 = Utils.castView(view, R.id.tvCall3, "field 'tvCall3'", TextView.class);
    tvCall3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeACall3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall4, "field 'tvCall4' and method 'makeACall4'");
    target.tvCall4 = Utils.castView(view, R.id.tvCall4, "field 'tvCall4'", TextView.class);
    tvCall4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeACall4();
      }
    });
    // The back image is not bound to a field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    GuideOfCrisisSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than clear the views a second
    // time.
    this.target = null;

    target.tvHeader = null;
    target.tvCall1 = null;
    target.tvCall2 = null;
    target.tvCall3 = null;
    target.tvCall4 = null;

    // Listeners are detached through the saved views because the activity's fields were already
    // set to null above and cannot be used for this.
    tvCall1Click.setOnClickListener(null);
    tvCall1Click = null;
    tvCall2Click.setOnClickListener(null);
    tvCall2Click = null;
    tvCall3Click.setOnClickListener(null);
    tvCall3Click = null;
    tvCall4Click.setOnClickListener(null);
    tvCall4Click = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
