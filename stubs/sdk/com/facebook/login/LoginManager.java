/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login 4.42); see
 * com.facebook.CallbackManager for why the real one is not used. No Facebook sign-in happens in
 * this build, so there is no Facebook session to end. It is not the real library.
 */
package com.facebook.login;

/**
 * Facebook login of the app.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the Facebook session on this device. Without a Facebook sign-in there is none.
     */
    public void logOut() {
    }
}
