/*
 * Feeds push intents straight to IntentService and checks what it does with them. push() builds
 * the data.* extras as a push arrives, and deliver() creates the service and runs one start
 * command. The tests read the results from the notification manager's shadow, the
 * NOTIFICATION_PUSH broadcasts and the main screen's unread badge. Together they cover a push
 * tapped after a later one, pushes that are muted while counselling or logged out, a push with no
 * title, and a push with no type.
 */
package com.renvatec.helloeap.fcm.fingerpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.home.NotificationActivityTest;
import com.renvatec.helloeap.ui.activity.setting.NoticeDetailActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.URLEncoder;

import backend.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntentServiceTest extends AppTest {

    /** A push as the service hands it on: the data.* payload, text and information URL-encoded. */
    public static Intent push(Context context, String type, int id, String information) throws Exception {
        // The message and information are URL-encoded, as the service expects them. The message's
        // "<br>" is later shown as a line break.
        Intent push = new Intent(context, IntentService.class)
                .putExtra("data.title", "헬로 마인드케어")
                .putExtra("data.message", URLEncoder.encode("새 소식이<br>있습니다.", "UTF-8"))
                .putExtra("data.id", String.valueOf(id))
                .putExtra("data.information", URLEncoder.encode(information, "UTF-8"));
        // A null type leaves out "data.type" altogether, for the case of a push without a type.
        return type == null ? push : push.putExtra("data.type", type);
    }

    public static void deliver(Intent push) {
        // Runs a single onStartCommand with no flags and start id 1, without binding.
        Robolectric.buildService(IntentService.class, push).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private int pushBroadcasts() {
        // Counts every NOTIFICATION_PUSH broadcast sent so far in this test.
        return (int) shadowOf((Application) context).getBroadcastIntents().stream()
                .filter(i -> "NOTIFICATION_PUSH".equals(i.getAction())).count();
    }

    @Test
    public void aPushIsShownAndItsTapOpensItsScreen() throws Exception {
        loginAs("hong@example.com");
        MainActivity main = start(MainActivity.class);
        TextView count = main.findViewById(R.id.tvNotificationNumber);
        // The badge starts at the backend's unread count for this member, 8. Each delivered push
        // that reaches the badge raises it by one.
        waitUntil(() -> "8".equals(count.getText().toString()));
        int id = HomeApi.notify(backend, 1, 4, "공지사항", "새 공지사항이 등록되었습니다.", 3, 0);

        deliver(push(context, "4", 3, "{\"notificationId\":" + id + ",\"counselorId\":null}"));
        waitUntil(() -> "9".equals(count.getText().toString()));
        // Only one push has been delivered at this point, so the first notification is the one
        // just shown.
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("헬로 마인드케어", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("새 소식이\n있습니다.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A later push does not change what the earlier notification opens.
        int later = HomeApi.notify(backend, 1, 4, "공지사항", "새 공지사항이 등록되었습니다.", 5, 0);
        deliver(push(context, "4", 5, "{\"notificationId\":" + later + ",\"counselorId\":null}"));
        waitUntil(() -> "10".equals(count.getText().toString()));
        // The saved intent is what tapping the first notification would start. It must still carry
        // data.id 3 after the push with id 5.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity opened = start(MainActivity.class, tap);
        Intent notice = shadowOf(opened).getNextStartedActivity();
        assertStarted(NoticeDetailActivity.class, notice);
        // The notice screen gets the first push's id as "message_id".
        assertEquals("3", notice.getStringExtra("message_id"));
        // Opening the notification marks it read, so the unread count goes from 10 back to 9.
        waitUntil(() -> NotificationActivityTest.unread(context) == 9);
    }

    @Test
    public void noNotificationWhileCounsellingOrLoggedOut() throws Exception {
        loginAs("hong@example.com");
        // A member who is in counselling gets no broadcast at all.
        SharePrefUtils.setCounseling(context, true);
        deliver(push(context, "4", 3, "{\"notificationId\":12,\"counselorId\":null}"));
        assertEquals(0, pushBroadcasts());

        SharePrefUtils.setCounseling(context, false);
        // A logged-out member still gets the broadcast, but no notification is shown.
        SharePrefUtils.setLogin(context, false);
        deliver(push(context, "4", 3, "{\"notificationId\":12,\"counselorId\":null}"));
        assertEquals(1, pushBroadcasts());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void aPushWithoutATitleIsStillAnnouncedAndShown() throws Exception {
        loginAs("hong@example.com");
        Intent push = push(context, "4", 3, "{\"notificationId\":12,\"counselorId\":null}");
        // Without a title, the push is still announced once and shown once.
        push.removeExtra("data.title");
        deliver(push);
        assertEquals(1, pushBroadcasts());
        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void aPayloadWithoutTypeOpensHome() throws Exception {
        loginAs("hong@example.com");
        deliver(push(context, null, 3, "{\"notificationId\":12,\"counselorId\":null}"));
        Intent tap = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        // With no type, the tap intent falls back to type 9 and id 0, and MainActivity opens on
        // its home tab.
        assertEquals(9, tap.getIntExtra("NOTIFICATION_TYPE", 0));
        assertEquals(0, tap.getIntExtra("NOTIFICATION_ID", -1));
        assertEquals(MainActivity.TITLE_HOME, start(MainActivity.class, tap).mCurrentTab);
    }
}
