/*
 * Connects the views of TabMyHelloFragment2's layout to the fragment's fields and click handlers,
 * and later undoes that link. The constructor looks up twelve ids under the given root view. It
 * assigns ten typed views to fragment fields and attaches debounced click listeners on seven
 * views, each forwarding to one fragment method. It also keeps its own reference to every
 * clickable view. unbind runs after construction and at most once: it nulls the fragment's fields,
 * then detaches each listener through those kept references.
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

public class TabMyHelloFragment2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private TabMyHelloFragment2 target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below follow
   * the same pattern.
   */
  private View tvDateReservationView;

  private View lnBusinessMemberView;

  private View btExchangeVoucherView;

  private View lnCoinSummaryView;

  private View lnVoucherSummaryView;

  private View lnMessageView;

  private View lnDetailReservationView;

  /**
   * A missing id makes findRequiredView throw, and a view of the wrong class makes castView throw,
   * each naming the quoted field or method in its message. So the layout passed as source must
   * contain every id used here.
   */
  public TabMyHelloFragment2_ViewBinding(final TabMyHelloFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup, which is cast for the fragment
    // field and also stored for unbind.
    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDateReservation, "field 'tvDateReservation' and method 'gotoMyReservation'");
    target.tvDateReservation = Utils.castView(view, R.id.tvDateReservation, "field 'tvDateReservation'", TextView.class);
    tvDateReservationView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // burst of taps calls gotoMyReservation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyReservation();
      }
    });
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
    target.imgNewMessage = Utils.findRequiredViewAsType(source, R.id.imgNewMessage, "field 'imgNewMessage'", ImageView.class);
    // The same view is both the lnBusinessMember field and the click source for
    // gotoBusinessMember.
    view = Utils.findRequiredView(source, R.id.lnBusinessMember, "field 'lnBusinessMember' and method 'gotoBusinessMember'");
    target.lnBusinessMember = Utils.castView(view, R.id.lnBusinessMember, "field 'lnBusinessMember'", LinearLayout.class);
    lnBusinessMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBusinessMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btExchangeVoucher, "field 'btExchangeVoucher' and method 'exchangeVoucher'");
    // Bound as a TextView, so the view under btExchangeVoucher must be a TextView or a subclass
    // such as Button.
    target.btExchangeVoucher = Utils.castView(view, R.id.btExchangeVoucher, "field 'btExchangeVoucher'", TextView.class);
    btExchangeVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeVoucher();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnCoinSummary, "field 'lnCoinSummary' and method 'gotoCoinSummary'");
    target.lnCoinSummary = Utils.castView(view, R.id.lnCoinSummary, "field 'lnCoinSummary'", LinearLayout.class);
    lnCoinSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCoinSummary();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnVoucherSummary, "field 'lnVoucherSummary' and method 'gotoVoucherSummary'");
    target.lnVoucherSummary = Utils.castView(view, R.id.lnVoucherSummary, "field 'lnVoucherSummary'", LinearLayout.class);
    lnVoucherSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVoucherSummary();
      }
    });
    // lnMessage has no fragment field; only its click is wired, so this reference exists solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.lnMessage, "method 'gotoMessage'");
    lnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessage();
      }
    });
    // Like lnMessage, lnDetailReservation is looked up only to attach the gotoDetailReservation
    // listener.
    view = Utils.findRequiredView(source, R.id.lnDetailReservation, "method 'gotoDetailReservation'");
    lnDetailReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDetailReservation();
      }
    });
  }

  @Override
  public void unbind() {
    TabMyHelloFragment2 target = this.target;
    // A second call fails here instead of touching references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before anything else means any later call hits the check above.
    this.target = null;

    // Only the ten views that have fragment fields are nulled here; lnMessage and
    // lnDetailReservation are reached only through the kept references below.
    target.tvUsername = null;
    target.tvCoin = null;
    target.tvVoucher = null;
    target.tvDateReservation = null;
    target.tvHeart = null;
    target.imgNewMessage = null;
    target.lnBusinessMember = null;
    target.btExchangeVoucher = null;
    target.lnCoinSummary = null;
    target.lnVoucherSummary = null;

    // Removing each listener drops the anonymous class that captures the fragment, so a view that
    // outlives the binding no longer reaches the fragment.
    tvDateReservationView.setOnClickListener(null);
    tvDateReservationView = null;
    lnBusinessMemberView.setOnClickListener(null);
    lnBusinessMemberView = null;
    btExchangeVoucherView.setOnClickListener(null);
    btExchangeVoucherView = null;
    lnCoinSummaryView.setOnClickListener(null);
    lnCoinSummaryView = null;
    lnVoucherSummaryView.setOnClickListener(null);
    lnVoucherSummaryView = null;
    lnMessageView.setOnClickListener(null);
    lnMessageView = null;
    lnDetailReservationView.setOnClickListener(null);
    lnDetailReservationView = null;
  }
}
