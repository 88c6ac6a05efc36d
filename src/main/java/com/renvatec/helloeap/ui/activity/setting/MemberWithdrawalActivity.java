/*
 * Runs the account-withdrawal screen: the user picks one of five reasons or writes a free-text
 * one, then confirms to delete the account through the API. The checkbox listener and the comment
 * watcher share typeReason and reasonContent and turn the withdraw button on and off.
 * memberWithdraw either calls handleMemberWithdraw directly for SNS logins or first asks for the
 * password in a dialog. On a 200 response handleMemberWithdraw logs out of the SNS provider,
 * clears the stored login and push state, and restarts at LoginActivity as a new task.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.facebook.login.LoginManager;
import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.NetworkUtility;
import com.kakao.auth.Session;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener for all five reason checkboxes so that onCheckedChanged can
 * make them behave as a single choice.
 */
public class MemberWithdrawalActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;


    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.btMemberWithdraw)
    Button btMemberWithdraw;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * 1 means reasonContent holds the fixed phrase of a checked box; 2 means handleMemberWithdraw
     * replaces it with the typed comment. reasonContent stays null until a box is checked, and the
     * button stays disabled until then.
     */
    int typeReason = 1;
    String reasonContent;
    /**
     * Loaded from preferences in initViews and sent as the password once the dialog entry matches
     * the stored value.
     */
    String mPassword = "";

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_member_withdraw;
    }

    @Override
    protected void initViews() throws Exception {
        tvHeader.setText("회원 탈퇴");
        mPassword = SharePrefUtils.getPassword(mContext);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);
        // Starts disabled; only the checkbox listener and the comment watcher below enable it.
        setButtonWithdrawal(false);
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank comment switches the request to the typed reason and enables the
                // button. Clearing the comment disables the button again, and that includes the
                // empty setText done when cb5 is checked.
                if (edComment.getText().toString().trim().length()>0){
                    typeReason = 2;
                    setButtonWithdrawal(true);
                }else {
                    setButtonWithdrawal(false);
                }
            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }


    @OnClick(R.id.btMemberWithdraw)
    void memberWithdraw() {
        // Any positive stored login type counts as an SNS account and sends an empty password.
        if (SharePrefUtils.getLoginSnsType(mContext) > 0) {
            // tài khoản social -> k can nhap
            handleMemberWithdraw("");
        } else {
            // tai khoản app-> yeu cau nhap mat khau
            showDialogMemberWithdraw(mContext);
        }

    }

    /**
     * Sends the withdrawal request with the caller's password, which is empty for SNS accounts.
     * Both callbacks close the progress dialog opened here.
     */
    private void handleMemberWithdraw(String mPassword) {
        showProgressDialog();
        // The free-text reason is read only now, so edits made after the button was enabled are
        // included.
        if (typeReason==2) {
            reasonContent = edComment.getText().toString().trim();
        }
        apiInterface.memberWithdraw(SharePrefUtils.getToken(mContext), mPassword, reasonContent, typeReason)
                .enqueue(new Callback<SucessResponse>() {
                    @Override
                    public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                        closeProgressDialog();
                        try {
                            // A missing body and a non-200 status both fall to the else branch;
                            // only status 200 counts as success.
                            if (response.body() != null && response.body().getStatus() == 200) {
                                showToast("탈퇴가 완료되었습니다. Hello를 이용해주셔서 감사합니다.");
                                // Type 1 logs out of Kakao only when its session is open, and type
                                // 2 logs out of Facebook. Neither logout result delays the rest of
                                // the cleanup.
                                int loginType = SharePrefUtils.getLoginSnsType(mContext);
                                if (loginType > 0) {
                                    if (loginType == 1) {
                                        if (Session.getCurrentSession().isOpened()) { // It means the user has logged in
                                            UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                                                @Override
                                                public void onCompleteLogout() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Dlog.e("kakao 로그 아웃");
                                                        }
                                                    });
                                                }

                                            });
                                        }
                                    } else if (loginType == 2) {
                                        Dlog.e("kakao 페이스북 로그 아웃");
                                        LoginManager.getInstance().logOut();
                                    }
                                }
                                // Clears the login, push-check and keep-session flags before
                                // leaving, so this account is not restored later. Push identity
                                // removal runs asynchronously and its outcome is only logged.
                                SharePrefUtils.setLogin(mContext, false);
                                SharePrefUtils.setFingerPUshCheck(mContext,false);
                                FingerPushManager.getInstance(mContext).removeIdentity(new NetworkUtility.ObjectListener() {
                                    @Override
                                    public void onComplete(String code, String message, JSONObject data) {
                                        LogUtils.LogE("Remove Identity", "onComplete");
                                    }

                                    @Override
                                    public void onError(String code, String message) {
                                        LogUtils.LogE("Remove Identity", "onError" + message);
                                    }
                                });
                                SharePrefUtils.setKeepSession(mContext, false);
                                Intent intent = new Intent(getApplicationContext(),
                                        LoginActivity.class);
                                // NEW_TASK combined with CLEAR_TASK removes every activity in the
                                // current task, so Back cannot return to the screens of the
                                // withdrawn account.
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                // Shows the server's message when there is a body, otherwise the
                                // HTTP status message.
                                showToast(response.body() != null ? response.body().getMessage() : response.message());
                            }
                        } catch (Exception e) {
                            // An exception in any step stops the remaining steps and is only
                            // printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SucessResponse> call, Throwable t) {
                        // A network failure only closes the progress dialog; no message is shown
                        // and the button stays enabled for another try.
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Asks an app-account user to retype the password before withdrawing. The context is cast to
     * Activity to read the screen size, so it must be an Activity.
     */
    public void showDialogMemberWithdraw(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_member_withdraw);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The dialog width is the screen width minus the pixel size StringUtils returns for 30 dp.
        // If that size is 90, a 1080-pixel-wide screen gives a 990-pixel dialog.
        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        Button btPositive = dialog.findViewById(R.id.btPositive);
        Button btNegative = dialog.findViewById(R.id.btNegative);
        EditText edPassword = dialog.findViewById(R.id.edPassword);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so after a wrong password the user must
                // reopen it with the withdraw button.
                dialog.dismiss();
                String passwordText = edPassword.getText().toString().trim();
                try {
                    // The trimmed entry must equal the stored password exactly. On a match, the
                    // stored value held in mPassword is what gets sent.
                    if (passwordText.equals(SharePrefUtils.getPassword(mContext))) {
                        handleMemberWithdraw(mPassword);
                    } else {
                        showToast("비밀번호가 올바르지 않습니다.");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not dismiss it; only its buttons or the Back key close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Makes the five boxes act as one choice. Checking a box first clears every box, which fires
     * the unchecked branch for the previously checked box and disables the button. It then
     * re-checks the tapped box and enables the button. Boxes 1 to 4 store a fixed phrase and set
     * typeReason to 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cb1) {
            if (isChecked) {
                unCheckAll();
                cb1.setChecked(true);
                setButtonWithdrawal(true);
                reasonContent = "서비스 재가입을 위해서";
                typeReason = 1;
            } else {
                // Unchecking, whether done by the user or by unCheckAll, leaves no reason
                // selected, so the button is disabled.
                setButtonWithdrawal(false);
            }
        } else if (buttonView == cb2) {
            if (isChecked) {
                unCheckAll();
                cb2.setChecked(true);
                setButtonWithdrawal(true);
                reasonContent = "자주 이용하지 않아서";
                typeReason = 1;
            } else {
                setButtonWithdrawal(false);
            }
        } else if (buttonView == cb3) {
            if (isChecked) {
                unCheckAll();
                cb3.setChecked(true);
                setButtonWithdrawal(true);
                reasonContent = "시스템 장애 (속도 느림, 잦은 오류 등)";
                typeReason = 1;
            } else {
                setButtonWithdrawal(false);
            }
        } else if (buttonView == cb4) {
            if (isChecked) {
                unCheckAll();
                cb4.setChecked(true);
                setButtonWithdrawal(true);
                reasonContent = "심리상담이 별로 도움되지 않아서";
                typeReason = 1;
            } else {
                setButtonWithdrawal(false);
            }
        } else if (buttonView == cb5) {
            if (isChecked) {
                unCheckAll();
                cb5.setChecked(true);
                setButtonWithdrawal(true);
                // cb5 shows the comment field instead of storing a phrase. Clearing the field
                // fires the watcher with an empty comment, which undoes the enable just above, so
                // the button stays off until something is typed.
                edComment.setVisibility(View.VISIBLE);
                edComment.setText("");
            } else {
                // Hiding the field keeps any typed text. Checking another box then stores that
                // box's fixed phrase and sets typeReason back to 1.
                edComment.setVisibility(View.GONE);
                setButtonWithdrawal(false);
            }
        }
    }

    /**
     * Each setChecked(false) on a box that was checked notifies onCheckedChanged, so callers must
     * set their own state after this call.
     */
    private void unCheckAll() {
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
    }

    private void setButtonWithdrawal(boolean isEnable) {
        if (isEnable) {
            btMemberWithdraw.setEnabled(true);
        } else {
            btMemberWithdraw.setEnabled(false);
        }
    }
}
