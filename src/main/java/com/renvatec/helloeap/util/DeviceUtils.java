package com.renvatec.helloeap.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.renvatec.helloeap.BuildConfig;

/**
 * Facts about the device and the installed app that the login, registration and version screens
 * send or show.
 */
public class DeviceUtils {

    /**
     * The device's id for this app (Settings.Secure.ANDROID_ID).
     */
    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static VersionInfo getVersionInfo(Context context) {
        return new VersionInfo(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
    }

    /**
     * The installed app's version code and name.
     */
    public static class VersionInfo {
        private final int versionCode;
        private final String versionName;

        VersionInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
