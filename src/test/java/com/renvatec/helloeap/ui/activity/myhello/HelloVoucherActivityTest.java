/*
 * Robolectric tests of the voucher screen opened from the My Hello tab through the base class
 * helpers. The `vouchers` field holds the screen that was opened last. `rows` waits until its list
 * has both the expected count and a bound holder for the last row, so `row` can read any position
 * without a null holder. Choosing a usable voucher finishes the screen with RESULT_OK and leaves
 * the choice in the ShareData singleton.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.common.ShareData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voucher screen opened from the My Hello tab: the usable and the used vouchers, a voucher's
 * detail, and the choice of one handed back to the caller.
 */
public class HelloVoucherActivityTest extends MyHelloTestBase {

    private HelloVoucherActivity vouchers;

    /** Opens the voucher screen from the tab and waits for the tab's rows. */
    private RecyclerView openVouchers(int rows) {
        openMyHello();
        vouchers = open(main, R.id.ll_Voucher, HelloVoucherActivity.class);
        return rows(rows);
    }

    private RecyclerView rows(int rows) {
        waitUntil(() -> {
            RecyclerView list = vouchers.findViewById(R.id.recycler_view);
            // The list is looked up again on each poll. A count alone can match before layout has
            // bound the holders, so the last row's holder is required too.
            return list != null && list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null;
        });
        return vouchers.findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choosingAVoucherReturnsItToTheCaller() {
        RecyclerView list = openVouchers(3);
        assertEquals("3 매", text(vouchers, R.id.tvVoucherCount));
        assertEquals("심리상담 30분 이용권", ((TextView) row(list, 0).findViewById(R.id.tv_voucher_title)).getText().toString());

        row(list, 0).findViewById(R.id.ll_use).performClick();
        assertTrue(vouchers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vouchers).getResultCode());
        // The chosen voucher's id, 101, is the same id the home tests pass when reserving a
        // session.
        assertEquals(101, ShareData.getInstance().getVudId());
        assertEquals(3, ShareData.getInstance().getType());
        assertTrue(ShareData.getInstance().isVoucher_click());
    }

    @Test
    public void theUsedTabListsSpentAndExpiredVouchersWhichCannotBeChosen() {
        openVouchers(3);
        vouchers.findViewById(R.id.tvTabComplete).performClick();
        // The used tab lists 2 rows, but the usable count in the header stays at 3.
        RecyclerView list = rows(2);
        assertEquals("완료(2024.12.31.)", ((TextView) row(list, 0).findViewById(R.id.tv_used_ticket)).getText().toString());
        assertEquals("이용기간 만료", ((TextView) row(list, 1).findViewById(R.id.tv_used_ticket)).getText().toString());
        assertEquals("3 매", text(vouchers, R.id.tvVoucherCount));

        row(list, 0).findViewById(R.id.ll_use).performClick();
        // Used rows cannot be chosen: the click leaves the screen open.
        assertFalse(vouchers.isFinishing());
    }

    @Test
    public void theDetailExplainsTheVoucherAndAnInterpretationOneWaitsForATestResult() {
        RecyclerView list = openVouchers(3);
        row(list, 2).findViewById(R.id.ll_detail).performClick();
        HelloVoucherDetailActivity detail = next(vouchers, HelloVoucherDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_content).startsWith("완료된 심리검사 결과지를 바탕으로"));
        assertEquals("해석상담 이용권", text(detail, R.id.tv_voucher_title));

        detail.findViewById(R.id.ll_use).performClick();
        // An interpretation voucher shows a notice dialog instead of being handed back, so the
        // detail screen stays open.
        assertEquals("해석상담 안내", text(dialog(), R.id.tvTitle));
        assertFalse(detail.isFinishing());
    }
}
