/*
 * Covers the account settings reached from the settings menu: editing the member's info, changing
 * the password and withdrawing. Each change is checked on the screen and against the backend's
 * account record. openAccount is the shared entry and stores the screen in account. openUserInfo,
 * openPassword and openWithdrawal each go one step further from there. The failing cases assert
 * that the backend record is unchanged.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.app.Dialog;
import android.widget.EditText;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The account settings: the member's info, the password and the withdrawal.
 */
public class AccountSettingActivityTest extends SettingsTestBase {

    /**
     * Set by openAccount and read by the three entry helpers.
     */
    private AccountSettingActivity account;

    /** hong opens the account settings from the settings menu. */
    private void openAccount() throws Exception {
        member();
        SettingActivity settings = openSettings();
        click(settings.tvAccountSetting);
        account = next(settings, AccountSettingActivity.class);
    }

    private ChangeUserInfoSetting openUserInfo() throws Exception {
        openAccount();
        // The home tab has kept the member's profile by now.
        waitUntil(() -> !SharePrefUtils.getUserPhone(context).isEmpty());
        click(account.ll_idChange);
        ChangeUserInfoSetting info = next(account, ChangeUserInfoSetting.class);
        // The first tap on btChange turns the screen to editing; after a successful save, the
        // header returns to the viewing title.
        click(info.btChange);
        assertEquals("계정정보 변경", info.tvHeader.getText().toString());
        return info;
    }

    @Test
    public void changedInfoIsKeptByTheServer() throws Exception {
        ChangeUserInfoSetting info = openUserInfo();
        info.ed_phone.setText("01098765432");
        // radio_woman is stored on the server as gender 0 and shown again as the screen's gender
        // label.
        info.radio_woman.setChecked(true);
        click(info.btChange);
        waitUntil(() -> "내정보 확인".equals(info.tvHeader.getText().toString()));
        assertEquals("회원정보가 수정되었습니다.", dialogMessage());

        Accounts.Account hong = backend.accounts().byEmail(HONG);
        assertEquals("01098765432", hong.text("phone"));
        assertEquals("0", hong.text("gender"));
        // The birth date is unchanged, so a save keeps the fields that were not edited.
        assertEquals("1985/03/15", hong.text("dayOfBirth"));
        assertEquals("01098765432", SharePrefUtils.getUserPhone(context));
        assertEquals("여자", info.tvGender.getText().toString());
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnythingIsSent() throws Exception {
        ChangeUserInfoSetting info = openUserInfo();
        // This number is refused with a toast on the screen, so the header stays in editing and
        // the backend keeps the fixture number.
        info.ed_phone.setText("0212345678");
        click(info.btChange);
        assertEquals(info.getString(R.string.register_phone_check), toast());
        assertEquals("계정정보 변경", info.tvHeader.getText().toString());
        assertEquals("01012345678", backend.accounts().byEmail(HONG).text("phone"));
    }

    @Test
    public void okInTheCountryPickerKeepsTheMembersCountry() throws Exception {
        // Changed on the backend before the screen loads, so the screen shows code 81 from the
        // start.
        backend.accounts().byEmail(HONG).record.addProperty("nationalCode", "81");
        ChangeUserInfoSetting info = openUserInfo();
        assertEquals("+81 일본", info.tv_country.getText().toString());
        click(info.ll_country);
        // OK without choosing another entry must leave the shown country as it was.
        click(dialog().findViewById(R.id.btOK));
        assertEquals("+81 일본", info.tv_country.getText().toString());
    }

    private ChangePasswordSetting openPassword() throws Exception {
        openAccount();
        click(account.lnChangePassword);
        return next(account, ChangePasswordSetting.class);
    }

    private static void type(ChangePasswordSetting password, String current, String next, String confirm) {
        password.edCurrentPassword.setText(current);
        password.edNewPassword.setText(next);
        password.edConfirmNewPassword.setText(confirm);
        click(password.findViewById(R.id.btChangePass));
    }

    @Test
    public void theNewPasswordLogsInAfterTheChange() throws Exception {
        ChangePasswordSetting password = openPassword();
        type(password, PASSWORD, "newpass12!", "newpass12!");
        // A successful change ends the session: after OK, the login screen opens and the saved
        // login flag is cleared.
        waitUntil(() -> dialogMessage().startsWith("비밀번호가 변경되었습니다."));
        click(dialog().findViewById(R.id.btPositive));
        next(password, LoginActivity.class);
        assertFalse(SharePrefUtils.isLogin(context));

        // loginStatus returns the server's status: 100 for the old password and 200 for the new.
        assertEquals(100, loginStatus(HONG, PASSWORD));
        assertEquals(200, loginStatus(HONG, "newpass12!"));
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchChangesNothing() throws Exception {
        ChangePasswordSetting password = openPassword();
        // Both refusals are shown as toasts, and the stored password stays the fixture one.
        type(password, "wrong123!", "newpass12!", "newpass12!");
        assertEquals("현재 비밀번호가 올바르지 않습니다.", toast());
        type(password, PASSWORD, "newpass12!", "newpass13!");
        assertEquals("비밀번호가 일치하지 않습니다.", toast());
        assertEquals(PASSWORD, backend.accounts().byEmail(HONG).password);
    }

    private MemberWithdrawalActivity openWithdrawal() throws Exception {
        openAccount();
        click(account.lnMemberWithdraw);
        // The first dialog confirms going to the withdrawal page, whose button stays disabled
        // until cb2 is ticked.
        click(dialog().findViewById(R.id.btPositive));
        MemberWithdrawalActivity withdrawal = next(account, MemberWithdrawalActivity.class);
        assertFalse(withdrawal.btMemberWithdraw.isEnabled());
        withdrawal.cb2.setChecked(true);
        click(withdrawal.btMemberWithdraw);
        return withdrawal;
    }

    private static void confirmWith(String password) {
        // The password dialog that btMemberWithdraw opens.
        Dialog confirm = dialog();
        ((EditText) confirm.findViewById(R.id.edPassword)).setText(password);
        click(confirm.findViewById(R.id.btPositive));
    }

    @Test
    public void theWithdrawnMemberCanNoLongerLogIn() throws Exception {
        MemberWithdrawalActivity withdrawal = openWithdrawal();
        confirmWith(PASSWORD);
        // Withdrawal removes the account on the backend, so byEmail returns null.
        waitUntil(() -> backend.accounts().byEmail(HONG) == null);
        waitUntil(() -> "탈퇴가 완료되었습니다. Hello를 이용해주셔서 감사합니다.".equals(toast()));
        next(withdrawal, LoginActivity.class);
        assertFalse(SharePrefUtils.isLogin(context));
        assertEquals(100, loginStatus(HONG, PASSWORD));
    }

    @Test
    public void aWrongPasswordKeepsTheMember() throws Exception {
        openWithdrawal();
        confirmWith("wrong123!");
        // A wrong password leaves the account and the saved login in place.
        assertEquals("비밀번호가 올바르지 않습니다.", toast());
        assertNotNull(backend.accounts().byEmail(HONG));
        assertTrue(SharePrefUtils.isLogin(context));
    }
}
