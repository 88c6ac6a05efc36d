package com.renvatec.helloeap.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests: the way in from the program's main screen to the login screen, and
 * what a screen starts and shows.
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

    /**
     * Waits until the activity (or the app, for a screen started on a cleared task) asks for a
     * screen, which must be of this class, and starts it.
     */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                || (intent[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return start(screen, intent[0]);
    }

    /**
     * Clicks and runs what the click posted, a frame included (a ButterKnife view takes the next
     * click a frame later; a list lays out its new rows in the next frame).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a shown dialog holding this view, and gives the view. */
    protected View dialogButton(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
