/*
 * Connects MyReservationActivity's view fields and click handlers to the views in its layout, and
 * undoes that on unbind. The constructor looks up each view by id, assigns it to the activity's
 * field, and attaches debounced click listeners that call the activity's back and
 * counseling-button methods. The clickable views are kept in fields so `unbind` can remove their
 * listeners. After `unbind`, the target fields are null, so the activity must not touch them.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MyReservationActivity_ViewBinding implements Unbinder {
  private MyReservationActivity target;

  private View view7f090236;

  private View view7f090104;

  public MyReservationActivity_ViewBinding(MyReservationActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyReservationActivity_ViewBinding(final MyReservationActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception if the id is missing from the layout or the view has
    // the wrong type, so a layout change shows up at bind time.
    target.lvMyReservation = Utils.findRequiredViewAsType(source, R.id.lvMyReservation, "field 'lvMyReservation'", ListView.class);
    view = Utils.findRequiredView(source, R.id.lnGotoCounselingTopic, "field 'lnGotoCounselingTopic' and method 'setLnGotoCounselingTopic'");
    target.lnGotoCounselingTopic = Utils.castView(view, R.id.lnGotoCounselingTopic, "field 'lnGotoCounselingTopic'", LinearLayout.class);
    // Kept so unbind can detach the listener, since the field alone is cleared there.
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnGotoCounselingTopic();
      }
    });
    target.rlNoReservation = Utils.findRequiredViewAsType(source, R.id.rlNoHelloCoin, "field 'rlNoReservation'", RelativeLayout.class);
    target.lnTip = Utils.findRequiredViewAsType(source, R.id.lnTip, "field 'lnTip'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'imgBackWhiteLeft'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackWhiteLeft();
      }
    });
  }

  @Override
  public void unbind() {
    MyReservationActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyReservation = null;
    target.lnGotoCounselingTopic = null;
    target.rlNoReservation = null;
    target.lnTip = null;
    target.tvHeader = null;

    // Removing listeners stops the views from holding a reference to the activity through the
    // click callbacks.
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
