/*
 * A WebView that loads a canvas page from the given web server and exchanges string messages with
 * it in both directions. The page calls the "grmAndroid" bridge, and the app calls the page's
 * onGrmApp function through javascript: URLs. Nothing is pushed to the page until it reports
 * "loadComplete". That report marks the page ready and, through a Handler, calls setOtp again with
 * the stored otp, which also flushes any room doc info held back earlier. Other page messages go
 * to the listener, except those starting with "error".
 */
package com.lorrorio.android.library.grmlib.grmutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

public class GrmDocument extends WebView {

    private Timer mTimer;
    private String mOtp = null;
    private String mRoomDocInfo = null;
    /**
     * Holds room doc info that arrived before an otp was set or before the page was ready. A later
     * call replaces it, so only the newest one is delivered.
     */
    private String mPendingRoomDocInfo = null;
    /**
     * Set only once, by the first "loadComplete" from the page. Every push of the otp or room doc
     * info waits on it.
     */
    private boolean mPageFinished = false;
    private boolean mFirstSetOtp = true;
    private GrmDocumentListener mGrmDocumentListener;

    private void _printLog(String message) {
        Log.d("LORRORIO_DOC", message);
    }

    /**
     * Receives each page message that starts with neither "loadComplete" nor "error".
     */
    public static interface GrmDocumentListener {
        public void onRecvMessage(String message);
    }

    @SuppressWarnings("deprecation")
    public GrmDocument(Context context, String signalServerUri, String webServerUri, String roomUuid, String peerUuid, String otp, GrmDocumentListener receiver) {
        super(context);

        mGrmDocumentListener = receiver;
        getSettings().setJavaScriptEnabled(true);
        // The page reaches Java by calling grmAndroid.onGrmWeb(message), which lands in
        // AndroidBridge.
        addJavascriptInterface(new AndroidBridge(), "grmAndroid");

        clearHistory();
        // Passing true clears disk-cached files as well as memory, so the canvas page is fetched
        // fresh.
        clearCache(true);

        setWebChromeClient(new WebChromeClient() {

            private AlertDialog mAlertDialog;
            private JsResult mResult;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                _printLog("onJsAlert. url:" + url + ", message:" + message);

                try {
                    // Release any alert that is still open before showing the new one
                    if (mResult != null) {
                        mResult.confirm();
                        mResult = null;
                    }
                    if (mAlertDialog != null) {
                        mAlertDialog.hide();
                        mAlertDialog = null;
                    }
                    mResult = result;

                    mAlertDialog = new AlertDialog.Builder(context)
                            .setTitle("AlertDialog")
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        // Confirming on OK unblocks the page. Clearing both fields
                                        // lets the next alert start clean.
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mResult != null) {
                                                mResult.confirm();
                                                mResult = null;
                                            }

                                            mAlertDialog = null;
                                        }
                                    })
                            .setCancelable(false)
                            .create();

                    mAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building or showing the dialog fails, the result is still confirmed so
                    // the page does not hang.
                    mAlertDialog = null;
                    mResult = null;
                    result.confirm();
                }

                return true;
            }

        });

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                _printLog("[DOC_VIEW] onReceivedError. errorCode:" + errorCode
                        + ", description:" + description
                        + ", failingUrl:" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Values are concatenated as given, so each must already be valid inside a query string.
        String documentUrl = "https://"
                + webServerUri + "/libs/canvas/lorrorio-canvas.jsp"
                + "?grmServerUrl=" + signalServerUri
                + "&roomId=" + roomUuid
                + "&userId=" + peerUuid
                + "&otp=" + otp;

        _printLog("documentUrl:" + documentUrl);
        loadUrl(documentUrl);
    }

    @Override
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.destroy();
    }

    private void _putSignalMessage(String message) {
        _printLog("[TO_WEB] " + message);
        // The message is inserted as a raw JavaScript expression. For example, {"a":1} becomes
        // javascript:onGrmApp({"a":1}), so it must be a valid literal.
        loadUrl("javascript:onGrmApp(" + message + ")");
    }

    public void setOtp(String otp) {
        _printLog("[DOC_VIEW] otp:" + otp);

        mOtp = otp;
        // Before the page is ready the otp is only stored. The handler resends it once
        // "loadComplete" arrives.
        if (mPageFinished) {
            _putSignalMessage(GrmSignalWrapper.setOtpToWebview(otp));

            // Room doc info is sent after the otp so the page has it first.
            if (mPendingRoomDocInfo != null) {
                _putSignalMessage(mPendingRoomDocInfo);
                mPendingRoomDocInfo = null;
            }
        }
    }

    public void setRoomDocInfo(String signalMessage) {
        _printLog("[DOC_VIEW] roomDocInfo:" + signalMessage);

        mRoomDocInfo = signalMessage;
        // Example: a call before "loadComplete" is kept as pending. Later the handler calls
        // setOtp, which sends the otp and then this message.
        if ((mOtp != null) && mPageFinished) {
            _putSignalMessage(signalMessage);
        } else {
            mPendingRoomDocInfo = signalMessage;
        }
    }

    public void passRoomDoc(String signalMessage) {
        _putSignalMessage(signalMessage);
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void onGrmWeb(String message) {
            _printLog("[FROM_WEB] " + message);

            if (message.startsWith("loadComplete")) {
                // A repeated "loadComplete" is ignored, so the otp is resent only once.
                if (!mPageFinished) {
                    mPageFinished = true;
                    // Bridge calls arrive on a WebView background thread, while loadUrl belongs on
                    // the view's thread, so the resend is posted to the Handler.
                    mHandler.sendEmptyMessage(HANDLER_RE_SEND_OTP);
                }
            } else if (message.startsWith("error")) {
                // error messages from the page are ignored
            } else if (mGrmDocumentListener != null) {
                mGrmDocumentListener.onRecvMessage(message);
            }
        }
    }

    private final int mTimeoutResendOtp = 0;
    private final int HANDLER_RE_SEND_OTP = 1000;
    /**
     * The Handler is built during construction, so it runs handleMessage on the constructing
     * thread's Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_RE_SEND_OTP) {
                // The stored otp is resent now that mPageFinished is true, which also flushes
                // pending room doc info.
                setOtp(mOtp);
            }
            super.handleMessage(msg);
        }
    };

}
