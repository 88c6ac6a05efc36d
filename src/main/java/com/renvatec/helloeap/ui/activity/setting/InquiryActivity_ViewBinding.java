/*
 * Connects InquiryActivity's view fields and click handlers to its inflated layout, and undoes
 * that connection on unbind. The constructor looks up each required view by ID, casts it to the
 * field's type and assigns it. The back view and the post view get click listeners that call
 * gotoBack and postInquiry. Those two views are kept in fields so unbind can remove their
 * listeners.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class InquiryActivity_ViewBinding implements Unbinder {
  private InquiryActivity target;

  private View view7f090104;

  private View view7f09025b;

  public InquiryActivity_ViewBinding(InquiryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set; a
    // missing ID makes a required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public InquiryActivity_ViewBinding(final InquiryActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvCountContent = Utils.findRequiredViewAsType(source, R.id.tvCountContent, "field 'tvCountContent'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    view7f090104 = view;
    // The debouncing listener ignores extra clicks in the same frame, so a quick double tap on
    // post sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPost, "method 'postInquiry'");
    view7f09025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postInquiry();
      }
    });
  }

  @Override
  public void unbind() {
    InquiryActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvCountContent = null;
    target.llCategory = null;
    target.tvCategory = null;
    target.edEmail = null;
    target.edContent = null;

    // Listeners are removed so the views no longer hold the activity through these callbacks.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
  }
}
