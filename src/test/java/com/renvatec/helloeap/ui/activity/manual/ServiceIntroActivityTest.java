package com.renvatec.helloeap.ui.activity.manual;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvatec.helloeap.AppTest;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the manifest's launcher shows the intro on a first run, its done button on
 * the last page leads to the login screen, and a later run goes straight on to the main screen.
 */
public class ServiceIntroActivityTest extends AppTest {

    @Test
    public void firstRunShowsTheIntroUntilDoneAndLaterRunsOpenTheMainScreen() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertStarted(ServiceIntroActivity.class, launcher);

        ServiceIntroActivity intro = start(ServiceIntroActivity.class, launcher);
        assertFalse(intro.isFinishing());
        View done = intro.findViewById(R.id.tutorial_done);
        assertFalse(shown(done));
        ((ViewPager) intro.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(done));
        done.performClick();
        assertStarted(LoginActivity.class, shadowOf(intro).getNextStartedActivity());

        ServiceIntroActivity later = start(ServiceIntroActivity.class, launcher);
        assertTrue(later.isFinishing());
        assertStarted(MainActivity.class, shadowOf(later).getNextStartedActivity());
    }
}
