package com.renvatec.helloeap.ui.activity.setting;

import android.webkit.WebView;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.robolectric.shadows.ShadowWebView;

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
        return next(main, SettingActivity.class);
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
