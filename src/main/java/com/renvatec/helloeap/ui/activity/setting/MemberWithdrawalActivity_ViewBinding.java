/*
 * Connects MemberWithdrawalActivity to its layout. The constructor looks up each view by id under
 * the given root, stores it in the activity's fields, and attaches click handlers that call
 * memberWithdraw and gotoBack. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;

public class MemberWithdrawalActivity_ViewBinding implements Unbinder {
  private MemberWithdrawalActivity target;

  private View btMemberWithdrawView;

  private View imgBackWhiteLeftView;

  public MemberWithdrawalActivity_ViewBinding(MemberWithdrawalActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberWithdrawalActivity_ViewBinding(final MemberWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'cb5'", CheckBox.class);
    // The withdraw button is both a field and a click target, so it is found once, cast for the
    // field, and kept in btMemberWithdrawView for unbind.
    view = Utils.findRequiredView(source, R.id.btMemberWithdraw, "field 'btMemberWithdraw' and method 'memberWithdraw'");
    target.btMemberWithdraw = Utils.castView(view, R.id.btMemberWithdraw, "field 'btMemberWithdraw'", Button.class);
    btMemberWithdrawView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls memberWithdraw once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'gotoBack'");
    imgBackWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind() {
    MemberWithdrawalActivity target = this.target;
    // A null target marks a binding already released, so a second unbind throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.edComment = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.btMemberWithdraw = null;

    // Listeners are detached because they capture the activity through target.
    btMemberWithdrawView.setOnClickListener(null);
    btMemberWithdrawView = null;
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
  }
}
