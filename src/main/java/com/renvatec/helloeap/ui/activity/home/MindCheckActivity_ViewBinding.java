/*
 * Connects a MindCheckActivity to the views of its layout through Butterknife. The constructor
 * looks up each required view by id and assigns it to the activity's fields. It also wires the
 * back and next rows to gotoPrevious and gotoNext with debouncing click listeners. unbind reverses
 * this by clearing the activity's fields and both listeners. It may be called only once per
 * instance, because a second call finds the target already null and throws. The one-argument
 * constructor searches the activity window's decor view, so the activity's content must be set
 * before binding.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MindCheckActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MindCheckActivity target;

  /**
   * Kept so unbind can still detach the back row's click listener after the activity's field has
   * been cleared.
   */
  private View lnBackView;

  private View lnNextView;

  public MindCheckActivity_ViewBinding(MindCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MindCheckActivity_ViewBinding(final MindCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lv_answer, "field 'lvAnswer'", ListView.class);
    target.tvCurrentQuestion = Utils.findRequiredViewAsType(source, R.id.tv_current_question, "field 'tvCurrentQuestion'", TextView.class);
    target.tvTotalQuestion = Utils.findRequiredViewAsType(source, R.id.tv_total_question, "field 'tvTotalQuestion'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description names both the
    // field and the method, so that error points at everything that needs the view.
    view = Utils.findRequiredView(source, R.id.lnBack, "field 'lnBack' and method 'gotoPrevious'");
    target.lnBack = Utils.castView(view, R.id.lnBack, "field 'lnBack'", LinearLayout.class);
    lnBackView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // dispatched, so a quick double tap does not call gotoPrevious twice.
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
    target.lnQuestion1 = Utils.findRequiredViewAsType(source, R.id.lnQuestion1, "field 'lnQuestion1'", LinearLayout.class);
    target.tvUsername1 = Utils.findRequiredViewAsType(source, R.id.tvUsername1, "field 'tvUsername1'", TextView.class);
    target.tvUsername2 = Utils.findRequiredViewAsType(source, R.id.tvUsername2, "field 'tvUsername2'", TextView.class);
    target.imgBackWhiteLeft = Utils.findRequiredViewAsType(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    MindCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvQuestion = null;
    target.lvAnswer = null;
    target.tvCurrentQuestion = null;
    target.tvTotalQuestion = null;
    target.lnBack = null;
    target.lnNext = null;
    target.lnQuestion1 = null;
    target.tvUsername1 = null;
    target.tvUsername2 = null;
    target.imgBackWhiteLeft = null;

    // Listeners are removed after the activity's fields are nulled. At this point these stored
    // view references are the only handle left to the clickable views.
    lnBackView.setOnClickListener(null);
    lnBackView = null;
    lnNextView.setOnClickListener(null);
    lnNextView = null;
  }
}
