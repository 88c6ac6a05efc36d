/*
 * Captures the Play Store install referrer broadcast (action
 * com.android.vending.INSTALL_REFERRER), parses its query-string extra, and saves any UTM campaign
 * fields into the private "REF" shared preferences. onReceive filters on the action and reads the
 * "referrer" extra. It hands that extra to getHashMapFromQuery, then copies only the keys listed
 * in sources into one editor that is committed at the end. A decoding failure is logged, and
 * nothing is written.
 */
package com.renvatec.helloeap.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.renvatec.helloeap.util.Dlog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";

    public static final String REFERRER = "REF";

    /**
     * Only these five keys are copied into preferences; other referrer parameters are dropped, and
     * this array order fixes the order of the puts.
     */
    private final String[] sources = {
            UTM_CAMPAIGN,
            UTM_SOURCE,
            UTM_MEDIUM,
            UTM_TERM,
            UTM_CONTENT,
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || !intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
            return; //utm_source=google-play&utm_medium=organic
        else {
            Bundle extras = intent.getExtras();
            // A missing extras bundle and a missing "referrer" extra both give null, which ends
            // processing before preferences are touched.
            String referrerString = extras == null ? null : extras.getString("referrer");
            Log.d("com.renvatec.hello", "referrerString: " + referrerString);
            Dlog.e("referrerString: " + referrerString);
            if (referrerString == null)
                return;
            try {
                Map<String, String> referrerMap = getHashMapFromQuery(referrerString);
                SharedPreferences.Editor prefs = context.getSharedPreferences(REFERRER, Context.MODE_PRIVATE).edit();
                // Absent keys are skipped rather than written as null, so a value saved by an
                // earlier broadcast stays in place.
                for(String source: sources) {
                    String referrer = referrerMap.get(source);
                    if (referrer != null) {
                        prefs.putString(source, referrer);
                    }
                }
                // commit writes synchronously, so the values are stored before onReceive returns.
                prefs.commit();
            } catch (UnsupportedEncodingException e) {
                Dlog.e("Referrer Error : "+e.getMessage());
                Log.e("Referrer Error", e.getMessage());
            }
        }
    }

    /**
     * Splits on '&', splits each pair at its first '=', and URL-decodes both halves as UTF-8; e.g.
     * "utm_source=google-play&utm_medium=organic" gives {utm_source=google-play,
     * utm_medium=organic}. Pairs without '=' are skipped, and "a=" maps "a" to "". A repeated key
     * keeps its last value but the position of its first insertion.
     */
    public static Map<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> result = new LinkedHashMap<>();
        String keyValuePairs[] = query.split("&");
        String key, value;
        int keyValueSeparatorIndex;
        for(final String pair: keyValuePairs) {
            keyValueSeparatorIndex = pair.indexOf("=");
            if (keyValueSeparatorIndex < 0)
                continue;
            key = URLDecoder.decode(pair.substring(0, keyValueSeparatorIndex), "UTF-8");
            value = URLDecoder.decode(pair.substring(keyValueSeparatorIndex+1), "UTF-8");
            result.put(key, value);
        }
        return result;
    }
}
