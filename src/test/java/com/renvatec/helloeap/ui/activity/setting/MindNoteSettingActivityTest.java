/*
 * Checks that the mind note sharing checkbox, reached from the settings menu, starts checked.
 * Unchecking it is saved by the backend as 0 and shows unchecked on a freshly started screen. An
 * unknown session token gets the backend's login-needed message as a toast. The tests wait for the
 * app's HTTP dispatcher to go idle, then read the saved value with a blocking call through the
 * same Retrofit client.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.widget.CheckBox;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The mind note setting, reached from the settings menu: sharing on or off, kept by the server.
 */
public class MindNoteSettingActivityTest extends SettingsTestBase {

    /** True once the app's calls have all been answered. */
    private static boolean answered() {
        // The cast holds only while Retrofit's call factory is an OkHttpClient. Zero running calls
        // means the screen's asynchronous requests have all returned.
        return ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    private int share() throws Exception {
        return ApiClient.getRetrofit().create(ApiInterface.class)
                .getMindNoteSetting(SharePrefUtils.getToken(context)).execute().body().getData().getMindnoteShare();
    }

    @Test
    public void turningSharingOffHoldsOnReopening() throws Exception {
        member();
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tvMindnoteSetting));
        MindNoteSettingActivity screen = next(settings, MindNoteSettingActivity.class);
        assertEquals("마인드노트 설정", text(screen.getWindow().getDecorView(), R.id.tvHeader));
        waitUntil(() -> screen.cb_mindnote.isChecked() && answered());

        click(screen.cb_mindnote);
        waitUntil(() -> answered());
        assertEquals(0, share());

        MindNoteSettingActivity again = start(MindNoteSettingActivity.class);
        waitUntil(() -> answered());
        assertFalse(again.cb_mindnote.isChecked());
    }

    @Test
    public void aLapsedSessionShowsTheServersMessage() {
        SharePrefUtils.setToken(context, "lapsed");
        start(MindNoteSettingActivity.class);
        waitUntil(() -> "로그인이 필요합니다.".equals(toast()));
    }
}
