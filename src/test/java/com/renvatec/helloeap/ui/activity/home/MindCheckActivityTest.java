/*
 * Runs the mind check as the reservation screen opens it: openCheck waits until the total question
 * count reads 3, and answer selects a row of lvAnswer and taps next. The tests follow the
 * questions shown, the toast for a missing answer, and the score the backend stores for hong once
 * the complete screen's button is tapped.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.content.Intent;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MindCheckActivityTest extends AppTest {

    private MindCheckActivity check;

    /** The reservation screen opens the mind check before booking. */
    private void openCheck() {
        loginAs("hong@example.com");
        check = start(MindCheckActivity.class, new Intent(context, MindCheckActivity.class).putExtra("where_screen", "SCREEN_RESERVATION"));
        waitUntil(() -> "3".equals(check.tvTotalQuestion.getText().toString()));
    }

    private void answer(int position) {
        // The row view is built by the adapter for this position rather than taken from the
        // laid-out list, and the position is also passed as the id.
        check.lvAnswer.performItemClick(check.lvAnswer.getAdapter().getView(position, null, check.lvAnswer), position, position);
        click(check.lnNext);
    }

    @Test
    public void answeringEveryQuestionGivesTheScoredResult() {
        openCheck();
        assertEquals("요즘 잠은 잘 주무시나요?", check.tvQuestion.getText().toString());
        answer(2);
        assertEquals("2", check.tvCurrentQuestion.getText().toString());
        answer(3);
        answer(0);

        CompleteMindCheckActivity complete = start(CompleteMindCheckActivity.class, shadowOf(check).getNextStartedActivity());
        assertEquals("홈으로 이동", complete.btComplete.getText().toString());
        complete.btComplete.performClick();
        // 자주 깬다 (2) + 거의 매일이었다 (3) + 직장 생활 (0)
        waitUntil(() -> backend.accounts().byEmail("hong@example.com").record.has("mindCheckScore"));
        // The stored score is the sum of the three chosen positions, 2 + 3 + 0 = 5.
        assertEquals(5, backend.accounts().byEmail("hong@example.com").record.get("mindCheckScore").getAsInt());
        waitUntil(complete::isFinishing);
        assertStarted(MainActivity.class, shadowOf(complete).getNextStartedActivity());
    }

    @Test
    public void anUnansweredQuestionAsksForAnAnswer() {
        openCheck();
        // Next with no answer chosen keeps the first question and shows the toast.
        click(check.lnNext);
        assertEquals("답변을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("요즘 잠은 잘 주무시나요?", check.tvQuestion.getText().toString());

        // Back on an answered question, its answer still counts.
        answer(1);
        // Back and then next lands on the second question, so the first answer was kept and no new
        // choice was needed.
        click(check.lnBack);
        click(check.lnNext);
        assertEquals("최근 2주 동안 기분이 가라앉은 날이 있었나요?", check.tvQuestion.getText().toString());
        // With the last question unanswered, the backend holds no score.
        assertFalse(backend.accounts().byEmail("hong@example.com").record.has("mindCheckScore"));
    }
}
