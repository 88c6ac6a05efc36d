/*
 * Connects MainActivity to its layout. The constructor finds each required view by resource id and
 * stores it in a field of the activity. It then attaches debounced click listeners that call the
 * activity's handlers for the login button, the two voucher rows and the username text. The four
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. Construction needs the activity's content view to exist already, and unbind may run only
 * once; after it, the activity's view fields are null.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.github.clans.fab.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the click listener; the same View object is also stored in
   * target.btLogin.
   */
  private View loginView;

  private View voucherNumberView;

  private View voucherNumberInformationView;

  private View usernameView;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's
   * inflated hierarchy; calling this before the content view is set makes the required lookups
   * throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has a different
    // class; the quoted text names the field in that exception's message.
    target.imgSlideMenu = Utils.findRequiredViewAsType(source, R.id.img_slide_menu, "field 'imgSlideMenu'", ImageView.class);
    target.lnMenuHome = Utils.findRequiredViewAsType(source, R.id.lnMenuHome, "field 'lnMenuHome'", LinearLayout.class);
    target.lnMenuNotification = Utils.findRequiredViewAsType(source, R.id.lnMenuNotification, "field 'lnMenuNotification'", LinearLayout.class);
    target.lnMenuMessage = Utils.findRequiredViewAsType(source, R.id.lnMenuMessage, "field 'lnMenuMessage'", LinearLayout.class);
    target.lnMenuSetting = Utils.findRequiredViewAsType(source, R.id.lnMenuSetting, "field 'lnMenuSetting'", LinearLayout.class);
    target.lnMenuServiceIntro = Utils.findRequiredViewAsType(source, R.id.lnMenuServiceIntro, "field 'lnMenuServiceIntro'", LinearLayout.class);
    target.lnMenuKakoLink = Utils.findRequiredViewAsType(source, R.id.lnMenuKakoLink, "field 'lnMenuKakoLink'", LinearLayout.class);
    target.lnMenuNaver = Utils.findRequiredViewAsType(source, R.id.lnMenuNaver, "field 'lnMenuNaver'", LinearLayout.class);
    target.lnMenuInstagram = Utils.findRequiredViewAsType(source, R.id.lnMenuInstagram, "field 'lnMenuInstagram'", LinearLayout.class);
    target.lnLoginInformation = Utils.findRequiredViewAsType(source, R.id.lnLoginInformation, "field 'lnLoginInformation'", LinearLayout.class);
    // Clickable views are found untyped and then cast separately, because the same View is needed
    // both as the typed activity field and as the listener holder kept here.
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'gotoLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    loginView = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps the
    // activity reachable until unbind clears it; debouncing drops a repeat click that arrives
    // while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
    target.lineLogin = Utils.findRequiredViewAsType(source, R.id.lineLogin, "field 'lineLogin'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.imgRightEx = Utils.findRequiredViewAsType(source, R.id.imgRightEx, "field 'imgRightEx'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_VoucherNumber, "field 'll_VoucherNumber' and method 'gotoVoucherNumber'");
    target.ll_VoucherNumber = Utils.castView(view, R.id.ll_VoucherNumber, "field 'll_VoucherNumber'", LinearLayout.class);
    voucherNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVoucherNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_VoucherNumberInformation, "field 'll_VoucherNumberInformation' and method 'gotoVoucherNumberInformation'");
    target.ll_VoucherNumberInformation = Utils.castView(view, R.id.ll_VoucherNumberInformation, "field 'll_VoucherNumberInformation'", LinearLayout.class);
    voucherNumberInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVoucherNumberInformation();
      }
    });
    target.tvVoucherNumber = Utils.findRequiredViewAsType(source, R.id.tvVoucherNumber, "field 'tvVoucherNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUsername, "field 'tvUsername' and method 'gotoUsername'");
    target.tvUsername = Utils.castView(view, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUsername();
      }
    });
    target.tvNotificationNumber = Utils.findRequiredViewAsType(source, R.id.tvNotificationNumber, "field 'tvNotificationNumber'", TextView.class);
    // The field fab_kako is bound to the view with id fab1, so renaming either the field or the
    // layout id means changing this line too.
    target.fab_kako = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab_kako'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the activity's view fields can still
    // be cleared after this binding is marked unbound.
    MainActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSlideMenu = null;
    target.lnMenuHome = null;
    target.lnMenuNotification = null;
    target.lnMenuMessage = null;
    target.lnMenuSetting = null;
    target.lnMenuServiceIntro = null;
    target.lnMenuKakoLink = null;
    target.lnMenuNaver = null;
    target.lnMenuInstagram = null;
    target.lnLoginInformation = null;
    target.btLogin = null;
    target.lineLogin = null;
    target.tvTitle = null;
    target.imgLogo = null;
    target.imgRight = null;
    target.imgRightEx = null;
    target.rlHeader = null;
    target.ll_VoucherNumber = null;
    target.ll_VoucherNumberInformation = null;
    target.tvVoucherNumber = null;
    target.tvUsername = null;
    target.tvNotificationNumber = null;
    target.fab_kako = null;

    // Removing each listener drops the reference to the activity captured inside it; the view
    // fields are then nulled so this binding keeps no views.
    loginView.setOnClickListener(null);
    loginView = null;
    voucherNumberView.setOnClickListener(null);
    voucherNumberView = null;
    voucherNumberInformationView.setOnClickListener(null);
    voucherNumberInformationView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
  }
}
