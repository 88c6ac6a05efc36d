/*
 * Walks a member through all three notices. Each row's new mark must show before its notice is
 * opened and be gone once the list screen is paused and resumed. After the last one, the settings
 * menu's new-notices mark must also be gone after its own pause and resume. The list activity is
 * built through a controller so its lifecycle can be stepped by hand.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.NoticeResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notices: the list with its new marks, one notice, and the settings menu's mark.
 */
public class NoticeSettingActivityTest extends SettingsTestBase {

    @Test
    public void readingEveryNoticeTakesTheMarksAway() throws Exception {
        member();
        SettingActivity settings = openSettings();
        waitUntil(() -> shown(settings.imgNewNotices));
        click(settings.tvNotices);
        ActivityController<NoticeSettingActivity> controller = Robolectric.buildActivity(NoticeSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        NoticeSettingActivity notices = controller.get();
        waitUntil(() -> notices.lvNotices.getCount() == 3);
        assertEquals("Hello 서비스 점검 안내", ((NoticeResponse.Notice) notices.lvNotices.getItemAtPosition(0)).getTitle());

        for (int i = 0; i < 3; i++) {
            assertTrue(newMark(notices, i));
            notices.lvNotices.performItemClick(null, i, i);
            NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
            // A copy of i, because the lambdas below need an effectively final value.
            int shown = i;
            waitUntil(() -> detail.tvTitle.getText().toString()
                    .equals(((NoticeResponse.Notice) notices.lvNotices.getItemAtPosition(shown)).getTitle()));
            // Coming back from the detail is imitated by a pause and resume, after which the mark
            // is expected to clear.
            controller.pause().resume();
            waitUntil(() -> !newMark(notices, shown));
        }

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        waitUntil(() -> !shown(settings.imgNewNotices));
    }

    /**
     * Builds the row anew from the adapter rather than reading a row already on screen, so the
     * mark reflects the adapter's current data.
     */
    private static boolean newMark(NoticeSettingActivity notices, int position) {
        View row = notices.lvNotices.getAdapter().getView(position, null, notices.lvNotices);
        return shown(row.findViewById(R.id.icNew));
    }
}
