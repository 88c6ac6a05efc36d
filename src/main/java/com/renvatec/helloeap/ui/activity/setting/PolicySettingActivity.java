/*
 * Reads the "where_screen" extra to pick one of two policy texts, then sets the header and
 * requests that text from the server. Both requests share PolicyCallback. PolicyCallback closes
 * the progress dialog opened before the call, and it toasts the HTTP message when the reply has no
 * body. Otherwise it passes the body to the request's own show method, which fills the web view on
 * status 200.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.PrivacyPolicyResponse;
import com.renvatec.helloeap.model.TermOfServiceResponse;
import com.renvatec.helloeap.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a policy text from the server: the "where_screen" extra 0 (TERM_OF_SERVICE) the terms of
 * service, 1 (PRIVACY) the privacy policy. Opened from the settings menu and from registration.
 */
public class PolicySettingActivity extends BaseActivity {
    public static final int TERM_OF_SERVICE = 0;
    public static final int PRIVACY = 1;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.webViewContent)
    WebView webViewContent;

    @Override
    protected int injectLayout() {
        return R.layout.activity_policy_setting;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // Any value other than PRIVACY, including a missing extra, shows the terms of service.
        if (getIntent().getIntExtra("where_screen", TERM_OF_SERVICE) == PRIVACY) {
            tvHeader.setText("개인정보 처리방침");
            getPrivacyPolicy();
        } else {
            tvHeader.setText("이용약관");
            getTermOfService();
        }
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    private void getTermOfService() {
        // The dialog opened here is closed by PolicyCallback on either a reply or a failure.
        showProgressDialog();
        apiInterface.getTOS().enqueue(new PolicyCallback<TermOfServiceResponse>() {
            @Override
            void show(TermOfServiceResponse body) {
                if (body.getStatus() == 200) {
                    StringUtils.setContentWebViewByString(webViewContent, mContext, body.getData().getContent());
                } else {
                    showToast(body.getMessage());
                }
            }
        });
    }

    private void getPrivacyPolicy() {
        showProgressDialog();
        apiInterface.getPrivacyPolicy().enqueue(new PolicyCallback<PrivacyPolicyResponse>() {
            @Override
            void show(PrivacyPolicyResponse body) {
                if (body.getStatus() == 200) {
                    StringUtils.setContentWebViewByString(webViewContent, mContext, body.getData().getContent());
                } else {
                    showToast(body.getMessage());
                }
            }
        });
    }

    /** A policy call's reply: closes the progress dialog and shows the reply's text or message. */
    private abstract class PolicyCallback<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            closeProgressDialog();
            // With no body, for example on an HTTP error reply, the HTTP status message is toasted
            // and show is never called.
            if (response.body() == null) {
                showToast(response.message());
                return;
            }
            // An exception raised inside show, such as from a reply without data, is only printed.
            try {
                show(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A failed call only closes the dialog and shows no message.
            closeProgressDialog();
        }

        /** Shows the policy's HTML text, or the server's message when the status is not 200. */
        abstract void show(T body);
    }
}
