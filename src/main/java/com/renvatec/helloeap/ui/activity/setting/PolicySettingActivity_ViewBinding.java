/*
 * Connects PolicySettingActivity's bound fields and click handler to its views. The constructor
 * finds the header and the web view and routes back-button taps to gotoBack, and unbind undoes all
 * of this. The one-argument constructor searches the window's decor view. unbind may run only
 * once: a second call throws IllegalStateException.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

/**
 * Binds the header and the web view of PolicySettingActivity, and the back button's click handler.
 */
public class PolicySettingActivity_ViewBinding implements Unbinder {
  private PolicySettingActivity target;

  private View imgBackWhiteLeftView;

  public PolicySettingActivity_ViewBinding(PolicySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PolicySettingActivity_ViewBinding(final PolicySettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, when the id is missing or the view has
    // another type.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewContent, "field 'webViewContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    // The debouncing listener drops rapid repeat taps, so gotoBack runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    PolicySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.webViewContent = null;

    // Removing the listener drops its reference to the activity.
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
