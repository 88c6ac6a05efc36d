/*
 * Robolectric tests of the main screen's home tab, run against the test base's `backend` object.
 * Each test logs a member in, seeds sessions or account fields on `backend`, and starts
 * MainActivity. It then waits for the views, dialogs or preferences the tab updates. The helpers
 * read the shared `main` field, so `text` and `marketingDialog` only work after `openHome` or a
 * direct `start`. The tests cover the reservation panel and its entry to the video room, the
 * panels for members with and without past sessions, refused entry, the marketing dialog and its
 * week-long hold, the countdown handler, and the workbook link.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.AccountTestBase;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.Sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabHomeFragmentTest extends AccountTestBase {

    /**
     * Reassigned whenever a test restarts MainActivity, so `text` always reads from the instance
     * started last.
     */
    private MainActivity main;

    private String text(int id) {
        return text(main, id);
    }

    /** A reserved 50-minute session of hong with 김하늘 (counsellor 1), starting in that many ms. */
    private Sessions.Session reserve(long fromNow) {
        // The 50 is the session length that the first test later finds in the video intent as 50 *
        // 60 = 3000 seconds of expiration. A negative `fromNow` gives a session that started in
        // the past, as the panel test uses with minus two hours.
        return Sessions.of(backend).create(1, 1, 50, "", 101, true, System.currentTimeMillis() + fromNow);
    }

    private void openHome(String email) {
        loginAs(email);
        main = start(MainActivity.class);
    }

    /** The marketing dialog, once the home tab has shown it. */
    private Dialog marketingDialog() {
        // Picks the dialog by its layout's marketing checkbox rather than by order, so other
        // dialogs shown earlier in the test do not disturb the lookup.
        return shownDialog(d -> d.findViewById(R.id.cb_marketing_check) != null);
    }

    @Test
    public void showsTheComingReservationEntersItsRoomAndLeadsToTheReview() {
        // One minute ahead puts the start inside the two-minute window, so the entry button
        // appears without the test sleeping through a countdown.
        Sessions.Session session = reserve(60_000);
        openHome("hong@example.com");
        waitUntil(() -> shown(main.findViewById(R.id.rlReservation)));
        assertEquals("김하늘 심리상담사", text(R.id.tvCounselorName));
        assertFalse(shown(main.findViewById(R.id.rlHomeFirstLogin)));
        assertEquals("이용권 : 3매", text(R.id.tvVoucherNumber));

        // Two minutes or less before the start, the countdown turns into the entry button.
        waitUntil(() -> shown(main.findViewById(R.id.lnNext)));
        // The room is started asynchronously after the click, so the test first peeks, which
        // leaves the intent queued, and only then takes it with getNextStartedActivity.
        main.findViewById(R.id.lnNext).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertStarted(RenvatecActivity.class, video);
        assertFalse(video.getStringExtra("otp").isEmpty());
        // Fifty minutes expressed in seconds: 50 * 60 = 3000.
        assertEquals(50 * 60, video.getIntExtra("expiration", 0));
        assertTrue(video.getIntExtra("waittime", 0) > 0);
        assertNotNull(session.roomId);
        assertTrue(SharePrefUtils.isCounseling(context));

        // The session ends normally: the result is reported and the review follows.
        shadowOf(main).receiveResult(video, 1001, null);
        waitUntil(() -> session.resultCode == 1001);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertEquals("상담 시간이 종료되었습니다.\n만족도 평가로 이동합니다.", ((TextView) finished.findViewById(R.id.tvMessageBody)).getText().toString());
        finished.findViewById(R.id.btPositive).performClick();
        Intent review = shadowOf(main).getNextStartedActivity();
        assertStarted(EvaluateSatisfactionWriteActivity.class, review);
        // The review screen receives the session's own id, so the review is written for this
        // session.
        assertEquals(session.id, review.getIntExtra("counselor_session", 0));
        // The counselling flag set at entry is cleared once the session has ended.
        assertFalse(SharePrefUtils.isCounseling(context));
    }

    @Test
    public void panelsFollowTheMembersSessions() {
        // Never counselled: the first-visit panel.
        openHome("hong@example.com");
        // The stored user id becomes 1 once the home tab has loaded this member, so the wait marks
        // the end of loading before the panel is checked.
        waitUntil(() -> SharePrefUtils.getUserId(context) == 1);
        assertTrue(shown(main.findViewById(R.id.rlHomeFirstLogin)));

        // Counselled before: the counsellors met are recommended.
        Sessions.Session past = reserve(-2 * 60 * 60_000);
        // A session two hours in the past with result 1001 counts as a finished session. The
        // restart below makes the home tab load again and see it.
        past.resultCode = 1001;
        main = start(MainActivity.class);
        waitUntil(() -> shown(main.findViewById(R.id.rlHomeNoReservation)));
        assertEquals("김하늘", text(R.id.tvCounselorName1));
        assertEquals("심리상담사", text(R.id.tvCounselorNameLevel1));
        assertTrue(shown(main.findViewById(R.id.lnCounselor1)));
    }

    @Test
    public void refusedEntryShowsTheServersMessageAndReloadsHome() {
        Sessions.Session session = reserve(60_000);
        openHome("hong@example.com");
        waitUntil(() -> shown(main.findViewById(R.id.rlReservation)));
        waitUntil(() -> shown(main.findViewById(R.id.lnNext)));
        // The session is cancelled on the backend only after the entry button is showing, so the
        // tab still offers entry and the refusal comes from the server at the click.
        session.cancelled = Sessions.CANCELLED_BY_MEMBER;
        main.findViewById(R.id.lnNext).performClick();
        // After the refusal the tab reloads, and with no usable reservation left it falls back to
        // the first-visit panel.
        waitUntil(() -> shown(main.findViewById(R.id.rlHomeFirstLogin)));
        assertEquals("비정상적인 접근입니다.", ShadowToast.getTextOfLatestToast());
        // The room id stays null because no room was ever opened for the refused session.
        assertNull(session.roomId);
    }

    @Test
    public void marketingAgreementGivenOnTheFirstHomeAfterLogin() {
        // Setting the static flag puts the app in the first-home-after-login case that the test's
        // name describes.
        LoginActivity.mIsFirestApp = true;
        openHome("lee@example.com");
        marketingDialog().findViewById(R.id.btPositive).performClick();
        waitUntil(() -> SharePrefUtils.isMarketingAgreement(context));
        // The agreement is checked on the backend account record as well as in local preferences.
        assertTrue(backend.accounts().byEmail("lee@example.com").record.get("marketingAgreement").getAsBoolean());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("마케팅 수신 동의"));
    }

    @Test
    public void marketingRefusalWithTheWeekCheckHoldsTheDialogBack() {
        LoginActivity.mIsFirestApp = true;
        // The account starts with agreement false, so the later assertion shows that the refusal
        // did not turn it on.
        backend.accounts().byEmail("hong@example.com").record.addProperty("marketingAgreement", false);
        openHome("hong@example.com");
        Dialog dialog = marketingDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_marketing_check)).setChecked(true);
        dialog.findViewById(R.id.btNegative).performClick();
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_YEAR, 7);
        // The expected hold date is seven days ahead, formatted as yyyy-MM-dd. Calendar carries
        // month ends over, so a refusal on the 28th of a 31-day month holds until the 4th of the
        // next month.
        String held = new SimpleDateFormat("yyyy-MM-dd").format(week.getTime());
        waitUntil(() -> held.equals(SharePrefUtils.getMarktingCheckTime(context)));
        assertFalse(backend.accounts().byEmail("hong@example.com").record.get("marketingAgreement").getAsBoolean());

        // The next login's home stays silent until that day.
        LoginActivity.mIsFirestApp = true;
        // Clearing the stored id lets the wait below detect the restarted home loading the member
        // again.
        SharePrefUtils.setUserId(context, 0);
        // Dialogs shown so far are counted, so the check below only looks at dialogs from the
        // restart.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main = start(MainActivity.class);
        waitUntil(() -> SharePrefUtils.getUserId(context) == 1);
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(dialogs).noneMatch(d -> d.findViewById(R.id.cb_marketing_check) != null));
    }

    @Test
    public void leavingTheHomeTabDropsTheCountdownTickAlreadyPosted() throws Exception {
        openHome("hong@example.com");
        TabHomeFragment home = top(main, TabHomeFragment.class);
        // The timer's first tick is posted (a second after the tab shows) and has not run yet
        // when the member leaves the tab.
        long end = System.currentTimeMillis() + 5_000;
        // Polls on the real clock for up to five seconds, because the tick is posted with a delay.
        // hasCallbacks matches the exact Runnable instance the fragment posted.
        while (!home.handler.hasCallbacks(home.removeCallbacks) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(home.handler.hasCallbacks(home.removeCallbacks));
        main.setCurrentTab(1);
        // Running the pending transactions completes the tab switch now, so the handler is checked
        // after the home fragment has left.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(home.handler.hasCallbacks(home.removeCallbacks));
    }

    @Test
    public void workbookOpensItsPageForTheMember() {
        // choi is a business member (type "Y"): the login screen stores the type.
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "choi@example.com", "work123!");
        main = next(login, MainActivity.class);
        // Id 5 is the same id the workbook address carries below.
        waitUntil(() -> SharePrefUtils.getUserId(context) == 5);
        main.setCurrentTab(3);
        waitUntil(() -> main.findViewById(R.id.lnGotoWorkBook) != null);
        main.findViewById(R.id.lnGotoWorkBook).performClick();
        // Idling the main looper runs the work the click posted, so the started activity exists
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The address carries the stored id and the email unencoded, with '@' left as typed.
        assertEquals("https://www.eap-portal.example/workbook/login.do?id=5&email=choi@example.com", page.getDataString());
    }
}
