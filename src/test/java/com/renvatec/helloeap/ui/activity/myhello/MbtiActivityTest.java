/*
 * Robolectric test of the test-results screen reached from a notification. MainActivity started
 * with NOTIFICATION_TYPE 6 opens MbtiActivity, which the test then starts from that same intent.
 * The screen fills two server-loaded lists, requested tests awaiting payment and finished results,
 * and paying for a request opens DlpWebViewActivity.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.counselor.DlpWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MbtiActivityTest extends AppTest {

    @Test
    public void theTestNotificationShowsRequestedTestsToPayAndTheResults() {
        loginAs("hong@example.com");
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("NOTIFICATION_TYPE", 6));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertStarted(MbtiActivity.class, opened);

        MbtiActivity mbti = start(MbtiActivity.class, opened);
        ListView processing = mbti.findViewById(R.id.lv_processing);
        ListView results = mbti.findViewById(R.id.lv_result);
        waitUntil(() -> processing.getCount() == 1 && results.getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter's data for position
        // 0.
        TextView tests = processing.getAdapter().getView(0, null, processing).findViewById(R.id.tv_test_name);
        // Both tests of one request share a single row, with their names joined by a newline.
        assertEquals("MBTI 성격유형검사\n애니어그램", tests.getText().toString());
        TextView result = results.getAdapter().getView(0, null, results).findViewById(R.id.tvListTestName);
        assertEquals("진로탐색검사", result.getText().toString());

        processing.getAdapter().getView(0, null, processing).findViewById(R.id.tv_payment).performClick();
        Intent payment = shadowOf(mbti).getNextStartedActivity();
        assertStarted(DlpWebViewActivity.class, payment);
        // The payment page is started with levelVip 2 for this request.
        assertEquals(2, payment.getIntExtra("levelVip", 0));
    }
}
