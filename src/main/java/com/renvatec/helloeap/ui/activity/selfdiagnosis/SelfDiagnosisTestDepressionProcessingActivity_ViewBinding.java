/*
 * Connects the questionnaire activity to its layout. The constructor looks up each annotated view
 * by id and stores it in the activity's field. It also attaches click listeners that call
 * gotoPrevious, gotoNext and gotoBack. The three clickable views are kept in fields so unbind can
 * detach their listeners and drop every reference to the activity's views.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class SelfDiagnosisTestDepressionProcessingActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisTestDepressionProcessingActivity target;

  private View view7f090216;

  private View view7f090253;

  private View view7f090104;

  public SelfDiagnosisTestDepressionProcessingActivity_ViewBinding(
      SelfDiagnosisTestDepressionProcessingActivity target) {
    // With no root given, the search runs over the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisTestDepressionProcessingActivity_ViewBinding(
      final SelfDiagnosisTestDepressionProcessingActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lvAnswer'", ListView.class);
    // lnBack is both a field and a click target, so it is looked up once as a plain View, cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'gotoPrevious'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    view7f090216 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not run gotoPrevious twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnNext, "field 'lnNext' and method 'gotoNext'");
    target.lnNext = Utils.castView(view, R.id.lnNext, "field 'lnNext'", LinearLayout.class);
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
    target.tvCurrentQuestion = Utils.findRequiredViewAsType(source, R.id.tv_current_question, "field 'tvCurrentQuestion'", TextView.class);
    target.tvTotalQuestion = Utils.findRequiredViewAsType(source, R.id.tv_total_question, "field 'tvTotalQuestion'", TextView.class);
    // imgBackWhiteLeft has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelfDiagnosisTestDepressionProcessingActivity target = this.target;
    // A second unbind finds target null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvQuestion = null;
    target.lvAnswer = null;
    target.lnBack = null;
    target.lnNext = null;
    target.tvCurrentQuestion = null;
    target.tvTotalQuestion = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that call into the activity.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
