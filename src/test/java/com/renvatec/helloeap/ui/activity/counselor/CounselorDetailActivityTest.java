/*
 * Tests CounselorDetailActivity with helpers from CounselorTestBase: a counsellor's details and
 * paged reviews, counselling at once with a voucher through the video room to the satisfaction
 * survey, the length dialog for a 50-minute voucher, refusal when the counsellor is in session
 * with someone else, and the payment page when no voucher fits. After each step the backend's
 * session and voucher records are checked.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Sessions;
import backend.Vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A counsellor's detail with its reviews, and counselling now: the length, the voucher, the mind
 * check, the video room and its end; then a counsellor in session with someone else, and a member
 * without a fitting voucher sent to the payment page.
 */
public class CounselorDetailActivityTest extends CounselorTestBase {

    @Test
    public void showsTheCounselorAndPagesThroughTheReviews() {
        CounselorDetailActivity detail = openDetail(0);
        assertEquals("김하늘", text(detail, R.id.tvCounselorName));
        assertEquals("추천 13", text(detail, R.id.tvLike));
        // A counsellor who can take a session now shows the counselling-now button.
        assertTrue(shown(detail.findViewById(R.id.lnCounseling)));

        RecyclerView reviews = detail.findViewById(R.id.recycler_counselor_comment);
        // The first page of five fits on the screen, so the second page follows without a scroll.
        waitUntil(() -> reviews.getAdapter().getItemCount() == 1 + 7 + 1);
        waitUntil(() -> reviews.findViewHolderForAdapterPosition(1) != null);
        // The first review row, at adapter position 1, shows the reviewer's masked name.
        assertEquals("김*수", ((TextView) reviews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCommentUser)).getText().toString());
    }

    @Test
    public void requestsCounselingNowWithAVoucherAndEntersTheRoom() {
        CounselorDetailActivity detail = openDetail(0);
        // The session is made with the 30-minute voucher 101, which the backend then marks as
        // used.
        Intent room = enterNow(detail);
        Sessions.Session session = Sessions.of(backend).ofUser(1).get(0);
        assertEquals(1, session.counselorId);
        assertEquals(30, session.minutes);
        assertEquals(101, session.vudId);
        assertEquals(1, Vouchers.of(backend).byId(101).get("usedStatus").getAsInt());
        // The room's expiration is the session length in seconds: 30 minutes times 60 is 1800.
        assertEquals(1800, room.getIntExtra("expiration", 0));
        assertFalse(room.getStringExtra("otp").isEmpty());

        // Reporting that the counsellor has connected sets the session's start time in the
        // backend.
        detail.onConnected("counselor");
        waitUntil(() -> session.startTime != null);
        // Result code 1001 from the room is delivered by hand, and it finishes the session.
        shadowOf(detail).receiveResult(room, 1001, null);
        waitUntil(() -> session.finished());
        assertEquals("상담 시간이 종료되었습니다.\n만족도 평가로 이동합니다.", text(dialog(), R.id.tvMessageBody));
        dialog().findViewById(R.id.btPositive).performClick();
        // Confirming the end dialog opens the satisfaction survey.
        assertStarted(EvaluateSatisfactionWriteActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFiftyMinuteVoucherOpensTheLengthDialogOnFiftyMinutesOnly() {
        loginAs("hong@example.com");
        // Voucher 102 is passed in the intent in place of the default one.
        CounselorDetailActivity detail = start(CounselorDetailActivity.class, new Intent(context, CounselorDetailActivity.class)
                .putExtra("counselor_id", 1).putExtra("vudid", 102).putExtra("topic", "1"));
        // The wait for the name makes sure the details have loaded before the button is tapped.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tvCounselorName)).length() > 0);
        onWifi();
        detail.findViewById(R.id.lnCounseling).performClick();
        // A page of reviews may still be loading, so its dialog can open over the length dialog.
        Dialog time = shownDialog(shown -> shown.findViewById(R.id.cbChoose30Minutes) != null);
        // With a 50-minute voucher the length dialog opens with 50 minutes ticked and 30 minutes
        // not.
        assertTrue(((CheckBox) time.findViewById(R.id.cbChoose50Minutes)).isChecked());
        assertFalse(((CheckBox) time.findViewById(R.id.cbChoose30Minutes)).isChecked());
    }

    @Test
    public void aCounselorInSessionWithAnotherMemberCannotBeRequested() {
        // A session of another member with a room id marks the counsellor as busy.
        Sessions.Session other = Sessions.of(backend).create(2, 1, 50, "", 0, false, System.currentTimeMillis());
        other.roomId = "room-of-another-member";
        CounselorDetailActivity detail = openDetail(0);
        onWifi();
        detail.findViewById(R.id.lnCounseling).performClick();
        // The busy refusal comes after the backend answers, so the test waits for a toast before
        // reading it.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("다른 회원이 이미 실시간 상담 진행중입니다. 다른 심리상담사를 선택해주시거나 상담 예약을 해주세요.", toast());
    }

    @Test
    public void withoutAFittingVoucherThePaymentPageOpensAndReturnsOnlyWhenPaid() {
        // Spending voucher 101 leaves the member no voucher that fits this counsellor.
        Vouchers.of(backend).spend(Vouchers.of(backend).byId(101), System.currentTimeMillis());
        CounselorDetailActivity detail = openDetail(0);
        Dialog noVoucher = requestNow(detail);
        assertEquals("해당 상담사에 사용 가능한 상담권이 없습니다.\n새로 구입하시겠습니까?", text(noVoucher, R.id.tv_empty));
        noVoucher.findViewById(R.id.btPositive).performClick();
        // Agreeing to buy closes the detail screen.
        assertTrue(detail.isFinishing());

        Intent toMain = shadowOf(detail).getNextStartedActivity();
        // The main screen is started with goVoucher set, and it opens the payment page right away.
        assertTrue(toMain.getBooleanExtra("goVoucher", false));
        MainActivity voucherMain = start(MainActivity.class, toMain);
        Intent payment = shadowOf(voucherMain).getNextStartedActivity();
        assertStarted(DlpWebViewActivity.class, payment);
        DlpWebViewActivity page = start(DlpWebViewActivity.class, payment);
        WebView web = page.findViewById(R.id.webDlp);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://admin.sample-service.example/mobile/charge_eap_coupon?"));

        // An intermediate payment address is not overridden, so the page stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://admin.sample-service.example/mobile/step2"));
        assertFalse(page.isFinishing());
        // The charge-success address finishes the page with RESULT_OK, the only way back to the
        // counsellor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://admin.sample-service.example/mobile/charge.successfully");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
