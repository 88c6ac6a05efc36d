package com.renvatec.helloeap.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the settings tests: the member as the login screen leaves the app, the way in from the
 * main screen's drawer, and what a screen shows.
 */
public abstract class SettingsTestBase extends AppTest {

    static final String HONG = "hong@example.com";
    static final String PASSWORD = "hello123!";

    /** hong logs in: the session, and the ID, password and login type the login screen keeps. */
    protected void member() throws Exception {
        loginAs(HONG);
        SharePrefUtils.setUsername(context, HONG);
        SharePrefUtils.setPassword(context, PASSWORD);
        SharePrefUtils.setLoginSnsType(context, 0);
    }

    /** Opens the settings menu from the main screen's drawer. */
    protected SettingActivity openSettings() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.lnMenuSetting));
        return open(main, SettingActivity.class);
    }

    /** Starts the screen the activity has just asked for, which must be of this class. */
    protected <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Clicks and runs what the click posted (a ButterKnife view takes the next click a frame later). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog, or "" when it has none (a progress dialog). */
    protected static String dialogMessage() {
        TextView body = dialog() == null ? null : dialog().findViewById(R.id.tvMessageBody);
        return body == null ? "" : body.getText().toString();
    }

    /** The HTML the web view was last given, or "". */
    protected static String page(WebView view) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(view).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** The status the server's login answers for this ID and password. */
    protected static int loginStatus(String email, String password) throws Exception {
        return ApiClient.getRetrofit().create(ApiInterface.class).eapLogin(email, password, "no", "", "", "android",
                "", "", "", "", "", "").execute().body().getStatus();
    }
}
