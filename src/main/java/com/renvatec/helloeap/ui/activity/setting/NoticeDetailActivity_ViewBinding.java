/*
 * Looks up the notice detail screen's header, title, date and web content views by id and stores
 * them in the activity's fields, then routes taps on the back image to the activity's gotoBack.
 * unbind reverses this by clearing those fields and the click listener, and it may run only once
 * per binding.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View imgBackWhiteLeft;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewContent, "field 'webViewContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.webViewContent = null;

    imgBackWhiteLeft.setOnClickListener(null);
    imgBackWhiteLeft = null;
  }
}
