/*
 * Binds RegisterActivity's sign-up form. The constructor finds each required view under the given
 * root and fills the activity's fields for the text inputs, gender radios, birthday field, country
 * row and agreement checkboxes. It also attaches debounced click listeners for the country row,
 * the submit button, the back icon and the four detail icons beside the checkboxes. Views that
 * have a handler but no activity field are held only here, so unbind is the one place their
 * listeners can be removed. unbind clears every activity field, then every listener, and may be
 * called once.
 */
package com.renvatec.helloeap.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.ui.custom.DateInputMask;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what makes a repeated unbind throw.
   */
  private RegisterActivity target;

  /**
   * Each of these seven views is held so unbind can remove its listener; five of them have no
   * activity field and are referenced nowhere else.
   */
  private View countryView;

  private View okView;

  private View backView;

  private View termOfServiceView;

  private View privacyView;

  private View personalInfoView;

  private View marketingInfoView;

  /**
   * The decor view is the search root, so this constructor works only after the activity has set
   * its content view.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // ClearEditText and DateInputMask are custom classes; the cast check throws if the layout uses
    // a different class for these ids.
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", ClearEditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", ClearEditText.class);
    target.ed_passwordConfirm = Utils.findRequiredViewAsType(source, R.id.ed_passwordConfirm, "field 'ed_passwordConfirm'", ClearEditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ClearEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The field radio__man is bound to id radio_man; the double underscore belongs only to the
    // field name.
    target.radio__man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio__man'", RadioButton.class);
    target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
    target.ed_birthday = Utils.findRequiredViewAsType(source, R.id.ed_birthday, "field 'ed_birthday'", DateInputMask.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    // ll_country is both a field and a click target, so it is found once, cast for the field and
    // also kept in countryView.
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'll_country' and method 'CountryCodes'");
    target.ll_country = Utils.castView(view, R.id.ll_country, "field 'll_country'", LinearLayout.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CountryCodes();
      }
    });
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", ClearEditText.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.cb_termOfService = Utils.findRequiredViewAsType(source, R.id.cb_termOfService, "field 'cb_termOfService'", CheckBox.class);
    target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", CheckBox.class);
    target.cb_personalInfo = Utils.findRequiredViewAsType(source, R.id.cb_personalInfo, "field 'cb_personalInfo'", CheckBox.class);
    target.cb_marketingInfo = Utils.findRequiredViewAsType(source, R.id.cb_marketingInfo, "field 'cb_marketingInfo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'membership'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", Button.class);
    okView = view;
    // Calls membership on the activity; debouncing drops a repeated tap that arrives while an
    // earlier tap is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.membership();
      }
    });
    // The back icon and the four detail icons have no activity field; they are found only to
    // attach their handlers.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "method 'doBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_termOfService, "method 'gotoTermOfService'");
    termOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTermOfService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy, "method 'gotoPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personalInfo, "method 'gotoPersonalInfo'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPersonalInfo();
      }
    });
    // The id uses marketingInfo while the handler is gotoMarktingInfo; each name must match the
    // layout and the activity exactly as spelled.
    view = Utils.findRequiredView(source, R.id.iv_marketingInfo, "method 'gotoMarktingInfo'");
    marketingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMarktingInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity fields be cleared after the binding's own reference has
    // been nulled.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.ed_email = null;
    target.ed_password = null;
    target.ed_passwordConfirm = null;
    target.ed_name = null;
    target.radioGroup = null;
    target.radio__man = null;
    target.radio_woman = null;
    target.ed_birthday = null;
    target.tv_country = null;
    target.ll_country = null;
    target.ed_phone = null;
    target.cb_all = null;
    target.cb_termOfService = null;
    target.cb_privacy = null;
    target.cb_personalInfo = null;
    target.cb_marketingInfo = null;
    target.bt_ok = null;

    // Clearing the listeners drops each one's captured reference to the activity; nulling the view
    // fields afterwards leaves this binding holding no views.
    countryView.setOnClickListener(null);
    countryView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    termOfServiceView.setOnClickListener(null);
    termOfServiceView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    marketingInfoView.setOnClickListener(null);
    marketingInfoView = null;
  }
}
