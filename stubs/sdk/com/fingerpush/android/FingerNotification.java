/*
 * Stand-in for the FingerPush SDK (not served by any registry). Builds the notification of one
 * push with NotificationCompat as its caller configures it and posts it with NotificationManager.
 * It is not the real library.
 */
package com.fingerpush.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.net.URLDecoder;

/**
 * One push notification: title from "data.title", text from the URL-encoded "data.message".
 */
public class FingerNotification {
    private final Context context;
    private int identifier;
    private int icon;
    private Bitmap largeIcon;
    private Integer color;
    private String channelId = "default";
    private String channelName;
    private long[] vibrate;
    private Integer lightColor;
    private int lightOnMs;
    private int lightOffMs;

    public FingerNotification(Context context) {
        this.context = context;
    }

    /**
     * The id the notification is posted under; a new id adds a notification, the same one
     * replaces it.
     */
    public void setNotificationIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The small icon; a notification needs one to be shown.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    /**
     * The channel to post on (Android 8.0 and later). It is created when the notification is
     * shown, with the vibration and light set by then.
     */
    public void createChannel(String id, String name) {
        channelId = id;
        channelName = name;
    }

    public void setVibrate(long[] pattern) {
        vibrate = pattern;
    }

    public void setLights(int argb, int onMs, int offMs) {
        lightColor = argb;
        lightOnMs = onMs;
        lightOffMs = offMs;
    }

    /**
     * Builds the notification from the payload and posts it; tapping it sends intent and
     * dismisses it.
     */
    public void showNotification(Bundle data, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelName != null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (vibrate != null) {
                channel.enableVibration(true);
                channel.setVibrationPattern(vibrate);
            }
            if (lightColor != null) {
                channel.enableLights(true);
                channel.setLightColor(lightColor);
            }
            manager.createNotificationChannel(channel);
        }
        String title = data.getString("data.title");
        String message = decode(data.getString("data.message"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (color != null) {
            builder.setColor(color);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        if (lightColor != null) {
            builder.setLights(lightColor, lightOnMs, lightOffMs);
        }
        manager.notify(identifier, builder.build());
    }

    /**
     * The payload's text is URL-encoded with its own tags for a line break, a backslash and a
     * quote; text that does not decode is shown as it came.
     */
    private static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8").replace("<br>", "\n").replace("<bs>", "\\").replace("<quat>", "\"");
        } catch (Exception e) {
            return text;
        }
    }
}
