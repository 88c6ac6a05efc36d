/*
 * Binds TabPsychologicalTestFragment's fields to the views under a root supplied by the caller. It
 * wires three click handlers: tvTitleRequest to gotoTestRequest, tvTitleHistory to gotoHistory and
 * iv_exmark to exmark. There is no window-based constructor, so the caller must pass the
 * fragment's inflated view. Each clickable view is stored in its own field so unbind can remove
 * its listener. unbind clears the target's ten fields and may run only once.
 */
package com.renvatec.helloeap.ui.activity.psynchological;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.counselor.AnimatedExpandableListView;

public class TabPsychologicalTestFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also makes it the already-cleared flag.
   */
  private TabPsychologicalTestFragment target;

  private View tvTitleRequestView;

  private View tvTitleHistoryView;

  private View ivExmarkView;

  public TabPsychologicalTestFragment_ViewBinding(final TabPsychologicalTestFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched type throws here at bind time, and the message names the field.
    target.layoutTestRequest = Utils.findRequiredViewAsType(source, R.id.layout_item_test_request, "field 'layoutTestRequest'", LinearLayout.class);
    target.layoutTestHistory = Utils.findRequiredViewAsType(source, R.id.layout_item_test_history, "field 'layoutTestHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleRequest, "field 'tvTitleRequest' and method 'gotoTestRequest'");
    target.tvTitleRequest = Utils.castView(view, R.id.tvTitleRequest, "field 'tvTitleRequest'", TextView.class);
    tvTitleRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTestRequest();
      }
    });
    // Looked up as a TextView, so the view with this id must be a TextView or a subclass of it, or
    // binding fails.
    target.lineRequest = Utils.findRequiredViewAsType(source, R.id.lineRequest, "field 'lineRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleHistory, "field 'tvTitleHistory' and method 'gotoHistory'");
    target.tvTitleHistory = Utils.castView(view, R.id.tvTitleHistory, "field 'tvTitleHistory'", TextView.class);
    tvTitleHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHistory();
      }
    });
    target.lineHistory = Utils.findRequiredViewAsType(source, R.id.lineHistory, "field 'lineHistory'", TextView.class);
    // Cast to AnimatedExpandableListView from the counselor package, so the layout must use that
    // class for this id.
    target.lvChargedTest = Utils.findRequiredViewAsType(source, R.id.lv_charged_test, "field 'lvChargedTest'", AnimatedExpandableListView.class);
    target.lvHistoryList = Utils.findRequiredViewAsType(source, R.id.lv_history_list, "field 'lvHistoryList'", LinearLayout.class);
    target.btnGoCounselor = Utils.findRequiredViewAsType(source, R.id.btn_go_psy_counselor, "field 'btnGoCounselor'", Button.class);
    // Same pattern as the two tab titles: the view found here feeds both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_exmark, "field 'iv_exmark' and method 'exmark'");
    target.iv_exmark = Utils.castView(view, R.id.iv_exmark, "field 'iv_exmark'", ImageView.class);
    ivExmarkView = view;
    // Debounced like the others, so rapid repeat taps turn into a single exmark call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exmark();
      }
    });
  }

  @Override
  public void unbind() {
    TabPsychologicalTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTestRequest = null;
    target.layoutTestHistory = null;
    target.tvTitleRequest = null;
    target.lineRequest = null;
    target.tvTitleHistory = null;
    target.lineHistory = null;
    target.lvChargedTest = null;
    target.lvHistoryList = null;
    target.btnGoCounselor = null;
    target.iv_exmark = null;

    // Each stored view is non-null here, because the constructor either assigned all three or
    // threw before returning.
    tvTitleRequestView.setOnClickListener(null);
    tvTitleRequestView = null;
    tvTitleHistoryView.setOnClickListener(null);
    tvTitleHistoryView = null;
    ivExmarkView.setOnClickListener(null);
    ivExmarkView = null;
  }
}
