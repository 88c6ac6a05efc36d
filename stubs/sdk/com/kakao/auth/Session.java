/*
 * Stand-in for the Kakao SDK (not served by any registry). Kakao sign-in is not rebuilt: with no
 * Kakao account on this build the session is never open. It is not the real library.
 */
package com.kakao.auth;

/**
 * The app's Kakao session; it never opens here.
 */
public class Session {
    private static final Session current = new Session();

    private Session() {
    }

    public static Session getCurrentSession() {
        return current;
    }

    /**
     * Whether a user is signed in with Kakao; never here.
     */
    public boolean isOpened() {
        return false;
    }
}
