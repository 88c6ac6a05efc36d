/*
 * Runs the password change screen. Two intent extras set flags in initViews: a true "type" hides
 * the back icon and makes it return to MainActivity, and a non-empty "result" hides the back icon
 * and skips the checks against the stored password. While either flag is set, the hardware back
 * key does nothing. Submitting trims the inputs and checks them locally, then sends token, new
 * password and current password through apiInterface.changePassword. On status 200 a dialog that
 * back cannot close leads to logout(false).
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordSetting extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;
    @BindView(R.id.tvPasswordTitle)
    TextView tvPasswordTitle;
    @BindView(R.id.edCurrentPassword)
    ClearEditText edCurrentPassword;
    @BindView(R.id.edNewPassword)
    ClearEditText edNewPassword;
    @BindView(R.id.edConfirmNewPassword)
    ClearEditText edConfirmNewPassword;
    /**
     * Assigned in initViews. Every method here reads this field, so none of them should run before
     * initViews.
     */
    private Context mContext;
    /**
     * True when the intent carried a non-empty "result". It skips the stored-password checks and
     * blocks the back key.
     */
    private boolean mblState = false;
    /**
     * Comes from the "type" extra, default false. When true, the back icon restarts MainActivity
     * and the back key is ignored.
     */
    private boolean mblType = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews() {
        mContext = this;
        tvHeader.setText("비밀번호 변경");
        int start, end;

        String title = getIntent().getStringExtra("result");
        mblType = getIntent().getBooleanExtra("type", false);
        if (mblType)
            imgBackWhiteLeft.setVisibility(View.INVISIBLE);

        mblState = false;
        // TextUtils.isEmpty treats null and "" alike, so a missing "result" extra leaves mblState
        // false.
        if (!TextUtils.isEmpty(title)) {
            imgBackWhiteLeft.setVisibility(View.INVISIBLE);
            mblState = true;
        }

        String textFull = getResources().getString(R.string.find_password_setting_title);
        String textSpec = "8~20자 이내\n영문 + 숫자 + 특수문자 혼용";

        // Bolds just the spec phrase inside the title. textSpec is 26 characters, the newline
        // included, so if it starts at index 10 the bold span covers indices 10 to 36.
        int spec = Utils.getStringIndex(textFull, textSpec);
        start = spec;
        end = start + textSpec.length();
        Utils.setStyleBold(tvPasswordTitle, start, end, textFull);
    }

    @Override
    public void onBackPressed() {
        // Blocks the system back key in both modes, so the screen can only be left through the
        // back icon or a finished change.
        if (mblState || mblType)
            return;
        super.onBackPressed();
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        // In "type" mode, leaving opens MainActivity before finishing; otherwise the screen simply
        // finishes.
        if (mblType) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.btChangePass)
    void gotoChangePassword() {
        // Trimmed values are used for every comparison below and are what the server receives.
        String strCurrentPassword = edCurrentPassword.getText().toString().trim();
        String strNewPassword = edNewPassword.getText().toString().trim();
        String strConfirmNewPassword = edConfirmNewPassword.getText().toString().trim();

        if (!mblState) {
            // If getPassword throws, loadPass keeps this initial value and the two comparisons
            // below run against it.
            String loadPass = "";
            try {
                loadPass = SharePrefUtils.getPassword(mContext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The typed current password must equal the stored one exactly, after trimming.
            if (!loadPass.equals(strCurrentPassword)) {
                showToast("현재 비밀번호가 올바르지 않습니다.");
                return;
            }

            // Rejects a new password that is the same as the stored one.
            if (strNewPassword.equals(loadPass)) {
                showToast("입력하신 비밀번호는 사용할 수 없습니다. 다른 비밀번호를 입력해 주세요.");
                return;
            }
        }

        // Checks run in order: both fields filled, then the two entries equal, then the
        // character-type rule. The first failure shows its toast and returns.
        if (TextUtils.isEmpty(strNewPassword) || TextUtils.isEmpty(strConfirmNewPassword)) {
            showToast("비밀번호를 입력해 주세요.");
            return;
        } else if (!strNewPassword.equals(strConfirmNewPassword)) {
            showToast("비밀번호가 일치하지 않습니다.");
            return;
        }
        // The acceptance rule is whatever StringUtils.isContainThreeTypeCharacter enforces. The
        // toast describes 8 to 20 characters mixing letters, digits and special characters.
        if (!TextUtils.isEmpty(strNewPassword) && !StringUtils.isContainThreeTypeCharacter(strNewPassword)) {
            showToast("비밀번호는 8자 ~ 20자의 영문과 숫자, 특수문자 조합으로 사용해야 합니다.");
            return;
        }

        // Each callback below closes this progress dialog first, whether the request succeeds or
        // fails.
        showProgressDialog();
        String token = SharePrefUtils.getToken(mContext);
        // Arguments go as token, new password, then current password. In "result" mode the current
        // field is sent as typed, without the local check.
        apiInterface.changePassword(token, strNewPassword, strCurrentPassword).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    // Retrofit's body() is null for unsuccessful HTTP responses. The
                    // NullPointerException that follows lands in the catch and shows the generic
                    // failure toast.
                    if (response.body().getStatus() == 200) {
                        final Dialog dialog = new Dialog(ChangePasswordSetting.this.mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_confirm);
                        // Consumes the back key, so the success dialog can only be closed by its
                        // button.
                        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        android.view.Window window = dialog.getWindow();
                        layoutParams.copyFrom(window.getAttributes());
                        DisplayMetrics metrics = new DisplayMetrics();
                        ChangePasswordSetting.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        layoutParams.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(layoutParams);

                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        tvTitle.setVisibility(View.GONE);
                        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
                        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
                        btPositive.setText("확인");
                        btPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // After a successful change, the button hands off to
                                // BaseActivity's logout(false) once the dialog is gone.
                                logout(false);
                            }
                        });
                        tvMessageBody.setText("비밀번호가 변경되었습니다.\n변경된 비밀번호로 다시 로그인 해주세요.");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // Any non-200 status shows the server's own message text.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("비밀번호 변경에 실패했습니다. 다시 시도해 주세요.");
                }

            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                // Network or conversion failures show the same retry message as the exception path
                // above.
                closeProgressDialog();
                showToast("비밀번호 변경에 실패했습니다. 다시 시도해 주세요.");
            }
        });
    }
}
