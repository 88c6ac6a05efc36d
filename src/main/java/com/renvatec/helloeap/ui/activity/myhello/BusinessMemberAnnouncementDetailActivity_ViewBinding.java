/*
 * Binds the header, title, date and web view fields of BusinessMemberAnnouncementDetailActivity
 * from its layout, and wires the back button to gotoBack. unbind clears these fields and the
 * listener. Views are looked up under the supplied source view, or under the window's decor view
 * when only the activity is given.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class BusinessMemberAnnouncementDetailActivity_ViewBinding implements Unbinder {
  private BusinessMemberAnnouncementDetailActivity target;

  private View imgBackWhiteLeftView;

  public BusinessMemberAnnouncementDetailActivity_ViewBinding(
      BusinessMemberAnnouncementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessMemberAnnouncementDetailActivity_ViewBinding(
      final BusinessMemberAnnouncementDetailActivity target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Like the text views, the web view must exist with this id and type, or binding throws.
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.webViewContent, "field 'webViewContent'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    // The back button view is kept only so that unbind can remove its listener.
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
    BusinessMemberAnnouncementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvHeader = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.webViewContent = null;

    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
