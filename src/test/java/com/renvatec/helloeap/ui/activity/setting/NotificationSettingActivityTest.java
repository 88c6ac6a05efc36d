/*
 * Checks that the push and marketing choices made on the notification settings screen are saved by
 * the backend and shown again on reopening. It also checks that switching the main push off
 * unchecks and hides the separate kinds. Each test opens the screen from the menu with
 * openSettings(false), destroys it, then reopens it with openSettings(true) from the same intent.
 * The saved values are read from the backend through the app's Retrofit client, using the member's
 * stored token.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;

import com.renvatec.helloeap.model.NotificationSettingResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push and marketing settings, which the server keeps for the member.
 */
public class NotificationSettingActivityTest extends SettingsTestBase {

    /**
     * The intent the menu started. It is set by the first openSettings call and reused by the
     * second, so openSettings(true) must come after openSettings(false) in a test.
     */
    private Intent screen;

    /** Opens the settings once from the menu, then again with the same intent; waits for the load. */
    private ActivityController<NotificationSettingActivity> openSettings(boolean again) {
        if (!again) {
            SettingActivity settings = openSettings();
            click(settings.tvNotificationSetting);
            screen = shadowOf(settings).getNextStartedActivity();
        }
        ActivityController<NotificationSettingActivity> controller =
                Robolectric.buildActivity(NotificationSettingActivity.class, screen).setup();
        // Waits until the latest dialog is no longer showing, which the test takes as the end of
        // the load.
        waitUntil(() -> !dialog().isShowing());
        return controller;
    }

    /** The member's push settings as the server now answers them. */
    private NotificationSettingResponse.Data saved() {
        try {
            return ApiClient.getRetrofit().create(ApiInterface.class)
                    .getNotificationSetting(SharePrefUtils.getToken(context)).execute().body().getData();
        } catch (Exception e) {
            // Rethrown unchecked so that saved() can be called inside waitUntil's lambdas.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aChangeHoldsOnReopening() throws Exception {
        member();
        ActivityController<NotificationSettingActivity> first = openSettings(false);
        NotificationSettingActivity notification = first.get();
        assertTrue(notification.cbPushMessage.isChecked() && notification.cbMarktingPush.isChecked());
        notification.cbPushMessage.setChecked(false);
        notification.cbMarktingPush.setChecked(false);
        waitUntil(() -> toast() != null && toast().contains("마케팅 수신 거절"));
        first.pause().stop().destroy();
        // The backend is polled only after destroy, so the test holds whether the screen saves on
        // each change or on leaving.
        waitUntil(() -> saved().getMessageNotification() == 0 && !saved().getMarketingAgreement());

        NotificationSettingActivity reopened = openSettings(true).get();
        waitUntil(() -> !reopened.cbMarktingPush.isChecked());
        assertFalse(reopened.cbPushMessage.isChecked());
        assertTrue(reopened.cbPush.isChecked() && reopened.cbPushReservation.isChecked());
    }

    @Test
    public void turningThePushOffClearsAndHidesEveryKind() throws Exception {
        member();
        ActivityController<NotificationSettingActivity> first = openSettings(false);
        first.get().cbPush.setChecked(false);
        assertFalse(shown(first.get().lnSettingPush) || first.get().cbPushInquiry.isChecked());
        first.pause().stop().destroy();
        waitUntil(() -> saved().getReservationNotification() == 0);

        NotificationSettingActivity reopened = openSettings(true).get();
        waitUntil(() -> !reopened.cbPush.isChecked());
        assertFalse(shown(reopened.lnSettingPush) || reopened.cbPushReservation.isChecked());
    }
}
