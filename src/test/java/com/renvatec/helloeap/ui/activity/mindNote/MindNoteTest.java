/*
 * Robolectric tests of the mind note tab on the main screen, its three sub-tabs and the mood chart
 * activity. Test data is written and read back through the same Retrofit ApiInterface the app
 * uses, with the token the login stored. This lets each test check on the server what the screen
 * saved. The helpers that open a tab set `main`, which `view`, `text` and the calendar helpers
 * read. The calendar helpers find the Caldroid dialog by its fragment tag and inspect its month
 * adapters to see which days carry a mark.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MindnoteEntities;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mind note tab of the main screen: all notes with sympathy, writing a day's note with its
 * calendar, my history with its graph, and the sub-tabs' rules.
 */
public class MindNoteTest extends AppTest {

    /**
     * Fixed once when the class loads, so every test and helper compares against the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private MainActivity main;

    private String token() {
        return SharePrefUtils.getToken(context);
    }

    private static ApiInterface api() {
        // Builds a fresh ApiInterface proxy from the shared Retrofit instance on each call.
        return ApiClient.getRetrofit().create(ApiInterface.class);
    }

    /** Writes hong's note for a day through the server, as another phone would. */
    private void note(LocalDate day, int emotion, String comment) throws Exception {
        // Fails at once unless the server answers status 200. The day goes out in ISO form, such
        // as 2023-03-01, from LocalDate.toString.
        assertEquals(200, (int) api().getMindNoteCreate(token(), day.toString(), emotion, comment, 1).execute().body().getStatus());
    }

    /** hong logs in with notes on the first two days of last month (mood 3, then 4); gives the first day. */
    private LocalDate twoNotesLastMonth() throws Exception {
        loginAs("hong@example.com");
        // The first day of the previous month. From any day in March this gives 1 March's
        // predecessor month start, 1 February, and from January it gives 1 December of the year
        // before.
        LocalDate last = TODAY.minusMonths(1).withDayOfMonth(1);
        note(last, 3, "지난달 첫날");
        note(last.plusDays(1), 4, "지난달 둘째 날");
        return last;
    }

    private List<MindnoteEntities> notesOf(LocalDate day) throws Exception {
        // Reads the notes the server holds for one day, so the tests can confirm saves and
        // deletes.
        return api().getDiaryDate(token(), day.toString()).execute().body().getData().getMindnoteEntities();
    }

    /** Opens the main screen's mind note tab. */
    private FragmentTabHost open() {
        main = start(MainActivity.class);
        // Index 4 of the main tab host is the mind note tab. The wait lasts until its nested tab
        // host has been inflated.
        main.mTabHost.getTabWidget().getChildTabViewAt(4).performClick();
        waitUntil(() -> main.findViewById(R.id.tabhost_mindnote) != null);
        return (FragmentTabHost) main.findViewById(R.id.tabhost_mindnote);
    }

    /** Opens the mind note tab's sub-tab: 0 all notes, 1 write, 2 my history. */
    private void open(int subTab) {
        open().getTabWidget().getChildTabViewAt(subTab).performClick();
        waitUntil(() -> true);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return text(main, id);
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog, so it must follow right after the
        // action that opened the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
    }

