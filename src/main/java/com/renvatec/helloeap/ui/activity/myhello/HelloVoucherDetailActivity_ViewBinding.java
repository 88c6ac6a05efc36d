/*
 * Looks up the activity's views in a source view and assigns them to its fields. It also hooks the
 * back image and the use row to onBack and onUseClick, and loads the two title strings. unbind
 * clears the view fields and listeners and can run only once; a second call throws.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class HelloVoucherDetailActivity_ViewBinding implements Unbinder {
  private HelloVoucherDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View imgBackView;

  private View llUseView;

  public HelloVoucherDetailActivity_ViewBinding(HelloVoucherDetailActivity target) {
    // With no source given, the activity's decor view is searched, so the layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HelloVoucherDetailActivity_ViewBinding(final HelloVoucherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has the wrong class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener collapses rapid repeat taps into a single onBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tv_voucher_type = Utils.findRequiredViewAsType(source, R.id.tv_voucher_type, "field 'tv_voucher_type'", TextView.class);
    target.tv_voucher_title = Utils.findRequiredViewAsType(source, R.id.tv_voucher_title, "field 'tv_voucher_title'", TextView.class);
    target.tv_used_ticket = Utils.findRequiredViewAsType(source, R.id.tv_used_ticket, "field 'tv_used_ticket'", TextView.class);
    target.tv_todate = Utils.findRequiredViewAsType(source, R.id.tv_todate, "field 'tv_todate'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_use, "field 'll_use' and method 'onUseClick'");
    target.ll_use = Utils.castView(view, R.id.ll_use, "field 'll_use'", LinearLayout.class);
    llUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseClick();
      }
    });

    // The strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.voucher_detail_title = res.getString(R.string.voucher_detail_title);
    target.voucher_detail_user_title = res.getString(R.string.voucher_detail_user_title);
  }

  @Override
  public void unbind() {
    HelloVoucherDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.tv_voucher_type = null;
    target.tv_voucher_title = null;
    target.tv_used_ticket = null;
    target.tv_todate = null;
    target.tv_content = null;
    target.ll_use = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llUseView.setOnClickListener(null);
    llUseView = null;
  }
}
