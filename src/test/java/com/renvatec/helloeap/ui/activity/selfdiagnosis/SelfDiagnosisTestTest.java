/*
 * Tests the self-diagnosis entries at the foot of the psychological-test tab: the stress test
 * taken question by question, its scored result page and the same result looked up again. It also
 * covers a submission with an answer left out and a lookup with nothing stored. takeStressTest
 * drives the test screen, then starts the result screen from the intent the test recorded. page
 * returns the HTML last loaded into the result's WebView, so two result screens compare as plain
 * strings.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.content.Intent;
import android.os.Looper;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the whole test list, header to foot, is laid out at once. */
@Config(qualifiers = "w411dp-h1400dp")
public class SelfDiagnosisTestTest extends AppTest {

    private MainActivity main;

    private void openTab() {
        loginAs("hong@example.com");
        main = start(MainActivity.class);
        main.setCurrentTab(3);
        // The self-diagnosis buttons are the foot of the test list, laid out with a drawn frame.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return main.findViewById(R.id.ll_goto_stress) != null;
        });
    }

    /** Takes the stress test from the tab, choosing the option at each given place, and opens its result. */
    private SelfDiagnosisTestResultActivity takeStressTest(int... options) {
        main.findViewById(R.id.ll_goto_stress).performClick();
        // A click only records the started intent, so each screen is started from it here.
        SelfDiagnosisTestStressProcessingActivity test = start(SelfDiagnosisTestStressProcessingActivity.class, shadowOf(main).getNextStartedActivity());
        // Five answer options in the first question's list mean the questionnaire has loaded.
        waitUntil(() -> test.lvAnswer.getCount() == 5);
        assertEquals("5", test.tvTotalQuestion.getText().toString());
        // Next with no answer chosen is refused with a toast, and the idle after it lets the bound
        // click accept the next tap.
        test.lnNext.performClick();
        assertEquals("답변을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        for (int option : options) {
            // performItemClick needs a row view, so the adapter builds one; option serves as both
            // the position and the id.
            test.lvAnswer.performItemClick(test.lvAnswer.getAdapter().getView(option, null, test.lvAnswer), option, option);
            test.lnNext.performClick();
            // The bound click ignores a second click until the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        SelfDiagnosisTestResultActivity result = start(SelfDiagnosisTestResultActivity.class, shadowOf(test).getNextStartedActivity());
        waitUntil(() -> result.tv_date.length() > 0);
        return result;
    }

    private static String page(SelfDiagnosisTestResultActivity result) {
        return shadowOf(result.webSelfTestResult).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theStressTestIsScoredAndItsResultStaysInTheHistory() {
        openTab();
        // Positions 4, 4, 4, 2 and 2 sum to 16 of 20, i.e. five questions scored 0 to 4 each,
        // which the page reports with its band.
        SelfDiagnosisTestResultActivity result = takeStressTest(4, 4, 4, 2, 2);
        assertTrue(page(result), page(result).contains("총점 <b>16점</b> / 20점</p><p><b>중간 정도의 스트레스</b>"));

        main.findViewById(R.id.ll_result_stress).performClick();
        Intent lookup = shadowOf(main).getNextStartedActivity();
        SelfDiagnosisTestResultActivity latest = start(SelfDiagnosisTestResultActivity.class, lookup);
        // One group with one child means the single test just taken is the only stored result.
        waitUntil(() -> latest.mAdapter.getGroupCount() == 1);
        assertEquals(result.tv_date.getText().toString(), latest.tv_date.getText().toString());
        assertEquals(1, latest.mAdapter.getChildrenCount(0));
        // The stored result renders the same HTML as the fresh one.
        assertEquals(page(result), page(latest));
    }

    @Test
    public void answersLeftOutAreRefusedAndAnEmptyLookupSaysSo() {
        loginAs("hong@example.com");
        // A hand-built submission to questionnaire 11 whose one answer has answer id 0 and point 0
        // for question 101; the screen refuses it with a toast.
        Intent submit = new Intent(context, SelfDiagnosisTestResultActivity.class)
                .putExtra("result", "{\"QASelfDiagnosis\":[{\"questionId\":101,\"selfDiagnosisAnswerId\":0,\"point\":0}],\"questionnaireId\":11,\"typeSelfDiagnosis\":1}");
        start(SelfDiagnosisTestResultActivity.class, submit);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("모든 문항에 답해 주세요.", ShadowToast.getTextOfLatestToast());

        // Clears the first toast, so the wait below sees only the lookup's toast.
        ShadowToast.reset();
        Intent lookup = new Intent(context, SelfDiagnosisTestResultActivity.class)
                .putExtra("result", "depression").putExtra("where_screen", true);
        SelfDiagnosisTestResultActivity result = start(SelfDiagnosisTestResultActivity.class, lookup);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("아직 자가진단 결과가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(result.ll_list_none));
    }
}
