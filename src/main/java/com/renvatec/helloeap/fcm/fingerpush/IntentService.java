/*
 * Turns FingerPush FCM data messages into app notifications. When the stored counseling flag is
 * off, onMessage decodes the title and message, sets the launcher badge to the stored count plus
 * one, broadcasts NOTIFICATION_PUSH and then calls setNotification. setNotification parses
 * data.type, data.id and the JSON in data.information into extras for MainActivity, saving
 * counselor values to preferences along the way. It shows a notification only for a logged-in
 * user.
 */
package com.renvatec.helloeap.fcm.fingerpush;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.Utils;
import com.fingerpush.android.FingerNotification;
import com.fingerpush.android.FingerPushFcmListener;
import com.fingerpush.android.FingerPushManager;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * The FingerPush library delivers each push's data bundle to this listener through onMessage.
 */
public class IntentService extends FingerPushFcmListener {
    private final static String TAG = "IntentService";
    FingerPushManager manager;
    //Push data 받을수 있는곳

    @Override
    public void onMessage(Context context, Bundle bundle) {
        Log.d(TAG, "onMessage()");
        // While SharePrefUtils.isCounseling is true, the push is dropped entirely: no badge, no
        // broadcast and no notification.
        if (!SharePrefUtils.isCounseling(context)){
            Set<String> set = bundle.keySet();
            Iterator<String> iterator = set.iterator();
            try {
                // A missing data.title leaves title null; the badge, broadcast and notification
                // still follow.
                String title = bundle.get("data.title") != null ? bundle.get("data.title").toString() : null;
                String code = bundle.getString("data.code");
                String message = bundle.getString("data.message");
                String sound = bundle.getString("data.sound");
                String badge = bundle.getString("data.badge");
                String img = bundle.getString("data.img");
                String imgUrl = bundle.getString("data.imgUrl");
                String weblink = bundle.getString("data.weblink");
                String msgTag = bundle.getString("data.msgTag");
                manager = FingerPushManager.getInstance(this);
                // URL-decoding runs before the placeholder swaps, so an encoded tag still becomes
                // a real character. For example, "a%3Cbr%3Eb" decodes to "a<br>b" and then becomes
                // "a", newline, "b". URLDecoder also turns '+' into a space.
                if (message != null && !message.trim().equals(""))
                    message = URLDecoder.decode(message, "UTF-8").replace("<br>", "\n").replace("<bs>", "\\").replace("<quat>", "\"");
                Dlog.e("onMessage title:" + title);
                Dlog.e("onMessage message:" + message);
                // The badge shows the stored count plus one, so a stored 3 shows 4. Nothing in
                // this method writes the new count back.
                int badgeCount = SharePrefUtils.getNotificationCount(this);
                ShortcutBadger.applyCount(context, badgeCount + 1);
                Dlog.e("onMessage");

                // The broadcast carries only its action and no extras.
                sendBroadcast(new Intent("NOTIFICATION_PUSH"));

                // This runs last, so an exception thrown while decoding or setting the badge skips
                // the notification as well.
                setNotification(bundle, title, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setNotification(Bundle bundle, String title, String message) {
        // These are the fallbacks MainActivity receives when parsing fails early: type 9, ids 0,
        // mindNoteDate 0 and jsonId 0.
        int type = 9;
        int ids = 0;
        long mindNoteDate = 0;
        int jsonId=0;
        try {
            String st_type = bundle.getString("data.type");
            Dlog.e("setNotification() st_type : " + st_type);
            // the parsed type only takes effect when the whole payload parses
            int parsedType;
            if (TextUtils.isEmpty(st_type)) {
                parsedType = 9;
                ids = 0;
            } else {
                // A non-numeric data.type throws NumberFormatException, so type stays 9 and ids
                // stays 0.
                parsedType = Integer.parseInt(bundle.getString("data.type"));

                // The literal text "null" maps to 0. If the data.id key is absent, getString
                // returns null, equals throws and type stays 9.
                if(!bundle.getString("data.id").equals("null"))
                    ids = Integer.parseInt(bundle.getString("data.id"));
                else
                    ids = 0;

            }

            jsonId = 0;
            String st_information = bundle.getString("data.information");
            // This applies the same decode-then-replace steps that onMessage uses for the message.
            if (st_information != null && !st_information.trim().equals(""))
                st_information = URLDecoder.decode(st_information, "UTF-8").replace("<br>", "\n").replace("<bs>", "\\").replace("<quat>", "\"");

            Dlog.e("information : " + st_information);

            // If data.information is missing or is not valid JSON, this throws. ids keeps the
            // value parsed above, but type falls back to 9.
            JSONObject object = new JSONObject(st_information);
            // org.json's getString renders a JSON null as the text "null", which this check maps
            // to 0. A missing key throws JSONException instead.
            if(!object.getString("notificationId").equals("null"))
                jsonId = Integer.parseInt(object.getString("notificationId"));
            else
                jsonId = 0;

            // These preference writes take effect immediately and are kept even if a later step
            // throws.
            if(!object.getString("counselorId").equals("null")) {
                SharePrefUtils.setCounselorID(this, "" + Integer.parseInt(object.getString("counselorId")));
                SharePrefUtils.setCounselorSession(this, "" + ids);

                Dlog.e("IntentService update: " + ids);
            }
            String date = Utils.getJsonString(object,"mindNoteDate");

            // Trace: data.type 3 and data.id 12, with notificationId 5, counselorId 7 and a
            // non-numeric mindNoteDate. ids becomes 12, jsonId becomes 5 and the counselor prefs
            // are saved, then parseLong throws. MainActivity therefore gets type 9, id 12, date 0
            // and id extra 5.
            if (!TextUtils.isEmpty(date)) {
                mindNoteDate = Long.parseLong(object.getString("mindNoteDate"));
                Dlog.e("IntentService mindNoteDate : " + mindNoteDate);
            }
            type = parsedType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dlog.d("onMessage ::: type:" + type);
        // A logged-out user sees nothing, although onMessage has already updated the badge and
        // sent the broadcast.
        if (SharePrefUtils.isLogin(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("NOTIFICATION_TYPE", type);
            intent.putExtra("NOTIFICATION_ID", ids);
            intent.putExtra("NOTIFICATION_DATE", mindNoteDate);
            intent.putExtra("id",jsonId);
            // If MainActivity is already in the task, CLEAR_TOP with SINGLE_TOP removes the
            // activities above it and reuses it, handing over these extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Truncating the millisecond clock to int gives each push its own notification and
            // its own PendingIntent, so tapping an older one delivers that push's extras; the
            // value may be negative.
            int notificationId = (int)System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            FingerNotification noti = new FingerNotification(this);
            noti.setNotificationIdentifier(notificationId);

            // On Lollipop and later the small icon is tinted and the launcher icon is added as the
            // large icon. Older versions use the launcher icon as the small icon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                noti.setColor(Color.parseColor("#34C6D8"));
                noti.setIcon(R.mipmap.ic_push);
                noti.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            } else {
                noti.setIcon(R.mipmap.ic_launcher);
            }

            // Android 8.0 and later show notifications only through a channel, so the channel is
            // created before showing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                noti.createChannel("channel_id", "channel_name");
            }

            // The pattern is in milliseconds: wait 0, vibrate 500, pause 600, vibrate 1000.
            noti.setVibrate(new long[]{0, 500, 600, 1000});
            // The LED blinks 500 ms on and 500 ms off.
            noti.setLights(Color.parseColor("#ffff00ff"), 500, 500);
            // The library receives the raw push bundle together with the PendingIntent built
            // above.
            noti.showNotification(bundle, pendingIntent);
        }
    }
}
