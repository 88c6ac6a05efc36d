package com.renvatec.helloeap.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Base64 for the user name and password that SharePrefUtils keeps, so that they are not stored as
 * typed. Values stored before this encoding are recognised by isValidBase64 failing.
 */
public class Base64Util {

    private static final Pattern BASE64 = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * True when the text is well-formed Base64 (an empty text counts as not encoded).
     */
    public static boolean isValidBase64(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text).matches();
    }
}
