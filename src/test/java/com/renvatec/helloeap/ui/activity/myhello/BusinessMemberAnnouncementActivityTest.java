package com.renvatec.helloeap.ui.activity.myhello;

import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.TimeUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Business announcements, opened from the business-member row of the variant My Hello screen: the
 * announcements of hong's company, newest first, each marked new until read.
 */
public class BusinessMemberAnnouncementActivityTest extends MyHelloTestBase {

    private BusinessMemberAnnouncementActivity list;

    /** Opens the list from the business-member row and waits for its rows. */
    private ListView openList() {
        list = open(main, R.id.lnBusinessMember, BusinessMemberAnnouncementActivity.class);
        ListView rows = list.findViewById(R.id.lvBusinessMemberAnnouncement);
        waitUntil(() -> rows.getChildCount() == 2);
        return rows;
    }

    @Test
    public void anAnnouncementIsReadAndLosesItsNewMark() {
        openMyHello();
        main.pushFragments(MainActivity.TITLE_MY_HELLO, new TabMyHelloFragment2(), false, true);
        TabMyHelloFragment2 tab = top(main, TabMyHelloFragment2.class);
        waitUntil(() -> shown(tab.lnBusinessMember));
        ListView rows = openList();
        assertEquals("마음 건강 주간 행사 안내", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shown(rows.getChildAt(0).findViewById(R.id.icNew)));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        BusinessMemberAnnouncementDetailActivity detail = next(list, BusinessMemberAnnouncementDetailActivity.class);
        assertEquals("마음 건강 주간 행사 안내", text(detail, R.id.tvTitle));
        assertEquals(TimeUtils.convertTimestampToString(1768176000000L, "MM.dd. EEEE HH:mm"), text(detail, R.id.tvDate));

        // The read call goes out unanswered: open the list again until it has been taken.
        waitUntil(() -> !shown(openList().getChildAt(0).findViewById(R.id.icNew)));
        assertTrue(shown(openList().getChildAt(1).findViewById(R.id.icNew)));
    }
}
