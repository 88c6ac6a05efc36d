/*
 * Drives the psychological-test tab of the main screen: the test list with its info page, and the
 * history list with its result-sheet download and help popup. It also covers a test request paid
 * with a voucher, a test no voucher covers, and the history adapter on its own. openTab logs in,
 * switches to tab 3 and keeps the top fragment of the psychological stack in tab. view and choose
 * then reach rows that exist only after the list has drawn a frame. historyText flattens the
 * history list's visible text into one bar-joined string, so whole rows can be compared at once.
 */
package com.renvatec.helloeap.ui.activity.psynchological;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.PsychologicalHistoryAdapter;
import com.renvatec.helloeap.model.PsychologicalHistoryResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the whole test list, header to foot, is laid out at once. */
@Config(qualifiers = "w411dp-h1400dp")
public class TabPsychologicalTestFragmentTest extends AppTest {

    /**
     * Both are set by openTab, which every test runs first except the adapter test, which uses
     * neither.
     */
    private MainActivity main;
    private TabPsychologicalTestFragment tab;

    /** The member opens the psychological-test tab of the main screen. */
    private void openTab() {
        loginAs("hong@example.com");
        main = start(MainActivity.class);
        main.setCurrentTab(3);
        // The stack fills asynchronously, and lastElement on an empty stack would throw.
        waitUntil(() -> !main.mStacks.get(MainActivity.TITLE_PSYCHOLOGICAL).isEmpty());
        tab = (TabPsychologicalTestFragment) main.mStacks.get(MainActivity.TITLE_PSYCHOLOGICAL).lastElement();
        // A non-null progressAdapter marks the test list as loaded.
        waitUntil(() -> tab.progressAdapter != null);
    }

    /** The view once the list has laid it out: list rows exist only after a frame is drawn. */
    private View view(int id) {
        // Each pass advances the main looper 20 ms so layout and drawing can run, then searches
        // the whole main screen for the id.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return main.findViewById(id) != null;
        });
        return main.findViewById(id);
    }

    private void choose(int group, int detailButton) {
        // Expanding the group creates its child rows, so the detail button exists only afterwards.
        tab.lvChargedTest.expandGroup(group);
        view(detailButton).performClick();
    }

    private Dialog positive() {
        // Acts on the latest dialog and returns it, so callers can read the dialog they just
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btPositive).performClick();
        return dialog;
    }

    private String historyText() {
        StringBuilder text = new StringBuilder();
        collect(tab.lvHistoryList, text);
        return text.toString();
    }

    /**
     * Only shown views are visited and only LinearLayouts are descended into. Each TextView
     * appends its text and a bar, so two texts give a|b|.
     */
    private static void collect(View view, StringBuilder text) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                collect(((LinearLayout) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void listsTheTestsWithTheirInfoAndTheHistoryWithItsResultSheet() {
        openTab();
        assertEquals(5, tab.progressAdapter.getGroupCount());

        view(R.id.iv_view_test_info).performClick();
        // The click only records the intent, so the info screen is started from it here.
        PsychologicalTestInfoActivity info = start(PsychologicalTestInfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("성격검사", info.tvHeader.getText().toString());
        assertEquals("MBTI 성격유형검사", info.tv_info_title_3.getText().toString());

        tab.tvTitleHistory.performClick();
        waitUntil(() -> tab.lvHistoryList.getChildCount() > 0);
        // The fixture history has one row: its category, the tests in it, the chosen test, the
        // date and the download label.
        assertEquals("진로검사|진로탐색검사, 진로사고검사, 진로발달검사|진로탐색검사|2026.01.05|다운로드|", historyText());
        tab.lvHistoryList.findViewById(R.id.ll_download).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // The download opens the sheet through a viewer URL that embeds the file's address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://files.example/psy/career-10.pdf",
                viewer.getData().toString());

        ViewGroup group = (ViewGroup) tab.lvHistoryList.getChildAt(0);
        // Tapping the group header collapses the row and hides its child list.
        group.getChildAt(0).performClick();
        assertFalse(shown(group.findViewById(R.id.lv_history_group_list)));
        // iv_exmark shows a popup window whose content view is a TextView holding the help string.
        tab.iv_exmark.performClick();
        assertEquals(main.getString(R.string.comment_select_psycholgical_history),
                ((TextView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
    }

    @Test
    public void requestingATestSpendsAVoucherAndAddsItPendingToTheHistory() {
        openTab();
        choose(0, R.id.ll_detail_4_1);
        view(R.id.btn_pay_test).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_email) != null);

        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.ed_email)).setText("hong@example.com");
        ((EditText) form.findViewById(R.id.ed_phone)).setText("010-1234-5678");
        positive();
        // positive returns the dialog it has just confirmed, so this reads tv_body2 from the
        // dialog showing the phone entered. The next line reads the request count from the latest
        // dialog before the last confirmation.
        assertEquals("010-1234-5678", ((TextView) positive().findViewById(R.id.tv_body2)).getText().toString());
        assertEquals("심리검사 (1건)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_body1)).getText().toString());
        positive();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("심리검사 신청이 완료되었습니다. 확인 후 메일로 인증코드를 보내드립니다.", ShadowToast.getTextOfLatestToast());

        tab.tvTitleHistory.performClick();
        // Two history rows: the fixture's and the new request, which leads the text and carries
        // the pending status.
        waitUntil(() -> tab.lvHistoryList.getChildCount() == 2);
        assertTrue(historyText(), historyText().startsWith("성격검사|성격5요인검사, 애니어그램, MBTI 성격유형검사|성격5요인검사|"));
        assertTrue(historyText(), historyText().contains("|대기중|"));
    }

    @Test
    public void aTestNoVoucherCoversIsRefusedWithTheChargeNotice() {
        openTab();
        // Group 2's ll_detail_1_10 is a test no voucher covers, so paying shows the charge notice
        // instead of the request form.
        choose(2, R.id.ll_detail_1_10);
        view(R.id.btn_pay_test).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessageBody) != null);
        assertEquals("안내", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(main.getString(R.string.ALERT_MSG_CHARGE_CONTENT),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessageBody)).getText().toString());
    }

    @Test
    public void aHistoryRowShowsThePersonalInfoLineOnlyUnderThePersonalityTest() {
        ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalTest>> rows = new ArrayList<>(Arrays.asList(new ArrayList<>(), new ArrayList<>()));
        // The adapter is built directly with two group titles and empty child lists, without any
        // screen.
        PsychologicalHistoryAdapter adapter = new PsychologicalHistoryAdapter(context, new ArrayList<>(Arrays.asList("성격검사", "진로검사")), rows);
        FrameLayout parent = new FrameLayout(context);
        View personality = adapter.getChildView(0, 0, true, null, parent);
        assertTrue(shown(personality.findViewById(R.id.tv_personal_info)));
        // The first row is passed back as convertView, so the recycled view must hide the
        // personal-info line for the second group rather than keep it shown.
        assertFalse(shown(adapter.getChildView(1, 0, true, personality, parent).findViewById(R.id.tv_personal_info)));
    }
}
