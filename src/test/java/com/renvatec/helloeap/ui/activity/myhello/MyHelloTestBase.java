package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.common.ShareData;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.After;
import org.robolectric.annotation.Config;

/**
 * The way into the My Hello jobs: hong logged in, the main screen's My Hello tab, and the screens
 * its rows open.
 */
@Config(qualifiers = "w360dp-h760dp")
abstract class MyHelloTestBase extends AppTest {

    static final int HONG = 1;

    MainActivity main;

    /** Opens the My Hello tab as hong and waits for the summary. */
    TabMyHelloFragment openMyHello() {
        loginAs("hong@example.com");
        main = start(MainActivity.class);
        main.mTabHost.getTabWidget().getChildTabViewAt(2).performClick();
        TabMyHelloFragment tab = top(main, TabMyHelloFragment.class);
        waitUntil(() -> tab.tvUsername.length() > 0);
        return tab;
    }

    /** Taps the row's view and starts the screen it opened. */
    <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** The voucher choice outlives the test in the process-wide ShareData: clear it. */
    @After
    public void forgetVoucherChoice() {
        ShareData.getInstance().setVoucher_click(false);
        ShareData.getInstance().setType(999);
    }
}
