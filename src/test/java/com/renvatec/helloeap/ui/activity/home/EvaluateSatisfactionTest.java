/*
 * Covers the satisfaction review and rating screens. tapReviewPush creates a finished session in
 * the backend, records a review notification for it, delivers the matching push through
 * IntentServiceTest's helpers and starts MainActivity with the posted notification's tap intent,
 * which then starts the review-writing screen. It also stores the session in a field so tests can
 * check the backend's commented flag afterwards. openRating starts the rating screen with its
 * extras and waits for the first question; the rating tests step with lnNext and lnBack, idling
 * the main looper after each tap so the screen's updates run.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.HomeApi;
import backend.Sessions;

import static com.renvatec.helloeap.fcm.fingerpush.IntentServiceTest.deliver;
import static com.renvatec.helloeap.fcm.fingerpush.IntentServiceTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluateSatisfactionTest extends AppTest {

    private Sessions.Session session;

    /**
     * hong's finished session with 김하늘 and the review push the server sends for it; gives the
     * main screen its tap opens.
     */
    private MainActivity tapReviewPush() throws Exception {
        loginAs("hong@example.com");
        // The start lies two hours back, 2 * 60 * 60_000 = 7,200,000 ms, so the session is over
        // when the push comes.
        session = Sessions.of(backend).create(1, 1, 50, "", 101, true, System.currentTimeMillis() - 2 * 60 * 60_000);
        session.resultCode = 1001;
        int id = HomeApi.notify(backend, 1, 5, "만족도 평가", "상담은 어떠셨나요?", session.id, 1);
        // The payload carries the id that notify returned, tying the push to that stored
        // notification.
        deliver(push(context, "5", session.id, "{\"notificationId\":" + id + ",\"counselorId\":1}"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's PendingIntent holds the intent that tapping it would
        // deliver.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        return start(MainActivity.class, tap);
    }

    @Test
    public void theReviewPushLeadsToTheReviewThatTheServerKeeps() throws Exception {
        MainActivity main = tapReviewPush();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        EvaluateSatisfactionWriteActivity write = start(EvaluateSatisfactionWriteActivity.class, shadowOf(main).getNextStartedActivity());
        write.edComment.setText("  편하게 이야기할 수 있었어요.  ");
        // The counter counts the trimmed text: 16 characters once the two leading and two trailing
        // spaces are dropped, not the 20 typed.
        assertEquals("16/500", write.tvMessageCount.getText().toString());
        write.cbRecommend.setChecked(true);
        write.btEvaluation.performClick();
        waitUntil(write::isFinishing);
        assertTrue(session.commented);

        // The same push again: the review is done.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = start(MainActivity.class, main.getIntent());
        // This time the server reports the review as done, so only the toast shows and no write
        // screen is started.
        waitUntil(() -> "이미 완료한 평가입니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anEmptyReviewIsNotSent() throws Exception {
        MainActivity main = tapReviewPush();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        EvaluateSatisfactionWriteActivity write = start(EvaluateSatisfactionWriteActivity.class, shadowOf(main).getNextStartedActivity());
        // Only spaces: nothing remains after trimming, so the toast shows, the screen stays open
        // and the session stays uncommented.
        write.edComment.setText("   ");
        write.btEvaluation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("상담이용 후기를 작성해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertFalse(session.commented);
    }

    @Test
    public void ratesEachQuestionThenOpensTheReviewWithTheAverage() {
        EvaluateSatisfactionActivity rate = openRating();
        // Ratings 4, 5 and 3 average to (4 + 5 + 3) / 3 = 4.0, passed on as
        // totalPointQuestionaire; the session id 7 comes from the extra given in openRating.
        for (float stars : new float[]{4, 5, 3}) {
            rate.rateBarQuestion.setRating(stars);
            rate.lnNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent write = shadowOf(rate).getNextStartedActivity();
        assertStarted(EvaluateSatisfactionWriteActivity.class, write);
        assertEquals(31, write.getIntExtra("questionnaireId", 0));
        assertEquals(7, write.getIntExtra("counselor_session", 0));
        assertEquals(4.0f, write.getFloatExtra("totalPointQuestionaire", 0), 0.001);
    }

    @Test
    public void goingBackShowsTheEarlierQuestionsRating() {
        EvaluateSatisfactionActivity rate = openRating();
        // The first question is rated 4 and the second 5; going back must show the stored 4, not
        // the 5 just set.
        rate.rateBarQuestion.setRating(4);
        rate.lnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rate.rateBarQuestion.setRating(5);
        rate.lnBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("심리상담사가 내 이야기를 충분히 들어 주었나요?", rate.tvQuestion.getText().toString());
        assertEquals(4f, rate.rateBarQuestion.getRating(), 0.001);
    }

    /** The member's rating screen for a "Y" session, once its first question shows. */
    private EvaluateSatisfactionActivity openRating() {
        loginAs("hong@example.com");
        EvaluateSatisfactionActivity rate = start(EvaluateSatisfactionActivity.class, new Intent(context, EvaluateSatisfactionActivity.class)
                .putExtra("type", "Y").putExtra("counselor_id", 1).putExtra("counselor_session", 7));
        waitUntil(() -> "심리상담사가 내 이야기를 충분히 들어 주었나요?".equals(rate.tvQuestion.getText().toString()));
        return rate;
    }
}
