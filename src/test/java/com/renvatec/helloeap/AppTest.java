package com.renvatec.helloeap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on a free loopback port for each test and
 * the app's "bese_url" points at it.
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
        // Runs what the test's last tap posted, such as ButterKnife's reset of its click debounce.
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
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

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
