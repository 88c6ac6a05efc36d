/*
 * Tests RegisterActivity's sign-up by e-mail: a full sign-up followed by the new member's first
 * login, a sign-up with the omni-member flag that reaches the main screen after storage permission
 * is denied, the message for each form check, refusal of an e-mail that is already taken, and the
 * terms and country-code picker. The fill helper builds a valid form each time, and check breaks
 * one field of it so that each message shows on its own. Stored results are read back from the
 * backend's accounts.
 */
package com.renvatec.helloeap.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.setting.PolicySettingActivity;
import com.renvatec.helloeap.util.ContryCodeHeadNumber;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.widget.NumberPickerCustom;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering by e-mail: the form's checks, the terms it links to, the country code, and the new
 * member's first login.
 */
public class RegisterActivityTest extends AccountTestBase {

    private static final String NEW = "new@example.com";

    @Test
    public void aNewMemberRegistersAndThenLogsIn() {
        SharePrefUtils.setFingerPUshCheck(context, true);
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tvRegister));
        RegisterActivity register = next(login, RegisterActivity.class);
        fill(register, NEW);
        // Agreeing to all terms also ticks the marketing box, which fill leaves unticked.
        click(register.cb_all);
        assertTrue(register.cb_marketingInfo.isChecked());
        click(register.bt_ok);

        // Confirming the success dialog returns to the login screen.
        click(dialogButton(R.id.btPositive));
        LoginActivity again = next(register, LoginActivity.class);
        logIn(again, NEW, "newpass1!");
        next(again, MainActivity.class);
        Accounts.Account account = backend.accounts().byEmail(NEW);
        assertEquals("신입", account.name);
        // The birthday typed as 19950505 is stored as 1995/05/05, while the phone number is stored
        // as typed.
        assertEquals("1995/05/05", account.text("dayOfBirth"));
        assertEquals("01055556666", account.text("phone"));
    }

    @Test
    public void anOmniMemberWhoDeniesStorageStillReachesTheMainScreen() {
        SharePrefUtils.setOmniUser(context, true);
        // The birth extra is handed to the form through the starting intent.
        RegisterActivity r = start(RegisterActivity.class, new Intent(context, RegisterActivity.class).putExtra("birth", "19950505"));
        fill(r, NEW);
        click(r.cb_all);
        click(r.bt_ok);
        click(dialogButton(R.id.btPositive));
        // The permission request is asked for after the sign-up, so the test waits until one has
        // been made.
        waitUntil(() -> shadowOf(r).getLastRequestedPermission() != null);
        // Taking the queued permission screen off the list keeps it from being the next started
        // activity when the main screen is looked for.
        shadowOf(r).getNextStartedActivity(); // the system's permission screen, where storage is denied
        // The denial is delivered by hand with request code 1001 for both storage permissions.
        r.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        next(r, MainActivity.class);
    }

    @Test
    public void eachFieldCheckShowsItsMessage() {
        RegisterActivity r = start(RegisterActivity.class);
        check(r, () -> r.ed_name.setText(""), R.string.register_name_null_check);
        check(r, () -> r.ed_email.setText(""), R.string.register_email_null_check);
        check(r, () -> r.ed_password.setText(""), R.string.register_password_check);
        check(r, () -> r.ed_passwordConfirm.setText(""), R.string.register_password_confirm_check);
        check(r, () -> r.ed_email.setText("new@example"), R.string.register_email_check);
        // Four characters are below the length range.
        check(r, () -> both(r, "ab1!"), R.string.register_password_length_check);
        check(r, () -> r.ed_passwordConfirm.setText("newpass2!"), R.string.register_password_equals_check);
        // Eleven letters are long enough but lack a digit and a special character.
        check(r, () -> both(r, "newpassword"), R.string.register_password_type_character_check);
        check(r, () -> r.ed_birthday.setText(""), R.string.register_birthday_check);
        check(r, () -> r.ed_phone.setText(""), R.string.register_phone_check);
        // A number that isn't a mobile number gets the same message as an empty one.
        check(r, () -> r.ed_phone.setText("0212345678"), R.string.register_phone_check);
        check(r, () -> r.cb_termOfService.setChecked(false), R.string.register_termofservice_check);
        check(r, () -> r.cb_privacy.setChecked(false), R.string.register_privacy_check);
        check(r, () -> r.cb_personalInfo.setChecked(false), R.string.register_personalinfo_check);

        // Under 14: a dialog instead of a toast.
        fill(r, NEW);
        // Subtraction runs before the string join, so this is the current year minus ten followed
        // by 0101, the first of January ten years back, which makes the member ten years old.
        r.ed_birthday.setText(Calendar.getInstance().get(Calendar.YEAR) - 10 + "0101");
        click(r.bt_ok);
        Dialog children = ShadowDialog.getLatestDialog();
        // Under 14 the refusal comes as a dialog, not a toast, and no account is made.
        assertEquals(r.getString(R.string.register_children_fail), text(children.getWindow().getDecorView(), R.id.tvMessageBody));
        assertNull(backend.accounts().byEmail(NEW));
    }

    @Test
    public void aTakenEmailIsRefusedAfterTheMarketingQuestion() {
        RegisterActivity r = start(RegisterActivity.class);
        fill(r, HONG);
        click(r.bt_ok);
        // A form with marketing left unticked asks about marketing before sending.
        Dialog marketing = ShadowDialog.getLatestDialog();
        assertEquals(r.getString(R.string.dialog_markting_title), text(marketing.getWindow().getDecorView(), R.id.tvTitle));
        click(marketing.findViewById(R.id.btNegative));
        // Declining still sends the form, and the backend turns the taken e-mail down.
        waitUntil(() -> "이미 가입된 이메일입니다.".equals(toast()));
        assertFalse(marketing.isShowing());
        // The existing account keeps its name.
        assertEquals("홍길동", backend.accounts().byEmail(HONG).name);
    }

    @Test
    public void theTermsOpenAndTheCountryCodeIsPicked() {
        RegisterActivity r = start(RegisterActivity.class);
        // The country field starts at the Korean code.
        assertEquals("+82 대한민국", r.tv_country.getText().toString());
        click(r.findViewById(R.id.iv_privacy));
        Intent policy = shadowOf(r).getNextStartedActivity();
        assertStarted(PolicySettingActivity.class, policy);
        // The privacy terms open the policy screen with where_screen set to 1.
        assertEquals(1, policy.getIntExtra("where_screen", -1));
        click(r.findViewById(R.id.iv_marketingInfo));
        // The marketing terms open the personal-info screen with the marketing title and text.
        PersonalInfoActivity info = next(r, PersonalInfoActivity.class);
        assertEquals(r.getString(R.string.title_markting_info), info.tvHeader.getText().toString());
        assertEquals(r.getString(R.string.markting_info), info.textView2.getText().toString());

        click(r.ll_country);
        Dialog codes = ShadowDialog.getLatestDialog();
        NumberPickerCustom picker = codes.findViewById(R.id.np_country_codes);
        String[] countries = ContryCodeHeadNumber.getAllCountry();
        // The picker spans every country, from 0 to the last index.
        assertEquals(countries.length - 1, picker.getMaxValue());
        // The picker opens on the index of KR.
        assertEquals(ContryCodeHeadNumber.getKoreanContryNameIndex("KR"), picker.getValue());
        click(codes.findViewById(R.id.btOK));
        // OK writes the picked country's entry into the country field.
        assertEquals(countries[picker.getValue()], r.tv_country.getText().toString());
    }

    /** A valid form with the three required terms agreed to, marketing left out. */
    private static void fill(RegisterActivity r, String email) {
        r.ed_name.setText("신입");
        r.ed_email.setText(email);
        both(r, "newpass1!");
        r.ed_birthday.setText("19950505");
        r.ed_phone.setText("01055556666");
        r.cb_termOfService.setChecked(true);
        r.cb_privacy.setChecked(true);
        r.cb_personalInfo.setChecked(true);
    }

    /**
     * Setting both fields to the same value leaves only the length and character rules to fail.
     */
    private static void both(RegisterActivity r, String password) {
        r.ed_password.setText(password);
        r.ed_passwordConfirm.setText(password);
    }

    /** Breaks one field of a valid form; sending it shows the field's message. */
    private static void check(RegisterActivity r, Runnable breakIt, int message) {
        // Each check refills the whole form, so a field broken by an earlier check does not carry
        // over.
        fill(r, NEW);
        breakIt.run();
        click(r.bt_ok);
        // Every one of these checks fails before any call to the backend, so its toast is read at
        // once.
        assertEquals(r.getString(message), toast());
    }
}