    @Test
    public void allNotesLoadTheNextPageAtTheBottom() throws Exception {
        loginAs("hong@example.com");
        // Eleven notes on the eleven days before today, which is more than the first page of 10
        // can hold.
        for (int i = 1; i <= 11; i++) {
            note(TODAY.minusDays(i), 3, "기록 " + i);
        }
        open(0);
        RecyclerView list = (RecyclerView) view(R.id.recycler_mind_note_list);
        // The first page holds 10 rows. Scrolling far past the end asks for the next page, after
        // which the count is 13, more than the 11 notes written here, so the server's list holds
        // other notes too.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Rows are bound only during layout, so the test scrolls to row 12 and waits for its
        // holder before reading it.
        list.scrollToPosition(12);
        waitUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
        View last = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("회의가 길어져서 지치는 하루였습니다. 내일은 조금 일찍 쉬어야겠어요.",
                ((TextView) last.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void sympathyOnANoteShowsItsNewCount() throws Exception {
        loginAs("hong@example.com");
        open(0);
        RecyclerView list = (RecyclerView) view(R.id.recycler_mind_note_list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Starts at a count of 2; the click raises it to 3, and the server then reports sympathy 3
        // with sympathyState 1.
        assertEquals("공감2", ((TextView) row.findViewById(R.id.tv_sympathy)).getText().toString());
        row.findViewById(R.id.ll_sympathy).performClick();
        waitUntil(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sympathy))
                .getText().toString().equals("공감3"));
        MindnoteEntities.Diary diary = api().getMindNoteAllList(token(), 1).execute().body().getData()
                .getMindnoteEntities().get(0).getDiary();
        assertEquals(3, (int) diary.getSympathy());
        assertEquals(1, (int) diary.getSympathyState());
    }

    @Test
    public void writeEditAndDeleteTodaysNote() throws Exception {
        loginAs("hong@example.com");
        open(1);
        waitUntil(() -> !text(R.id.tv_create_date).isEmpty());
        // Mood button 3, which the server check below reads back as emotion 3.
        view(R.id.radio_create_3).performClick();
        ((EditText) view(R.id.ed_create_content)).setText("오늘은 마음이 편안했다.");
        // The public save button switches the screen from the create view to the edit view.
        view(R.id.ln_create_open_save).performClick();
        waitUntil(() -> shown(view(R.id.ll_edit)));
        assertEquals("오늘은 마음이 편안했다.", text(R.id.tv_edit_content));
        assertEquals(3, (int) notesOf(TODAY).get(0).getDiary().getEmotion());

        // A public note is edited after a confirmation; saving it privately hides its sympathy.
        view(R.id.ln_edit_mod).performClick();
        confirm();
        assertTrue(shown(view(R.id.ll_create)));
        assertEquals("오늘은 마음이 편안했다.", text(R.id.ed_create_content));
        ((EditText) view(R.id.ed_create_content)).setText("다시 보니 조금 피곤했다.");
        // The secret save button stores visiableStatus 0 on the server and hides the sympathy row
        // on screen.
        view(R.id.ln_create_secret_save).performClick();
        waitUntil(() -> text(R.id.tv_edit_content).equals("다시 보니 조금 피곤했다."));
        assertFalse(shown(view(R.id.ll_sympathy)));
        assertEquals(0, (int) notesOf(TODAY).get(0).getDiary().getVisiableStatus());

        view(R.id.ln_edit_del).performClick();
        assertEquals("작성하신 마인드노트를 삭제하시겠습니까?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessageBody)).getText().toString());
        confirm();
        waitUntil(() -> shown(view(R.id.ll_create)));
        // After the delete the create form is empty and the server holds no note for today.
        assertEquals("", text(R.id.ed_create_content));
        assertTrue(notesOf(TODAY).isEmpty());
    }

    @Test
    public void savingAsksForAMoodAndForText() throws Exception {
        loginAs("hong@example.com");
        open(1);
        waitUntil(() -> !text(R.id.tv_create_date).isEmpty());
        ((EditText) view(R.id.ed_create_content)).setText("기분을 고르지 않았다.");
        view(R.id.ln_create_open_save).performClick();
        // Without a mood the save stops at a toast, before any request is sent.
        assertEquals("오늘 나의 기분을 선택해 주세요.", toast());

        view(R.id.radio_create_2).performClick();
        ((EditText) view(R.id.ed_create_content)).setText("   ");
        view(R.id.ln_create_secret_save).performClick();
        assertEquals("마인드노트 기록해주세요.", toast());
        waitUntil(() -> true);
        // Neither rejected save reached the server.
        assertTrue(notesOf(TODAY).isEmpty());
    }

    /** The calendar dialog the write tab opened, once the days with notes are in. */
    private CaldroidFragment calendar() {
        // Uses whichever calendar icon is on screen: the edit view's one when today's note exists,
        // otherwise the create view's one.
        view(shown(view(R.id.ll_edit)) ? R.id.iv_edit_calendar : R.id.iv_create_calendar).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT") != null);
        return (CaldroidFragment) main.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
    }

    /** Whether the calendar marks the day (a day with a note, or the one selected). */
    private static boolean marked(CaldroidFragment calendar, LocalDate day) {
        DateTime date = new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, 0, 0, 0);
        for (CaldroidGridAdapter month : calendar.getDatePagerAdapters()) {
            // The check uses the 14th of the day's month, day + (14 - dayOfMonth), because only
            // that month's grid contains it. An early day such as the 1st can also appear as an
            // edge cell of the previous month's grid. For the 1st, plusDays(13) gives the 14th.
            if (month.getDatetimeList().contains(date.plusDays(14 - day.getDayOfMonth()))) {
                // Renders the cell of the day itself and reports whether its background mark is
                // visible.
                View cell = month.getView(month.getDatetimeList().indexOf(date), null, null);
                return shown(cell.findViewById(R.id.im_day_bg));
            }
        }
        // Reached when no loaded pager page shows the day's month.
        throw new AssertionError("month not shown");
    }

    private static Date date(LocalDate day) {
        // Midnight of the day in the default zone, as a java.util.Date for the Caldroid listener.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    public void theCalendarMarksDaysWithNotesAndOpensAPickedDay() throws Exception {
        loginAs("hong@example.com");
        LocalDate first = TODAY.withDayOfMonth(1);
        note(first, 4, "첫날의 기록");
        open(1);
        waitUntil(() -> !text(R.id.tv_create_date).isEmpty() || !text(R.id.tv_edit_date).isEmpty());
        CaldroidFragment calendar = calendar();
        waitUntil(() -> marked(calendar, first));
        // Another day of this month with no note: the 2nd, or the 3rd when today is the 2nd, so
        // the selected-day mark on today cannot make the check pass.
        assertFalse(marked(calendar, TODAY.withDayOfMonth(TODAY.getDayOfMonth() == 2 ? 3 : 2)));

        // Calls the listener directly, as a tap on the cell would. The tab then loads that day's
        // note and closes the dialog.
        calendar.getCaldroidListener().onSelectDate(date(first), null);
        waitUntil(() -> text(R.id.tv_edit_content).equals("첫날의 기록"));
        assertFalse(calendar.isAdded());
    }

    @Test
    public void aDayAfterTodayIsRefusedAndTheNoteKeepsItsDay() throws Exception {
        loginAs("hong@example.com");
        open(1);
        waitUntil(() -> !text(R.id.tv_create_date).isEmpty());
        CaldroidFragment calendar = calendar();
        // Pages the calendar to next month before picking that month's first day.
        calendar.getRightArrowButton().performClick();
        waitUntil(() -> true);
        calendar.getCaldroidListener().onSelectDate(date(TODAY.plusMonths(1).withDayOfMonth(1)), null);
        assertEquals("오늘자 이후 글은 작성하실 수 없습니다.", toast());
        // A refused day leaves the dialog open.
        assertTrue(calendar.isAdded());

        calendar.dismiss();
        view(R.id.radio_create_1).performClick();
        ((EditText) view(R.id.ed_create_content)).setText("오늘의 기록");
        view(R.id.ln_create_secret_save).performClick();
        waitUntil(() -> shown(view(R.id.ll_edit)));
        // The saved note belongs to today, not to the refused future day.
        assertEquals("오늘의 기록", notesOf(TODAY).get(0).getDiary().getComment());
    }

    @Test
    public void historyShowsAMonthsNotesAndOpensOneToRead() throws Exception {
        LocalDate last = twoNotesLastMonth();
        open(2);
        waitUntil(() -> shown(view(R.id.ll_bin)));
        // History opens on the current month, so there is no later month and the right arrow stays
        // hidden.
        assertFalse(shown(view(R.id.iv_arrow_gray_right)));

        view(R.id.iv_arrow_gray_left).performClick();
        ListView list = (ListView) view(R.id.recycler_mind_note_list);
        // The two notes seeded for last month.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(last.getYear() + "년 " + last.getMonthValue() + "월", text(R.id.tv_date));
        assertTrue(shown(view(R.id.iv_arrow_gray_right)));
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 holds the second day's note, so the later note is listed first.
        assertEquals("지난달 둘째 날", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());

        row.findViewById(R.id.ll_item_area).performClick();
        // The read opens in the write tab's edit view, which may not exist yet, hence the null
        // check inside the wait.
        waitUntil(() -> view(R.id.tv_edit_content) != null && text(R.id.tv_edit_content).equals("지난달 둘째 날"));
    }

    @Test
    public void fromTheLastDayOfMarchTheLeftArrowShowsFebruary() {
        loginAs("hong@example.com");
        open(2);
        MindNoteFragment3 history = FragmentManager.findFragment(view(R.id.tv_date));
        // Sets the fragment's calendar to 31 March directly. Stepping back a month has to land in
        // February even though February has no 31st.
        history.mCalendar.set(2023, Calendar.MARCH, 31);
        view(R.id.iv_arrow_gray_left).performClick();
        assertEquals("2023년 2월", text(R.id.tv_date));
    }

    @Test
    public void theGraphShowsTheMonthsAverageMood() throws Exception {
        LocalDate last = twoNotesLastMonth();
        open(2);
        view(R.id.iv_arrow_gray_left).performClick();
        view(R.id.iv_graph).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MindNoteLineChartActivity chart = start(MindNoteLineChartActivity.class, intent);
        TextView average = chart.findViewById(R.id.tv_emotion_avg);
        // The average of moods 3 and 4 is (3 + 4) / 2 = 3.5.
        waitUntil(() -> average.getText().toString().equals("3.5"));
        assertEquals(last.getYear() + "년 " + last.getMonthValue() + "월",
                ((TextView) chart.findViewById(R.id.tv_date)).getText().toString());

        chart.findViewById(R.id.iv_arrow_gray_left).performClick();
        // The month before has no notes and shows 0.0.
        waitUntil(() -> average.getText().toString().equals("0.0"));
    }

    @Test
    public void aGuestSeesAllNotesButIsAskedToLogInToWrite() {
        // No login here, so the tab is opened as a guest.
        FragmentTabHost tabs = open();
        RecyclerView list = (RecyclerView) view(R.id.recycler_mind_note_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // The click on the write sub-tab does not move the guest off sub-tab 0.
        assertEquals(0, tabs.getCurrentTab());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("로그인이 필요한 서비스 입니다.",
                ((TextView) dialog.findViewById(R.id.tvMessageBody)).getText().toString());
    }

    @Test
    public void aRequestedSubTabOpensOnce() {
        loginAs("hong@example.com");
        // The stored sub-tab 2 makes the tab open on history. It is reset to 0 once used, so later
        // opens go back to all notes.
        SharePrefUtils.setMindNoteType(context, 2);
        assertEquals(2, open().getCurrentTab());
        assertTrue(view(R.id.iv_graph) != null);
        assertEquals(0, SharePrefUtils.getMindNoteType(context));
    }
}
