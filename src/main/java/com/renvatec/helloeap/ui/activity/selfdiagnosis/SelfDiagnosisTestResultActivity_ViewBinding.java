/*
 * Wires the result screen's views into the activity's fields by looking each one up by id under a
 * source view, and sends clicks on the right-hand back image to the activity's gotoBack. The
 * one-argument constructor uses the window's decor view as that source, so it needs the activity's
 * content view to be set already. unbind reverses the work by clearing every bound field and the
 * stored click listener, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.CustomExpandableListView;
import com.renvatec.helloeap.widget.WebViewInScrollView;

public class SelfDiagnosisTestResultActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisTestResultActivity target;

  /**
   * Kept so unbind can still reach this view to detach its click listener after the activity's own
   * field has been nulled.
   */
  private View imgBackWhiteRightView;

  public SelfDiagnosisTestResultActivity_ViewBinding(SelfDiagnosisTestResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisTestResultActivity_ViewBinding(final SelfDiagnosisTestResultActivity target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.webSelfTestResult = Utils.findRequiredViewAsType(source, R.id.webSelfTestResult, "field 'webSelfTestResult'", WebViewInScrollView.class);
    target.imgBackWhiteLeft = Utils.findRequiredViewAsType(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    // Looked up untyped first so the same view can be cast into the field and also given the click
    // listener; the description names both uses for the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.imgBackWhiteRight, "field 'imgBackWhiteRight' and method 'gotoBack'");
    target.imgBackWhiteRight = Utils.castView(view, R.id.imgBackWhiteRight, "field 'imgBackWhiteRight'", ImageView.class);
    imgBackWhiteRightView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still pending, so
    // a rapid double tap does not call gotoBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    target.ll_list_result = Utils.findRequiredViewAsType(source, R.id.ll_list_result, "field 'll_list_result'", LinearLayout.class);
    target.ll_list_none = Utils.findRequiredViewAsType(source, R.id.ll_list_none, "field 'll_list_none'", LinearLayout.class);
    // Bound from the id ecpan_list_result although the field is named expandableStatic, so a
    // rename on either side must keep this pairing.
    target.expandableStatic = Utils.findRequiredViewAsType(source, R.id.ecpan_list_result, "field 'expandableStatic'", CustomExpandableListView.class);
  }

  @Override
  public void unbind() {
    SelfDiagnosisTestResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above instead of
    // touching views again.
    this.target = null;

    target.tvHeader = null;
    target.tv_date = null;
    target.webSelfTestResult = null;
    target.imgBackWhiteLeft = null;
    target.imgBackWhiteRight = null;
    target.ll_list_result = null;
    target.ll_list_none = null;
    target.expandableStatic = null;

    imgBackWhiteRightView.setOnClickListener(null);
    imgBackWhiteRightView = null;
  }
}
