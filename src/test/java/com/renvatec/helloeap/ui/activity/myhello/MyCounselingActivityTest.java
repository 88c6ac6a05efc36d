/*
 * Checks the counselling history screen opened from the My Hello tab. The first test seeds one
 * session forty days back and builds the screen with an ActivityController, so it can pause and
 * resume that same instance. It expects a year header row, then the session row with its review
 * button. The second test has no sessions, expects the empty view, and follows its link back to
 * main, where tab 1 must become current.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

import backend.Sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/**
 * My counselling history: finished sessions under a header row per year, each with its review
 * button until the review is written; with none, the way to the counsellor tab.
 */
public class MyCounselingActivityTest extends MyHelloTestBase {

    @Test
    public void aFinishedSessionIsListedUnderItsYearUntilReviewed() {
        // Forty days in milliseconds: 40 × 24 × 60 × 60,000 = 3,456,000,000, which puts the
        // session in the past.
        long start = System.currentTimeMillis() - 40 * 24 * 60 * 60_000L;
        Sessions.Session session = Sessions.of(backend).create(HONG, 2, 50, "", 102, false, start);
        // Set on the backend object before the screen loads, so the first fetch already sees it.
        session.resultCode = 1001;
        openMyHello();
        main.findViewById(R.id.ll_DetailReservation).performClick();
        // Built from the intent main recorded, rather than through open, so the controller can
        // later pause and resume this instance.
        ActivityController<MyCounselingActivity> controller = buildActivity(MyCounselingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyCounselingActivity history = controller.get();
        ListView list = history.findViewById(R.id.lvMyCounseling);
        waitUntil(() -> list.getChildCount() == 2);
        // The year is derived from the session start in the device time zone, as the header is
        // expected to be, so a run near New Year still matches.
        int year = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).getYear();
        assertEquals("총 1건 (" + year + "년)", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleYear)).getText().toString());
        assertEquals("이서연", ((TextView) list.getChildAt(1).findViewById(R.id.tvCounselorName)).getText().toString());

        list.getChildAt(1).findViewById(R.id.ivEvaluation).performClick();
        Intent review = shadowOf(history).getNextStartedActivity();
        assertStarted(EvaluateSatisfactionWriteActivity.class, review);
        // counselor_session tells the review screen which session to review; 0 would mean the
        // extra was missing.
        assertEquals(session.id, review.getIntExtra("counselor_session", 0));

        session.commented = true;
        // The pause and resume make the screen fetch again, and with commented set the review
        // button goes GONE.
        controller.pause().resume();
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.ivEvaluation).getVisibility() == View.GONE);
    }

    @Test
    public void withNoneItLeadsToTheCounselorTab() {
        openMyHello();
        MyCounselingActivity history = open(main, R.id.ll_DetailReservation, MyCounselingActivity.class);
        waitUntil(() -> shown(history.findViewById(R.id.rlNoHelloCoin)));
        assertTrue(shown(history.findViewById(R.id.lnTip)));

        history.findViewById(R.id.lnGotoCounselingTopic).performClick();
        assertTrue(history.isFinishing());
        shadowOf(main).receiveResult(history.getIntent(), Activity.RESULT_OK, shadowOf(history).getResultIntent());
        // Half a second of main-looper time lets main act on the handed-back result before the
        // current tab is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, main.mTabHost.getCurrentTab());
    }
}
