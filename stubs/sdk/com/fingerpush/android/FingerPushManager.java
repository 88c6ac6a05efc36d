/*
 * Stand-in for the FingerPush SDK (not served by any registry). The push server is not rebuilt:
 * this manager keeps the device registration, the identity and the push on/off flag in
 * SharedPreferences on the phone and answers each request through its listener, talking to no
 * server. It is not the real library.
 */
package com.fingerpush.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Registers this device, binds a user identity to it and switches its pushes on or off. Answers
 * come on the main thread after the call returns, as a network answer would.
 */
public class FingerPushManager {
    private static final String PREFS = "fingerpush";
    private static final String KEY_DEVICE = "device_id";
    private static final String KEY_IDENTITY = "identity";
    private static final String KEY_ALIVE = "push_alive";

    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FingerPushManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A manager over the app's stored push state. The state lives in preferences, so every
     * manager sees the same.
     */
    public static FingerPushManager getInstance(Context context) {
        return new FingerPushManager(context);
    }

    /**
     * Registers this device. "200" when it is new, "201" when it was already registered; either
     * way it keeps its device id.
     */
    public void setDevice(NetworkUtility.ObjectListener listener) {
        if (isRegistered()) {
            complete(listener, "201", "이미 등록된 기기입니다.");
            return;
        }
        preferences.edit().putString(KEY_DEVICE, UUID.randomUUID().toString()).putBoolean(KEY_ALIVE, true).apply();
        complete(listener, "200", "기기가 등록되었습니다.");
    }

    /**
     * Binds the identity to this device. Fails when the device is not registered, the identity is
     * empty, or another identity is bound; the same identity again succeeds.
     */
    public void setIdentity(String identity, NetworkUtility.ObjectListener listener) {
        if (!isRegistered()) {
            error(listener, "404", "등록되지 않은 기기입니다.");
        } else if (TextUtils.isEmpty(identity)) {
            error(listener, "400", "identity 값이 없습니다.");
        } else {
            String bound = preferences.getString(KEY_IDENTITY, null);
            if (bound != null && !bound.equals(identity)) {
                error(listener, "409", "다른 identity가 등록되어 있습니다.");
            } else {
                preferences.edit().putString(KEY_IDENTITY, identity).apply();
                complete(listener, "200", "identity가 등록되었습니다.");
            }
        }
    }

    /**
     * Unbinds the identity of this device. Fails when none is bound.
     */
    public void removeIdentity(NetworkUtility.ObjectListener listener) {
        if (preferences.getString(KEY_IDENTITY, null) == null) {
            error(listener, "404", "등록된 identity가 없습니다.");
            return;
        }
        preferences.edit().remove(KEY_IDENTITY).apply();
        complete(listener, "200", "identity가 삭제되었습니다.");
    }

    /**
     * Switches the pushes of this device on or off. Fails when the device is not registered.
     */
    public void setPushAlive(boolean alive, NetworkUtility.ObjectListener listener) {
        if (!isRegistered()) {
            error(listener, "404", "등록되지 않은 기기입니다.");
            return;
        }
        preferences.edit().putBoolean(KEY_ALIVE, alive).apply();
        complete(listener, "200", alive ? "푸시 수신이 설정되었습니다." : "푸시 수신이 해제되었습니다.");
    }

    private boolean isRegistered() {
        return preferences.getString(KEY_DEVICE, null) != null;
    }

    /**
     * Answers with the stored state as data.
     */
    private void complete(NetworkUtility.ObjectListener listener, String code, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("deviceId", preferences.getString(KEY_DEVICE, ""));
            data.put("identity", preferences.getString(KEY_IDENTITY, ""));
            data.put("pushAlive", preferences.getBoolean(KEY_ALIVE, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.post(() -> listener.onComplete(code, message, data));
    }

    private void error(NetworkUtility.ObjectListener listener, String code, String message) {
        handler.post(() -> listener.onError(code, message));
    }
}
