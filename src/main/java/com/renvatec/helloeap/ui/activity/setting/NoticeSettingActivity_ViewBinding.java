/*
 * Binds the notice list, its empty-state text and the header into the activity's fields and sends
 * taps on the back image to gotoBack. unbind clears them and the listener, and it throws if called
 * a second time.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View imgBackWhiteLeft;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // The decor view is the lookup root here.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the string names
    // the field in that error.
    target.lvNotices = Utils.findRequiredViewAsType(source, R.id.lvNotices, "field 'lvNotices'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNotices = null;
    target.tvNoData = null;
    target.tvHeader = null;

    imgBackWhiteLeft.setOnClickListener(null);
    imgBackWhiteLeft = null;
  }
}
