/*
 * Connects the review writing screen's header, counter, checkbox, comment box and submit button to
 * fields on its activity. Taps on the back icon go to doBack and taps on the submit button go to
 * sendEvaluation. The single-argument constructor passes the window's decor view to the
 * two-argument one as the root. unbind nulls the fields, detaches both listeners and throws if it
 * is called twice.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class EvaluateSatisfactionWriteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws IllegalStateException.
   */
  private EvaluateSatisfactionWriteActivity target;

  private View view7f090104;

  /**
   * Held so unbind can remove the submit button's listener.
   */
  private View view7f090038;

  public EvaluateSatisfactionWriteActivity_ViewBinding(EvaluateSatisfactionWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateSatisfactionWriteActivity_ViewBinding(
      final EvaluateSatisfactionWriteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft' and method 'doBack'");
    target.imgBackWhiteLeft = Utils.castView(view, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    view7f090104 = view;
    // Debounced, so a tap that comes while an earlier debounced click is pending is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    target.cbRecommend = Utils.findRequiredViewAsType(source, R.id.cbRecommend, "field 'cbRecommend'", CheckBox.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'btEvaluation' and method 'sendEvaluation'");
    target.btEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'btEvaluation'", Button.class);
    view7f090038 = view;
    // The debounce here keeps a quick double tap on submit from calling sendEvaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEvaluation();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateSatisfactionWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackWhiteLeft = null;
    target.tvHeader = null;
    target.tvMessageCount = null;
    target.cbRecommend = null;
    target.edComment = null;
    target.btEvaluation = null;

    // Detaching the listeners stops the views from reaching the activity through the captured
    // target.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
  }
}
