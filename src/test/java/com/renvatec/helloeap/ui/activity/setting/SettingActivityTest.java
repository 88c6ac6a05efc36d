/*
 * Checks the settings menu for a member and for a guest, then each page it opens. These are the
 * account page with the member's e-mail, the version page, the terms and privacy pages, the
 * company page with the HTML the backend serves, and the crisis guide's dial intent. Screens
 * started from the menu are built from the intent the menu recorded. The store and dialer intents
 * are only inspected, never run.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;

import com.renvatec.helloeap.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings menu and the pages it opens: version, policies, company and crisis guide.
 */
public class SettingActivityTest extends SettingsTestBase {

    @Test
    public void theMenuMarksUnreadNoticesAndANewerVersion() throws Exception {
        member();
        SettingActivity settings = openSettings();
        // Both marks depend on loads that finish later, so the test waits for both rather than
        // checking at once.
        waitUntil(() -> shown(settings.imgNewNotices) && shown(settings.imgNewVersion));
        assertTrue(shown(settings.lnAccountSetting) && shown(settings.lnSettingClinic) && shown(settings.lnLogout));

        click(settings.tvAccountSetting);
        AccountSettingActivity account = next(settings, AccountSettingActivity.class);
        assertEquals(HONG, account.tvEmail.getText().toString());
    }

    @Test
    public void aGuestGetsNoAccountRowsAndNoNoticeMark() {
        // No member() call here, so no session is stored and the menu is opened as a guest.
        SettingActivity settings = openSettings();
        waitUntil(() -> shown(settings.imgNewVersion));
        assertFalse(shown(settings.lnAccountSetting) || shown(settings.lnSettingClinic) || shown(settings.lnLogout));
        assertFalse(shown(settings.imgNewNotices));
    }

    @Test
    public void theVersionScreenOffersTheStoresNewerVersion() {
        SettingActivity settings = openSettings();
        waitUntil(() -> shown(settings.imgNewVersion));
        click(settings.tvVersionSetting);
        VersionSettingActivity version = next(settings, VersionSettingActivity.class);
        // The page shows the current and the newer version side by side, and with a newer one
        // present the update button is enabled.
        assertEquals("1.0.9", version.tvOldVersion.getText().toString());
        assertEquals("1.1.0", version.tvNewVersion.getText().toString());
        assertTrue(version.btCheckVersion.isEnabled());

        click(version.btCheckVersion);
        Intent store = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's own package.
        assertEquals("market://details?id=com.renvatec.helloeap", store.getDataString());
    }

    @Test
    public void thePoliciesShowTheServersTexts() {
        SettingActivity settings = openSettings();
        click(settings.tvTermOfService);
        PolicySettingActivity terms = next(settings, PolicySettingActivity.class);
        waitUntil(() -> page(terms.webViewContent).contains("제1조 (목적)"));
        assertEquals("이용약관", terms.tvHeader.getText().toString());

        // The settings activity is still the one that recorded the first click, so the second menu
        // tap is read from the same shadow.
        click(settings.tvPrivacy);
        PolicySettingActivity privacy = next(settings, PolicySettingActivity.class);
        waitUntil(() -> page(privacy.webViewContent).contains("<h3>개인정보 처리방침</h3>"));
        assertEquals("개인정보 처리방침", privacy.tvHeader.getText().toString());
    }

    @Test
    public void theCompanyPageShowsTheServersText() {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tvCompany));
        CompanyActivity company = next(settings, CompanyActivity.class);
        waitUntil(() -> page(company.webViewContent).contains("근로자 지원 프로그램(EAP)"));
    }

    @Test
    public void theCrisisGuideDialsTheNumberTappedWithoutItsDashes() {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tvGuideOfCrisis));
        GuideOfCrisisSettingActivity guide = next(settings, GuideOfCrisisSettingActivity.class);
        click(guide.tvCall2);
        Intent dial = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15770199", dial.getDataString());
    }
}
