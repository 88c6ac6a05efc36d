/*
 * Sends INSTALL_REFERRER broadcasts with a "referrer" extra and reads the "REF" preferences the
 * receiver writes. The tests check that values are percent-decoded, that a later referrer
 * overwrites only the keys it carries, that unlisted keys such as gclid are dropped, and that a
 * parameter without "=" is skipped.
 */
package com.renvatec.helloeap.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renvatec.helloeap.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InstallReferrerReceiverTest extends AppTest {

    private void install(String referrer) {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsTheCampaignOfTheInstallReferrer() {
        install("utm_source=google-play&utm_medium=organic&utm_campaign=%EB%A7%88%EC%9D%8C%EC%BC%80%EC%96%B4");
        SharedPreferences kept = context.getSharedPreferences("REF", Context.MODE_PRIVATE);
        assertEquals("google-play", kept.getString("utm_source", null));
        // The campaign arrives percent-encoded and must be stored decoded.
        assertEquals("마음케어", kept.getString("utm_campaign", null));

        // A later referrer changes only what it names; other parameters are not kept.
        install("utm_medium=cpc&gclid=abc");
        assertEquals("cpc", kept.getString("utm_medium", null));
        assertEquals("google-play", kept.getString("utm_source", null));
        // The gclid parameter in the referrer is not stored.
        assertFalse(kept.contains("gclid"));
    }

    @Test
    public void aParameterWithoutAValueIsPassedOver() {
        // The bare "organic" between the two pairs must be skipped without losing the pairs around
        // it.
        install("utm_source=google-play&organic&utm_campaign=spring");
        SharedPreferences kept = context.getSharedPreferences("REF", Context.MODE_PRIVATE);
        assertEquals("google-play", kept.getString("utm_source", null));
        assertEquals("spring", kept.getString("utm_campaign", null));
        // Only utm_source and utm_campaign appear in this referrer, so no utm_medium may be
        // stored.
        assertFalse(kept.contains("utm_medium"));
    }
}
