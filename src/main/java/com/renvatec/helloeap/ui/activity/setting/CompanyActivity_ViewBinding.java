/*
 * Wires CompanyActivity's header text, WebView and back button to views in its layout, and unbind
 * undoes that wiring.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  private View imgBackWhiteLeftView;

  public CompanyActivity_ViewBinding(CompanyActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyActivity_ViewBinding(final CompanyActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewContent, "field 'webViewContent'", WebView.class);
    // The back view has no field on the activity and is kept here only so unbind can detach its
    // listener.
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
    CompanyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.webViewContent = null;

    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
