/*
 * Checks the My Hello summary fragment and its variant TabMyHelloFragment2. The first test spends
 * voucher 102 and books a session two days ahead before opening the tab, so the name, voucher
 * count, unread mark and reservation line reflect that state. The second opens with no booking.
 * The third swaps in the variant and exchanges hearts for a voucher through a confirm dialog.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.view.View;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.TimeUtils;

import org.junit.Test;

import backend.Sessions;
import backend.Vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The My Hello summary: the member's name, usable vouchers, unread-message mark and coming
 * reservation; and, on the variant screen, hearts exchanged for a voucher.
 */
public class TabMyHelloFragmentTest extends MyHelloTestBase {

    @Test
    public void showsTheMembersVouchersUnreadMessageAndComingReservation() {
        // Two days ahead: 2 × 24 × 60 × 60,000 ms.
        long start = System.currentTimeMillis() + 2 * 24 * 60 * 60_000L;
        Vouchers.of(backend).spend(Vouchers.of(backend).byId(102), System.currentTimeMillis());
        Sessions.of(backend).create(HONG, 2, 50, "", 102, true, start);

        TabMyHelloFragment tab = openMyHello();
        assertEquals("홍길동", tab.tvUsername.getText().toString());
        // The count that remains after voucher 102 is spent.
        assertEquals("2", tab.tvVoucher.getText().toString());
        assertTrue(shown(tab.imgNewMessage));
        // The expected date is formatted with TimeUtils from start, so the check follows the run's
        // locale and time zone.
        assertEquals(TimeUtils.convertTimestampToString(start, "yyyy.MM.dd. EEEE HH:mm"), tab.tvDateReservation.getText().toString());
        assertTrue(shown(tab.iv_reservation));
    }

    @Test
    public void withoutAReservationSaysSo() {
        TabMyHelloFragment tab = openMyHello();
        assertEquals("예약된 상담이 없습니다", tab.tvDateReservation.getText().toString());
        assertEquals(View.INVISIBLE, tab.iv_reservation.getVisibility());
    }

    @Test
    public void heartsExchangedForAVoucherChangeTheCounts() {
        openMyHello();
        // Pushes the variant onto the My Hello stack, so top returns it instead of the first
        // fragment.
        main.pushFragments(MainActivity.TITLE_MY_HELLO, new TabMyHelloFragment2(), false, true);
        TabMyHelloFragment2 tab = top(main, TabMyHelloFragment2.class);
        waitUntil(() -> tab.tvHeart.length() > 0);
        assertEquals("12개 /10개", tab.tvHeart.getText().toString());
        assertEquals("3매", tab.tvVoucher.getText().toString());

        tab.btExchangeVoucher.performClick();
        assertTrue(text(dialog(), R.id.tvMessageBody).contains("하트 10개를 하트 이용권으로 교환하시겠습니까?"));
        dialog().findViewById(R.id.btPositive).performClick();
        // Ten hearts are exchanged: 12 − 10 leaves 2, and the voucher count goes from 3 to 4, with
        // the button then disabled.
        waitUntil(() -> "4매".equals(tab.tvVoucher.getText().toString()));
        assertEquals("2개 /10개", tab.tvHeart.getText().toString());
        assertFalse(tab.btExchangeVoucher.isEnabled());
        // The new voucher is the fourth usable one, at index 3.
        assertEquals("하트 심리상담 이용권", Vouchers.of(backend).usable(HONG, System.currentTimeMillis()).get(3)
                .get("voucherName").getAsString());
    }
}
