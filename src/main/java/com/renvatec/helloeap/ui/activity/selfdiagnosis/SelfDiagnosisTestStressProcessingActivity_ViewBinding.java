/*
 * Binds the stress quiz's question text, answer list, step counters and navigation views into the
 * activity's fields by id under a source view. It also connects three click targets: lnBack to
 * gotoPrevious, lnNext to gotoNext and imgBackWhiteLeft to gotoBack. The one-argument constructor
 * takes the window's decor view as the source, so the content view must already be set. unbind
 * nulls each bound field, removes the three listeners and throws IllegalStateException if it is
 * called twice.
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

public class SelfDiagnosisTestStressProcessingActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisTestStressProcessingActivity target;

  /**
   * Click targets are kept here because unbind must still reach them after the activity's fields
   * are cleared; imgBackWhiteLeft has no field on the activity at all.
   */
  private View lnBackView;

  private View lnNextView;

  private View imgBackWhiteLeftView;

  public SelfDiagnosisTestStressProcessingActivity_ViewBinding(
      SelfDiagnosisTestStressProcessingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisTestStressProcessingActivity_ViewBinding(
      final SelfDiagnosisTestStressProcessingActivity target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lvAnswer'", ListView.class);
    // One local is reused for each clickable view: it is found untyped, cast into a field where
    // one exists, stored for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'gotoPrevious'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    lnBackView = view;
    // Debouncing listeners ignore a tap that arrives while an earlier one is still pending, so a
    // rapid double tap does not run gotoPrevious or gotoNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnNext, "field 'lnNext' and method 'gotoNext'");
    target.lnNext = Utils.castView(view, R.id.lnNext, "field 'lnNext'", LinearLayout.class);
    lnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
    target.tvCurrentQuestion = Utils.findRequiredViewAsType(source, R.id.tv_current_question, "field 'tvCurrentQuestion'", TextView.class);
    target.tvTotalQuestion = Utils.findRequiredViewAsType(source, R.id.tv_total_question, "field 'tvTotalQuestion'", TextView.class);
    // Only the method is bound here; the activity declares no field for this view, so there is no
    // cast.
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
    SelfDiagnosisTestStressProcessingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes a second unbind fail at the check above.
    this.target = null;

    target.tvHeader = null;
    target.tvQuestion = null;
    target.lvAnswer = null;
    target.lnBack = null;
    target.lnNext = null;
    target.tvCurrentQuestion = null;
    target.tvTotalQuestion = null;

    // Listeners are removed through the stored views because the activity's field references were
    // just cleared.
    lnBackView.setOnClickListener(null);
    lnBackView = null;
    lnNextView.setOnClickListener(null);
    lnNextView = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
