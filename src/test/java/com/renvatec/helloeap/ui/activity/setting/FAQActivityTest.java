/*
 * Checks that the FAQ list loads three entries in the order the backend serves them, and that
 * tapping the second entry starts the detail screen showing that entry's title.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.FAQResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FAQActivityTest extends AppTest {

    @Test
    public void listsTheServersFaqAndOpensOne() {
        FAQActivity faq = start(FAQActivity.class);
        waitUntil(() -> faq.lvFAQ.getCount() == 3);
        assertEquals("상담은 어떻게 신청하나요?", ((FAQResponse.Faq) faq.lvFAQ.getItemAtPosition(0)).getTitle());

        faq.lvFAQ.performItemClick(null, 1, 1);
        // Robolectric only records the intent the click started, so the test builds the detail
        // screen from it by hand.
        Intent opened = shadowOf(faq).getNextStartedActivity();
        FAQDetailActivity detail = start(FAQDetailActivity.class, opened);
        assertEquals("예약한 상담을 취소할 수 있나요?", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
    }
}
