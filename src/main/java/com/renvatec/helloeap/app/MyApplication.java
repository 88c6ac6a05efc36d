package com.renvatec.helloeap.app;

import android.app.Application;
import android.content.Context;

import com.renvatec.helloeap.util.Dlog;

/**
 * The application object. It keeps the application context for code that has none of its own
 * (ApiClient reads the server address from the preferences through it) and records the screen and
 * menu events that the screens report.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Records one user event, named by the screen or menu it came from. No analytics service is
     * joined, so the event goes to the debug log only.
     */
    public static void globalLgawAdbrix(String event) {
        Dlog.d("event: " + event);
    }

    /**
     * Records one user event with a detail, such as the counsellor a detail page shows.
     */
    public static void globalLgawAdbrix(String event, String detail) {
        Dlog.d("event: " + event + " (" + detail + ")");
    }

    /**
     * Records an event that counts once per user, such as the first sign-up.
     */
    public static void globalLgawAdbrixFirstTime(String event) {
        Dlog.d("first-time event: " + event);
    }
}
