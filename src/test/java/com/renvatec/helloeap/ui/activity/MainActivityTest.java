/*
 * Starts MainActivity directly and checks its five tabs, the login prompt shown to a guest, the
 * company promotion dialog with its hide option, the unread count after a push broadcast, and the
 * drawer's service-intro link. Tests that need a member log in with loginAs from AppTest, while
 * guest tests start the activity without it. Tab changes, fragment swaps and backend replies are
 * asynchronous, so most checks wait before asserting.
 */
package com.renvatec.helloeap.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.common.PageIndicator;
import com.renvatec.helloeap.model.BusinessPageResponse;
import com.renvatec.helloeap.ui.activity.counselor.TabCounselorFragment;
import com.renvatec.helloeap.ui.activity.home.TabHomeFragment;
import com.renvatec.helloeap.ui.activity.manual.ManualActivity;
import com.renvatec.helloeap.ui.activity.mindNote.TabMindNoteFragment;
import com.renvatec.helloeap.ui.activity.myhello.TabMyHelloFragment;
import com.renvatec.helloeap.ui.activity.psynchological.TabPsychologicalTestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its five tabs, the login a guest is asked for, the promotion page, the unread
 * count in the header and the drawer's manual.
 */
public class MainActivityTest extends AppTest {

    private static final String HONG = "hong@example.com";

    @Test
    public void eachTabOpensFromTheTabBar() {
        loginAs(HONG);
        MainActivity main = start(MainActivity.class);
        Class<?>[] roots = {TabHomeFragment.class, TabCounselorFragment.class, TabMyHelloFragment.class,
                TabPsychologicalTestFragment.class, TabMindNoteFragment.class};
        // The home tab's title is blank, and the assertion below also reads a hidden title as
        // blank.
        String[] titles = {"", "상담분야 선택", "마이헬로", "심리검사", "마인드노트"};
        TabWidget tabs = main.mTabHost.getTabWidget();
        // The loop runs from the last tab down to the first, so the screen has left home before
        // tab 0 is clicked and every click is a real tab change.
        for (int i = roots.length - 1; i >= 0; i--) {
            tabs.getChildTabViewAt(i).performClick();
            int tab = i;
            // The wait requires the fragment in the tab content to be resumed and of the expected
            // class before the title is read.
            waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null
                    && main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).isResumed()
                    && roots[tab] == main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
            // The title is read only when it is shown, so a hidden title is compared as an empty
            // string.
            assertEquals(titles[i], shown(main.tvTitle) ? main.tvTitle.getText().toString() : "");
        }
    }

    @Test
    public void aGuestIsSentBackAndAskedToLogInForMyHello() {
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main.btLogin));
        // Tab 2 is MyHello, which needs a login.
        main.mTabHost.getTabWidget().getChildTabViewAt(2).performClick();
        // The guest stays on the home tab and gets a dialog asking for a login.
        assertEquals(MainActivity.TITLE_HOME, main.mCurrentTab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("로그인이 필요한 서비스입니다.", ((TextView) dialog.findViewById(R.id.tvMessageBody)).getText().toString());
        dialog.findViewById(R.id.btPositive).performClick();
        // The dialog's positive button starts the login screen.
        assertStarted(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void promotionPageShowsTheMembersCompanyUntilHidden() {
        loginAs(HONG);
        MainActivity main = start(MainActivity.class);
        // The promotion list exists only once the member's company page has loaded, with two
        // links.
        waitUntil(() -> main.lv_promotion_msg != null && main.lv_promotion_msg.getAdapter().getCount() == 2);
        assertEquals("헬로전자 임직원 마음건강 캠페인",
                ((BusinessPageResponse.ListOfPromotionPageLink) main.lv_promotion_msg.getAdapter().getItem(0)).getTitle());
        Dialog page = ShadowDialog.getLatestDialog();
        ((CheckBox) page.findViewById(R.id.cbHideBusinessPage)).setChecked(true);
        page.findViewById(R.id.lnClose).performClick();
        assertFalse(page.isShowing());

        MainActivity again = start(MainActivity.class);
        // The unread count appearing shows that loading has finished, so a promotion list that was
        // never made can be checked as null.
        waitUntil(() -> shown(again.tvNotificationNumber));
        assertNull(again.lv_promotion_msg);
    }

    @Test
    public void aPushNoticeRefreshesTheUnreadCount() {
        loginAs(HONG);
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> shown(main.tvNotificationNumber));
        // The count is read as shown before the new notice is added.
        int before = Integer.parseInt(main.tvNotificationNumber.getText().toString());
        HomeApi.notify(backend, backend.accounts().byEmail(HONG).id, 4, "공지사항", "새 공지가 등록되었습니다.", 0, 0);
        // The NOTIFICATION_PUSH broadcast makes the main screen fetch the unread count again, and
        // it should now be one more than before.
        context.sendBroadcast(new Intent("NOTIFICATION_PUSH"));
        waitUntil(() -> main.tvNotificationNumber.getText().toString().equals(String.valueOf(before + 1)));
    }

    @Test
    public void theDrawersServiceIntroOpensTheManualAtItsThirdSection() {
        MainActivity main = start(MainActivity.class);
        main.lnMenuServiceIntro.performClick();
        // The drawer's intent is used to start the manual, as the app would.
        ManualActivity manual = start(ManualActivity.class, shadowOf(main).getNextStartedActivity());
        // The manual opens at its third section, with four pages in its indicator.
        assertTrue(manual.findViewById(R.id.tvManual3).isSelected());
        assertEquals(4, ((PageIndicator) manual.findViewById(R.id.pageIndicator)).getPageCount());
    }
}
