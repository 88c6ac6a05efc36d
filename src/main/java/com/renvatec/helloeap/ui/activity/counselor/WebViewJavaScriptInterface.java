/*
 * Exposes two Android actions to JavaScript in a WebView: showing a toast, and passing a payment
 * result to the callback given at construction.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebViewJavaScriptInterface {

    private Context context;
    private static final String TAG = "WebViewJavaScriptInterface";
    private IPaymentCallback iPaymentCallback;

    public WebViewJavaScriptInterface(Context context, IPaymentCallback iPaymentCallback){
        this.context = context;
        this.iPaymentCallback = iPaymentCallback;
    }

    /**
     * Web에서 Android소스를 활용하기 위한 부분
     */
    @JavascriptInterface
    public void makeToast(String message, boolean lengthLong) {
        Toast.makeText(context, message, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards result and status unchanged; the callback runs on the thread that delivers
     * JavaScript bridge calls.
     */
    @JavascriptInterface
    public void payment(boolean result, int status){
        iPaymentCallback.callback(result, status);
    }

    public interface IPaymentCallback{
        void callback(boolean result, int status);
    }
}
