/*
 * Connects VersionSettingActivity's four view fields and its two click handlers to the views of
 * its layout, and undoes that in unbind(). The constructor finds each id under a root view and
 * assigns it. The check button and back image get debouncing listeners that call checkVersion and
 * gotoBack, and their views are kept so unbind() can later remove those listeners.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class VersionSettingActivity_ViewBinding implements Unbinder {
  private VersionSettingActivity target;

  private View btCheckVersionView;

  private View imgBackWhiteLeftView;

  public VersionSettingActivity_ViewBinding(VersionSettingActivity target) {
    // The decor view is the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VersionSettingActivity_ViewBinding(final VersionSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvHeader, "field 'tvHeader'");
    target.tvHeader = Utils.castView(view, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOldVersion, "field 'tvOldVersion'");
    target.tvOldVersion = Utils.castView(view, R.id.tvOldVersion, "field 'tvOldVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNewVersion, "field 'tvNewVersion'");
    target.tvNewVersion = Utils.castView(view, R.id.tvNewVersion, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btCheckVersion, "field 'btCheckVersion' and method 'checkVersion'");
    target.btCheckVersion = Utils.castView(view, R.id.btCheckVersion, "field 'btCheckVersion'", Button.class);
    btCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    // The back image has no field in the activity; it is bound only for its click.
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
    VersionSettingActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvOldVersion = null;
    target.tvNewVersion = null;
    target.btCheckVersion = null;

    // Clearing the listeners drops the views' links back to the activity, which the captured
    // target holds.
    btCheckVersionView.setOnClickListener(null);
    btCheckVersionView = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
