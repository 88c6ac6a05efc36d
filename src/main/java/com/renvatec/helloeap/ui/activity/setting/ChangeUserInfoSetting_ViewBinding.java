/*
 * Connects ChangeUserInfoSetting's package-visible view fields and click handlers to its layout
 * through ButterKnife. The constructor looks up each id under the source view, casts it and
 * assigns it to the activity, then attaches DebouncingOnClickListener instances that call
 * gotoBack, CountryCodes and gotoChangeUserInfo. unbind reverses this by nulling every field and
 * removing the three listeners, and it can run only once.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class ChangeUserInfoSetting_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ChangeUserInfoSetting target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View imgBackWhiteLeftView;

  private View llCountryView;

  private View btChangeView;

  public ChangeUserInfoSetting_ViewBinding(ChangeUserInfoSetting target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserInfoSetting_ViewBinding(final ChangeUserInfoSetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method so the
    // error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft' and method 'gotoBack'");
    target.imgBackWhiteLeft = Utils.castView(view, R.id.imgBackWhiteLeft, "field 'imgBackWhiteLeft'", ImageView.class);
    imgBackWhiteLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on btChange cannot unlock
    // and submit in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", ClearEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
    target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
    target.ed_birthday = Utils.findRequiredViewAsType(source, R.id.ed_birthday, "field 'ed_birthday'", DateInputMask.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'll_country' and method 'CountryCodes'");
    target.ll_country = Utils.castView(view, R.id.ll_country, "field 'll_country'", LinearLayout.class);
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CountryCodes();
      }
    });
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btChange, "field 'btChange' and method 'gotoChangeUserInfo'");
    target.btChange = Utils.castView(view, R.id.btChange, "field 'btChange'", Button.class);
    btChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChangeUserInfo();
      }
    });
    target.llGenderRadio = Utils.findRequiredViewAsType(source, R.id.ll_gender_radio, "field 'llGenderRadio'", LinearLayout.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeUserInfoSetting target = this.target;
    // A second call throws IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackWhiteLeft = null;
    target.tvHeader = null;
    target.tv_email = null;
    target.ed_name = null;
    target.radioGroup = null;
    target.radio_man = null;
    target.radio_woman = null;
    target.ed_birthday = null;
    target.tv_country = null;
    target.ll_country = null;
    target.ed_phone = null;
    target.btChange = null;
    target.llGenderRadio = null;
    target.llGender = null;
    target.tvGender = null;
    target.tvCountryCode = null;
    target.tv_company = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    imgBackWhiteLeftView.setOnClickListener(null);
    imgBackWhiteLeftView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    btChangeView.setOnClickListener(null);
    btChangeView = null;
  }
}
