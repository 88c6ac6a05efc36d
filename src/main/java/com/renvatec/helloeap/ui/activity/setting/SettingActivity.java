/*
 * Builds the settings menu. initViews shows or hides three member-only groups from the login
 * state. Each onResume re-runs two server checks that set the row badges. The notice check runs
 * only for a logged-in member. The version check runs for everyone, saves the newest version code
 * and name through SharePrefUtils, and compares that code with the installed one. Each row tap
 * starts its screen, and the two policy rows pass the matching where_screen value to
 * PolicySettingActivity. A failed or non-200 check leaves its badge as it was.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.CheckNewNoticeResponse;
import com.renvatec.helloeap.model.VersionResponse;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The settings menu. Each row opens its screen; the account, notification, mind note and logout
 * rows show only to a logged-in member. The notice row is marked while a notice is unread and
 * the version row while the store has a newer version than the one installed.
 */
public class SettingActivity extends BaseActivity {
    /**
     * What the newest-version call asks about: the Android app of the EAP business.
     */
    private static final int OS_ANDROID = 1;
    private static final int BUSINESS_TYPE_EAP = 2;

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvAccountSetting)
    TextView tvAccountSetting;
    @BindView(R.id.tvNotificationSetting)
    TextView tvNotificationSetting;
    @BindView(R.id.tvVersionSetting)
    TextView tvVersionSetting;
    @BindView(R.id.tvNotices)
    TextView tvNotices;
    @BindView(R.id.tvFAQ)
    TextView tvFAQ;
    @BindView(R.id.tvTermOfService)
    TextView tvTermOfService;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.tvInquiry)
    TextView tvInquiry;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvMindnoteSetting)
    TextView tvMindnoteSetting;
    @BindView(R.id.imgNewNotices)
    ImageView imgNewNotices;
    @BindView(R.id.imgNewVersion)
    ImageView imgNewVersion;
    @BindView(R.id.lnLogout)
    LinearLayout lnLogout;
    @BindView(R.id.lnAccountSetting)
    LinearLayout lnAccountSetting;
    @BindView(R.id.lnSettingClinic)
    LinearLayout lnSettingClinic;

    @Override
    protected int injectLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        tvHeader.setText("설정");
        // One visibility value is shared by the three groups, so they always show or hide
        // together.
        int member = SharePrefUtils.isLogin(mContext) ? View.VISIBLE : View.GONE;
        lnAccountSetting.setVisibility(member);
        lnSettingClinic.setVisibility(member);
        lnLogout.setVisibility(member);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each return, so a notice read meanwhile takes its mark away.
        checkNewNotices();
        // Unlike the notice check, this one sends no token, so it runs for guests too.
        checkNewVersion();
    }

    /**
     * Marks the notice row when the member has an unread notice. A guest gets no mark.
     */
    private void checkNewNotices() {
        // Guests are never asked; their badge is hidden right away.
        if (!SharePrefUtils.isLogin(mContext)) {
            imgNewNotices.setVisibility(View.GONE);
            return;
        }
        apiInterface.checkNewNotices(SharePrefUtils.getToken(mContext)).enqueue(new Callback<CheckNewNoticeResponse>() {
            @Override
            public void onResponse(Call<CheckNewNoticeResponse> call, Response<CheckNewNoticeResponse> response) {
                try {
                    // The badge shows only when the status is 200 and isShowIcon is 1. Any other
                    // value, such as an isShowIcon of 0, hides it.
                    boolean isNew = response.body().getStatus() == 200 && response.body().getData().getIsShowIcon() == 1;
                    imgNewNotices.setVisibility(isNew ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckNewNoticeResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps the store's newest version for the version screen and marks the version row when it
     * is newer than the installed one.
     */
    private void checkNewVersion() {
        apiInterface.getVersionApp(OS_ANDROID, BUSINESS_TYPE_EAP).enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                try {
                    // On any other status nothing is stored, and the badge keeps its last state.
                    if (response.body().getStatus() == 200) {
                        VersionResponse.Data newest = response.body().getData();
                        // The newest code and name are saved whether or not they are newer than
                        // the installed version.
                        SharePrefUtils.setNewVersionCode(mContext, newest.getVersionCode());
                        SharePrefUtils.setNewVersionName(mContext, newest.getVersionName());
                        // The comparison is strictly greater. With the store at 12 and the install
                        // at 12 there is no badge; with the store at 13 there is.
                        boolean isNew = newest.getVersionCode() > DeviceUtils.getVersionInfo(mContext).getVersionCode();
                        imgNewVersion.setVisibility(isNew ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @OnClick(R.id.tvAccountSetting)
    void gotoAccountSetting() {
        startActivity(new Intent(mContext, AccountSettingActivity.class));
    }

    @OnClick(R.id.tvNotificationSetting)
    void gotoNotificationSetting() {
        startActivity(new Intent(mContext, NotificationSettingActivity.class));
    }

    @OnClick(R.id.tvMindnoteSetting)
    void gotoMindNoteSetting() {
        startActivity(new Intent(mContext, MindNoteSettingActivity.class));
    }

    @OnClick(R.id.tvVersionSetting)
    void gotoVersionSetting() {
        startActivity(new Intent(mContext, VersionSettingActivity.class));
    }

    @OnClick(R.id.tvNotices)
    void gotoNotices() {
        startActivity(new Intent(mContext, NoticeSettingActivity.class));
    }

    @OnClick(R.id.tvFAQ)
    void gotoFAQ() {
        startActivity(new Intent(mContext, FAQActivity.class));
    }

    @OnClick(R.id.tvTermOfService)
    void gotoTermOfService() {
        // where_screen decides which text PolicySettingActivity loads. TERM_OF_SERVICE is also
        // that screen's default when the extra is missing.
        Intent intent = new Intent(mContext, PolicySettingActivity.class);
        intent.putExtra("where_screen", PolicySettingActivity.TERM_OF_SERVICE);
        startActivity(intent);
    }

    @OnClick(R.id.tvPrivacy)
    void gotoPrivacy() {
        Intent intent = new Intent(mContext, PolicySettingActivity.class);
        intent.putExtra("where_screen", PolicySettingActivity.PRIVACY);
        startActivity(intent);
    }

    @OnClick(R.id.tvInquiry)
    void gotoInquiry() {
        startActivity(new Intent(mContext, InquiryActivity.class));
    }

    @OnClick(R.id.tvGuideOfCrisis)
    void gotoGuideOfCrisis() {
        startActivity(new Intent(mContext, GuideOfCrisisSettingActivity.class));
    }

    @OnClick(R.id.tvCompany)
    void gotoCompany() {
        startActivity(new Intent(mContext, CompanyActivity.class));
    }

    @OnClick(R.id.tvLogout)
    void gotoLogout() {
        // Logout goes through the base class dialog, and nothing is cleared here.
        showDialogLogout(mContext);
    }
}
