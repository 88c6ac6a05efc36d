/*
 * Lets the user turn push categories and marketing consent on or off and keeps them in step with
 * the server. On start it loads the server's settings and fills the boxes. onCheckedChanged then
 * links the boxes: the master push box turns all six category boxes on or off and sends the
 * result, emptying every category turns the master off, and the marketing box sends its own
 * consent request. Changes to category boxes alone are sent in onStop, and only after a load has
 * succeeded, while the marketing flag and a follow-up check date are also kept in SharePrefUtils.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.NotificationSettingResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.cbPush)
    CheckBox cbPush;
    @BindView(R.id.cbPushReservation)
    CheckBox cbPushReservation;
    @BindView(R.id.cbPushFreeTicket)
    CheckBox cbPushFreeTicket;
    @BindView(R.id.cbPushMessage)
    CheckBox cbPushMessage;
    @BindView(R.id.cbPushMindNote)
    CheckBox cbPushMindNote;
    @BindView(R.id.cbPushInquiry)
    CheckBox cbPushInquiry;
    @BindView(R.id.cbPushNoticeEvent)
    CheckBox cbPushNoticeEvent;
    @BindView(R.id.lnSettingPush)
    LinearLayout lnSettingPush;
    @BindView(R.id.cbMarktingPush)
    CheckBox cbMarktingPush;
    /**
     * Copies of the server's category values from the last load; updateSetting reads the boxes
     * instead, through separate locals of the same names.
     */
    boolean isPushReservation;
    boolean isPushVoucher;
    boolean isPushMessage;
    boolean isPushNoticeEvent;
    boolean isPushInquiry;
    boolean isPushMindNote;
    /**
     * Starts from the stored preference and is overwritten by the server's value once a load
     * succeeds.
     */
    boolean ismarketingAgreement;
    /**
     * Set only after a load with status 200, so onStop never sends boxes that were not filled from
     * the server.
     */
    private boolean isSettingLoaded;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void initViews() {
        tvHeader.setText(getResources().getString(R.string.setting_noti));
        // Set before any listener is attached, so this first setChecked sends nothing.
        ismarketingAgreement = SharePrefUtils.isMarketingAgreement(mContext);
        cbMarktingPush.setChecked(ismarketingAgreement);
        cbPush.setOnCheckedChangeListener(this);
        cbPushReservation.setOnCheckedChangeListener(this);
        cbPushFreeTicket.setOnCheckedChangeListener(this);
        cbPushMessage.setOnCheckedChangeListener(this);
        cbPushMindNote.setOnCheckedChangeListener(this);
        cbPushInquiry.setOnCheckedChangeListener(this);
        cbPushNoticeEvent.setOnCheckedChangeListener(this);
        // Listeners are attached before loading, so each setChecked in the load callback that
        // changes a category or master box runs onCheckedChanged. That includes the master
        // cascade, with its updateSetting call.
        cbMarktingPush.setOnCheckedChangeListener(this);
        getSettingNotification();
    }


    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A category box alone sends nothing when it changes, so the boxes are sent on leaving.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs whenever the screen leaves view, not only when it closes, so the categories
        // may be sent more than once per visit.
        if (isSettingLoaded) {
            updateSetting();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Dlog.e("onCheckedChanged");
        if (buttonView.getId() == R.id.cbPush) {
            // Unchecking the master hides the category panel and clears all six boxes; each change
            // re-enters this method, where the all-empty check finds the master already off and
            // does nothing more.
            if (!isChecked) {
                lnSettingPush.setVisibility(View.GONE);
                cbPushReservation.setChecked(false);
                cbPushFreeTicket.setChecked(false);
                cbPushMessage.setChecked(false);
                cbPushMindNote.setChecked(false);
                cbPushInquiry.setChecked(false);
                cbPushNoticeEvent.setChecked(false);

            } else {
                // Checking it shows the panel and turns all six categories on.
                lnSettingPush.setVisibility(View.VISIBLE);
                cbPushReservation.setChecked(true);
                cbPushFreeTicket.setChecked(true);
                cbPushMessage.setChecked(true);
                cbPushMindNote.setChecked(true);
                cbPushInquiry.setChecked(true);
                cbPushNoticeEvent.setChecked(true);
            }
            // Sends the six categories after the cascade, for example all ones after turning the
            // master on or all zeros after turning it off.
            updateSetting();
        } else if (buttonView.getId() == R.id.cbMarktingPush) {
            // Either state is passed straight to the server, and the box is not reverted if that
            // call fails.
            if (isChecked) {
                changeMarketingInfo(isChecked);
            } else {
                changeMarketingInfo(isChecked);
            }
        } else {
            // When a category box changes and none of these six is checked, the master switch is
            // turned off, which runs the cascade above.
            if (cbPushReservation.isChecked() || cbPushFreeTicket.isChecked() || cbPushMessage.isChecked() ||
                    cbPushMindNote.isChecked() || cbPushInquiry.isChecked() || cbPushNoticeEvent.isChecked()) {

            } else {
                // Reached only when all six are off; if the master was on, its cascade then sends
                // all zeros, and if it was already off nothing happens.
                cbPush.setChecked(false);
            }
        }
    }

    /**
     * 푸시 설정 변경
     */
    private void updateSetting() {
        // Each box becomes 1 or 0, and the free-ticket box is sent as the voucher value.
        int isPushReservation = cbPushReservation.isChecked() ? 1 : 0;
        int isPushVoucher = cbPushFreeTicket.isChecked() ? 1 : 0;
        int isPushMessage = cbPushMessage.isChecked() ? 1 : 0;
        int isPushMindNote = cbPushMindNote.isChecked() ? 1 : 0;
        int isPushInquiry = cbPushInquiry.isChecked() ? 1 : 0;
        int isPushEventNotice = cbPushNoticeEvent.isChecked() ? 1 : 0;
        showProgressDialog();
        // The six flags go in the order reservation, voucher, message, mind note, inquiry, event
        // notice.
        apiInterface.setNotificationSetting(SharePrefUtils.getToken(mContext), isPushReservation, isPushVoucher, isPushMessage,
                isPushMindNote, isPushInquiry, isPushEventNotice).enqueue(new Callback<NotificationSettingResponse>() {
            @Override
            public void onResponse(Call<NotificationSettingResponse> call, Response<NotificationSettingResponse> response) {
                // The reply is not inspected; success and failure alike only close the dialog.
                closeProgressDialog();
            }

            @Override
            public void onFailure(Call<NotificationSettingResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Load setting from server
     */

    private void getSettingNotification() {
        showProgressDialog();
        apiInterface.getNotificationSetting(SharePrefUtils.getToken(mContext)).enqueue(new Callback<NotificationSettingResponse>() {
            @Override
            public void onResponse(Call<NotificationSettingResponse> call, Response<NotificationSettingResponse> response) {
                closeProgressDialog();
                try {
                    // A null body or data throws into the catch below, which only logs it, so the
                    // boxes and isSettingLoaded stay as they were.
                    if (response.body().getStatus() == 200) {
                        NotificationSettingResponse.Data data = response.body().getData();
                        // A category counts as on only when the server sends exactly 1; 0 or any
                        // other number means off.
                        isPushReservation = data.getReservationNotification() == 1;
                        isPushVoucher = data.getVoucherNotification() == 1;
                        isPushMessage = data.getMessageNotification() == 1;
                        isPushNoticeEvent = data.getEventNoticeNotification() == 1;
                        isPushMindNote = data.getMindnoteNotification() == 1;
                        isPushInquiry = data.getIniquiryNotification() == 1;
                        ismarketingAgreement = data.getMarketingAgreement();
                        // The server's consent replaces the stored preference that initViews read.
                        SharePrefUtils.setMarketingAgreement(mContext, ismarketingAgreement);
                        if (ismarketingAgreement) {
                            // Consent given clears any pending check date.
                            SharePrefUtils.setMarktingCheckTime(mContext, "");
                        } else {
                            // Without consent, the check date becomes seven days ahead at midnight
                            // local time, stored as year-month-day text.
                            GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
                            cal.add(Calendar.DAY_OF_YEAR, 7);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            long timeInMillis = cal.getTimeInMillis();
                            Date date = new Date(timeInMillis);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SharePrefUtils.setMarktingCheckTime(mContext, simpleDateFormat.format(date));
                            Dlog.e("더하기 7일 : " + simpleDateFormat.format(date));
                        }
                        // The listener is detached while the box takes the server's value, so
                        // nothing is sent to the server.
                        cbMarktingPush.setOnCheckedChangeListener(null);
                        cbMarktingPush.setChecked(ismarketingAgreement);
                        cbMarktingPush.setOnCheckedChangeListener(NotificationSettingActivity.this);
                        Dlog.e("ismarketingAgreement : " + ismarketingAgreement);

                        Dlog.e(isPushReservation + " " + isPushVoucher + " " + isPushMessage + " "
                                + isPushNoticeEvent + " " + isPushInquiry + " " + isPushMindNote);

                        // Each setChecked that changes a box runs onCheckedChanged, which turns
                        // the master off if all six are off at that moment.
                        if (isPushInquiry || isPushVoucher || isPushMessage || isPushNoticeEvent || isPushReservation
                                || isPushMindNote) {
                            cbPushReservation.setChecked(isPushReservation);
                            cbPushFreeTicket.setChecked(isPushVoucher);
                            cbPushMessage.setChecked(isPushMessage);
                            cbPushNoticeEvent.setChecked(isPushNoticeEvent);
                            cbPushMindNote.setChecked(isPushMindNote);
                            cbPushInquiry.setChecked(isPushInquiry);
                        } else {
                            // With all six off on the server, the master is turned off; if it was
                            // on, its cascade clears the boxes and sends all zeros.
                            cbPush.setChecked(false);
                        }
                        // Reached only on status 200 with no exception, and it enables the send in
                        // onStop.
                        isSettingLoaded = true;
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NotificationSettingResponse> call, Throwable t) {
                // A failed load leaves isSettingLoaded false, so leaving the screen sends nothing.
                closeProgressDialog();
            }
        });
    }

    /**
     * Sends the consent change. On a reply with status 200 it stores the flag, clears the
     * check date and shows a toast confirming the change with today's date.
     */
    private void changeMarketingInfo(boolean isCheck) {
        showProgressDialog();
        Dlog.e("changeMarketingInfo()");
        apiInterface.ChangeMarketingInfo(SharePrefUtils.getToken(mContext), isCheck).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                // A null body or a non-200 status stops here without touching the stored
                // preference, though the box keeps the user's new state.
                if (response.body() == null || response.body().getStatus() != 200) {
                    return;
                }
                try {
                    SharePrefUtils.setMarketingAgreement(mContext, isCheck);
                    SharePrefUtils.setMarktingCheckTime(mContext, "");
                    // The date is the current time formatted as year.month.day with a trailing
                    // dot.
                    String date = TimeUtils.convertTimestampToString(
                            Calendar.getInstance(Locale.KOREA).getTimeInMillis(), "yyyy.MM.dd.");
                    if (isCheck) {
                        date = "Hello mindcare" + "\n" + date + "에 마케팅 수신 동의" + "\n" + "처리되었습니다.";
                        showToast(date);
                    } else {
                        date = "Hello mindcare" + "\n" + date + "에 마케팅 수신 거절" + "\n" + "처리되었습니다.";
                        showToast(date);
                    }
                } catch (Exception e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                closeProgressDialog();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }
}
