/*
 * Shows a screen with two choices, change the password or continue, and checks with the server
 * before acting on either. Both click handlers call passwordPeriod with a flag. It sends the
 * stored token, shows a progress dialog and, on a 200 status, either opens the password-change
 * screen or moves to MainActivity and closes itself. The back key is disabled, so the user leaves
 * only through these paths or through onActivityResult.
 */
package com.renvatec.helloeap.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.PasswordPeriodResponse;
import com.renvatec.helloeap.ui.activity.setting.ChangePasswordSetting;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordPeriodActivity extends BaseActivity {

    @Override
    protected int injectLayout() {
        Dlog.e("injectLayout()");
        return R.layout.activity_password_period;
    }

    @Override
    protected void initVariables() {
    }

    /**
     * Any request code paired with RESULT_OK sends the user to MainActivity and closes this
     * screen; other result codes leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode + "resultCode : " + resultCode);

        if (resultCode == RESULT_OK) {
            startActivity(new Intent(PasswordPeriodActivity.this, MainActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty so the back key does nothing and the user cannot skip this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() throws Exception {
        Dlog.e("initViews()");
    }

    @OnClick(R.id.ll_password_chang)
    void passwordChang() {
        passwordPeriod(true);
    }

    @OnClick(R.id.ll_password_confirm)
    void confirm() {
        passwordPeriod(false);
    }

    /**
     * isChangePassword is true from the change-password row and false from the confirm row; it is
     * read only after a 200 response.
     */
    private void passwordPeriod(final boolean isChangePassword) {
        Dlog.e("passwordPeriod()");

        showProgressDialog();
        apiInterface
                .passwordPeriod(SharePrefUtils.getToken(mContext))
                .enqueue(new Callback<PasswordPeriodResponse>() {
                    @Override
                    public void onResponse(Call<PasswordPeriodResponse> call,
                                           Response<PasswordPeriodResponse> response) {
                        // The dialog is closed first in both callbacks, so it goes away whatever
                        // the outcome.
                        closeProgressDialog();
                        // A missing body or a failing getter throws inside this block and ends in
                        // the fixed toast in the catch, instead of crashing the callback.
                        try {
                            int status = response.body().getStatus();
                            Dlog.e("status : " + status);
                            if (status == 200) {
                                if(isChangePassword) {
                                    Intent intent = new Intent(PasswordPeriodActivity.this.mContext, ChangePasswordSetting.class);
                                    // Passes the extra type=true to ChangePasswordSetting; this
                                    // activity stays open underneath it.
                                    intent.putExtra("type", true);
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(PasswordPeriodActivity.this, MainActivity.class));
                                    finish();
                                }
                            }else if(status == 100) {
                                String message = response.body().getMessage();
                                showToast(message);
                            } else {
                                showToast(" 잠시후 다시 시도해주세오.");
                            }
                        } catch (Exception ex) {
                            Dlog.e("Exception : " + ex.toString());
                            showToast("응답하지 않습니다.\n잠시 후 다시 시도해주세요.");
                        }
                    }

                    @Override
                    public void onFailure(Call<PasswordPeriodResponse> call, Throwable t) {
                        closeProgressDialog();
                        showToast("응답하지 않습니다.\n잠시 후 다시 시도해주세요.");
                    }

                });
    }
}
