/*
 * Tests the reservation list and detail screens reached from the My Hello tab. book spends voucher
 * 101 and creates an active session on the backend, starting the given time from now. openDetail
 * then opens the list, waits for its single row and opens that row's detail. The list activity is
 * kept in reservations so remainTime can read the row again after the detail returns. The tests
 * cover cancelling well ahead, a refusal inside six hours, entering two minutes before the start,
 * and a reservation already cancelled.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.renvatec.helloeap.R;

import org.junit.Test;

import backend.Sessions;
import backend.Vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My reservations: a reservation made in the counsellor tab (booked on the backend with voucher
 * 101) is listed, opened, cancelled and entered.
 */
public class MyReservationActivityTest extends MyHelloTestBase {

    /**
     * One hour in milliseconds: 60 × 60,000 = 3,600,000.
     */
    private static final long HOUR = 60 * 60_000L;

    private MyReservationActivity reservations;

    /** Books 김하늘 with voucher 101 starting this far from now, as the counsellor tab does. */
    private Sessions.Session book(long fromNow) {
        // The voucher is spent before the session is created, so a cancellation has a spent
        // voucher to give back.
        Vouchers.of(backend).spend(Vouchers.of(backend).byId(101), System.currentTimeMillis());
        return Sessions.of(backend).create(HONG, 1, 30, "", 101, true, System.currentTimeMillis() + fromNow);
    }

    /** Opens the list from the tab and the detail of its first row. */
    private ReservationDetailActivity openDetail() {
        openMyHello();
        reservations = open(main, R.id.ll_dateReservation, MyReservationActivity.class);
        ListView list = reservations.findViewById(R.id.lvMyReservation);
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ReservationDetailActivity detail = next(reservations, ReservationDetailActivity.class);
        // The detail fills both the name and the remaining time from its load, so the test waits
        // for both.
        waitUntil(() -> text(detail, R.id.tvCounselorName).equals("김하늘") && text(detail, R.id.tvRemainTime).length() > 0);
        return detail;
    }

    private String remainTime() {
        ListView list = reservations.findViewById(R.id.lvMyReservation);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvRemainTime)).getText().toString();
    }

    @Test
    public void aBookedReservationIsListedAndCancelledGivingItsVoucherBack() {
        // Two days and one hour ahead: the extra hour keeps the count at 02 days on both screens
        // while the test runs.
        Sessions.Session session = book(2 * 24 * HOUR + HOUR);
        ReservationDetailActivity detail = openDetail();
        assertEquals("02일 남음", remainTime());
        assertEquals("02일 남음", text(detail, R.id.tvRemainTime));

        detail.findViewById(R.id.lnCancelReservation).performClick();
        assertEquals("예약 취소", text(dialog(), R.id.tvTitle));
        dialog().findViewById(R.id.btPositive).performClick();
        waitUntil(detail::isFinishing);
        // The backend session now records a member cancellation, and voucher 101's usedStatus is
        // back to 0.
        assertEquals(Sessions.CANCELLED_BY_MEMBER, session.cancelled);
        assertEquals(0, Vouchers.of(backend).byId(101).get("usedStatus").getAsInt());

        // Delivering the detail's CancelReservation result to the list is what changes the row's
        // remaining-time text.
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("CancelReservation", result.getStringExtra("key"));
        shadowOf(reservations).receiveResult(detail.getIntent(), Activity.RESULT_OK, result);
        waitUntil(() -> remainTime().equals("예약취소완료"));
    }

    @Test
    public void aReservationWithinSixHoursIsNotCancelled() {
        // Five hours ahead is inside the six-hour limit, so the dialog refuses and the session
        // stays ACTIVE.
        Sessions.Session session = book(5 * HOUR);
        ReservationDetailActivity detail = openDetail();
        detail.findViewById(R.id.lnCancelReservation).performClick();
        assertTrue(text(dialog(), R.id.tvMessageBody).startsWith("예약 취소는 상담 시작 6시간 전까지만 가능합니다."));
        assertFalse(detail.isFinishing());
        assertEquals(Sessions.ACTIVE, session.cancelled);
    }

    @Test
    public void theSessionIsEnteredFromThreeMinutesBeforeItsStart() {
        // Two minutes before the start is inside the three-minute window in which the counselling
        // button is shown.
        Sessions.Session session = book(2 * 60_000L);
        ReservationDetailActivity detail = openDetail();
        assertTrue(shown(detail.findViewById(R.id.lnCounseling)));
        detail.findViewById(R.id.lnCounseling).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertStarted(RenvatecActivity.class, shadowOf(detail).getNextStartedActivity());
        // Entering gives the backend session a room id.
        assertTrue(session.roomId != null);
    }

    @Test
    public void aCancelledReservationOpenedAgainOnlySaysSo() {
        // The session is cancelled on the backend before any screen opens, so the detail shows
        // only a notice, and its OK closes the screen.
        book(2 * 24 * HOUR).cancelled = Sessions.CANCELLED_BY_MEMBER;
        loginAs("hong@example.com");
        // The detail is started directly; its id extra is the string "1", not an int.
        Intent intent = new Intent(context, ReservationDetailActivity.class).putExtra("ID_DETAIL_RESERVATION", "1");
        ReservationDetailActivity detail = start(ReservationDetailActivity.class, intent);
        assertEquals("이미 취소된 예약입니다.", text(dialogWith(R.id.tvMessageBody, null), R.id.tvMessageBody));
        dialog().findViewById(R.id.btPositive).performClick();
        assertTrue(detail.isFinishing());
    }
}
