/*
 * Receives session-open results from the Kakao SDK through ISessionCallback and only logs them;
 * neither callback uses the activity or the LoginActivity that the constructor stores in public
 * fields.
 */
package com.renvatec.helloeap.sns;

import android.app.Activity;

import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.util.Dlog;
import com.kakao.auth.ISessionCallback;
import com.kakao.util.exception.KakaoException;

public class KakaoSessionCallback implements ISessionCallback {

    public Activity mActivity;
    public LoginActivity mLoginActivity;

    public KakaoSessionCallback(Activity activity, LoginActivity loginActivity) {
        mActivity = activity;
        mLoginActivity = loginActivity;
    }

    @Override
    public void onSessionOpened() {
        Dlog.e("세션 오픈");
    }

    @Override
    public void onSessionOpenFailed(KakaoException exception) {
        // A null exception is skipped so that getMessage is never called on it.
        if (exception != null) {
            Dlog.e("onSessionOpenFailed : " + exception.getMessage());
        }
    }
}
