package com.renvatec.helloeap.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.webkit.WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: input checks for the account forms, HTML for text and web views, the birthday
 * text as a date, and dp to pixels.
 */
public class StringUtils {

    /**
     * Korean mobile numbers: 010, 011, 016, 017, 018 or 019, then 3 or 4 and 4 digits, with or
     * without hyphens.
     */
    private static final Pattern CELL_PHONE = Pattern.compile("^01[016789]-?\\d{3,4}-?\\d{4}$");

    /**
     * 8 to 20 characters with at least one letter, one digit and one other printable character.
     */
    private static final Pattern THREE_TYPES =
            Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d\\s])\\S{8,20}$");

    /**
     * The birthday as the forms show it, DateInputMask's form (its trailing dot is not read).
     */
    private static final String BIRTHDAY_FORMAT = "yyyy.MM.dd";

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    /**
     * Shows an HTML fragment in the web view as UTF-8 text.
     */
    public static void setContentWebViewByString(WebView webView, Context context, String content) {
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidCellPhoneNumber(String phone) {
        return phone != null && CELL_PHONE.matcher(phone).matches();
    }

    public static boolean isContainThreeTypeCharacter(String password) {
        return password != null && THREE_TYPES.matcher(password).matches();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Reads a birthday in DateInputMask's form (yyyy.MM.dd.). Text in any other form gives null.
     */
    public static Date convertStringToTimestamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.KOREA);
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the HTML text so that it shows in the given colour.
     */
    public static String setTagColorText(String content, String color) {
        return "<div style=\"color:" + color + "\">" + (content == null ? "" : content) + "</div>";
    }
}
