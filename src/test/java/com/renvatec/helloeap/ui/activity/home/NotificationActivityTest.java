/*
 * Works the notification list that the main screen's bell opens: openList logs hong in, waits for
 * the bell badge to read 8, taps the bell and starts NotificationActivity from the recorded
 * intent, waiting for a first page of 10 rows. row scrolls a position into view and idles the main
 * looper so its view holder exists, and unread asks the server through the app's own Retrofit
 * client, so the server's count is checked apart from the badge. The tests tap rows, scroll to the
 * second page, delete rows, and check the screen each notification type opens.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.ui.activity.setting.NoticeDetailActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends AppTest {

    private MainActivity main;
    private NotificationActivity list;

    /** hong (12 notifications, 8 unread) opens the list from the bell on the main screen. */
    private void openList() {
        loginAs("hong@example.com");
        main = start(MainActivity.class);
        waitUntil(() -> "8".equals(count()));
        main.findViewById(R.id.imgRight).performClick();
        list = start(NotificationActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> list.recyclerNotification.getAdapter().getItemCount() == 10);
    }

    private String count() {
        TextView number = main.findViewById(R.id.tvNotificationNumber);
        // A hidden badge reads as "", so a wait for "8" holds until the badge is shown.
        return shown(number) ? number.getText().toString() : "";
    }

    /** The row at position, scrolled into view and laid out. */
    private View row(int position) {
        list.recyclerNotification.scrollToPosition(position);
        // Idling for 100 ms lets the scroll and layout run; before that the view holder may be
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.recyclerNotification.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).performClick();
    }

    /** The logged-in member's unread count as the server gives it to the app. */
    public static int unread(Context context) {
        try {
            // The call runs synchronously; any failure, a null body included, is rethrown
            // unchecked so this can be used inside waitUntil lambdas.
            return ApiClient.getRetrofit().create(ApiInterface.class).getPushCount(SharePrefUtils.getToken(context))
                    .execute().body().getData().getTotal();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tappingOneOpensItsScreenAndTheMainCountFollows() {
        openList();
        // Newest first: the notice "개인정보 처리방침 개정 안내" (notice 3).
        tap(0);
        Intent notice = shadowOf(list).getNextStartedActivity();
        assertStarted(NoticeDetailActivity.class, notice);
        assertEquals("3", notice.getStringExtra("message_id"));
        // Opening the notice marks it read, so the server's unread count goes from 8 to 7.
        waitUntil(() -> unread(context) == 7);

        // The main screen gets a cancelled result from the list, after which its badge must show
        // 7.
        shadowOf(main).receiveResult(new Intent(main, NotificationActivity.class), Activity.RESULT_CANCELED, new Intent());
        waitUntil(() -> "7".equals(count()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openList();
        row(0);
        // Scrolling far past the end loads the rest: 10 + 2 = 12 rows.
        list.recyclerNotification.scrollBy(0, 100_000);
        waitUntil(() -> list.recyclerNotification.getAdapter().getItemCount() == 12);
        TextView last = row(11).findViewById(R.id.tvNotificationMessage);
        assertEquals("1월 정기 점검 안내가 등록되었습니다.", last.getText().toString());
    }

    @Test
    public void deletesTheReadOnesThenAll() {
        openList();
        // Deleting the read ones leaves 12 - 4 = 8 rows, all unread, so the server still counts 8.
        list.tv_show_del.performClick();
        waitUntil(() -> list.recyclerNotification.getAdapter().getItemCount() == 8);
        assertEquals(8, unread(context));

        list.tv_all_del.performClick();
        // The delete-all dialog must be confirmed; the list is then empty, the empty view shows
        // and the server counts 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        waitUntil(() -> shown(list.lnNotFound));
        assertEquals(0, list.recyclerNotification.getAdapter().getItemCount());
        assertEquals(0, unread(context));
    }

    @Test
    public void typesOpenTheirScreensOrReturnToMain() {
        openList();
        // 5th newest: counsellor 1 started a session (type 10).
        tap(4);
        Intent counselor = shadowOf(list).getNextStartedActivity();
        assertStarted(CounselorDetailActivity.class, counselor);
        assertEquals(1, counselor.getIntExtra("counselor_id", 0));
        // 3rd newest: the home type 9 closes the list.
        tap(2);
        // Type 9 starts no screen and closes the list instead.
        assertTrue(list.isFinishing());
    }
}
