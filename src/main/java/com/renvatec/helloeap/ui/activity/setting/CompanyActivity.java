/*
 * Fetches the company introduction from the API and shows the returned content text in a WebView
 * under a fixed header. initViews sets the header and starts the request. The callback closes the
 * progress dialog before anything else, so the dialog is dismissed on success, on an error status
 * and on an exception alike. The back button finishes the activity.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.RenvatecCompInfoResponse;
import com.renvatec.helloeap.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the company introduction
 */
public class CompanyActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.webViewContent)
    WebView webViewContent;

    /**
     * Initialize view and event
     */
    @Override
    protected void initViews() {
        tvHeader.setText("회사소개");

        // Starts the network call as soon as the views are set up, and the result arrives later on
        // the Retrofit callback.
        companyIntro();
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_company;
    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    private void companyIntro() {
        showProgressDialog();
        // enqueue runs the request asynchronously, and Retrofit on Android delivers its callbacks
        // on the main thread, so views can be changed inside them.
        apiInterface.getRenvatecCompInfo().enqueue(new Callback<RenvatecCompInfoResponse>() {
            @Override
            public void onResponse(Call<RenvatecCompInfoResponse> call, Response<RenvatecCompInfoResponse> response) {
                closeProgressDialog();

                try{
                    // A null body or null data throws here. The error is printed and a toast
                    // tells the user the page could not be loaded.
                    if (response.body().getStatus() == 200) {
                       // The status checked is the one inside the response body, not the HTTP
                       // code, and the text shown comes from the terms-of-services content field
                       // of the data.
                       StringUtils.setContentWebViewByString(webViewContent,mContext,response.body().getData().getTermsOfServices().getContent());
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    showToast("회사소개를 불러오지 못했습니다.");
                }

            }

            @Override
            public void onFailure(Call<RenvatecCompInfoResponse> call, Throwable t) {
                // A transport failure only dismisses the dialog: no message is shown and the
                // WebView keeps whatever it had.
                closeProgressDialog();
            }
        });
    }
}
