/*
 * Tests LoginActivity against the in-process backend and follows where each kind of account leads
 * after the login: the main screen, the dormant wake-up screen, the forced password change, the
 * overdue-password notice, and logout from the settings menu. Several tests set the finger-push
 * check flag before logging in, and the push-notice question is answered through answerPush only
 * in tests that expect it. Kept and unkept sessions are checked by starting again from
 * ServiceIntroActivity with the first-install flag set. The token is read as a signed JWT, and
 * after logout it is checked with a backend call that needs the session.
 */
package com.renvatec.helloeap.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.setting.ChangePasswordSetting;
import com.renvatec.helloeap.ui.activity.setting.SettingActivity;
import com.renvatec.helloeap.ui.activity.manual.ServiceIntroActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import io.jsonwebtoken.Jwts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in, staying logged in, the dormant, expired and overdue accounts a login leads to, and
 * logging out.
 */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void aMemberLogsInAndReachesTheMainScreen() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, HONG, PASSWORD);
        // The member turns push notices down.
        answerPush(DialogInterface.BUTTON_NEGATIVE);

        MainActivity main = next(login, MainActivity.class);
        // A logged-in main screen shows the login information and hides the login button.
        assertTrue(shown(main.lnLoginInformation) && !shown(main.btLogin));
        assertTrue(SharePrefUtils.isLogin(context));
        // Parsing with the app's own JWT_KEY throws unless the signature matches, so getting the
        // claims back proves that the stored token was signed with that key.
        String subject = Jwts.parser().setSigningKey(LoginActivity.JWT_KEY.getBytes())
                .parseClaimsJws(SharePrefUtils.getToken(context)).getBody().getSubject();
        // The subject is itself a JSON string, and its userName is the e-mail used to log in.
        assertEquals(HONG, new JSONObject(subject).getString("userName"));
        // The push preferences store the e-mail as the identity and, after the refusal above,
        // push_alive as false.
        assertEquals(HONG, context.getSharedPreferences("fingerpush", 0).getString("identity", null));
        assertFalse(context.getSharedPreferences("fingerpush", 0).getBoolean("push_alive", true));
    }

    @Test
    public void aKeptSessionLogsInAgainByItselfAtTheNextStart() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        // Ticking the keep-session box before logging in is what makes the next start log in
        // without input.
        click(login.cbCheckSession);
        logIn(login, HONG, PASSWORD);
        next(login, MainActivity.class);
        String first = SharePrefUtils.getToken(context);

        // Setting the first-install flag and starting from ServiceIntroActivity stands for a fresh
        // app start that passes through the login screen.
        SharePrefUtils.setFirstInstall(context, true);
        ServiceIntroActivity start = start(ServiceIntroActivity.class);
        LoginActivity again = next(start, LoginActivity.class);
        next(again, MainActivity.class);
        assertEquals(HONG, again.edEmail.getText().toString());
        // The automatic login fills in the e-mail and gets a token that differs from the first
        // one.
        assertNotEquals(first, SharePrefUtils.getToken(context));
    }

    @Test
    public void aSessionNotKeptAsksForTheLoginAtTheNextStart() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        logIn(login, HONG, PASSWORD);
        next(login, MainActivity.class);

        SharePrefUtils.setFirstInstall(context, true);
        ServiceIntroActivity start = start(ServiceIntroActivity.class);
        LoginActivity again = next(start, LoginActivity.class);
        // Without a kept session the login screen stays open with an empty e-mail field; the wait
        // allows its start-up work to settle first.
        waitUntil(() -> !again.isFinishing() && again.edEmail.length() == 0);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreTurnedDown() {
        LoginActivity login = loginScreen();
        // Each empty-field check is made before any call to the backend, so its toast is read at
        // once.
        logIn(login, "", PASSWORD);
        assertEquals("아이디를 입력해 주세요.", toast());
        // A password of a single space counts as empty.
        logIn(login, HONG, " ");
        assertEquals("비밀번호를 입력해 주세요.", toast());
        logIn(login, HONG, "wrong123!");
        // A wrong password is refused only after the backend answers, hence the wait.
        waitUntil(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(toast()));
        assertFalse(SharePrefUtils.isLogin(context));
        // A refused login starts no other screen and stores no login.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void aDormantAccountIsWokenAndThenLogsIn() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        logIn(login, "kim@example.com", "sleep123!");
        // A dormant account goes to the dormant screen without being logged in.
        DormantActivity dormant = next(login, DormantActivity.class);
        assertFalse(SharePrefUtils.isLogin(context));

        // Asking to end dormancy sets the account back to normal in the backend and returns to the
        // login screen.
        click(dormant.findViewById(R.id.ll_request_stop_dormant));
        LoginActivity again = next(dormant, LoginActivity.class);
        assertEquals(Accounts.NORMAL, backend.accounts().byEmail("kim@example.com").state);
        logIn(again, "kim@example.com", "sleep123!");
        next(again, MainActivity.class);
    }

    @Test
    public void anExpiredPasswordIsChangedBeforeTheNextLogin() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        logIn(login, "lee@example.com", "old123!!");
        // An expired password leads to the change screen instead of logging in.
        ChangePasswordSetting change = next(login, ChangePasswordSetting.class);
        assertFalse(SharePrefUtils.isLogin(context));

        ((EditText) change.findViewById(R.id.edNewPassword)).setText("fresh123!");
        ((EditText) change.findViewById(R.id.edConfirmNewPassword)).setText("fresh123!");
        click(change.findViewById(R.id.btChangePass));
        // Confirming the success dialog sends the member back to the login screen.
        click(dialogButton(R.id.btPositive));
        LoginActivity again = next(change, LoginActivity.class);
        logIn(again, "lee@example.com", "old123!!");
        // After the change the old password is refused.
        waitUntil(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(toast()));
        logIn(again, "lee@example.com", "fresh123!");
        // Logging out asks for the push notices again.
        answerPush(DialogInterface.BUTTON_POSITIVE);
        next(again, MainActivity.class);
    }

    @Test
    public void anOverduePasswordCanBeChangedOrLeftForLater() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        logIn(login, "park@example.com", "period123!");
        // An overdue account gets the password-period screen, which lets the member change the
        // password or keep it.
        PasswordPeriodActivity period = next(login, PasswordPeriodActivity.class);

        click(period.findViewById(R.id.ll_password_chang));
        // A one-element array holds the started intent because the lambda can only assign through
        // an effectively final reference.
        Intent[] change = new Intent[1];
        waitUntil(() -> (change[0] = shadowOf(period).getNextStartedActivity()) != null);
        assertStarted(ChangePasswordSetting.class, change[0]);
        // The change screen is opened with the type extra set to true, and the test only checks
        // the intent without running it.
        assertTrue(change[0].getBooleanExtra("type", false));

        click(period.findViewById(R.id.ll_password_confirm));
        next(period, MainActivity.class);
        // Choosing later leads to the main screen and sets the account back to normal in the
        // backend.
        assertEquals(Accounts.NORMAL, backend.accounts().byEmail("park@example.com").state);
    }

    @Test
    public void loggingOutFromTheSettingsMenuLeavesAGuestMainScreen() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        logIn(login, HONG, PASSWORD);
        MainActivity main = next(login, MainActivity.class);
        // The token is kept so that the backend can be asked about its session after logout.
        String token = SharePrefUtils.getToken(context);

        click(main.findViewById(R.id.lnMenuSetting));
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings.findViewById(R.id.tvLogout));
        // A reply to the main screen may open its own dialog after the question, so the question is
        // found by its words.
        Dialog question = shownDialog(shown -> shown.findViewById(R.id.tvMessageBody) != null
                && "로그아웃 하시겠습니까?".equals(text(shown, R.id.tvMessageBody)));
        // Confirming the question logs out and returns to the login screen.
        click(question.findViewById(R.id.btPositive));
        LoginActivity loggedOut = next(settings, LoginActivity.class);
        // Status 100 means the backend has ended the session that this token belonged to.
        waitUntil(() -> sessionStatus(token) == 100);
        assertFalse(SharePrefUtils.isLogin(context));

        click(loggedOut.findViewById(R.id.imgUnLogin));
        // The unlogged entry opens the main screen as a guest, which shows the login button.
        MainActivity guest = next(loggedOut, MainActivity.class);
        assertTrue(shown(guest.btLogin));
    }

    /** Waits for the login's question about push notices and answers it. */
    private void answerPush(int button) {
        // The wait checks both that the newest dialog is an AlertDialog and that it is showing, so
        // another kind of dialog or one already closed is passed over.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** The status of a call that needs the session: 100 once the session is over. */
    private static int sessionStatus(String token) {
        try {
            // The call runs synchronously with execute() and returns the status from the response
            // body.
            return ApiClient.getRetrofit().create(ApiInterface.class).passwordPeriod(token).execute().body().getStatus();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that this method can be called inside the
            // waitUntil lambda.
            throw new AssertionError(e);
        }
    }
}
