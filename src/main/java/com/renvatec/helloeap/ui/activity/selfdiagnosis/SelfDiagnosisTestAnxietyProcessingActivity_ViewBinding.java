/*
 * Connects the activity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view in source, casts it to the field's type and stores it on
 * target. It also attaches debouncing listeners that call gotoPrevious, gotoNext and gotoBack.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may be called
 * only once.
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

public class SelfDiagnosisTestAnxietyProcessingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark that the bindings were cleared.
   */
  private SelfDiagnosisTestAnxietyProcessingActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View lnBackView;

  private View lnNextView;

  private View imgBackWhiteLeftView;

  public SelfDiagnosisTestAnxietyProcessingActivity_ViewBinding(
      SelfDiagnosisTestAnxietyProcessingActivity target) {
    // When only the activity is given, views are searched from its window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisTestAnxietyProcessingActivity_ViewBinding(
      final SelfDiagnosisTestAnxietyProcessingActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lvAnswer'", ListView.class);
    // findRequiredView fails with this description if the id is absent, naming both the field and
    // the method tied to that view.
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'gotoPrevious'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    lnBackView = view;
    // The debouncing listener ignores a rapid second tap, so a double tap does not move two
    // questions.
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
    // imgBackWhiteLeft is only wired to a handler and kept here; no activity field receives it.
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
    SelfDiagnosisTestAnxietyProcessingActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvQuestion = null;
    target.lvAnswer = null;
    target.lnBack = null;
    target.lnNext = null;
    target.tvCurrentQuestion = null;
    target.tvTotalQuestion = null;

    // Listeners are detached so the views no longer reach the activity after unbinding.
    lnBackView.setOnClickListener(null);
    lnBackView = null;
    lnNextView.setOnClickListener(null);
    lnNextView = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
