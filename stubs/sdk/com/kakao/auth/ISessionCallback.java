/*
 * Stand-in for the Kakao SDK (not served by any registry). Kakao sign-in is not rebuilt; this is
 * only the callback type the app implements. It is not the real library.
 */
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

/**
 * Told when a Kakao session opens or fails to open.
 */
public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
