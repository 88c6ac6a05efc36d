/*
 * Drives the counsellor tab through the CounselorTestBase helpers: openTopics or openList logs
 * hong in, opens the tab and taps topic tiles, and each test then reads the resulting list's
 * RecyclerView, a tile's bitmap or the latest toast. The tests wait with waitUntil on view or
 * adapter state rather than reading at once, because pages, pictures and sub-topics arrive after
 * the tap that asks for them. The field main, set by the base helpers or directly in the Y-member
 * test, is where the search button and sub-topic grid are looked up.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing by topic: the counsellor tab's topics, the list of the chosen topic page by page, and
 * its search; then the rules of the topic choice and of the search box.
 */
public class CounselorListFragmentTest extends CounselorTestBase {

    /**
     * A row has a view holder only once it is laid out, so this waits for it first; reading it
     * before then gives null and the cast chain would fail.
     */
    private String name(RecyclerView recycler, int row) {
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvCounselorName)).getText().toString();
    }

    @Test
    public void listsTheChosenTopicsCounselorsPageByPageAndSearchesThem() {
        // Topic index 0 gives a first page of 8 counsellors.
        CounselorListFragment list = openList(0);
        RecyclerView recycler = list.recyclerCounselor;
        assertEquals(8, recycler.getAdapter().getItemCount());
        assertEquals("김하늘", name(recycler, 0));

        // Scrolling far past the end asks for the next page; the wait holds until it is appended,
        // 8 + 2 = 10 rows.
        recycler.scrollBy(0, 20_000);
        waitUntil(() -> recycler.getAdapter().getItemCount() == 10);

        // The right-hand image opens the search bar, and the text is set only once lnSearch is
        // shown.
        list.imgBackWhiteRight.performClick();
        waitUntil(() -> shown(list.lnSearch));
        list.edSearchCounselor.setText("공황");
        // The search button is found through main, not the fragment; the term narrows the list to
        // a single counsellor.
        main.findViewById(R.id.imgSearch).performClick();
        waitUntil(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("조수아", name(recycler, 0));
    }

    /** A tile is the server's picture only: the topic's name is written on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicTilesCarryTheirNames() {
        openTopics();
        ImageView picture = (ImageView) ((ViewGroup) tile(0)).getChildAt(0);
        // The tile holds a BitmapDrawable only once its picture has loaded, so the bitmap is read
        // after this wait.
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap tile = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Counts opaque dark pixels: alpha above 200 and red + green + blue under 300, so grey
        // (80, 80, 80) sums to 240 and counts while white sums to 765 and does not.
        int letters = 0;
        for (int x = 0; x < tile.getWidth(); x++) {
            for (int y = 0; y < tile.getHeight(); y++) {
                int pixel = tile.getPixel(x, y);
                letters += Color.alpha(pixel) > 200 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 300 ? 1 : 0;
            }
        }
        // More than 50 dark pixels is taken as text drawn on the tile; the NATIVE graphics mode
        // makes drawing produce real pixels.
        assertTrue(letters > 50);
    }

    @Test
    public void subTopicsAndInterpretationFollowTheirRules() {
        TabCounselorFragment topics = openTopics();
        // Choosing tile 6 and then tile 0 ends in the toast_counsel_error toast.
        tile(6).performClick();
        tile(0).performClick();
        assertEquals(main.getString(R.string.toast_counsel_error), ShadowToast.getTextOfLatestToast());

        // Choosing tile 6 with tile 5 brings up a sub-topic grid of three entries; confirming
        // before picking one of them gives a toast instead of the list.
        tile(6).performClick();
        tile(5).performClick();
        waitUntil(() -> main.findViewById(R.id.gv_child_topic) != null
                && ((GridView) main.findViewById(R.id.gv_child_topic)).getChildCount() == 3);
        topics.bt_select_tipic.performClick();
        assertEquals("자녀양육 상담분야를 선택해 주세요", ShadowToast.getTextOfLatestToast());

        GridView subTopics = main.findViewById(R.id.gv_child_topic);
        // Picking the third sub-topic and confirming opens the list with a topic argument of two
        // comma-separated ids.
        subTopics.performItemClick(subTopics.getChildAt(2), 2, 2);
        topics.bt_select_tipic.performClick();
        CounselorListFragment list = top(main, CounselorListFragment.class);
        assertEquals("9,93", list.getArguments().getString("topic"));
        waitUntil(() -> list.recyclerCounselor.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aSearchNeedsTwoCharacters() {
        CounselorListFragment list = openList(0);
        // With the surrounding spaces dropped the term is one character, so the toast appears and
        // the first page of 8 stays as it was.
        list.edSearchCounselor.setText(" 김 ");
        main.findViewById(R.id.imgSearch).performClick();
        assertEquals("검색어는 두 글자 이상 입력해야 합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(8, list.recyclerCounselor.getAdapter().getItemCount());
    }

    @Test
    public void aYMembersTabListsTheRecommendedCounselorsAtOnce() {
        loginAs("hong@example.com");
        // The Y type is set before MainActivity starts and the tab is tapped, and the list then
        // shows 6 counsellors with no topic step.
        SharePrefUtils.setType(context, "Y");
        main = start(MainActivity.class);
        main.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
        CounselorListFragment list = top(main, CounselorListFragment.class);
        waitUntil(() -> list.recyclerCounselor.getAdapter().getItemCount() == 6);
    }
}
