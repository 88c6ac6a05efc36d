/*
 * Finds the notification settings screen's header, master push box, six category boxes, category
 * panel and marketing box by id, stores them in the activity's fields, and sends taps on the back
 * image to gotoBack. Each lookup throws if the id is missing or the view has a different type.
 * unbind clears every one of those fields and the back listener, and a second call throws.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  /**
   * Held only so unbind can take off the click listener set below.
   */
  private View imgBackWhiteLeft;

  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    // Without an explicit root, views are searched from the window's decor view, which needs the
    // layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // The third argument only labels the field in the error thrown when the lookup fails.
    target.cbPush = Utils.findRequiredViewAsType(source, R.id.cbPush, "field 'cbPush'", CheckBox.class);
    target.cbPushReservation = Utils.findRequiredViewAsType(source, R.id.cbPushReservation, "field 'cbPushReservation'", CheckBox.class);
    target.cbPushFreeTicket = Utils.findRequiredViewAsType(source, R.id.cbPushFreeTicket, "field 'cbPushFreeTicket'", CheckBox.class);
    target.cbPushMessage = Utils.findRequiredViewAsType(source, R.id.cbPushMessage, "field 'cbPushMessage'", CheckBox.class);
    target.cbPushMindNote = Utils.findRequiredViewAsType(source, R.id.cbPushMindNote, "field 'cbPushMindNote'", CheckBox.class);
    target.cbPushInquiry = Utils.findRequiredViewAsType(source, R.id.cbPushInquiry, "field 'cbPushInquiry'", CheckBox.class);
    target.cbPushNoticeEvent = Utils.findRequiredViewAsType(source, R.id.cbPushNoticeEvent, "field 'cbPushNoticeEvent'", CheckBox.class);
    target.lnSettingPush = Utils.findRequiredViewAsType(source, R.id.lnSettingPush, "field 'lnSettingPush'", LinearLayout.class);
    target.cbMarktingPush = Utils.findRequiredViewAsType(source, R.id.cbMarktingPush, "field 'cbMarktingPush'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeft = view;
    // The debouncing listener ignores taps that arrive after a click and before the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw above rather than clear the fields
    // again.
    this.target = null;

    target.tvHeader = null;
    target.cbPush = null;
    target.cbPushReservation = null;
    target.cbPushFreeTicket = null;
    target.cbPushMessage = null;
    target.cbPushMindNote = null;
    target.cbPushInquiry = null;
    target.cbPushNoticeEvent = null;
    target.lnSettingPush = null;
    target.cbMarktingPush = null;

    imgBackWhiteLeft.setOnClickListener(null);
    imgBackWhiteLeft = null;
  }
}
