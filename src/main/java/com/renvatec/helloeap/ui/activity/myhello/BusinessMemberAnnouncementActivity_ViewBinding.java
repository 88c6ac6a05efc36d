/*
 * Connects BusinessMemberAnnouncementActivity to its layout. The constructor looks up the list,
 * the no-data text, the header and the back button in the source view and stores them in the
 * activity's fields, and unbind reverses this. The one-argument constructor uses the window's
 * decor view as the source, so it can only work once the activity's content is set.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class BusinessMemberAnnouncementActivity_ViewBinding implements Unbinder {
  private BusinessMemberAnnouncementActivity target;

  private View imgBackWhiteLeftView;

  public BusinessMemberAnnouncementActivity_ViewBinding(
      BusinessMemberAnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessMemberAnnouncementActivity_ViewBinding(
      final BusinessMemberAnnouncementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, so a layout change
    // that drops one of these views fails at bind time.
    target.lvBusinessMemberAnnouncement = Utils.findRequiredViewAsType(source, R.id.lvBusinessMemberAnnouncement, "field 'lvBusinessMemberAnnouncement'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not run gotoBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessMemberAnnouncementActivity target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBusinessMemberAnnouncement = null;
    target.tvNoData = null;
    target.tvHeader = null;

    // The listener is removed along with the stored view, so the button no longer reaches the
    // activity after unbinding.
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
