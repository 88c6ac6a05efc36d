package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.home.MindCheckActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the counsellor jobs as a member takes it: the main screen's counsellor tab, its
 * topics, the counsellor list and a counsellor's detail screen.
 */
@Config(qualifiers = "w360dp-h760dp")
public abstract class CounselorTestBase extends AppTest {

    MainActivity main;

    /** Logs hong in and opens the counsellor tab; its seven topics lie in three rows. */
    TabCounselorFragment openTopics() {
        loginAs("hong@example.com");
        main = start(MainActivity.class);
        main.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
        TabCounselorFragment topics = top(main, TabCounselorFragment.class);
        ExpandableListView rows = main.findViewById(R.id.elv_counsel_select);
        waitUntil(() -> rows.getExpandableListAdapter().getGroupCount() == 3 && tile(6) != null);
        return topics;
    }

    /** The tile of the topic at this index of the topic list, or null while it is not laid out. */
    View tile(int index) {
        ExpandableListView rows = main.findViewById(R.id.elv_counsel_select);
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.ll_group_1, R.id.ll_group_2, R.id.ll_group_3}) {
                View tile = rows.getChildAt(i).findViewById(id);
                if (tile != null && Integer.valueOf(index).equals(tile.getTag())) {
                    return tile;
                }
            }
        }
        return null;
    }

    /** Chooses the topics (by index) on the counsellor tab and waits for the list's first page. */
    CounselorListFragment openList(int... topicIndexes) {
        TabCounselorFragment topics = openTopics();
        for (int index : topicIndexes) {
            tile(index).performClick();
        }
        topics.bt_select_tipic.performClick();
        CounselorListFragment list = top(main, CounselorListFragment.class);
        waitUntil(() -> list.recyclerCounselor.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Opens the counsellor at this row of the list of topic 우울/불안 (김하늘 is row 0). */
    protected CounselorDetailActivity openDetail(int row) {
        CounselorListFragment list = openList(0);
        RecyclerView recycler = list.recyclerCounselor;
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(row) != null);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        CounselorDetailActivity detail = next(main, CounselorDetailActivity.class);
        // A page of reviews that fits on the screen brings the next page; the screen settles once
        // no page is loading and none is left or the reviews can be scrolled.
        RecyclerView reviews = detail.findViewById(R.id.recycler_counselor_comment);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tvCounselorName)).length() > 0
                && (detail.mCurrentPage >= detail.mTotaltPage || reviews.canScrollVertically(1))
                && !(dialog() instanceof ProgressDialog && dialog().isShowing()));
        return detail;
    }

    void onWifi() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** Taps 바로 상담 on wifi and confirms the length dialog (30 minutes, as it opens). */
    Dialog requestNow(CounselorDetailActivity detail) {
        onWifi();
        detail.findViewById(R.id.lnCounseling).performClick();
        Dialog time = dialogWith(R.id.cbChoose30Minutes, null);
        time.findViewById(R.id.btPositive).performClick();
        return dialogWith(R.id.rl_non, time);
    }

    /**
     * Counselling now with the member's one fitting voucher, then the mind check and its success;
     * gives the video room's intent that the detail screen starts.
     */
    protected Intent enterNow(CounselorDetailActivity detail) {
        Dialog vouchers = requestNow(detail);
        ListView list = vouchers.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        vouchers.findViewById(R.id.btPositive).performClick();

        assertEquals("마인드체크", text(dialogWith(R.id.tvTitle, vouchers), R.id.tvTitle));
        dialog().findViewById(R.id.btPositive).performClick();
        assertStarted(MindCheckActivity.class, shadowOf(detail).getNextStartedActivity());
        detail.sendBroadcast(new Intent("mind.check.successfully"));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertStarted(RenvatecActivity.class, room);
        return room;
    }
}
