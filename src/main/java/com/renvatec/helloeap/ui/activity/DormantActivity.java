/*
 * Screen that asks the server to stop the dormant state of the account, sending the saved token
 * when the user taps the stop-dormant row. Both the header back arrow and the system back key open
 * LoginActivity and close this screen. The header view is bound, but initViews and initVariables
 * do nothing beyond logging, and injectLayout supplies the layout.
 */
package com.renvatec.helloeap.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.DormantResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DormantActivity extends BaseActivity{

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * Starts a new LoginActivity instead of relying on the back stack, then finishes so this
     * screen is not left behind.
     */
    @OnClick(R.id.imgBackWhiteLeft)
    void doBack() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * System back takes the same route as the header arrow in place of the default pop to the
     * screen below.
     */
    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    protected int injectLayout() {
        Dlog.e("");
        return R.layout.activity_dormant;
    }

    @Override
    protected void initViews() {
        Dlog.e("");

    }

    @Override
    protected void initVariables() {
        Dlog.e("");

    }

    @OnClick(R.id.ll_request_stop_dormant)
    void requestStopDormant() {
        Dlog.e("");
        // The dialog opened here is closed in both callbacks below.
        showProgressDialog();
        // A successful HTTP response moves on to LoginActivity without reading the body. On an
        // error status or a network failure the dialog closes and the user stays here.
        apiInterface.stopDormant(SharePrefUtils.getToken(mContext))
                .enqueue(new Callback<DormantResponse>() {
                    @Override
                    public void onResponse(Call<DormantResponse> call, Response<DormantResponse> response) {
                        closeProgressDialog();
                        if (response.isSuccessful()) {
                            startActivity(new Intent(DormantActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<DormantResponse> call, Throwable t) {
                        closeProgressDialog();
                    }
                });

    }
}
