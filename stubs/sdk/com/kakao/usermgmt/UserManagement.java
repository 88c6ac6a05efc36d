/*
 * Stand-in for the Kakao SDK (not served by any registry). Kakao sign-in is not rebuilt: a
 * logout request holds no server session to end and answers as a completed logout. It is not
 * the real library.
 */
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.usermgmt.callback.LogoutResponseCallback;

/**
 * Kakao user requests.
 */
public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return instance;
    }

    /**
     * Logs the Kakao user out and answers onCompleteLogout on the main thread after the call
     * returns.
     */
    public void requestLogout(LogoutResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onCompleteLogout);
    }
}
