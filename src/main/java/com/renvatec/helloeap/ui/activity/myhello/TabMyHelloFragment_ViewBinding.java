/*
 * Connects the views of TabMyHelloFragment's layout to its fields and click handlers, and undoes
 * that link on unbind. The constructor finds twelve ids under the root view passed in. It stores
 * eleven of those views in typed fragment fields and puts a debounced click listener on seven
 * rows, each forwarding to one fragment method. It keeps a reference to every clicked row. unbind
 * may run once after construction: it nulls the fragment fields and then removes the listeners
 * through those references.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class TabMyHelloFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to reject a repeat call.
   */
  private TabMyHelloFragment target;

  /**
   * Held only so unbind can clear this row's listener; the other View fields below serve the same
   * purpose.
   */
  private View llVoucherView;

  private View llMyInformationView;

  private View llDateReservationView;

  private View llDetailReservationView;

  private View llMessageView;

  private View llTestHistoryView;

  private View llMindnoteView;

  /**
   * There is no constructor taking only the fragment, so the caller must supply the inflated root
   * view. A missing id or a view of the wrong type throws, with the quoted field or method named
   * in the message.
   */
  public TabMyHelloFragment_ViewBinding(final TabMyHelloFragment target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    // tvDateReservation is only a label here; the click that leads to gotoMyReservation is on the
    // ll_dateReservation row further down.
    target.tvDateReservation = Utils.findRequiredViewAsType(source, R.id.tvDateReservation, "field 'tvDateReservation'", TextView.class);
    target.iv_reservation = Utils.findRequiredViewAsType(source, R.id.iv_reservation, "field 'iv_reservation'", ImageView.class);
    target.imgNewMessage = Utils.findRequiredViewAsType(source, R.id.imgNewMessage, "field 'imgNewMessage'", ImageView.class);
    // The raw view is first looked up, then cast for the field, then kept in llVoucherView, so one
    // lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.ll_Voucher, "field 'll_Voucher' and method 'gotoVoucherSummary'");
    target.ll_Voucher = Utils.castView(view, R.id.ll_Voucher, "field 'll_Voucher'", LinearLayout.class);
    llVoucherView = view;
    // Repeat taps that land before the debouncing listener re-enables are ignored, so
    // gotoVoucherSummary runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVoucherSummary();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myInformation, "field 'll_myInformation' and method 'gotoMyInformation'");
    target.ll_myInformation = Utils.castView(view, R.id.ll_myInformation, "field 'll_myInformation'", LinearLayout.class);
    llMyInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyInformation();
      }
    });
    // Tapping the ll_dateReservation row opens the reservation list through gotoMyReservation;
    // ll_DetailReservation below goes to gotoDetailReservation instead.
    view = Utils.findRequiredView(source, R.id.ll_dateReservation, "field 'll_dateReservation' and method 'gotoMyReservation'");
    target.ll_dateReservation = Utils.castView(view, R.id.ll_dateReservation, "field 'll_dateReservation'", LinearLayout.class);
    llDateReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_DetailReservation, "field 'll_DetailReservation' and method 'gotoDetailReservation'");
    target.ll_DetailReservation = Utils.castView(view, R.id.ll_DetailReservation, "field 'll_DetailReservation'", LinearLayout.class);
    llDetailReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDetailReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Message, "field 'll_Message' and method 'gotoMessage'");
    target.ll_Message = Utils.castView(view, R.id.ll_Message, "field 'll_Message'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_TestHistory, "field 'll_TestHistory' and method 'gotoTestHistory'");
    target.ll_TestHistory = Utils.castView(view, R.id.ll_TestHistory, "field 'll_TestHistory'", LinearLayout.class);
    llTestHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTestHistory();
      }
    });
    // ll_Mindnote has no fragment field, only a click handler, so its view is reachable only
    // through llMindnoteView.
    view = Utils.findRequiredView(source, R.id.ll_Mindnote, "method 'gotoMindNote'");
    llMindnoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMindNote();
      }
    });
  }

  @Override
  public void unbind() {
    TabMyHelloFragment target = this.target;
    // Calling unbind twice throws here rather than clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Eleven fields are cleared here; the ll_Mindnote row has no field and is handled only by the
    // listener removal below.
    target.tvUsername = null;
    target.tvVoucher = null;
    target.tvDateReservation = null;
    target.iv_reservation = null;
    target.imgNewMessage = null;
    target.ll_Voucher = null;
    target.ll_myInformation = null;
    target.ll_dateReservation = null;
    target.ll_DetailReservation = null;
    target.ll_Message = null;
    target.ll_TestHistory = null;

    // Detaching each listener releases the anonymous listener that captures the fragment, so the
    // row views stop holding it.
    llVoucherView.setOnClickListener(null);
    llVoucherView = null;
    llMyInformationView.setOnClickListener(null);
    llMyInformationView = null;
    llDateReservationView.setOnClickListener(null);
    llDateReservationView = null;
    llDetailReservationView.setOnClickListener(null);
    llDetailReservationView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llTestHistoryView.setOnClickListener(null);
    llTestHistoryView = null;
    llMindnoteView.setOnClickListener(null);
    llMindnoteView = null;
  }
}
