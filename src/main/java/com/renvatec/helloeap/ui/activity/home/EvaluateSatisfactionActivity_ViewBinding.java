/*
 * Connects the satisfaction evaluation screen's views to fields on its activity, and sends taps on
 * the back icon and on the previous and next layouts to the activity's doBack, gotoBack and
 * gotoNext. The constructor looks up each view by id under the given root and casts it to the
 * field's type. It keeps the three clickable views so unbind can detach their listeners. unbind
 * clears the activity's fields and listeners, and throws if called a second time.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class EvaluateSatisfactionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private EvaluateSatisfactionActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view; the same holds for the next two
   * fields.
   */
  private View view7f090104;

  private View view7f090216;

  private View view7f090253;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set.
   */
  public EvaluateSatisfactionActivity_ViewBinding(EvaluateSatisfactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateSatisfactionActivity_ViewBinding(final EvaluateSatisfactionActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife fails with this description if the id is missing from source, and the cast below
    // fails with it if the view has another type.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft' and method 'doBack'");
    target.imgBackWhiteLeft = Utils.castView(view, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    view7f090104 = view;
    // Debounced, so a tap that arrives while an earlier debounced click is still pending is
    // dropped and a quick double tap calls doBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.rateBarQuestion = Utils.findRequiredViewAsType(source, R.id.rateBarQuestion, "field 'rateBarQuestion'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'gotoBack'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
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
  }

  @Override
  public void unbind() {
    EvaluateSatisfactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackWhiteLeft = null;
    target.tvHeader = null;
    target.tvQuestion = null;
    target.rateBarQuestion = null;
    target.lnBack = null;
    target.lnNext = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
  }
}
