package com.renvatec.helloeap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on a free loopback port for each test and
 * the app's "bese_url" points at it. Also what every area's tests do: start a screen and the one
 * it opens, wait, tap, and read what a screen, dialog or toast shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = new BackendServer(0).start();
        SharePrefUtils.setBeseUrl(context, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        // Runs what the test's last tap posted, such as ButterKnife's reset of its click debounce,
        // and the replies still on their way, which would otherwise reach the next test's set-up.
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        backend.stop();
    }

    /** Logs the member in as the login screen would leave it: token and login flag stored. */
    protected void loginAs(String email) {
        SharePrefUtils.setToken(context, backend.accounts().sessionFor(email));
        SharePrefUtils.setLogin(context, true);
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        return controller.get();
    }

    /**
     * Waits until the activity (or the app, for a screen started on a cleared task) asks for a
     * screen, which must be of this class, and starts it.
     */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                || (intent[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        assertStarted(screen, intent[0]);
        return start(screen, intent[0]);
    }

    /** The fragment on top of the main screen's current tab, once it runs. */
    protected <T extends Fragment> T top(MainActivity main, Class<T> type) {
        waitUntil(() -> {
            Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return type.isInstance(top) && top.isResumed();
        });
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent));
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 20_000);
    }

    /** The same with its own time limit (the video-counselling tests share it too). */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and runs what the click posted, a frame included (a ButterKnife view takes the next
     * click a frame later; a list lays out its new rows in the next frame).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last, once it is one with this view and not the one given. */
    protected static Dialog dialogWith(int viewId, Dialog notThis) {
        waitUntil(() -> dialog() != null && dialog() != notThis && dialog().isShowing() && dialog().findViewById(viewId) != null);
        return dialog();
    }

    /** The first open dialog that matches, once one shows (another may have opened over it). */
    protected static Dialog shownDialog(Predicate<Dialog> which) {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && which.test(d)));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && which.test(d)).findFirst().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The text of the last toast, plain or built on the custom_toast layout; null before any. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
