/*
 * Butter Knife binding for LoginActivity. The constructor finds each required view in the source
 * view, casts it into the activity's fields, and gives the clickable views debouncing listeners
 * that call the activity's annotated methods. unbind undoes this once, clearing the fields and
 * listeners so the activity can be released. Four of the views are kept here only so their
 * listeners can be removed later.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View imgUnLoginView;
  private View btLoginView;
  private View tvFindIdPasswordView;
  private View tvRegisterView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set, because
   * each lookup below is required.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names the field and the method,
    // so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.imgUnLogin, "field 'imgUnLogin' and method 'doUnLogin'");
    target.imgUnLogin = Utils.castView(view, R.id.imgUnLogin, "field 'imgUnLogin'", ImageView.class);
    imgUnLoginView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap cannot, for example, start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUnLogin();
      }
    });
    target.cbCheckSession = Utils.findRequiredViewAsType(source, R.id.cbCheckSession, "field 'cbCheckSession'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'doLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindIDPassword, "field 'tvFindIDPassword' and method 'findIDPassword'");
    target.tvFindIDPassword = Utils.castView(view, R.id.tvFindIDPassword, "field 'tvFindIDPassword'", TextView.class);
    tvFindIdPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findIDPassword();
      }
    });
    // tvRegister has no matching field in the activity; only its view is kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'gotoRegister'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRegister();
      }
    });
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUnLogin = null;
    target.cbCheckSession = null;
    target.btLogin = null;
    target.tvFindIDPassword = null;
    target.edEmail = null;
    target.edPassword = null;

    imgUnLoginView.setOnClickListener(null);
    imgUnLoginView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvFindIdPasswordView.setOnClickListener(null);
    tvFindIdPasswordView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
