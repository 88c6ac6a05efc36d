package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.common.ShareData;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        TabMyHelloFragment tab = top(TabMyHelloFragment.class);
        waitUntil(() -> tab.tvUsername.length() > 0);
        return tab;
    }

    /** The fragment on top of the main screen's current tab, once it runs. */
    <T extends Fragment> T top(Class<T> type) {
        waitUntil(() -> {
            Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return type.isInstance(top) && top.isResumed();
        });
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent));
    }

    /** Starts the activity the given one started last, which must be of this class. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Taps the row's view and starts the screen it opened. */
    <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, plain or built on the custom_toast layout; null before any. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The voucher choice outlives the test in the process-wide ShareData: clear it. */
    @After
    public void forgetVoucherChoice() {
        ShareData.getInstance().setVoucher_click(false);
        ShareData.getInstance().setType(999);
    }
}
