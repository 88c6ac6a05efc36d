/*
 * Keeps the app's login state, user profile, counselor balances, feature flags and server settings
 * as key/value pairs in one private SharedPreferences file. Each value has a static setter and
 * getter pair that share a literal key. Setters write one key and commit at once, and getters
 * return a fixed default when the key is absent. Username and password go through Base64Util on
 * write and read. Their getters also rewrite a stored value that fails the Base64Util check, so
 * older plain values are converted the first time they are read.
 */
package com.renvatec.helloeap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePrefUtils {
    /**
     * Name of the preferences file that every method here opens, always with mode 0
     * (MODE_PRIVATE). Renaming it would leave all values stored under the old name unreachable.
     */
    private static final String SHARE_PREFERENCE = "your_app";

    /**
     * commit() writes to disk on the calling thread and returns a success flag, which this and
     * every other write in the class ignores, so a failed write goes unnoticed.
     */
    public static void setLogin(Context context, boolean isLogin) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("isLogin", isLogin);
        editorPreference.commit();
    }

    /**
     * Returns false when "isLogin" has never been written, for example after a fresh install or
     * once app data is cleared.
     */
    public static boolean isLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("isLogin", false);
    }

    /**
     * A later call overwrites the earlier value, and nothing here flips this flag on its own.
     */
    public static void setFirstInstall(Context context, boolean isFirstInstall) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_FIRST_INSTALL", isFirstInstall);
        editorPreference.commit();
    }

    /**
     * Reads false until setFirstInstall has stored a value, so a brand-new install does not report
     * true by default.
     */
    public static boolean isFirstInstall(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_FIRST_INSTALL", false);
    }

    /**
     * Writes the same "IS_HIDE_BUSINESS_PAGE" key that isHideFirstBusinessPage reads, even though
     * the two method names differ.
     */
    public static void setHideBusinessPage(Context context, boolean hideBusinessPage) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_HIDE_BUSINESS_PAGE", hideBusinessPage);
        editorPreference.commit();
    }

    /**
     * Default false, so the page counts as shown until setHideBusinessPage(true) is stored.
     */
    public static boolean isHideFirstBusinessPage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_HIDE_BUSINESS_PAGE", false);
    }

    /**
     * Uses a separate key from setHideBusinessPage, so the logged-in and logged-out hide states
     * are stored independently.
     */
    public static void setHideBusinessPageNotLogin(Context context, boolean hideBusinessPage) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_HIDE_BUSINESS_PAGE_NOT_LOGIN", hideBusinessPage);
        editorPreference.commit();
    }

    /**
     * Reads only the _NOT_LOGIN key and defaults to false, whatever the logged-in flag holds.
     */
    public static boolean isHideFirstBusinessPageNotLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_HIDE_BUSINESS_PAGE_NOT_LOGIN", false);
    }

    /**
     * A third independent flag; setting it does not touch either of the two hide-page keys above.
     */
    public static void setFirstHideBusinessPageNotLogin(Context context, boolean hideBusinessPage) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_FIRST_HIDE_BUSINESS_PAGE_NOT_LOGIN", hideBusinessPage);
        editorPreference.commit();
    }

    /**
     * Default false when the key is missing.
     */
    public static boolean isFirstHideFirstBusinessPageNotLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_FIRST_HIDE_BUSINESS_PAGE_NOT_LOGIN", false);
    }

    /**
     * The boolean "Session" key has nothing to do with the string key "counselor_session" further
     * down.
     */
    public static void setKeepSession(Context context, boolean isSession) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("Session", isSession);
        editorPreference.commit();
    }

    /**
     * Default false, so a session is not kept unless it was stored as kept.
     */
    public static boolean isKeepSession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("Session", false);
    }

    /**
     * Base64Util.encode runs before putString, so an exception from it propagates to the caller
     * and nothing is written.
     */
    public static void setUsername(Context context, String username) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("username", Base64Util.encode(username));
        editorPreference.commit();
    }

    /**
     * Result: "" when nothing is stored. If Base64Util accepts the stored text, its decoded form
     * is returned. Otherwise the raw text is returned and also re-saved in encoded form.
     */
    public static String getUsername(Context context) throws Exception {
        String stored =
                context.getSharedPreferences(SHARE_PREFERENCE, 0).getString("username", "");
        String username = "";
        // A missing key reads as "", so this branch is skipped, Base64Util is never called and ""
        // is returned.
        if(!TextUtils.isEmpty(stored)) {
            // The outcome of this check alone picks between the decode branch and the rewrite
            // branch below.
            boolean isBase64 = Base64Util.isValidBase64(stored);
            Dlog.e("isBase64 : " + isBase64);
            if(isBase64)
                username =  Base64Util.decode(stored);
            else {
                // Plain value from an older version: store it encoded from now on.
                username = stored;
                // After this rewrite the next call takes the decode branch and should return the
                // same plain text that this call returns directly.
                stored = Base64Util.encode(stored);
                // Opens a fresh editor and commits only the "username" key, leaving all other keys
                // as they are.
                context.getSharedPreferences(SHARE_PREFERENCE, 0).edit().putString("username", stored).commit();
            }
        }
        return username;
    }

    /**
     * Same encoding path as setUsername, under the "password" key; any exception from
     * Base64Util.encode propagates before the write.
     */
    public static void setPassword(Context context, String userpass)
            throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("password", Base64Util.encode(userpass));
        editorPreference.commit();
    }

    /**
     * Follows the same three-way logic as getUsername: "" when empty, decoded when the check
     * passes, otherwise the raw value is returned and re-saved encoded.
     */
    public static String getPassword(Context context) throws Exception {
        String pass =
                context.getSharedPreferences(SHARE_PREFERENCE, 0).getString("password", "");
        String password = "";
        if(!TextUtils.isEmpty(pass)) {
            boolean isBase64 = Base64Util.isValidBase64(pass);
            Dlog.e("isBase64 : " + isBase64);
            if(isBase64)
                password =  Base64Util.decode(pass);
            else {
                // Plain value from an older version: store it encoded from now on.
                password = pass;
                // Re-encodes the raw value so that later reads take the decode branch.
                pass = Base64Util.encode(pass);
                context.getSharedPreferences(SHARE_PREFERENCE, 0).edit().putString("password", pass).commit();
            }
        }
        return password;
    }

    /**
     * Stored exactly as given, without the Base64Util step used for username and password.
     * SharedPreferences treats putString with null as remove, so a null name later reads back as
     * "".
     */
    public static void setFullName(Context context, String fullname) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("fullname", fullname);
        editorPreference.commit();
    }

    /**
     * Returns "" when unset or when null was stored.
     */
    public static String getFullName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("fullname", "");
    }

    /**
     * Stored as an opaque string; no date format is checked or parsed here.
     */
    public static void setBirthDay(Context context, String birthday) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("BIRTHDAY", birthday);
        editorPreference.commit();
    }

    public static String getBirthDay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("BIRTHDAY", "");
    }

    /**
     * The token is stored as given, not passed through Base64Util.
     */
    public static void setToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("token", token);
        editorPreference.commit();
    }

    /**
     * Returns "" when no token has been stored.
     */
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("token", "");
    }

    /**
     * The string key "type" is separate from the int keys "login_type" and "counselor_type".
     */
    public static void setType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("type", type);
        editorPreference.commit();
    }

    public static String getType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("type", "");
    }

    public static void setEmail(Context context, String email) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("email", email);
        editorPreference.commit();
    }

    public static String getEmail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("email", "");
    }

    /**
     * Stored as an int, so reading "login_type" with getString or getBoolean would throw
     * ClassCastException.
     */
    public static void setLoginType(Context context, int loginType) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("login_type", loginType);
        editorPreference.commit();
    }

    /**
     * Default 0 when unset, which cannot be told apart from a stored 0.
     */
    public static int getLoginType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("login_type", 0);
    }

    /**
     * The parameter is named username but is stored under the "counselor_id" key.
     */
    public static void setCounselorID(Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("counselor_id", username);
        editorPreference.commit();
    }

    /**
     * Returns "" when no counselor id has been stored.
     */
    public static String getCounselorID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("counselor_id", "");
    }

    public static void setCounselorType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("counselor_type", type);
        editorPreference.commit();
    }

    /**
     * Defaults to 2, unlike most int getters here, which default to 0.
     */
    public static int getCounselorType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("counselor_type", 2);
    }

    /**
     * The parameter is named type but holds a boolean stored under "omni_user".
     */
    public static void setOmniUser(Context context, boolean type) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("omni_user", type);
        editorPreference.commit();
    }

    /**
     * Returns false when the key is missing.
     */
    public static boolean getOmniUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("omni_user", false);
    }

    /**
     * The parameter is named username but fills the string key "counselor_session".
     */
    public static void setCounselorSession(Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("counselor_session", username);
        editorPreference.commit();
    }

    public static String getCounselorSession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("counselor_session", "");
    }

    /**
     * Stored with putLong, so the value must be read back with getLong; getInt on this key would
     * throw ClassCastException.
     */
    public static void setCounselorFee(Context context, long fee) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putLong("counselor_fee", fee);
        editorPreference.commit();
    }

    /**
     * Returns 0 when no fee has been stored.
     */
    public static long getCounselorFee(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getLong("counselor_fee", 0);
    }

    /**
     * A separate long key from "counselor_fee"; writing one leaves the other unchanged.
     */
    public static void setCounselorFee50(Context context, long fee) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putLong("counselor_fee_50", fee);
        editorPreference.commit();
    }

    public static long getCounselorFee50(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getLong("counselor_fee_50", 0);
    }

    /**
     * Overwrites the whole balance; there is no add or subtract here, so a caller that changes it
     * must read, compute and write, and concurrent callers can overwrite each other.
     */
    public static void setCoin(Context context, int coin) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("counselor_coin", coin);
        editorPreference.commit();
    }

    /**
     * Default 0 when unset.
     */
    public static int getCoin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("counselor_coin", 0);
    }

    /**
     * Stored under "counselor_heart" as an int, following the same overwrite rules as setCoin.
     */
    public static void setHeart(Context context, int heart) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("counselor_heart", heart);
        editorPreference.commit();
    }

    public static int getHeart(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("counselor_heart", 0);
    }

    /**
     * Stored under "counselor_voucher" as an int.
     */
    public static void setVoucher(Context context, int voucher) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("counselor_voucher", voucher);
        editorPreference.commit();
    }

    public static int getVoucher(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("counselor_voucher", 0);
    }

    /**
     * The parameter is named hideBusinessPage but writes the psychological-guide key, separate
     * from every business-page key.
     */
    public static void setHideGuidePsychological(Context context, boolean hideBusinessPage) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_HIDE_GUIDE_PSYCHOLOGICAL", hideBusinessPage);
        editorPreference.commit();
    }

    /**
     * Returns false when the key is missing, so the guide counts as shown.
     */
    public static boolean isHideGuidePsychological(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_HIDE_GUIDE_PSYCHOLOGICAL", false);
    }

    /**
     * Overwrites any stored version code.
     */
    public static void setNewVersionCode(Context context, int versionCode) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("VERSION_CODE", versionCode);
        editorPreference.commit();
    }

    /**
     * Returns 1 until setNewVersionCode has stored a value.
     */
    public static int getNewVersionCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("VERSION_CODE", 1);
    }
    /**
     * Kept in a separate key from the version code; setting one does not update the other.
     */
    public static void setNewVersionName(Context context, String versionName) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("VERSION_NAME", versionName);
        editorPreference.commit();
    }

    /**
     * Returns "1.0" until setNewVersionName has stored a value.
     */
    public static String getNewVersionName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("VERSION_NAME", "1.0");
    }

    /**
     * One of two independent push flags, each with its own key.
     */
    public static void setPushPsychologicalTest(Context context, boolean pushPsychologicalTest) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_PUSH_PSYCHOLOGICAL", pushPsychologicalTest);
        editorPreference.commit();
    }

    public static boolean isPushPsychologicalTest(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_PUSH_PSYCHOLOGICAL", false);
    }

    /**
     * The parameter is named pushPsychologicalTest but writes "IS_PUSH_MINDNOTEHISTORY", separate
     * from the psychological-test flag.
     */
    public static void setPushMindNoteHistory(Context context, boolean pushPsychologicalTest) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_PUSH_MINDNOTEHISTORY", pushPsychologicalTest);
        editorPreference.commit();
    }

    public static boolean isPushMindNoteHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_PUSH_MINDNOTEHISTORY", false);
    }

    /**
     * Stored as an int under "MINDNOTE_TYPE".
     */
    public static void setMindNoteType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("MINDNOTE_TYPE", type);
        editorPreference.commit();
    }

    /**
     * Returns 0 when unset.
     */
    public static int getMindNoteType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("MINDNOTE_TYPE", 0);
    }

    /**
     * Stores the count as given; any increment has to be done by the caller.
     */
    public static void setNotificationCount(Context context, int coin) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("NOTIFICATION_COUNT", coin);
        editorPreference.commit();
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public static int getNotificationCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("NOTIFICATION_COUNT", 0);
    }

    /**
     * Stored as an int under "USER_ID".
     */
    public static void setUserId(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("USER_ID", id);
        editorPreference.commit();
    }

    /**
     * Returns 0 when unset, so a stored id of 0 reads the same as no id.
     */
    public static int getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("USER_ID", 0);
    }

    /**
     * Stored as a boolean under "IS_COUNSELING".
     */
    public static void setCounseling(Context context, boolean isCounseling) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("IS_COUNSELING", isCounseling);
        editorPreference.commit();
    }

    public static boolean isCounseling(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("IS_COUNSELING", false);
    }

    /**
     * The parameter is named isLogin but is an int stored under "LoginSnsType", separate from the
     * boolean "isLogin" key.
     */
    public static void setLoginSnsType(Context context, int isLogin) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("LoginSnsType", isLogin);
        editorPreference.commit();
    }

    /**
     * Returns 0 when unset.
     */
    public static int getLoginSnsType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("LoginSnsType", 0);
    }

    /**
     * The parameter is named isLogin but sets the marketing-agreement flag.
     */
    public static void setMarketingAgreement(Context context, boolean isLogin) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("MarketingAgreement", isLogin);
        editorPreference.commit();
    }

    /**
     * Returns false when no choice has been stored.
     */
    public static boolean isMarketingAgreement(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("MarketingAgreement", false);
    }

    /**
     * The date string is stored as given under "markting_check_date", with no parsing.
     */
    public static void setMarktingCheckTime(Context context, String date) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("markting_check_date", date);
        editorPreference.commit();
    }

    /**
     * Returns "" when no check time has been stored.
     */
    public static String getMarktingCheckTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("markting_check_date", "");
    }

    /**
     * The phone argument goes under the "nationalCode" key, separate from "user_phone".
     */
    public static void setUserNationalCodePhone(Context context, String phone) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("nationalCode", phone);
        editorPreference.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getUserNationalCodePhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("nationalCode", "");
    }

    /**
     * Stored under "user_phone"; independent of setUserNationalCodePhone.
     */
    public static void setUserPhone(Context context, String phone) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("user_phone", phone);
        editorPreference.commit();
    }

    public static String getUserPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("user_phone", "");
    }

    /**
     * Stored as an int under "user_gender".
     */
    public static void setUserGender(Context context, int gender) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putInt("user_gender", gender);
        editorPreference.commit();
    }

    /**
     * Defaults to 1 when unset, not 0.
     */
    public static int getUserGender(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getInt("user_gender", 1);
    }

    /**
     * date is a boxed Long that gets unboxed for putLong, so passing null throws
     * NullPointerException before anything is written.
     */
    public static void setMindNoteDate(Context context, Long date) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putLong("mindnote_date", date);
        editorPreference.commit();
    }

    /**
     * Returns a boxed Long that is never null; it is 0 when the key is missing.
     */
    public static Long getMindNoteDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getLong("mindnote_date", 0);
    }

    /**
     * Once stored, this value replaces the built-in default that getBeseUrl returns.
     */
    public static void setBeseUrl(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("bese_url", url);
        editorPreference.commit();
    }

    /**
     * Returns the built-in default address until setBeseUrl has stored one.
     */
    public static String getBeseUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("bese_url", "https://api.example/");
    }

    /**
     * The key is spelled "fingerPushCheck", while the method name is spelled differently.
     */
    public static void setFingerPUshCheck(Context context, boolean isCheck) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putBoolean("fingerPushCheck", isCheck);
        editorPreference.commit();
    }

    /**
     * Returns false when the key is missing.
     */
    public static boolean isFingerPUshCheck(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getBoolean("fingerPushCheck", false);
    }

    /**
     * Stored as given under "COMPANY_NAME".
     */
    public static void setCompanyName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("COMPANY_NAME", name);
        editorPreference.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getCompanyName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("COMPANY_NAME", "");
    }

    /**
     * The company id is stored as a string, not an int, unlike USER_ID.
     */
    public static void setCompanyId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        SharedPreferences.Editor editorPreference = preferences.edit();
        editorPreference.putString("COMPANY_ID", id);
        editorPreference.commit();
    }

    /**
     * Returns "" when no company id has been stored.
     */
    public static String getCompanyId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFERENCE, 0);
        return preferences.getString("COMPANY_ID", "");
    }
}
