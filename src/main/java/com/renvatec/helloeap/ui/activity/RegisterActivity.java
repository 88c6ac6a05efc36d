/*
 * Runs the email sign-up screen and, for accounts flagged as omni users, goes straight on to login
 * and push registration. initViews fills the form defaults and starts a background public-IP
 * lookup whose Handler stores the address and country in mIpAddr and mIpCountry. membership
 * validates the form, possibly asks about marketing consent, and then calls setRegister, which
 * sends everything to apiInterface.register. After a successful sign-up, the confirm dialog either
 * returns to LoginActivity or calls login. login saves session values according to the server's
 * login status and then runs checkPermission, setDevice, setIdentity and setPushAlive in that
 * order. getoView ends each of those paths, and it relies on login having set mFingerPushStatus
 * first.
 */
package com.renvatec.helloeap.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.LoginResponse;
import com.renvatec.helloeap.model.MessageResponse;
import com.renvatec.helloeap.network.PublicIP;
import com.renvatec.helloeap.ui.activity.setting.ChangePasswordSetting;
import com.renvatec.helloeap.ui.activity.setting.PolicySettingActivity;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.ui.custom.DateInputMask;
import com.renvatec.helloeap.util.ContryCodeHeadNumber;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;
import com.renvatec.helloeap.widget.NumberPickerCustom;
import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.NetworkUtility;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.ed_name)
    ClearEditText ed_name;
    @BindView(R.id.ed_email)
    ClearEditText ed_email;
    @BindView(R.id.ed_password)
    ClearEditText ed_password;
    @BindView(R.id.ed_passwordConfirm)
    ClearEditText ed_passwordConfirm;
    @BindView(R.id.ed_phone)
    ClearEditText ed_phone;
    @BindView(R.id.ed_birthday)
    DateInputMask ed_birthday;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_man)
    RadioButton radio__man;
    @BindView(R.id.radio_woman)
    RadioButton radio_woman;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.bt_ok)
    Button bt_ok;

    @BindView(R.id.cb_all)
    CheckBox cb_all;

    @BindView(R.id.cb_termOfService)
    CheckBox cb_termOfService;

    @BindView(R.id.cb_privacy)
    CheckBox cb_privacy;

    @BindView(R.id.cb_personalInfo)
    CheckBox cb_personalInfo;

    @BindView(R.id.cb_marketingInfo)
    CheckBox cb_marketingInfo;

    @BindView(R.id.ll_country)
    LinearLayout ll_country;

    @BindView(R.id.tv_country)
    TextView tv_country;

    /**
     * Sex code sent with the registration: 1 for the man radio button and 0 for the woman one. The
     * radio group listener in initViews is the only thing that changes it.
     */
    private int mSex = 1;

    /**
     * Display labels for every country, taken from ContryCodeHeadNumber.getAllCountry. A picker
     * value is an index into this array, and mContryIndex uses the same indexing.
     */
    String[] mContryCode;

    /**
     * Country index that has been committed. membership and setRegister turn it into the dialing
     * number through getContryNumber, and only the OK button of the country dialog changes it.
     */
    private int mContryIndex = 0;

    /**
     * Pending picker position while the country dialog is open. It is copied into mContryIndex
     * only when OK is pressed, so scrolling and then cancelling leaves the committed index
     * unchanged.
     */
    private int mNewVal = 0;

    /**
     * Join-way code sent with every registration; nothing in this activity assigns it, so it stays
     * 0.
     */
    private int joinWay = 0;

    /**
     * Request code passed to startActivityForResult when getoView opens ChangePasswordSetting for
     * login status 3.
     */
    private static final int RESULT_CHANGE_PASSWORD = 1780;

    /**
     * Push manager instance taken in both branches of initViews and used later by setDevice and
     * setIdentity. It must be set before the post-login chain runs.
     */
    private FingerPushManager pushManager;

    /**
     * Login status copied from the server's login response. It stays -1 until a non-100 login
     * response is parsed, and getoView has no case for -1, so navigation does nothing before that
     * point.
     */
    int mFingerPushStatus = -1;

    /**
     * Limits the remove-and-retry of setIdentity to a single attempt per setDevice run. setDevice
     * resets it to false at the start of each run.
     */
    private boolean mIdentityRetried = false;

    /**
     * Public IP address and country filled in by the Handler in initViews. Both start empty, so a
     * registration or login sent before the lookup finishes carries empty strings.
     */
    String mIpAddr = "";
    String mIpCountry = "";

    @Override
    protected int injectLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initVariables() {
    }

    /**
     * Sets the header and button text according to the stored omni-user flag, wires the sex and
     * consent listeners, sets Korea as the default country, and starts the public-IP lookup. Both
     * branches create pushManager, which the push chain after login needs.
     */
    @Override
    protected void initViews() {
        boolean isOmniUser = SharePrefUtils.getOmniUser(this);
        Dlog.e("isOmniUser : " + isOmniUser);

        MyApplication.globalLgawAdbrixFirstTime("회원가입(email)");

        if (isOmniUser) {
            pushManager = FingerPushManager.getInstance(this);

            tvHeader.setText(getString(R.string.register_omni_email_title));
            bt_ok.setText("확인");

            // In the omni branch the starting Intent must carry extras; getExtras() is
            // dereferenced directly. Birth and phone values are prefilled only when they are
            // non-empty.
            String birth = getIntent().getExtras().getString("birth", "");
            String phone = getIntent().getExtras().getString("phone", "");

            if (!TextUtils.isEmpty(birth)) {
                ed_birthday.setText(birth);
            }

            if (!TextUtils.isEmpty(phone)) {
                ed_phone.setText(phone);
            }
        } else {
            pushManager = FingerPushManager.getInstance(this);

            tvHeader.setText(getString(R.string.register_email_title));
            bt_ok.setText(getString(R.string.register_ok));
        }

        // mSex starts at 1 and changes only when the radio group reports a checked change, so the
        // man value is sent if the user never touches the group.
        mSex = 1;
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

        // The "all" box pushes its state down to the four boxes, and each of the four recomputes
        // the "all" box. The two listeners together keep cb_all equal to the AND of the four.
        cb_all.setOnClickListener(onAllCheckListener);
        cb_termOfService.setOnClickListener(onCheckBoxClickListener);
        cb_privacy.setOnClickListener(onCheckBoxClickListener);
        cb_personalInfo.setOnClickListener(onCheckBoxClickListener);
        cb_marketingInfo.setOnClickListener(onCheckBoxClickListener);

        mContryCode = ContryCodeHeadNumber.getAllCountry();

        // The Korean country name and dialing number for "KR" build the initial label. For
        // example, if the number lookup returns "82", the label reads "+82 " followed by the name.
        String ContryCode   = ContryCodeHeadNumber.getKoreanContryName("KR");
        String ContryNumber = ContryCodeHeadNumber.getContryPhoneNumber("KR");

        Dlog.e("man.getSimCountryIso() : " + "KR");
        Dlog.e("ContryName : " + ContryCode);
        Dlog.e("ContryPhoneNumber : " + ContryNumber);

        // mNewVal is given the same index so the country picker opens on the default entry even
        // before the dialog has been shown once.
        mContryIndex = ContryCodeHeadNumber.getKoreanContryNameIndex("KR");
        mNewVal = mContryIndex;

        tv_country.setText("+" + ContryNumber + " " + ContryCode);


        // The no-argument Handler is tied to the looper of the thread running initViews, so the
        // field writes happen there. A message whose what is 1 must carry a JSON string with "ip"
        // and "country"; any other what clears both fields.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    Dlog.e("msg1111 : " + msg.toString());
                    if (msg.what == 1) {
                        String msg1 =  (String) msg.obj;
                        JSONObject jsonObj = new JSONObject(msg1);

                        mIpAddr    = jsonObj.getString("ip");
                        mIpCountry = jsonObj.getString("country");

                        Dlog.e("My Public IP address:" + mIpAddr);
                        Dlog.e("My Public IP country:" + mIpCountry);
                    } else {
                        mIpAddr = "";
                        mIpCountry = "";
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String URL = "https://ipinfo.io/json";
        // The lookup queries the ipinfo.io JSON endpoint and reports back only through mHandler.
        // Nothing waits for it, so the form is usable at once.
        PublicIP PublicIPGet = new PublicIP(URL,mHandler);  //create new thread
        PublicIPGet.start();  //thread run
    }

    @OnClick(R.id.doBack)
    void doBack() {
        finish();
    }

    @OnClick(R.id.cb_termOfService_text)
    void gotoTermOfService() {
        // The where_screen extra chooses the page inside PolicySettingActivity: the terms link
        // passes 0 and the privacy link passes 1.
        Intent intent = new Intent(mContext, PolicySettingActivity.class);
        intent.putExtra("where_screen", 0);
        startActivity(intent);
    }

    @OnClick(R.id.cb_privacy_text)
    void gotoPrivacy() {
        Intent intent = new Intent(mContext, PolicySettingActivity.class);
        intent.putExtra("where_screen", 1);
        startActivity(intent);
    }

    @OnClick(R.id.cb_personalInfo_text)
    void gotoPersonalInfo() {
        // PersonalInfoActivity gets where_screen 0 from the personal-info link and 1 from the
        // marketing-info link.
        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
        intent.putExtra("where_screen", 0);
        startActivity(intent);
    }

    @OnClick(R.id.cb_marketingInfo_text)
    void gotoMarktingInfo() {
        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
        intent.putExtra("where_screen", 1);
        startActivity(intent);
    }

    /**
     * The four boxes are set to the new state of cb_all. setChecked does not fire OnClickListener,
     * so onCheckBoxClickListener is not re-entered here.
     */
    private View.OnClickListener onAllCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cb_all.isChecked()) {
                cb_termOfService.setChecked(true);
                cb_privacy.setChecked(true);
                cb_personalInfo.setChecked(true);
                cb_marketingInfo.setChecked(true);
            } else {
                cb_termOfService.setChecked(false);
                cb_privacy.setChecked(false);
                cb_personalInfo.setChecked(false);
                cb_marketingInfo.setChecked(false);
            }
        }
    };

    /**
     * Called after the user taps any one of the four boxes. It ticks cb_all only when isAllChecked
     * is true and unticks it otherwise.
     */
    private View.OnClickListener onCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAllChecked()) {
                cb_all.setChecked(true);
            } else {
                cb_all.setChecked(false);
            }
        }
    };

    /**
     * True only when all four boxes are ticked, including marketing, even though registration
     * itself does not require the marketing box.
     */
    private boolean isAllChecked() {
        if (cb_termOfService.isChecked() && cb_privacy.isChecked() && cb_personalInfo.isChecked() && cb_marketingInfo.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the form in a fixed order, and the first failing rule shows its toast and returns.
     * The order is: required fields, email format, password length and match, password character
     * types, birthday digits, phone, the three mandatory consents, and then the age-14 check. Only
     * when everything passes does it register, directly or through the marketing prompt.
     */
    @OnClick(R.id.bt_ok)
    void membership() {
        // 국가 번호
        String contryNumber = ContryCodeHeadNumber.getContryNumber(mContryIndex);
        // This dialing number is only logged here; setRegister looks it up again from mContryIndex
        // when it builds the request.
        Dlog.e("ContryNumber : " + contryNumber);

        String name = ed_name.getText().toString().trim();
        String email = ed_email.getText().toString().trim();
        String password = ed_password.getText().toString().trim();
        String passwordConfirm = ed_passwordConfirm.getText().toString().trim();
        String birthday = ed_birthday.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();

        Dlog.e("birthday : " + birthday);
        Dlog.e("phone : " + phone);

        // The cleaned birthday is used only for the digits-only test. The age check and
        // setRegister both re-read the raw field text instead.
        birthday = Utils.StringReplace(birthday).trim();
        Dlog.e("birthday : " + birthday);

        // The pattern also matches an empty string, which is why the birthday rule below also
        // tests isEmpty.
        boolean isNumber = Pattern.matches("^[0-9]*$", birthday);
        Dlog.e("birthday : " + isNumber);

        // Check!!
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.register_name_null_check));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.register_email_null_check));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.register_password_check));
            return;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            showToast(getString(R.string.register_password_confirm_check));
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            showToast(getString(R.string.register_email_check));
            return;
        }
        // Length is counted after trimming, and 8 to 20 characters inclusive pass. For example,
        // "abc12!x" (7) is rejected and a 20-character password is accepted. Leading or trailing
        // spaces are neither counted nor sent.
        if (password.length() < 8 || password.length() > 20) {
            showToast(getString(R.string.register_password_length_check));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            showToast(getString(R.string.register_password_equals_check));
            return;
        }

        // 영문자, 숫자, 특수기호 3종류 이상 포함 여부 확인
        if (!TextUtils.isEmpty(password)) {
            if (!StringUtils.isContainThreeTypeCharacter(password)) {
                showToast(getString(R.string.register_password_type_character_check));
                return;
            }
        }

        if (TextUtils.isEmpty(birthday) || !isNumber) {
            showToast(getString(R.string.register_birthday_check));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_phone_check));
            return;
        }

        if (!StringUtils.isValidCellPhoneNumber(phone)) {
            showToast(getString(R.string.register_phone_check));
            return;
        }
        // Only the terms, privacy and personal-info consents are mandatory; the marketing box is
        // handled separately at the end.
        if (!cb_termOfService.isChecked()) {
            showToast(getString(R.string.register_termofservice_check));
            return;
        }
        if (!cb_privacy.isChecked()) {
            showToast(getString(R.string.register_privacy_check));
            return;
        }
        if (!cb_personalInfo.isChecked()) {
            showToast(getString(R.string.register_personalinfo_check));
            return;
        }

        // 14세 미만 가입 불가
        long birthdayValue = StringUtils.convertStringToTimestamp(ed_birthday.getText().toString().trim()).getTime();
        Dlog.e("birthdayValue : " + birthdayValue);
        if (!Utils.checkAge(14, birthdayValue)) {
            String msg1 = getString(R.string.register_children_fail);
            String msg2 = getString(R.string.register_children_fail_content);
            showDialogConfirm_2(mContext, msg1, msg2);
            return;
        }

        // With marketing unticked, the consent dialog decides. Both of its buttons call
        // setRegister, so registration happens either way, and only the marketing flag differs.
        if (!cb_marketingInfo.isChecked()) {
            showDialogMarktingCheck(this);
        } else {
            setRegister();
        }
    }

    /**
     * Re-reads every field instead of taking values from membership, so a call from the marketing
     * dialog sends the checkbox state that the dialog's positive button has just set. The
     * marketing flag sent is cb_marketingInfo.isChecked() at the moment of the call.
     */
    private void setRegister() {
        try {
            Dlog.e("setRegister()");

            // 국가 번호
            String contryNumber = ContryCodeHeadNumber.getContryNumber(mContryIndex);

            String name = ed_name.getText().toString().trim();
            String email = ed_email.getText().toString().trim();
            String password = ed_password.getText().toString().trim();
            String birthday = ed_birthday.getText().toString().trim();
            String phone = ed_phone.getText().toString().trim();

            Dlog.e("birthday : " + birthday);

            long birthdayValue = StringUtils.convertStringToTimestamp(birthday).getTime();

            // The progress dialog opened here is closed in onResponse, in onFailure, and in the
            // outer catch for exceptions thrown before the call is queued.
            showProgressDialog();
            apiInterface.register(email, password, name, birthdayValue, mSex, joinWay, contryNumber, phone, cb_marketingInfo.isChecked(),
                    DeviceUtils.getUDID(mContext), "android", DeviceUtils.getOSVersion(), DeviceUtils.getVersionInfo(mContext).getVersionCode() + "", DeviceUtils.getDeviceName(),mIpAddr,mIpCountry)
                    .enqueue(new Callback<MessageResponse>() {
                        @Override
                        public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                            closeProgressDialog();
                            try {
                                // Status 200 in the body means success and opens the confirm
                                // dialog. Any other status shows the server's message. A missing
                                // body throws inside the try and ends in the network-check toast.
                                if (response.body().getStatus() == 200) {
                                    String message = getString(R.string.register_success);
                                    showDialogConfirm(mContext, message);
                                } else {
                                    String message = response.body().getMessage();
                                    showToast(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("네트워크 연결을 확인해 주세요.");
                            }
                        }

                        @Override
                        public void onFailure(Call<MessageResponse> call, Throwable t) {
                            closeProgressDialog();
                            showToast("네트워크 연결을 확인해 주세요.");
                        }
                    });
        } catch (Exception e) {
            closeProgressDialog();
            Dlog.e("Exception : " + e.toString());
        }
    }

    /**
     * Success dialog after registration. Its OK button and the back key run the same branch: omni
     * users are logged in at once with the credentials just entered, and all others go to the
     * login screen.
     */
    private void showDialogConfirm(final Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The dialog width is the screen width minus 30 dp as converted by
        // StringUtils.convertDpToPixel. For example, at 3 px per dp a 1080 px wide screen gives
        // 990 px.
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                boolean isOmniUser = SharePrefUtils.getOmniUser(RegisterActivity.this);
                Dlog.e("isOmniUser : " + isOmniUser);

                if (isOmniUser) {
                    String username = ed_email.getText().toString().trim();
                    String password = ed_password.getText().toString().trim();
                    // Logs in with the email and password from the form and autoLogin "yes". This
                    // is the only way into login() in this activity.
                    login(username, password, "yes");
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task,
                    // so back does not return to this sign-up screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();

                    boolean isOmniUser = SharePrefUtils.getOmniUser(RegisterActivity.this);
                    Dlog.e("isOmniUser : " + isOmniUser);

                    if (isOmniUser) {
                        String username = ed_email.getText().toString().trim();
                        String password = ed_password.getText().toString().trim();
                        login(username, password, "yes");
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
                // Returning true for every key consumes all key events while the dialog is
                // showing, so only the branch above reacts to back.
                return true;
            }
        });

        tvMessageBody.setText(message);

        // With outside touches disabled, the dialog closes only through the button or the back-key
        // handler, and both of them continue the flow.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Under-age notice with a title line and a detail line. Dismissing it leaves the user on the
     * filled form with nothing sent.
     */
    private void showDialogConfirm_2(final Context context, String message1, String message2) {
        Dlog.e("showDialogConfirm_2()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvMessageBody1 = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        tvMessageBody1.setText(message1);
        tvMessageBody2.setText(message2);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick(R.id.ll_country)
    void CountryCodes() {
        showDialogCountryCodes(this);
    }

    /**
     * Shows a picker over every country label, starting at the committed index. OK commits the
     * picked index and Cancel keeps the old one.
     */
    private void showDialogCountryCodes(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_codes);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        NumberPickerCustom np_used = (NumberPickerCustom) dialog.findViewById(R.id.np_country_codes);
        // Displayed values are cleared before the range is set and assigned again afterwards, so
        // the range and the label array never disagree while the range changes.
        np_used.setDisplayedValues(null);
        np_used.setMinValue(0);
        // The range covers every array index. For example, 200 labels give values 0 to 199, and
        // the picker value can be used directly as mContryCode[value].
        np_used.setMaxValue(mContryCode.length - 1);
        np_used.setDisplayedValues(mContryCode);
        np_used.setValue(mContryIndex);
        // Resets the pending value to the committed one, so pressing OK without scrolling keeps
        // the current country.
        mNewVal = mContryIndex;

        np_used.setOnValueChangedListener(new NumberPickerCustom.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerCustom picker, int oldVal, int newVal) {
                mNewVal = newVal;
                Dlog.e("np_country_codes oldVal : " + oldVal);
                Dlog.e("np_country_codes newVal : " + newVal);
                Dlog.e("mContryCode[newVal] : " + mContryCode[newVal]);
            }
        });

        Button btOK = (Button) dialog.findViewById(R.id.btOK);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContryIndex = mNewVal;
                // After OK the label becomes the raw entry from mContryCode. This differs from the
                // "+number name" form that initViews builds for the default country.
                tv_country.setText(mContryCode[mContryIndex]);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel rewrites the label from the still-committed index; mNewVal is left as
                // picked and is reset the next time the dialog opens.
                tv_country.setText(mContryCode[mContryIndex]);
            }
        });

        dialog.show();
    }

    /**
     * Marketing-consent prompt shown when the box is unticked. Because it cannot be cancelled, the
     * user has to choose: the positive button ticks the box and then registers, and the negative
     * button registers with the box left unticked.
     */
    private void showDialogMarktingCheck(Context context) {
        Dlog.e("showDialogMarktingCheck()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText(getString(R.string.dialog_markting_title));
        btPositive.setText(getString(R.string.dialog_markting_positive));
        btNegative.setText(getString(R.string.dialog_markting_negative));
        tvMessageBody.setText(getString(R.string.dialog_markting_body));

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cb_marketingInfo.setChecked(true);
                setRegister();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setRegister();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    // 가입후 바로 로그인 처리
    private void login(final String username, final String password, final String autoLogin) {
        Dlog.e("login()");
        showProgressDialog();
        apiInterface.login(username, password, autoLogin, DeviceUtils.getUDID(mContext),
                FirebaseInstanceId.getInstance().getToken(), "android", DeviceUtils.getOSVersion(), DeviceUtils.getVersionInfo(mContext).getVersionCode() + "",
                DeviceUtils.getVersionInfo(mContext).getVersionName(), DeviceUtils.getDeviceName(), mIpAddr, mIpCountry)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        closeProgressDialog();
                        try {

                            if (response.body().getStatus() == 100) {
                                String message = "아이디 또는 비밀번호가 일치하지 않습니다.";
                                showToast(message);
                            } else {
                                response.body().getData().getToken();
                                int loginStatus = response.body().getData().getLogin();
                                Dlog.e("loginStatus : " + loginStatus);

                                // Codes 0 and 4 store the full session including type. Code 2
                                // stores the same without type. Code 1 stores only the token, and
                                // code 3 clears the login flag and stores the token. Any other
                                // code stores nothing but still continues to the push chain.
                                switch (loginStatus) {
                                    case 0:
                                        // 일반 아이디
                                        SharePrefUtils.setKeepSession(mContext, true);
                                        SharePrefUtils.setLogin(mContext, true);
                                        SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                        SharePrefUtils.setUsername(mContext, username);
                                        SharePrefUtils.setPassword(mContext, password);
                                        SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                        SharePrefUtils.setType(mContext, response.body().getData().getType());
                                        Dlog.e("SharePrefUtils.getType() : " + SharePrefUtils.getType(mContext));
                                        SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                        SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());
                                        break;
                                    case 1:
                                        SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                        break;
                                    case 2:
                                        SharePrefUtils.setKeepSession(mContext, true);
                                        SharePrefUtils.setLogin(mContext, true);
                                        SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                        SharePrefUtils.setUsername(mContext, username);
                                        SharePrefUtils.setPassword(mContext, password);
                                        SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                        SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                        SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());
                                        break;
                                    case 3:
                                        SharePrefUtils.setLogin(mContext, false);
                                        SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                        break;
                                    case 4:
                                        SharePrefUtils.setKeepSession(mContext, true);
                                        SharePrefUtils.setLogin(mContext, true);
                                        SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                        SharePrefUtils.setUsername(mContext, username);
                                        SharePrefUtils.setPassword(mContext, password);
                                        SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                        SharePrefUtils.setType(mContext, response.body().getData().getType());
                                        Dlog.e("SharePrefUtils.getType() : " + SharePrefUtils.getType(mContext));
                                        SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                        SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());
                                        break;
                                }

                                // Must be set before checkPermission, because every path of the
                                // push chain ends in getoView, which routes on this value.
                                mFingerPushStatus = loginStatus;

                                checkPermission();
                            }
                        } catch (Exception e) {
                            Dlog.e("Exception : " + e.toString());
                            String message = "아이디 또는 비밀번호가 일치하지 않습니다.";
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        closeProgressDialog();
                        String message = "네트워크 연결을 확인해 주세요.";
                        showToast(message);
                    }
                });
    }


    /**
     * On API 23 and above, setDevice runs only when both storage permissions are already granted;
     * otherwise both are requested with code 1001 and onRequestPermissionsResult continues. Below
     * API 23, permissions are granted at install time, so setDevice runs at once.
     */
    private void checkPermission() {
        Dlog.e("checkPermission()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                Dlog.e("else");
                setDevice();
            }else{
                Dlog.e("checkSelfPermission");
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1001);
            }
        }else{
            Dlog.e("else");
            setDevice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Dlog.e("onRequestPermissionsResult()");
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    setDevice();
                } else {
                    Dlog.d("Permission always deny");
                    getoView();
                }
                break;
            }
        }
    }

    /**
     * First step of push registration after login. A completion with code 200 or 201, or an error
     * with code 504, goes on to setIdentity; any other outcome closes the progress dialog and
     * routes through getoView. The user therefore leaves this screen whether or not push setup
     * succeeds.
     */
    private void setDevice() {
        Dlog.e("");
        mIdentityRetried = false;
        showProgressDialog();
        pushManager.setDevice(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject data) {
                Dlog.e("c setDevice : " + code + " | mesg : " + message);
                if(code.equals("200") || code.equals("201")) {
                    try {
                        setIdentity();
                    } catch (UnsupportedEncodingException e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    closeProgressDialog();
                    getoView();
                }
            }

            @Override
            public void onError(String code, String message) {
                Dlog.e("e setDevice : " + code + " | mesg : " + message);
                if(code.equals("504")) {
                    try {
                        setIdentity();
                    } catch (UnsupportedEncodingException e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    closeProgressDialog();
                    getoView();
                }
            }
        });
    }

    /**
     * Registers the username held in preferences with the push service. login() writes that
     * username only for codes 0, 2 and 4, so for other codes the value stored earlier is used. On
     * success it closes the progress dialog and either routes at once or first runs setPushAlive.
     */
    private void setIdentity() throws Exception {
        Dlog.e("setIdentity() type : " + SharePrefUtils.getLoginSnsType(mContext));

        pushManager.setIdentity(SharePrefUtils.getUsername(mContext), new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject data) {
                closeProgressDialog();

                Dlog.e("setIdentity onComplete :: " + SharePrefUtils.isFingerPUshCheck(mContext));
                // Once the stored flag is set, later successes skip setPushAlive and route
                // straight away. setPushAlive sets that flag on both of its outcomes.
                if (SharePrefUtils.isFingerPUshCheck(mContext)) {
                    getoView();
                } else {
                    setPushAlive(true);
                }

            }

            // 실패 시 기존 identity 를 지우고 다시 등록
            @Override
            public void onError(String code, String message) {
                Dlog.e("onError : " + message);
                // Second failure, after a remove and retry: the chain stops trying and routes the
                // user.
                if (mIdentityRetried) {
                    closeProgressDialog();
                    getoView();
                    return;
                }
                // The flag is set before the remove call so that, if the retried setIdentity
                // fails, its error handler takes the early-return branch above instead of looping.
                mIdentityRetried = true;
                pushManager.removeIdentity(new NetworkUtility.ObjectListener() {
                    @Override
                    public void onComplete(String code, String message, JSONObject data) {
                        Dlog.e("e removeIdentity : " + code + " | mesg : " + message);
                        try {
                            setIdentity();
                        } catch (UnsupportedEncodingException e) {
                            closeProgressDialog();
                            e.printStackTrace();
                        } catch (Exception e) {
                            closeProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        Dlog.e("e removeIdentity error: " + code + " | mesg : " + message);
                        closeProgressDialog();
                        getoView();
                    }
                });
            }
        });
    }

    /**
     * Reports the push on/off state to the push service. Error and completion both record in
     * preferences that this was done and then route through getoView, so a failed call is not
     * retried on later logins.
     */
    public void setPushAlive(boolean value){
        FingerPushManager manager = FingerPushManager.getInstance(this);
        manager.setPushAlive(value, new NetworkUtility.ObjectListener() {
            @Override
            public void onError(String code, String message)
            {
                Dlog.e("onError : code : " + code + ", message : " + message);

                SharePrefUtils.setFingerPUshCheck(mContext, true);
                getoView();
            }
            @Override
            public void onComplete(String code, String message, JSONObject data)
            {
                Dlog.e("onComplete : code : " + code + ", message : " + message);

                SharePrefUtils.setFingerPUshCheck(mContext, true);
                getoView();
            }
        });
    }

    /**
     * Final routing after the push chain, based on mFingerPushStatus. Codes 0 and 2 open the main
     * screen, 1 the dormant screen, 3 the change-password screen for a result, and 4 the
     * password-period screen. Code 3 keeps this activity open, unlike the other codes, and -1 or
     * any other value does nothing.
     */
    private void getoView() {
        Dlog.e("getoView() : " + mFingerPushStatus);

        switch (mFingerPushStatus) {
            case 0:
                // 일반 아이디
                // home
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
                break;
            case 1:
                // 휴면계정
                startActivity(new Intent(RegisterActivity.this, DormantActivity.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
                break;
            case 3:
                Intent changeid = new Intent(mContext, ChangePasswordSetting.class);
                // The extra "result" = "Y" is passed with request code RESULT_CHANGE_PASSWORD.
                // Without a finish() call, this activity remains below the change-password screen.
                changeid.putExtra("result", "Y");
                startActivityForResult(changeid, RESULT_CHANGE_PASSWORD);
                break;
            case 4:
                // 비밀번호 변경
                startActivity(new Intent(mContext, PasswordPeriodActivity.class));
                finish();
                break;
        }
    }
}
