/*
 * Connects MyCounselingActivity to its layout. It looks up the list, header, placeholder, tip and
 * topic-link views under a root view, by default the window's decor view, and assigns them to the
 * activity's fields. It attaches debouncing click listeners: the topic link calls
 * setLnGotoCounselingTopic and the back arrow calls onBack. unbind clears the fields, detaches
 * both listeners and drops the activity reference, and a second call throws.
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

public class MyCounselingActivity_ViewBinding implements Unbinder {
  private MyCounselingActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  private View view7f090236;

  private View view7f090104;

  public MyCounselingActivity_ViewBinding(MyCounselingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCounselingActivity_ViewBinding(final MyCounselingActivity target, View source) {
    this.target = target;

    View view;
    target.lvMyCounseling = Utils.findRequiredViewAsType(source, R.id.lvMyCounseling, "field 'lvMyCounseling'", ListView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // The rlNoHelloCoin id is bound to the rlNoCounseling field, so the names differ between the
    // layout and the activity.
    target.rlNoCounseling = Utils.findRequiredViewAsType(source, R.id.rlNoHelloCoin, "field 'rlNoCounseling'", RelativeLayout.class);
    target.lnTip = Utils.findRequiredViewAsType(source, R.id.lnTip, "field 'lnTip'", LinearLayout.class);
    // The topic link is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.lnGotoCounselingTopic, "field 'lnGotoCounselingTopic' and method 'setLnGotoCounselingTopic'");
    target.lnGotoCounselingTopic = Utils.castView(view, R.id.lnGotoCounselingTopic, "field 'lnGotoCounselingTopic'", LinearLayout.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnGotoCounselingTopic();
      }
    });
    // imgBackWhiteLeft only has a click handler, so it gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'onBack'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyCounselingActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyCounseling = null;
    target.tvHeader = null;
    target.rlNoCounseling = null;
    target.lnTip = null;
    target.lnGotoCounselingTopic = null;

    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
