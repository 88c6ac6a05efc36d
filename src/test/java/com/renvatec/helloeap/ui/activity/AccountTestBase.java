package com.renvatec.helloeap.ui.activity;

import android.provider.Settings;
import android.view.View;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;

import org.junit.Before;

/**
 * Base of the account tests: the way in from the program's main screen to the login screen, and
 * the buttons of the dialogs it shows.
 */
public abstract class AccountTestBase extends AppTest {

    static final String HONG = "hong@example.com";
    static final String PASSWORD = "hello123!";

    /** The device has its id, as a phone has. */
    @Before
    public void device() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** A guest starts the program and taps the drawer's login button. */
    protected LoginActivity loginScreen() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btLogin));
        return next(main, LoginActivity.class);
    }

    /** Types the ID and password and taps login. */
    protected static void logIn(LoginActivity login, String email, String password) {
        login.edEmail.setText(email);
        login.edPassword.setText(password);
        click(login.btLogin);
    }

    /** Waits for a shown dialog holding this view, and gives the view. */
    protected View dialogButton(int id) {
        return dialogWith(id, null).findViewById(id);
    }
}
