/*
 * Runs a two-step password reset. First the user enters an email and requests a code from the
 * server, which starts a ten-minute countdown; the code returned in the response is kept locally
 * and compared with what the user types. A match swaps the email panel for the new-password panel,
 * and the change request then sends the email, the typed code and the new password. The fields
 * mEmail, emailConfirmCode and timeover tie the steps together: the code check passes only for the
 * email that received the code and only before the countdown ends.
 */
package com.renvatec.helloeap.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.SMSConfirmResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPasswordFragment extends BaseFragment {
    /**
     * Countdown length in milliseconds: 600000 ms is 10 minutes, ticking every TIME_INTERVAL of
     * 1000 ms.
     */
    private static final int TIME_REMAIN = 600000;
    private static final int TIME_INTERVAL = 1000;
    private Context context;
    private CountDownTimer countDownTimerForEmail;
    /**
     * Set when the countdown ends and cleared on every successful send.
     */
    private boolean timeover = false;

    @BindView(R.id.btFindPasswordChange)
    Button btFindPasswordChange;
    @BindView(R.id.tvPasswordTitle)
    TextView tvPasswordTitle;
    @BindView(R.id.lnFindPasswordByEmail)
    LinearLayout lnFindPasswordByEmail;
    @BindView(R.id.lnFindPasswordByChange)
    LinearLayout lnFindPasswordByChange;
    @BindView(R.id.tvTimeRemainEmail)
    TextView tvTimeRemainEmail;
    @BindView(R.id.edIDFindPassByEmail)
    ClearEditText edIDFindPassByEmail;
    @BindView(R.id.edEmailConfirm)
    ClearEditText edEmailConfirm;
    @BindView(R.id.edPassByChange)
    ClearEditText edPassByChange;
    @BindView(R.id.edPassByChangeConfirm)
    ClearEditText edPassByChangeConfirm;

    @BindView(R.id.btSendEmail)
    Button btSendEmail;
    @BindView(R.id.btFindPasswordByEmail)
    Button btFindPasswordByEmail;
    @BindView(R.id.tvFindTitle)
    TextView tvFindTitle;

    /**
     * Token from the last successful send; it is set together with mEmail.
     */
    private String emailConfirmCode;
    /**
     * Email that received the last code. It stays empty until a send succeeds, so the email check
     * blocks verification before then.
     */
    String mEmail = "";
    /**
     * Code the user typed at verification; it is reused as proof in the password change request.
     */
    String mEmailConfirmInput = "";

    @Override
    protected int getLayout() {
        return R.layout.inc_layout_find_password;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so ticks do not update the views of a destroyed layout.
        if (countDownTimerForEmail != null) {
            countDownTimerForEmail.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected void resumeVariables() {

    }

    @Override
    protected void initVariables(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        Dlog.e("initView()");
        context = getActivity();

        // Each new view starts on the email step with the change panel hidden.
        lnFindPasswordByEmail.setVisibility(View.VISIBLE);
        lnFindPasswordByChange.setVisibility(View.GONE);

        // The verify button stays disabled until a code has been sent.
        btFindPasswordByEmail.setEnabled(false);

        // The timer is only created here; it starts later, when a send succeeds.
        countDownTimerForEmail = new CountDownTimer(TIME_REMAIN, TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimeRemainEmail.setVisibility(View.VISIBLE);
                // Shows minutes and leftover seconds. For example, 125000 ms gives 125000/60000 =
                // 2 and 125 % 60 = 5, displayed as 2 minutes and 5 seconds.
                tvTimeRemainEmail.setText(millisUntilFinished / 60000L + " 분 " + millisUntilFinished / 1000L % 60L + " 초");
            }

            @Override
            public void onFinish() {
                // Shows zero explicitly because the last tick may land above zero.
                tvTimeRemainEmail.setVisibility(View.VISIBLE);
                tvTimeRemainEmail.setText("0 분 0 초");
                timeover = true;
            }
        };

        String findTitle = getResources().getString(R.string.find_password_title);
        int strFindStart = Utils.getStringIndex(findTitle, "인증코드");
        // The bold span is four characters long, the length of the searched word, and starts where
        // that word is found in the title.
        int strFindEnd = strFindStart + 4;
        Utils.setStyleBold(tvFindTitle, strFindStart, strFindEnd, findTitle);

        String result = getResources().getString(R.string.find_password_setting_title);
        int start = Utils.getStringIndex(result, "8~20자 이내\n영문 + 숫자 + 특수문자 혼용");
        // The end is computed from the same literal used in the search, so the bold span always
        // covers exactly that phrase.
        int end = start + "8~20자 이내\n영문 + 숫자 + 특수문자 혼용".length();
        Utils.setStyleBold(tvPasswordTitle, start, end, result);
    }

    @OnClick(R.id.btSendEmail)
    void sendEmail() {
        Utils.hideKeyBoard(getActivity());

        final String email = edIDFindPassByEmail.getText().toString().trim();
        // An invalid email returns before any progress dialog or network call.
        if (!StringUtils.isValidEmail(email)) {
            showToast("이메일 형식이 맞지 않습니다. 정확한 이메일 주소를 입력해 주세요.");
            return;
        }

        showProgressDialog();
        Dlog.e("email : " + email);
        Call<SMSConfirmResponse> call = apiInterface.getNewGeneEmailTokenUnchecked(email, "2");
        call.enqueue(new Callback<SMSConfirmResponse>() {
            @Override
            public void onResponse(Call<SMSConfirmResponse> call, Response<SMSConfirmResponse> response) {
                closeProgressDialog();
                try {
                    int status = response.body().getStatus();
                    if (status == 200) {
                        // The token, the email it was sent to, a fresh countdown and a reset
                        // timeover are stored together so the later checks agree with each other.
                        emailConfirmCode = response.body().getData().getToken();
                        mEmail = email;
                        countDownTimerForEmail.start();
                        // Enabling the verify button here means a code now exists to compare
                        // against.
                        btFindPasswordByEmail.setEnabled(true);
                        timeover = false;
                        showToast(getResources().getString(R.string.find_password_send));
                    } else {
                        // A non-200 status shows the server's message and leaves the earlier code
                        // and timer state as they were.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    showToast("네트워크 연결을 확인해 주세요.");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SMSConfirmResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("네트워크 연결을 확인해 주세요.");
            }
        });
    }

    @OnClick(R.id.btFindPasswordByEmail)
    void findPasswordByEmail() {

        String email = edIDFindPassByEmail.getText().toString().trim();
        // Stored in the field so the later change request can send the code that matched.
        mEmailConfirmInput = edEmailConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            showToast("이메일을 입력해 주세요.");
            return;
        }

        // Compares case-insensitively with the email that received the code, so changing the email
        // after sending forces a new request. Before any send, mEmail is empty and this check
        // always fails.
        if (!email.equalsIgnoreCase(mEmail)) {
            showToast("인증코드를 다시 요청해 주세요.");
            return;
        }

        if (TextUtils.isEmpty(mEmailConfirmInput)) {
            showToast("인증코드를 입력해 주세요.");
            return;
        }

        // Checked before the code comparison, so an expired code is refused even if it matches.
        if (timeover) {
            showToast("인증코드 입력 시간이 초과되었습니다. 다시 요청해주세요.");
            return;
        }

        // This line is reached only after a successful send, because the email check needs mEmail,
        // which is set together with emailConfirmCode.
        if (emailConfirmCode.equals(mEmailConfirmInput)) {
            // Swapping the panels moves the user to the new-password step.
            lnFindPasswordByEmail.setVisibility(View.GONE);
            lnFindPasswordByChange.setVisibility(View.VISIBLE);
        } else {
            showToast("인증코드를 다시 확인해주세요.");
        }
    }

    @OnClick(R.id.btFindPasswordChange)
    void findPasswordByCHange() {
        String password = edPassByChange.getText().toString().trim();
        String repassword = edPassByChangeConfirm.getText().toString().trim();

        // Checks run in order: both fields filled, both equal, then the character rule in
        // StringUtils; the first failure shows a toast and stops.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repassword)) {
            showToast("비밀번호를 입력해 주세요.");
            return;
        }

        if (!password.equals(repassword)) {
            showToast("비밀번호가 일치하지 않습니다.");
            return;
        }

        if (!TextUtils.isEmpty(password) && !StringUtils.isContainThreeTypeCharacter(password)) {
            showToast("비밀번호는 8자 ~ 20자의 영문과 숫자, 특수문자 조합으로 사용해야 합니다.");
            return;
        }

        showProgressDialog();
        // Uses the stored email and the code typed at verification, not the current text of those
        // fields.
        Call<SucessResponse> call = apiInterface.NewChangePassword(mEmail, mEmailConfirmInput, password);
        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    int status = response.body().getStatus();
                    if (status == 200) {
                        // On success, the confirm dialog's button closes the whole activity.
                        showDialogConfirm(mContext, "비밀번호가 변경되었습니다.\n변경된 비밀번호로 로그인 해주세요.");
                    } else {
                        showToast( response.body().getMessage());
                    }
                } catch (Exception e) {
                    showToast("네트워크 연결을 확인해 주세요.");
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("네트워크 연결을 확인해 주세요.");
            }
        });

    }

    private void showDialogConfirm(final Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is the screen width minus 30 dp converted to pixels, and its height wraps the
        // content.
        lp.width = dm.widthPixels - (int) StringUtils.convertDpToPixel(30f, mContext);

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        final TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        // The dialog_confirm_line layout must provide tvTitle, tvMessageBody and btPositive.
        final Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        tvTitle.setText(getString(R.string.dialog_guide));
        tvMessageBody.setText(message);

        // Outside touches do not close the dialog; its button dismisses it and finishes the
        // activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showDialogConfirmPhoneOrMail(final Context context, String message, boolean isPhone) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels - (int) StringUtils.convertDpToPixel(30f, mContext);

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        final Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        tvMessageBody.setText(message);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
}
