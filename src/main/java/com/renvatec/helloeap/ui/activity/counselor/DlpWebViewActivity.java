package com.renvatec.helloeap.ui.activity.counselor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.common.Common;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Voucher purchase page. It opens the charge site given in "URL" in a WebView, with the user's
 * token and the caller's "Y", "levelVip" and "tab" extras, and finishes with RESULT_OK when the
 * site reaches its completion address (Common.PAYMENT_URL_COMPLETE or
 * PAYMENT_URL_COMPLETE_RESERVATION) or reports a successful payment through the "Android"
 * JavaScript interface. Leaving any other way finishes with RESULT_CANCELED.
 */
public class DlpWebViewActivity extends BaseActivity implements WebViewJavaScriptInterface.IPaymentCallback {

    private WebView webView;

    @Override
    protected int injectLayout() {
        return R.layout.activity_dlp_web_view;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvHeader)).setText("이용권 구매");
        ImageView imgBackWhiteLeft = findViewById(R.id.imgBackWhiteLeft);
        imgBackWhiteLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webDlp);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(this, this), Common.JAVASCRIPT_INTERFACE_KEY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return checkComplete(request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkComplete(url);
            }
        });

        Map<String, String> headers = new HashMap<>();
        headers.put("token", SharePrefUtils.getToken(mContext));
        webView.loadUrl(chargeUrl(getIntent()), headers);
    }

    /**
     * The charge address with the caller's extras as query values; absent extras are left out.
     */
    private static String chargeUrl(Intent intent) {
        Uri.Builder builder = Uri.parse(intent.getStringExtra("URL")).buildUpon();
        if (intent.hasExtra("Y")) {
            builder.appendQueryParameter("type", intent.getStringExtra("Y"));
        }
        if (intent.hasExtra("levelVip")) {
            builder.appendQueryParameter("levelVip", String.valueOf(intent.getIntExtra("levelVip", 0)));
        }
        if (intent.hasExtra("tab")) {
            builder.appendQueryParameter("tab", String.valueOf(intent.getIntExtra("tab", 0)));
        }
        return builder.build().toString();
    }

    /**
     * True, and the page closes with RESULT_OK, when the address is one of the completion pages.
     */
    private boolean checkComplete(String url) {
        if (url.contains(Common.PAYMENT_URL_COMPLETE) || url.contains(Common.PAYMENT_URL_COMPLETE_RESERVATION)) {
            finishPaid();
            return true;
        }
        return false;
    }

    private void finishPaid() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The page's report through the JavaScript interface, on the page's thread.
     */
    @Override
    public void callback(final boolean result, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    finishPaid();
                } else {
                    showToast("결제가 완료되지 않았습니다. (" + status + ")");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
