/*
 * Books a session through ReservationActivity: openReservation goes from 김하늘's detail screen to
 * the reservation screen, finds its Caldroid calendar and waits until the bookable days are in the
 * calendar's extra data, moving one month on when the shown month has none. tapDay taps one of
 * those days in the grid of the shown month and waits for its free times; each test takes the
 * first day and first time and confirms with confirmWithTheOnlyVoucher. The outcome is checked
 * against the backend's Sessions store, My Hello's reservation list, or a toast. The fields
 * reservation and calendar are set by openReservation, which must run before any other helper.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MyReservationResponse;
import com.renvatec.helloeap.model.ReservationTime;
import com.renvatec.helloeap.ui.activity.home.MindCheckActivity;
import com.renvatec.helloeap.ui.activity.myhello.MyReservationActivity;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import backend.Sessions;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reserving a session: a bookable day on the calendar, a free time, the voucher and the mind
 * check, after which My Hello lists it; then a confirm without a time, and a time taken meanwhile.
 */
public class ReservationActivityTest extends CounselorTestBase {

    private ReservationActivity reservation;
    private CaldroidFragment calendar;

    /** Opens 김하늘's reservation screen from her detail and waits for the bookable days. */
    private void openReservation() {
        CounselorDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.lnMoveReservation).performClick();
        reservation = start(ReservationActivity.class, shadowOf(detail).getNextStartedActivity());
        calendar = (CaldroidFragment) reservation.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The key holds null until the screen has fetched the month's bookable days; an empty list
        // means the month has none.
        waitUntil(() -> calendar.getExtraData().get("YOUR_CUSTOM_DATA_KEY1") != null);
        // If the shown month has no bookable day left, the next month is shown and the wait
        // repeats there, so bookableDays().get(0) in the tests finds an element.
        if (bookableDays().isEmpty()) {
            calendar.nextMonth();
            waitUntil(() -> !bookableDays().isEmpty());
        }
    }

    @SuppressWarnings("unchecked")
    private List<DateTime> bookableDays() {
        // The extra data map holds values of any type; this key is read as the list of bookable
        // DateTimes.
        return (List<DateTime>) calendar.getExtraData().get("YOUR_CUSTOM_DATA_KEY1");
    }

    /** Taps the day on the month shown, and waits for its free times. */
    private void tapDay(DateTime day) {
        // Caldroid keeps grids for neighbouring months too, each padded with a few days of the
        // months around it, but the 15th lies mid-month and so appears only in the shown month's
        // grid.
        DateTime midMonth = new DateTime(calendar.getYear(), calendar.getMonth(), 15, 0, 0, 0, 0);
        GridView grid = grid(calendar.getView(), midMonth);
        // The position is the day's index in the grid's date list, which starts with padding days
        // of the month before; a month beginning on a Wednesday, in weeks starting on Sunday, has
        // its 1st at index 3.
        grid.performItemClick(null, ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(day), 0);
        // Both the confirm button and at least one time row must be present, since the times
        // arrive after the day is tapped.
        waitUntil(() -> shown(reservation.findViewById(R.id.btReservationConfirm))
                && ((ListView) reservation.findViewById(R.id.lvTime)).getCount() > 0);
    }

    /** The month grid that holds the day in the middle of the month shown. */
    private static GridView grid(View view, DateTime midMonth) {
        // Depth-first search of the view tree for the GridView whose Caldroid adapter holds
        // midMonth; null when no grid in this subtree does.
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof CaldroidGridAdapter
                && ((CaldroidGridAdapter) ((GridView) view).getAdapter()).getDatetimeList().contains(midMonth)) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i), midMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ReservationTime time(int row) {
        return (ReservationTime) ((ListView) reservation.findViewById(R.id.lvTime)).getItemAtPosition(row);
    }

    @Test
    public void reservesAFreeTimeWithAVoucher() {
        openReservation();
        DateTime day = bookableDays().get(0);
        tapDay(day);
        assertEquals(String.valueOf(day.getDay()), ((TextView) reservation.findViewById(R.id.tv_day)).getText().toString());

        ((ListView) reservation.findViewById(R.id.lvTime)).performItemClick(null, 0, 0);
        // The time text is read as hours at characters 0 to 2 and minutes at 3 to 5 in the checks
        // below.
        String chosen = time(0).getTime();
        Dialog vouchers = confirmWithTheOnlyVoucher();

        // The mind-check dialog appears once the booking is made, so the session can be read from
        // the backend straight after.
        assertEquals("마인드체크", text(dialogWith(R.id.tvTitle, vouchers), R.id.tvTitle));
        Sessions.Session booked = Sessions.of(backend).ofUser(1).get(0);
        assertTrue(booked.reserved);
        assertEquals(30, booked.minutes);
        assertEquals(101, booked.vudId);
        Date start = CalendarHelper.convertDateTimeToDate(day);
        // The expected start is the day's midnight plus the chosen time: for "14:30", (14 * 60 +
        // 30) * 60_000 = 52,200,000 ms later.
        assertEquals(start.getTime() + (Integer.parseInt(chosen.substring(0, 2)) * 60 + Integer.parseInt(chosen.substring(3, 5))) * 60_000L,
                booked.start);
        dialog().findViewById(R.id.btPositive).performClick();
        assertStarted(MindCheckActivity.class, shadowOf(reservation).getNextStartedActivity());

        // My Hello's reservation screen, started fresh, must list this one booking with the same
        // counsellor and start.
        MyReservationActivity mine = start(MyReservationActivity.class);
        ListView reservations = mine.findViewById(R.id.lvMyReservation);
        waitUntil(() -> reservations.getCount() == 1);
        MyReservationResponse.Reservations shown = (MyReservationResponse.Reservations) reservations.getItemAtPosition(0);
        assertEquals("김하늘", shown.getFullNameCounselor());
        assertEquals(booked.start, shown.getStartTimeCounseling());
    }

    @Test
    public void aYMemberReservesFiftyMinutesWithTheFiftyMinuteVoucher() {
        openReservation();
        // The Y type is set after the screen opens but before a day is tapped; the booking then
        // takes 50 minutes and voucher 102 instead of 30 and 101.
        SharePrefUtils.setType(context, "Y");
        tapDay(bookableDays().get(0));
        ((ListView) reservation.findViewById(R.id.lvTime)).performItemClick(null, 0, 0);
        confirmWithTheOnlyVoucher();

        // No dialog is awaited here, so this waits for the backend to hold the booking before
        // reading it.
        waitUntil(() -> !Sessions.of(backend).ofUser(1).isEmpty());
        Sessions.Session booked = Sessions.of(backend).ofUser(1).get(0);
        assertEquals(50, booked.minutes);
        assertEquals(102, booked.vudId);
    }

    /** Confirms the chosen time and pays with the member's one fitting voucher; gives the voucher dialog. */
    private Dialog confirmWithTheOnlyVoucher() {
        reservation.findViewById(R.id.btReservationConfirm).performClick();
        Dialog vouchers = dialogWith(R.id.rl_non, null);
        ListView list = vouchers.findViewById(R.id.list);
        // The single voucher row must be laid out before it can be clicked; after selecting it the
        // positive button confirms.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        vouchers.findViewById(R.id.btPositive).performClick();
        return vouchers;
    }

    @Test
    public void confirmingWithoutATimeAsksForOneAndATakenTimeIsRefused() {
        openReservation();
        DateTime day = bookableDays().get(0);
        tapDay(day);
        // No time is selected yet, so confirming gives the toast asking for one.
        reservation.findViewById(R.id.btReservationConfirm).performClick();
        assertEquals("예약 시간을 선택해 주세요.", toast());

        ((ListView) reservation.findViewById(R.id.lvTime)).performItemClick(null, 0, 0);
        String chosen = time(0).getTime();
        // The same start as in the first test, from the day's midnight and the chosen time.
        long start = CalendarHelper.convertDateTimeToDate(day).getTime()
                + (Integer.parseInt(chosen.substring(0, 2)) * 60 + Integer.parseInt(chosen.substring(3, 5))) * 60_000L;
        // A session at that very start is put straight into the backend, as if booked meanwhile;
        // the screen still lists the time as free, so the refusal comes only on confirming.
        Sessions.of(backend).create(2, 1, 30, "", 0, true, start);
        reservation.findViewById(R.id.btReservationConfirm).performClick();
        waitUntil(() -> "선택하신 시간은 예약할 수 없습니다. 다른 시간을 선택해 주세요.".equals(toast()));
    }
}
