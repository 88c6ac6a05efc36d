/*
 * Connects PsychologicalTestInfoActivity's view fields to the views under a root view and sends
 * back-arrow clicks to its gotoBack method; unbind undoes both. The one-argument constructor uses
 * the window's decor view as the root, so it needs the activity's content to be set already, or
 * the required lookups fail. Each lookup is required: a missing id or a wrong type throws with the
 * quoted field description instead of leaving the field null. unbind clears every bound field and
 * the listener, and it may be called only once.
 */
package com.renvatec.helloeap.ui.activity.psynchological;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class PsychologicalTestInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private PsychologicalTestInfoActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  private View gotoBackView;

  public PsychologicalTestInfoActivity_ViewBinding(PsychologicalTestInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsychologicalTestInfoActivity_ViewBinding(final PsychologicalTestInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft' and method 'gotoBack'");
    target.imgBackWhiteLeft = Utils.castView(view, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    gotoBackView = view;
    // The debouncing listener ignores further clicks until the main thread runs its queued
    // re-enable, so a rapid double tap calls gotoBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.ll_test_info_1 = Utils.findRequiredViewAsType(source, R.id.ll_test_info_1, "field 'll_test_info_1'", LinearLayout.class);
    target.tv_info_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_1, "field 'tv_info_title_1'", TextView.class);
    target.tv_info_body_1 = Utils.findRequiredViewAsType(source, R.id.tv_info_body_1, "field 'tv_info_body_1'", TextView.class);
    target.tv_info_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_info_time_1, "field 'tv_info_time_1'", TextView.class);
    target.ll_test_info_2 = Utils.findRequiredViewAsType(source, R.id.ll_test_info_2, "field 'll_test_info_2'", LinearLayout.class);
    target.tv_info_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_2, "field 'tv_info_title_2'", TextView.class);
    target.tv_info_body_2 = Utils.findRequiredViewAsType(source, R.id.tv_info_body_2, "field 'tv_info_body_2'", TextView.class);
    target.tv_info_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_info_time_2, "field 'tv_info_time_2'", TextView.class);
    target.ll_test_info_3 = Utils.findRequiredViewAsType(source, R.id.ll_test_info_3, "field 'll_test_info_3'", LinearLayout.class);
    target.tv_info_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_3, "field 'tv_info_title_3'", TextView.class);
    target.tv_info_body_3 = Utils.findRequiredViewAsType(source, R.id.tv_info_body_3, "field 'tv_info_body_3'", TextView.class);
    target.tv_info_time_3 = Utils.findRequiredViewAsType(source, R.id.tv_info_time_3, "field 'tv_info_time_3'", TextView.class);
    // The dividers are bound as plain View with no type cast, matching their field type.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
  }

  @Override
  public void unbind() {
    PsychologicalTestInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above and does not run this
    // again.
    this.target = null;

    target.imgBackWhiteLeft = null;
    target.tvHeader = null;
    target.ll_test_info_1 = null;
    target.tv_info_title_1 = null;
    target.tv_info_body_1 = null;
    target.tv_info_time_1 = null;
    target.ll_test_info_2 = null;
    target.tv_info_title_2 = null;
    target.tv_info_body_2 = null;
    target.tv_info_time_2 = null;
    target.ll_test_info_3 = null;
    target.tv_info_title_3 = null;
    target.tv_info_body_3 = null;
    target.tv_info_time_3 = null;
    target.line_1 = null;
    target.line_2 = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer keeps the activity reachable.
    gotoBackView.setOnClickListener(null);
    gotoBackView = null;
  }
}
