/*
 * Connects ReservationDetailActivity's view fields, click handlers and text resources to its
 * layout, and clears them again on unbind. The constructor resolves each view by id, assigns it to
 * the activity, and wires five clickable views to the cancel, write-message, counseling, ticket
 * and back methods through debounced listeners. It then loads three strings from the resources
 * into activity fields. Each clickable view is also stored in a field of this class so `unbind`
 * can remove its listener after nulling the target's view fields.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  private ReservationDetailActivity target;

  private View view7f09021a;

  private View view7f09026f;

  private View view7f090227;

  private View view7f090207;

  private View view7f090104;

  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // Lookups search the activity's full decor view when no narrower root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup checks both that the id is present and that the view has the expected
    // class, and fails at bind time otherwise.
    target.imgCounselorAvatar = Utils.findRequiredViewAsType(source, R.id.imgCounselorAvatar, "field 'imgCounselorAvatar'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.iv_ampm = Utils.findRequiredViewAsType(source, R.id.iv_ampm, "field 'iv_ampm'", ImageView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tvReservationTime, "field 'tvReservationTime'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'tvRemainTime'", TextView.class);
    target.ll_remain_time = Utils.findRequiredViewAsType(source, R.id.ll_remain_time, "field 'll_remain_time'", LinearLayout.class);
    target.tvCounselorName = Utils.findRequiredViewAsType(source, R.id.tvCounselorName, "field 'tvCounselorName'", TextView.class);
    target.tvCounselorVip = Utils.findRequiredViewAsType(source, R.id.tvCounselorVip, "field 'tvCounselorVip'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    // This view is both stored on the target and clicked; the listener calls cancelReservation.
    view = Utils.findRequiredView(source, R.id.lnCancelReservation, "field 'lnCancelReservation' and method 'cancelReservation'");
    target.lnCancelReservation = Utils.castView(view, R.id.lnCancelReservation, "field 'lnCancelReservation'", LinearLayout.class);
    view7f09021a = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // let through, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnWriteMessage, "field 'lnWriteMessage' and method 'writeMessage'");
    // The field is a RelativeLayout even though its id and name read like a LinearLayout; the cast
    // follows the field's declared type.
    target.lnWriteMessage = Utils.castView(view, R.id.lnWriteMessage, "field 'lnWriteMessage'", RelativeLayout.class);
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnCounseling, "field 'lnCounseling' and method 'gotoCounseling'");
    target.lnCounseling = Utils.castView(view, R.id.lnCounseling, "field 'lnCounseling'", LinearLayout.class);
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCounseling();
      }
    });
    // lnLike is only stored, with no click handler attached here.
    target.lnLike = Utils.findRequiredViewAsType(source, R.id.lnLike, "field 'lnLike'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ticket, "field 'll_ticket' and method 'sendTicket'");
    target.ll_ticket = Utils.castView(view, R.id.ll_ticket, "field 'll_ticket'", LinearLayout.class);
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTicket();
      }
    });
    // The back icon only has a click handler and no field on the target, so unbind clears just the
    // listener for it.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'imgBackWhiteLeft'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackWhiteLeft();
      }
    });

    // Strings come from the source view's context, so they follow that context's current locale
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noti = res.getString(R.string.noti);
    target.note_reservation_finish = res.getString(R.string.note_reservation_finish);
    target.note_reservation_cancel = res.getString(R.string.note_reservation_cancel);
  }

  @Override
  public void unbind() {
    ReservationDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCounselorAvatar = null;
    target.tvHeader = null;
    target.iv_ampm = null;
    target.tvReservationTime = null;
    target.tvRemainTime = null;
    target.ll_remain_time = null;
    target.tvCounselorName = null;
    target.tvCounselorVip = null;
    target.tvLike = null;
    target.lnCancelReservation = null;
    target.lnWriteMessage = null;
    target.lnCounseling = null;
    target.lnLike = null;
    target.ll_ticket = null;

    // Every listener attached in the constructor is removed here, so no view keeps a callback into
    // the finished activity.
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
