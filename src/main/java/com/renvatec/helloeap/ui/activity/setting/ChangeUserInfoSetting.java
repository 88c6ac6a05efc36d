/*
 * Shows the signed-in user's profile, read from SharePrefUtils, and lets them change gender,
 * birthday, country code and phone, then sends the change through apiInterface.changeUserInfo. The
 * single button btChange drives a two-step flow through isModificationMod: the first press calls
 * setViewMod(false) to unlock the form, and the second validates the fields, checks age and
 * submits. mSex, mContryIndex and mNationalCodePhone are shared by the gender radio listener, the
 * country picker dialog, setViewMod and the submit path. On a 200 status the new values are
 * written back to SharePrefUtils, the form returns to read-only mode and a confirmation dialog
 * opens.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.ui.custom.DateInputMask;
import com.renvatec.helloeap.util.ContryCodeHeadNumber;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;
import com.renvatec.helloeap.widget.NumberPickerCustom;

import java.util.Date;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeUserInfoSetting extends BaseActivity {
    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.ed_name)
    ClearEditText ed_name;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_man)
    RadioButton radio_man;
    @BindView(R.id.radio_woman)
    RadioButton radio_woman;
    @BindView(R.id.ed_birthday)
    DateInputMask ed_birthday;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.ll_country)
    LinearLayout ll_country;
    @BindView(R.id.ed_phone)
    ClearEditText ed_phone;
    @BindView(R.id.btChange)
    Button btChange;
    @BindView(R.id.ll_gender_radio)
    LinearLayout llGenderRadio;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_company)
    TextView tv_company;
    private Context mContext;
    private String mEmail = "";
    private String mFullName = "";
    private String mNationalCodePhone = "";
    private String mPhone = "";
    private String mBirthday = "";
    /**
     * 1 matches the man radio and 0 the woman radio; any value other than 1 is displayed with the
     * woman label.
     */
    private int mSex = 1;
    /**
     * Country labels from ContryCodeHeadNumber.getAllCountry(). mContryIndex indexes this array,
     * and getContryNumber(mContryIndex) turns the same index into the dialing code.
     */
    String[] mContryCode;
    private int mContryIndex = 0;
    /**
     * Pending picker choice; it is copied into mContryIndex only when OK is pressed in the country
     * dialog.
     */
    private int mNewVal=0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int injectLayout() {
        Dlog.e("injectLayout()");
        return R.layout.activity_change_userinfo;
    }

    @Override
    protected void initViews() throws Exception {
        Dlog.e("initViews()");
        // Must be set first, because every SharePrefUtils call below reads it.
        mContext = this;
        tvHeader.setText("내정보 확인");
        mEmail = SharePrefUtils.getUsername(mContext);
        mFullName = SharePrefUtils.getFullName(mContext);
        mNationalCodePhone = SharePrefUtils.getUserNationalCodePhone(mContext);
        mPhone = SharePrefUtils.getUserPhone(mContext);
        mSex = SharePrefUtils.getUserGender(mContext);
        mBirthday = SharePrefUtils.getBirthDay(mContext);
        tv_email.setText(mEmail);
        ed_name.setText(mFullName);
        tv_company.setText(SharePrefUtils.getCompanyName(mContext));
        ed_phone.setText(mPhone);
        ed_birthday.setText(mBirthday);
        Dlog.e("mPhone : " + mPhone);
        Dlog.e("mNationalCodePhone : " + mNationalCodePhone);
        Dlog.e("mBirthday : " + mBirthday);
        if (mSex == 1) {
            tvGender.setText("남자");
        } else {
            tvGender.setText("여자");
        }
        // Keeps mSex in step with the radios. When setViewMod(false) checks a radio from mSex,
        // this listener fires and writes back the same value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_man:
                        mSex = 1;
                        break;
                    case R.id.radio_woman:
                        mSex = 0;
                        break;
                }
            }

        });
        mContryCode = ContryCodeHeadNumber.getAllCountry();
        // An empty stored code falls back to "82" before the index lookup, so both the lookup and
        // the label have a code to work with.
        if (TextUtils.isEmpty(mNationalCodePhone)) {
            mNationalCodePhone = "82";
        }
        mContryIndex = ContryCodeHeadNumber.getKoreanContryNumberIndex(mNationalCodePhone);
        Dlog.e("mContryIndex : " + mContryIndex);
        Dlog.e("mContryCode[mContryIndex] : " + mContryCode[mContryIndex]);
        // For example, a code of "82" is shown as "+82) ".
        tvCountryCode.setText("+" + mNationalCodePhone + ") ");

        tvCountryCode.setVisibility(View.VISIBLE);
        btChange.setText("변경하기");

        // The screen always opens in read-only mode, and the first button press unlocks it.
        isModificationMod = true;
        setViewMod(true);
    }

    /**
     * true means read-only display and false means editing; gotoChangeUserInfo reads it to decide
     * between unlocking and submitting.
     */
    private boolean isModificationMod = true;

    /**
     * Applies one of two layouts. true shows gender as text and the country as a "+code) " label
     * with the picker row hidden. false enables the radios, birthday and phone, and shows the
     * picker row labelled with mContryCode[mContryIndex].
     */
    private void setViewMod(boolean mod) {
        Dlog.e("setViewMod() : " + mod);

        // The name field is locked in both modes, so the name sent on submit is the one loaded in
        // initViews.
        ed_name.setFocusable(false);
        ed_name.setEnabled(false);
        if (mod) {
            tvHeader.setText("내정보 확인");
            radioGroup.setEnabled(false);
            radio_man.setEnabled(false);
            radio_woman.setEnabled(false);
            // setFocusable(false) also clears focusable-in-touch-mode, which is why the edit
            // branch sets setFocusableInTouchMode(true) again before setFocusable(true).
            ed_birthday.setFocusable(false);
            ed_birthday.setEnabled(false);
            tv_country.setEnabled(false);
            ll_country.setEnabled(false);
            ed_phone.setFocusable(false);
            ed_phone.setEnabled(false);
            if (mSex == 1) {
                tvGender.setText("남자");
            } else {
                tvGender.setText("여자");
            }
            llGender.setVisibility(View.VISIBLE);
            llGenderRadio.setVisibility(View.GONE);

            tvCountryCode.setVisibility(View.VISIBLE);
            ll_country.setVisibility(View.GONE);
            tvCountryCode.setText("+" + mNationalCodePhone + ") ");

            btChange.setText("변경하기");
        } else {

            tvHeader.setText("계정정보 변경");

            radioGroup.setEnabled(true);
            radio_man.setEnabled(true);
            radio_woman.setEnabled(true);
            ed_birthday.setFocusableInTouchMode(true);
            ed_birthday.setFocusable(true);
            ed_birthday.setEnabled(true);
            tv_country.setEnabled(true);
            ll_country.setEnabled(true);
            ed_phone.setFocusableInTouchMode(true);
            ed_phone.setFocusable(true);
            ed_phone.setEnabled(true);
            // Both radios are set explicitly from mSex so the group matches the stored value when
            // editing starts.
            if (mSex == 1) {
                radio_man.setChecked(true);
                radio_woman.setChecked(false);
            } else {
                radio_man.setChecked(false);
                radio_woman.setChecked(true);
            }
            llGender.setVisibility(View.GONE);
            llGenderRadio.setVisibility(View.VISIBLE);

            tvCountryCode.setVisibility(View.GONE);
            ll_country.setVisibility(View.VISIBLE);
            tv_country.setText(mContryCode[mContryIndex]);
            btChange.setText("변경완료");
        }
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @Override
    protected void initVariables() {
        Dlog.e("initVariables()");
    }

    @OnClick(R.id.btChange)
    void gotoChangeUserInfo() {
        // In read-only mode the press only unlocks the form; nothing is validated or sent.
        if (isModificationMod) {
            isModificationMod = false;
            setViewMod(isModificationMod);
        } else {
            // The dialing code sent comes from the picker index, not from the label text.
            mNationalCodePhone = ContryCodeHeadNumber.getContryNumber(mContryIndex);

            Dlog.e("CountryNumber : " + mNationalCodePhone);

            String email = tv_email.getText().toString().trim();
            mFullName = ed_name.getText().toString().trim();
            mBirthday = ed_birthday.getText().toString().trim();
            mPhone = ed_phone.getText().toString().trim();
            // The birthday passes through Utils.StringReplace and must then be digits only.
            // "^[0-9]*$" also matches an empty string, so emptiness is caught separately by the
            // isEmpty check on the raw text.
            String birthday = Utils.StringReplace(mBirthday).trim();
            String regExpression = "^[0-9]*$";
            boolean boolMatchesNumberic = Pattern.matches(regExpression, birthday);
            Dlog.e("birthday : " + boolMatchesNumberic);

            // Checks run in order: name, birthday, phone presence, phone format, then age. Each
            // failure shows a toast or dialog and returns, leaving the form in edit mode.
            if (TextUtils.isEmpty(mFullName)) {
                showToast(getString(R.string.register_name_null_check));
                return;
            }

            if (TextUtils.isEmpty(mBirthday) || !boolMatchesNumberic) {
                showToast(getString(R.string.register_birthday_check));
                return;
            }

            if (TextUtils.isEmpty(mPhone)) {
                showToast(getString(R.string.register_phone_check));
                return;
            }
            if (!StringUtils.isValidCellPhoneNumber(mPhone)) {
                showToast(getString(R.string.register_phone_check));
                return;
            }
            // The raw field text is parsed, and its millisecond value goes to Utils.checkAge with
            // 14; a false result opens the two-text dialog and stops the submit.
            Date birthdayDate = StringUtils.convertStringToTimestamp(mBirthday);
            long birthdayValue = birthdayDate.getTime();
            Dlog.e("birthdayValue : " + birthdayValue);

            if (!Utils.checkAge(14, birthdayValue)) {
                String title = getString(R.string.register_children_fail);
                String content = getString(R.string.register_children_fail_content);
                showDialogConfirm_2(mContext, title,content);
                return;
            }

            // The birthday sent is the raw field text with its last character dropped and every
            // dot replaced by a slash; for example "1990.01.01." becomes "1990.01.01" and then
            // "1990/01/01".
            birthday = ed_birthday.getText().toString().trim();
            mBirthday = birthday.substring(0, birthday.length() - 1);
            if (!TextUtils.isEmpty(mBirthday)) {
                if (mBirthday.contains(".")) {
                    mBirthday = mBirthday.replace(".", "/");
                }
            }

            // Both onResponse and onFailure close this progress dialog.
            showProgressDialog();
            apiInterface.changeUserInfo(SharePrefUtils.getToken(mContext),
                    mFullName, mBirthday, mSex, mNationalCodePhone, mPhone).enqueue(new Callback<SucessResponse>() {
                @Override
                public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                    closeProgressDialog();
                    try {
                        // Success is judged by the status inside the body, not by the HTTP code. A
                        // null body throws inside the try and ends in the catch, which shows the
                        // failure toast.
                        if (response.body().getStatus() == 200) {
                            // The fields already hold the submitted values, so the read-only
                            // labels rebuilt here show the new gender and code.
                            isModificationMod = true;
                            setViewMod(isModificationMod);
                            String birthdaySave = Utils.StringReplace(mBirthday).trim();
                            SharePrefUtils.setFullName(mContext, mFullName);
                            SharePrefUtils.setUserNationalCodePhone(mContext, mNationalCodePhone);
                            SharePrefUtils.setUserPhone(mContext, mPhone);
                            SharePrefUtils.setUserGender(mContext, mSex);
                            // The slash-formatted birthday passes through the same
                            // Utils.StringReplace step used for the digit check before it is
                            // stored.
                            SharePrefUtils.setBirthDay(mContext, birthdaySave);

                            final Dialog dialog = new Dialog(mContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.dialog_confirm);
                            // The back key is consumed, and with touch-outside cancelling off,
                            // only the button can close this dialog.
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });

                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            Window window = dialog.getWindow();
                            lp.copyFrom(window.getAttributes());

                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getWindowManager()
                                    .getDefaultDisplay()
                                    .getMetrics(displaymetrics);
                            // The dialog is the screen width minus 30dp; for example, 1080px at 3x
                            // density gives 1080 - 90 = 990px.
                            lp.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                            tvTitle.setVisibility(View.GONE);
                            TextView tvMessageBody = ((TextView) dialog.findViewById(R.id.tvMessageBody));
                            Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
                            btPositive.setText("확인");
                            btPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvMessageBody.setText("회원정보가 수정되었습니다.");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            // On a non-200 status the server's message is shown and the form stays
                            // in edit mode with the typed values.
                            showToast(response.body().getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast("회원정보 변경에 실패했습니다. 다시 시도해 주세요.");
                    }
                }

                @Override
                public void onFailure(Call<SucessResponse> call, Throwable t) {
                    // A network failure hides the progress dialog and tells the user. The form
                    // stays in edit mode with the typed values.
                    closeProgressDialog();
                    showToast("회원정보 변경에 실패했습니다. 다시 시도해 주세요.");
                }
            });
        }
    }

    @OnClick(R.id.ll_country)
    void CountryCodes() {
        showDialogCountryCodes(this);
    }

    /**
     * Opens a picker over all of mContryCode, starting at mContryIndex. OK commits the picked
     * index, and Cancel keeps the old one; either way tv_country is rewritten from mContryIndex.
     */
    private void showDialogCountryCodes(Context context) {

        final Dialog dialog = new Dialog(context);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_codes);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        lp.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        NumberPickerCustom np_code = dialog.findViewById(R.id.np_country_codes);
        // The displayed values are cleared before the range changes and set only after it, so the
        // range 0..mContryCode.length-1 and the array agree when the labels are applied.
        np_code.setDisplayedValues(null);
        np_code.setMinValue(0);
        np_code.setMaxValue(mContryCode.length - 1);
        np_code.setDisplayedValues(mContryCode);
        np_code.setValue(mContryIndex);
        // This reset means pressing OK without scrolling keeps the current index.
        mNewVal = mContryIndex;
        np_code.setOnValueChangedListener(new NumberPickerCustom.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerCustom picker, int oldVal, int newVal) {
                // mNewVal keeps the last picked value. It is reset to mContryIndex when the dialog
                // opens.
                mNewVal = newVal;
                Dlog.e("np_country_codes oldVal : " + oldVal);
                Dlog.e("np_country_codes newVal : " + newVal);
                Dlog.e("mContryCode[newVal] : " + mContryCode[newVal]);
            }
        });

        Button btOk = dialog.findViewById(R.id.btOK);
        Button btCancel = dialog.findViewById(R.id.btCancel);

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only here does the picked value become mContryIndex, and with it the code that
                // the next submit sends.
                mContryIndex = mNewVal;
                tv_country.setText(mContryCode[mContryIndex]);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_country.setText(mContryCode[mContryIndex]);
            }
        });
        dialog.show();
    }
    /**
     * Shows a one-button dialog. title goes into tvMessageBody and message into tvMessageBody2,
     * and touch-outside cancelling is off.
     */
    private void showDialogConfirm_2(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        lp.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = ((TextView) dialog.findViewById(R.id.tvMessageBody));
        TextView tvContent = ((TextView) dialog.findViewById(R.id.tvMessageBody2));
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);


        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Returns true for every key: back dismisses the dialog, and all other keys are swallowed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return true;
            }
        });


        tvTitle.setText(title);
        tvContent.setText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
