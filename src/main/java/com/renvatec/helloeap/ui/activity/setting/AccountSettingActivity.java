/*
 * Runs the account settings screen. It fills the header and shows the stored username, then sends
 * each row's click to its own handler. Withdrawal first asks for confirmation in a two-button
 * dialog and only then starts MemberWithdrawalActivity. Password change opens
 * ChangePasswordSetting only for accounts whose stored SNS login type is zero or less; other
 * accounts get a one-button notice. The fields and click methods are wired up by
 * AccountSettingActivity_ViewBinding, so every id used here must exist in the layout that
 * injectLayout returns.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

/**
 * Relies on BaseActivity for mContext, the layout hook and showDialogLogout. This class only sets
 * texts and decides which screen or dialog each click leads to.
 */
public class AccountSettingActivity extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.lnMemberWithdraw)
    LinearLayout lnMemberWithdraw;
    @BindView(R.id.lnLogout)
    LinearLayout lnLogout;
    @BindView(R.id.lnChangePassword)
    LinearLayout lnChangePassword;
    @BindView(R.id.ll_idChange)
    LinearLayout ll_idChange;


    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        // This layout must contain every id bound here. That includes imgBackWhiteLeft, which has
        // no field but does receive the back click.
        return R.layout.activity_setting_account;
    }

    @Override
    protected void initViews() throws Exception{
        tvHeader.setText(getResources().getString(R.string.setting_use));
        // The row named tvEmail shows whatever SharePrefUtils.getUsername returns for this
        // context.
        tvEmail.setText(SharePrefUtils.getUsername(mContext));
    }
    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        // Ends this screen only, returning to whatever activity is below it on the stack.
        finish();
    }
    @OnClick(R.id.lnMemberWithdraw)
    void gotoMemberWithDraw(){
        showDialogWithDraw(mContext);
    }
    @OnClick(R.id.lnLogout)
    void gotoLogout(){
        showDialogLogout(mContext);
    }
    @OnClick(R.id.lnChangePassword)
    void gotoChangePassword(){
        // A login type of zero or less counts as a regular account, which may change its password.
        // Any positive type, for example 1, takes the else branch and gets the SNS notice dialog
        // instead.
        if(SharePrefUtils.getLoginSnsType(mContext) <= 0) {
            Intent intent = new Intent(mContext, ChangePasswordSetting.class);
            startActivity(intent);
        } else {
            showDialog(mContext);
        }
    }
    @OnClick(R.id.ll_idChange)
    void gotoChangeUserInfo(){
        Intent intent = new Intent(mContext, ChangeUserInfoSetting.class);
        startActivity(intent);
    }

    public void showDialogWithDraw(Context mContext) {
        // Builds a borderless dialog. The transparent window background lets the layout's own
        // shape show without the default frame.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom starts from the dialog window's current attributes, so only width and height
        // change when they are set back.
        layoutParams.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is the screen width minus 30dp in pixels. On a 1080px-wide screen with density 3,
        // 30dp is 90px, so the dialog is 990px wide with its height wrapping the content.
        layoutParams.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        // Titles the dialog as member withdrawal, with confirm and cancel buttons.
        tvTitle.setText("회원 탈퇴");
        btPositive.setText("확인");
        btNegative.setText("취소");

        tvMessageBody.setText(getString(R.string.note_withdraw_popup));

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses before navigating, so the dialog is not left attached to this
                // activity's window.
                startActivity(new Intent(AccountSettingActivity.this.mContext, MemberWithdrawalActivity.class));
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only outside touches are blocked. With no key listener set, the back key can still
        // cancel this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showDialog(Context context) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        // Returning true for the back key consumes it, so this notice closes only through its
        // button.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the display size from this activity's own window manager, so no cast of a Context
        // is needed.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        // Hides the title row, so only the message and a single confirm button show.
        tvTitle.setVisibility(View.GONE);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tells SNS simple-login users that password change is not supported. The newline splits
        // the message across two lines.
        tvMessageBody.setText("SNS 간편로그인 이용자는 비밀번호\n변경이 지원되지 않습니다.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
