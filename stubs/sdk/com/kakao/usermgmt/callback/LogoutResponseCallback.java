/*
 * Stand-in for the Kakao SDK (not served by any registry): the answer of a logout request. It is
 * not the real library.
 */
package com.kakao.usermgmt.callback;

/**
 * Told when a logout request is done.
 */
public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
