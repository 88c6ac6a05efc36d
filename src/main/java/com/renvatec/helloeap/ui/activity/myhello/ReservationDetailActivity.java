/*
 * Loads one reservation by the id in the launching intent and shows its counselor and a countdown
 * to the start time that updates every second. From this screen the user can cancel the
 * reservation, message the counselor, open the ticket web page or join the video call.
 * getDetailReservation fills startTime, endTime, reservationID and the counselor session in shared
 * preferences, and the countdown, cancel and call flows all read those values. Joining runs
 * checkNetwork, then getRoomId, then joinRoom, which starts the call activity for a result.
 * onActivityResult maps the returned code either to a server report with a closing dialog, or back
 * into checkNetwork with a higher reconnect count.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.CancelReservationResponse;
import com.renvatec.helloeap.model.DetailReservationResponse;
import com.renvatec.helloeap.model.JoinRoomResponse;
import com.renvatec.helloeap.model.RoomIDResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.counselor.DlpWebViewActivity;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.lorrorio.android.library.grmlib.interfaces.IGrmRenvatecListener;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one reservation with its counselor and a countdown to the start, and handles cancelling
 * and joining the video call through RenvatecActivity. The IGrmRenvatecListener callbacks only log.
 */
public class ReservationDetailActivity extends BaseActivity implements IGrmRenvatecListener {

    /**
     * Server id of the reservation, set by getDetailReservation. doCancelReservation sends it, so
     * it stays 0 until the details have loaded.
     */
    private int reservationID;
    /**
     * startTime and endTime are epoch milliseconds, compared directly with Date.getTime(). Both
     * stay 0 until the details load. With startTime at 0, handleCancelReservation sees a negative
     * remaining time and shows the no-cancel dialog.
     */
    private long startTime;
    private long endTime;
    /**
     * Set true by the first countdown tick and never cleared. gotoCounseling does nothing until
     * then, for example when the reservation has already ended and the timer never ticks.
     */
    private boolean isCanJoin = false;

    @BindView(R.id.tvCounselorName)
    TextView tvCounselorName;

    @BindView(R.id.tvCounselorVip)
    TextView tvCounselorVip;

    @BindView(R.id.tvLike)
    TextView tvLike;

    @BindView(R.id.tvReservationTime)
    TextView tvReservationTime;

    @BindView(R.id.tvRemainTime)
    TextView tvRemainTime;

    @BindView(R.id.imgCounselorAvatar)
    ImageView imgCounselorAvatar;


    /**
     * Hidden in initViews and shown again by every countdown tick, so the remaining-time row
     * appears only once a tick has run.
     */
    @BindView(R.id.ll_remain_time)
    LinearLayout ll_remain_time;
    @BindString(R.string.noti)
    String noti;
    @BindString(R.string.note_reservation_cancel)
    String note_reservation_cancel;
    @BindString(R.string.note_reservation_finish)
    String note_reservation_finish;
    @BindView(R.id.iv_ampm) ImageView iv_ampm;

    /**
     * One shared dialog for the whole join chain. It is non-null only while shown, so
     * showProgressDialogReconnect creates a new one only when the field is null, and
     * closeProgressDialogReconnect nulls it after cancelling.
     */
    private ProgressDialog mProgressDialogReconnect;
    /**
     * Filled from the detail response. writeMessage passes them on, and showDialogCounselingFinish
     * parses counselorID as an int, so that parse needs the details to have loaded.
     */
    String counselorName, counselorID;
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * Result codes that the call activity returns to onActivityResult. Each is also a value that
     * updateResultCode reports to the server.
     */
    private static final int RESULT_TIMEOUT = 1000;

    private static final int RESULT_COUNSELING_FINISH_AFTER_30 = 1001;
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER = 1002;
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR = 1003;
    private static final int RESULT_COUNSELING_FINISH_NOT_CONNECT = 1004;
    private static final int RESULT_COUNSELING_FINISH_RE_CONNECT = 1005;
    private static final int RESULT_DEVICE_FINISH_COMMENT = 1006;
    private static final int RESULT_START_RESERVATION = 1115;

    /**
     * Code handed to RenvatecActivity.requestFinish in joinRoom. onActivityResult treats it apart
     * from the switch.
     */
    private static final int RESULT_CUSTOM_RESULT_CODE = 2000;

    private final int CASE_OVER_6HOUR = 1;
    private final int CASE_BELOW_6HOUR = 2;
    @BindView(R.id.ll_ticket) LinearLayout ll_ticket;
    @BindView(R.id.lnLike) LinearLayout lnLike;
    @BindView(R.id.lnCounseling) LinearLayout lnCounseling;
    @BindView(R.id.lnCancelReservation) LinearLayout lnCancelReservation;
    @BindView(R.id.lnWriteMessage) RelativeLayout lnWriteMessage;
    String st_counselorLeverVip="";
    private int counselorLeverVip;
    /**
     * Reservation id from the intent extra. An empty value skips the detail request.
     */
    private String idDetailReservation = "";
    /**
     * Set once a slow join response has been dropped and the join request resent.
     */
    private boolean isJoinRoomRetried = false;
    /**
     * Starts true. getRoomId sets it false when the server gives no room, and checkTimeout sets it
     * true again. finishCauseTimeout acts only while it is true.
     */
    private boolean isTimeout = true;
    /**
     * Last result code received from the call activity, defaulting to the device-finish code.
     * finishCauseTimeout reports this value to the server.
     */
    private int RESULT_CODE = RESULT_DEVICE_FINISH_COMMENT;
    /**
     * Sent to requestCounselingOnline. Each reconnect-type result adds one to it, joinRoom
     * overwrites it with the server's disconnect count, and finishCauseTimeout resets it to 0.
     */
    private int reconnectCount = 0;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_detail_reservation;
    }

    /**
     * The countdown row and the counseling button start hidden. handleTimeRemain shows them once
     * the details have arrived and the timer ticks.
     */
    @Override
    protected void initViews() {
        Dlog.e("");
        tvHeader.setText("예약 확인");
        tvRemainTime.setText("");
        ll_remain_time.setVisibility(View.GONE);
        lnCounseling.setVisibility(View.GONE);
        Bundle b = getIntent().getExtras();

        if (b != null) {
            idDetailReservation = b.getString("ID_DETAIL_RESERVATION");
            // The VIP level from the intent is a fallback only; getDetailReservation replaces it
            // with the server's level.
            counselorLeverVip = getIntent().getExtras().getInt("counselor_lever_vip",0);
            st_counselorLeverVip = "심리상담사";
        }

        // Users whose stored type is "Y" get the like row as INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if ("Y".equals(SharePrefUtils.getType(mContext))){
            lnLike.setVisibility(View.INVISIBLE);
        }else {
            lnLike.setVisibility(View.VISIBLE);
        }
        // Without a non-empty id no request is made, and the screen keeps its empty views.
        if (idDetailReservation != null && !idDetailReservation.equals("")) {
            getDetailReservation(idDetailReservation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.lnCancelReservation)
    void cancelReservation(){
        // Passes the start time loaded by getDetailReservation. The six-hour rule in
        // handleCancelReservation is measured against it.
        handleCancelReservation(startTime);
    }

    @OnClick(R.id.lnWriteMessage)
    void writeMessage(){
        // counselorName and counselorID are null here until the detail request has succeeded.
        Intent intent = new Intent(mContext, WriteMessageActivity.class);
        intent.putExtra("name", counselorName);
        intent.putExtra("counselor_id", counselorID);
        startActivity(intent);
    }

    @OnClick(R.id.ll_ticket)
    void sendTicket(){
        // counselorLeverVip is passed so the web page can use the counselor's level; it holds the
        // intent value until the details replace it.
        Intent intent = new Intent(mContext, DlpWebViewActivity.class);
        intent.putExtra("URL", "https://admin.mindcare.example/mobile/charge_eap_coupon");
        intent.putExtra("Y", "Y");
        intent.putExtra("levelVip", counselorLeverVip);
        startActivity(intent);
    }
    @OnClick(R.id.imgBackWhiteLeft)
    void imgBackWhiteLeft() {
        finish();
    }

    @OnClick(R.id.lnCounseling)
    void gotoCounseling() {
        Dlog.e("isCanJoin : " + isCanJoin);
        // Joining is ignored until the countdown has ticked at least once.
        if (isCanJoin) {
            checkNetwork();
        }
    }

    /**
     * Fills the screen from the server. If isCancelCounseling is 1 or 2, only a notice is shown,
     * and its button closes the screen. Any other value fills the views and starts the countdown.
     * A missing body or field throws; the exception is printed and a message is shown.
     */
    private void getDetailReservation(String id) {
        Dlog.e("id : " + id);
        showProgressDialog();
        // The auth token comes from shared preferences. The response callback runs on the main
        // thread, so it may touch views directly.
        apiInterface.getDetailReservation(SharePrefUtils.getToken(mContext), id).enqueue(new Callback<DetailReservationResponse>() {
            @Override
            public void onResponse(Call<DetailReservationResponse> call, Response<DetailReservationResponse> response) {
                closeProgressDialog();
                try {
                    // A null body or data throws inside the try, and the catch shows the generic
                    // load-failure toast.
                    if (response.body().getStatus() == 200) {
                        DetailReservationResponse.ReservationDetail reservationDetail = response.body().getData().getReservationDetail();
                        // A cancelled (1) or finished (2) reservation fills no fields. The
                        // notice's OK button closes this screen.
                        if (reservationDetail.getIsCancelCounseling() == 1){
                            showDialogConfirm(mContext, noti, note_reservation_cancel);
                        } else if (reservationDetail.getIsCancelCounseling() == 2){
                            showDialogConfirm(mContext,noti, note_reservation_finish);
                        } else {
                            reservationID = reservationDetail.getId();
                            counselorName = reservationDetail.getFullNameCounselor();
                            counselorID = reservationDetail.getCounselorId() + "";
                            // The counselor session stored here is the reservation id. getRoomId
                            // and updateResultCode read it back from preferences rather than from
                            // reservationID.
                            SharePrefUtils.setCounselorID(mContext, counselorID + "");
                            SharePrefUtils.setCounselorSession(mContext, reservationDetail.getId() + "");
                            Dlog.e("ReservationDetail update: " + reservationDetail.getId());
                            tvCounselorName.setText(counselorName);

                            counselorLeverVip = reservationDetail.getLevelVip();
                            st_counselorLeverVip = "심리상담사";
                            tvCounselorVip.setText(st_counselorLeverVip);

                            tvLike.setText("추천 " + reservationDetail.getLikesCounselor());

                            // Both times must be set before handleTimeRemain, which derives its
                            // countdown from them.
                            startTime = reservationDetail.getStartTimeCounseling();
                            endTime = reservationDetail.getEndTimeCounseling();

                            handleTimeRemain();

                            // Locale.KOREA sets only the locale, so HOUR_OF_DAY is read in the
                            // device's default time zone.
                            Calendar cal = Calendar.getInstance(Locale.KOREA);
                            cal.setTimeInMillis(startTime);
                            int hour = cal.get(Calendar.HOUR_OF_DAY);
                            Dlog.e("hour : " + hour);

                            // Hours 0 to 11 get the AM icon and 12 to 23 the PM icon; for example,
                            // a 12:30 start shows PM.
                            if (hour <= 11) {
                                iv_ampm.setImageResource(R.mipmap.icon_tilme_am_on);
                            } else {
                                iv_ampm.setImageResource(R.mipmap.icon_tilme_pm_on);
                            }
                            // For example, a start of 14:00 and an end of 14:50 on the same day
                            // render as the start date with weekday and "14:00", then "~14:50".
                            tvReservationTime.setText(TimeUtils.convertTimestampToString(startTime, "yyyy.MM.dd. EEEE HH:mm") + "~" + TimeUtils.convertTimestampToString(endTime, "HH:mm"));

                            String imgUrl = reservationDetail.getThumbnailUrlCounselor();
                            // The avatar is resized to a 100 dp square in pixels and
                            // center-cropped, so images of any aspect ratio fill the view.
                            Picasso.with(mContext)
                                    .load(imgUrl)
                                    .resize((int) StringUtils.convertDpToPixel(100, mContext), (int) StringUtils.convertDpToPixel(100, mContext))
                                    .centerCrop()
                                    .into(imgCounselorAvatar);


                        }
                    } else {
                        // On a non-200 status the server's message is shown, and the screen stays
                        // open with empty views.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("예약 정보를 불러오지 못했습니다. 잠시후 다시 시도해주세요.");
                }
            }

            @Override
            public void onFailure(Call<DetailReservationResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("예약 정보를 불러오지 못했습니다. 잠시후 다시 시도해주세요.");
            }
        });
    }

    /**
     * Notice dialog whose OK button closes the activity as well as the dialog. The detail request
     * uses it for cancelled and finished reservations.
     */
    private void showDialogConfirm(final Context context, String title, String body) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is the screen width minus 30 dp. For example, 1080 px at density 3 gives 1080
        // - 90 = 990 px.
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing here leaves the screen without returning a result to the caller.
                finish();
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(body);
        // Outside touches do not dismiss it, so the OK button is the way to close it and the
        // screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same layout and sizing as showDialogConfirm, but OK only dismisses the dialog and the screen
     * stays open. onActivityResult uses it for the device-finish notice.
     */
    private void showDialogConfirm2(final Context context, String title, String body) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(body);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Starts a one-second countdown that runs until endTime and shows the time until startTime.
     * The timer ends at the end time, not the start time, so the display keeps going past the
     * start and shows the elapsed time.
     */
    private void handleTimeRemain() {
        // get diff time
        Date now = new Date();
        // A non-positive value means the reservation has ended. CountDownTimer then skips onTick
        // and calls onFinish at once, so the row and the counseling button stay hidden.
        long timeRemain = endTime - now.getTime();
        // Each tick subtracts this duration from the time left until the end, which gives the time
        // until the start.
        final long durationTime = endTime - startTime;
        Dlog.e("startTime : " + startTime);
        Dlog.e("endTime : " + endTime);
        Dlog.e("timeToEnd : " + timeRemain);

        // Kept in a field so onDestroy can cancel it; otherwise ticks would keep touching views
        // after the screen closes.
        countDownTimer = new CountDownTimer(timeRemain, 1000) {

            public void onTick(long millisUntilFinished) {
                Dlog.e("onTick : " + millisUntilFinished);
                // millisUntilFinished - durationTime = (endTime - now) - (endTime - startTime) =
                // startTime - now. For example, with the start 2.5 hours away this is 9,000,000
                // ms, which falls in the hour branch.
                final long time = millisUntilFinished - durationTime;
                // This is set on every tick, so the join button's clickability does not depend on
                // which branch runs.
                isCanJoin = true;
                if (time >= 86400000) {
                    // lớn hơn 1 ngày
                    String hms = String.format("%02d일 남음", TimeUnit.MILLISECONDS.toDays(time));
                    // In the day branch only whole days are shown: 1.5 days (129,600,000 ms) gives
                    // toDays = 1, so "01".
                    ll_remain_time.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(hms);
                    lnCounseling.setVisibility(View.GONE);
                } else if (time > 3600000 && time < 86400000) {
                    // lớn hơn 1 tiếng nhỏ hơn 1 ngày
                    String hms = String.format("%02d 시 %02d 분 남음", TimeUnit.MILLISECONDS.toHours(time),
                            TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)));
                    // For the 9,000,000 ms example, toHours gives 2 and toMinutes gives 150 - 120
                    // = 30, so hours 02 and minutes 30 are shown.
                    ll_remain_time.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(hms);
                    lnCounseling.setVisibility(View.GONE);
                } else if (time > 180000 && time < 3600000) {
                    // lớn hơn 3 phút nhỏ hơn 1 giờ
                    String hms = String.format("%02d 분 %02d 초 남음", TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
                    // Shows minutes and seconds. The join button stays hidden while the start is
                    // three minutes or more away.
                    ll_remain_time.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(hms);
                    lnCounseling.setVisibility(View.GONE);
                } else if (time < 180000 && time > 0) {
                    // nhỏ hơn 3 phút và lớn hơn 0 phút
                    String hms = String.format("%02d 분 %02d 초 남음", TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
                    // The join button is shown once the start is less than three minutes away. For
                    // 90,000 ms, toMinutes gives 1 and toSeconds gives 90 - 60 = 30, so minutes 01
                    // and seconds 30.
                    ll_remain_time.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(hms);
                    // Once shown, the button is never hidden again by later ticks, because every
                    // later value falls in this branch or the next one.
                    lnCounseling.setVisibility(View.VISIBLE);
                } else {
                    // đã qua thời gian
                    String hms = String.format("%02d 분 %02d 초 경과", Math.abs(TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time))),
                            Math.abs(TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
                    // Past the start, time is negative and TimeUnit truncates toward zero. For
                    // -75,000 ms, toMinutes gives -1 and toSeconds gives -75 + 60 = -15, and
                    // Math.abs turns these into minutes 01 and seconds 15 elapsed.
                    ll_remain_time.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(hms);
                    lnCounseling.setVisibility(View.VISIBLE);
                }

            }

            // Nothing runs at the end time, so the last elapsed text and the visible join button
            // stay on screen.
            public void onFinish() {

            }
        }.start();
    }

    /**
     * First network step of joining. It asks the server to open the counseling room for the stored
     * session, and only on success with a room id does it continue to joinRoom.
     */
    private void getRoomId() {
        showProgressDialogReconnect();
        // Reset here so the single slow-response retry in joinRoom is allowed again on every new
        // join attempt, reconnects included.
        isJoinRoomRetried = false;
        Dlog.e("getRoomId()");
        // reconnectCount goes with the request, so the server sees how many reconnect-type results
        // this screen has handled.
        apiInterface.requestCounselingOnline(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext),reconnectCount).enqueue(new Callback<RoomIDResponse>() {
            @Override
            public void onResponse(Call<RoomIDResponse> call, Response<RoomIDResponse> response) {
                try {
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    // Status 200 with a room id continues to joinRoom with the progress dialog
                    // still open. 100 shows the server's message, and any other status shows a
                    // room-not-ready toast.
                    if (status == 200) {
                        try {
                            String roomId = response.body().getData().getRoomId();
                            Dlog.e("roomId : " + roomId);
                            // The dialog is left open here; onActivityResult or a joinRoom failure
                            // closes it.
                            joinRoom(roomId);
                        } catch (Exception e) {
                            closeProgressDialogReconnect();
                            isTimeout = false;
                            showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세요.");
                        }
                    } else if(status == 100) {
                        // Every path that gives no room clears isTimeout, so a pending
                        // finishCauseTimeout does nothing.
                        closeProgressDialogReconnect();
                        isTimeout = false;
                        String msg = response.body().getMessage();
                        showToast(msg);
                    } else{
                        closeProgressDialogReconnect();
                        isTimeout = false;
                        showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세요.");
                    }
                } catch (Exception e) {
                    // A null body throws here. The dialog closes, but no toast is shown and
                    // isTimeout is left as it was.
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                    Dlog.e("Exception " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<RoomIDResponse> call, Throwable t) {
                // On a transport failure only the dialog is closed and the error logged; the user
                // sees no message.
                closeProgressDialogReconnect();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    /**
     * Second step of joining. It fetches the user's one-time password and the server time for the
     * room, then launches the call activity with wait and expiry values in seconds.
     */
    private void joinRoom(final String roomId) {
        Dlog.e("joinRoom() roomId : " + roomId);
        // The request start time is taken before enqueueing, so diffTime in the callback measures
        // the full round trip.
        final long joinRoomStartTime = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
        apiInterface.joinRoom(SharePrefUtils.getToken(mContext), roomId, SharePrefUtils.getFullName(mContext)).enqueue(new Callback<JoinRoomResponse>() {
            @Override
            public void onResponse(Call<JoinRoomResponse> call, Response<JoinRoomResponse> response) {
                try {
                    long currentTimeTempt  = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
                    long diffTime = currentTimeTempt - joinRoomStartTime;
                    Dlog.e("joinRoom 명령어 시간 차이 : " + diffTime);

                    // A first response whose round trip took over 500 ms is dropped and the join
                    // request is sent again once. The next response's OTP and server time are
                    // used whatever its round trip.
                    if (diffTime > 500 && !isJoinRoomRetried) {
                        isJoinRoomRetried = true;
                        joinRoom(roomId);
                    } else {
                        // A null body or data throws into the catch below, which closes the
                        // progress dialog without starting the call.
                        String userOTP = response.body().getData().getRoomUserOtp().getOtp();
                        long serverTime = response.body().getData().getCurrent();
                        // The server's disconnect count replaces the local counter, so later
                        // reconnect requests start from the server's number.
                        reconnectCount = response.body().getData().getDisconnectCount();
                        // Call length in seconds. For example, a 50-minute slot gives 3,000,000 /
                        // 1000 = 3000.
                        int conferenceExpire = (int) ((endTime - startTime) / 1000);
                        Dlog.e("자동 통화 종료 시간 지정 expiration : " + conferenceExpire);
                        // Seconds from the server's current time until the start. With the start
                        // at 10:00:00 and the server at 09:58:30 this is 90. With the server at
                        // 10:05:00 it is -300.
                        int questExpire = (int) ((startTime - serverTime) / 1000);

                        Intent callIntent = new Intent(mContext, RenvatecActivity.class);
                        callIntent.putExtra("serviceserver", "facetalk.mindcare.example:8443");
                        callIntent.putExtra("videowidth", 640);
                        callIntent.putExtra("videoheight", 480);
                        callIntent.putExtra("bitrate", 768);
                        callIntent.putExtra("otp", userOTP);
                        // A future start is sent as waittime with extra 0. A start already passed
                        // is sent as waittime 0 with the negative offset in extra, such as -300
                        // for five minutes late.
                        if (questExpire > 0) {
                            callIntent.putExtra("waittime", questExpire);
                            callIntent.putExtra("extra", 0);
                        } else {
                            callIntent.putExtra("waittime", 0);
                            callIntent.putExtra("extra", questExpire);
                        }
                        callIntent.putExtra("expiration", conferenceExpire);
                        callIntent.putExtra("expirationstarttype", "created");

                        // Request code 0 is not checked in onActivityResult; only the result code
                        // matters.
                        startActivityForResult(callIntent, 0);
                        // The listener is registered statically on the call activity class, which
                        // is how onConnected, onDisconnected and onSelectedConferenceType reach
                        // this screen.
                        RenvatecActivity.setGrmRenvatecListener(ReservationDetailActivity.this);
                        RenvatecActivity.requestFinish(RESULT_CUSTOM_RESULT_CODE);
                        // Marks a counseling session as running in preferences.
                        // showDialogCounselingFinish clears this flag.
                        SharePrefUtils.setCounseling(mContext, true);
                    }
                } catch (Exception e) {
                    // This catch also covers failures in building the call intent, so the dialog
                    // never stays open without a call.
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                    Dlog.e("Exception " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<JoinRoomResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    @Override
    public void onConnected(String s) {
        Dlog.e("상담사 입장 시 : " + s);
    }

    @Override
    public void onDisconnected(String s) {
        Dlog.e("상담사 퇴장 시 : " + s);
    }

    @Override
    public void onSelectedConferenceType(boolean b) {
        Dlog.e("음성(false) / 영상(true) : " + b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and closes the shared progress dialog, so neither touches views or
        // windows after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        closeProgressDialogReconnect();
    }


    /**
     * Chooses a dialog by the time left until the start. For example, a start seven hours away
     * gives 25,200,000 ms, which is over six hours, so the confirmation dialog that can cancel is
     * shown.
     */
    private void handleCancelReservation(long time_joinRoom) {
        // Uses the device clock, not the server time, to measure the time left.
        long timeRemain = time_joinRoom - new Date().getTime();
        // cancellable only more than six hours ahead
        if (timeRemain > 21600000L) {
            // At six hours or less, including starts already passed, showDialogCancel explains
            // that cancelling is not allowed and offers no way to cancel.
            showDialogCancelReservation(mContext, getResources().getString(R.string.dialog_reservation_detail_cancel_title), getResources().getString(R.string.dialog_reservation_detail_cancel_content));
        } else {
            showDialogCancel(mContext, getResources().getString(R.string.dialog_reservation_detail_cancel_title), getResources().getString(R.string.dialog_reservation_detail_no_cancel));
        }
    }

    /**
     * Two-button dialog. The positive button sends the cancel request, and the negative button or
     * back key only dismiss it.
     */
    private void showDialogCancelReservation(final Context context, String title, String body) {
        Dlog.e("showDialogCancelReservation()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doCancelReservation();
            }
        });
        // Returning true for every key consumes them all. Back dismisses the dialog, and any other
        // key has no effect.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvTitle.setText(title);
        tvMessageBody.setText(body);
        btPositive.setText("예약 취소");
        btNegative.setText("취소");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Single-button notice for reservations too close to cancel. Its OK button and the back key
     * only dismiss the dialog.
     */
    private void showDialogCancel(final Context context, String title, String body) {
        Dlog.e("showDialogCancelReservation()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        tvTitle.setText(title);
        tvMessageBody.setText(body);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the cancel request for the loaded reservationID. This is reached only from the
     * positive button of showDialogCancelReservation.
     */
    private void doCancelReservation() {
        showProgressDialog();
        apiInterface.cancelReservation(SharePrefUtils.getToken(mContext), reservationID + "").enqueue(new Callback<CancelReservationResponse>() {
            @Override
            public void onResponse(Call<CancelReservationResponse> call, Response<CancelReservationResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        // On success, the voucher balance in the response is stored locally, so
                        // other screens can read the updated count from preferences.
                        SharePrefUtils.setVoucher(mContext, response.body().getData().getCurrentVoucher());
                        Intent intent1 = new Intent();
                        intent1.putExtra("key", "CancelReservation");
                        // The caller receives RESULT_OK with key "CancelReservation", which tells
                        // it this screen closed because of a cancellation.
                        setResult(RESULT_OK, intent1);
                        finish();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // A missing body is only printed here; the screen stays open and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CancelReservationResponse> call, Throwable t) {
                closeProgressDialog();
                LogUtils.LogE("TAG", "onFailure" + t.toString());
            }
        });
    }

    /**
     * Shows the shared "connecting" dialog unless one is already open, so repeated calls in the
     * join chain do not stack dialogs.
     */
    public void showProgressDialogReconnect() {
        try {
            if (mProgressDialogReconnect == null) {
                try {
                    mProgressDialogReconnect = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialogReconnect.setMessage("상담실로 연결중입니다");
                    mProgressDialogReconnect.show();
                    // setCancelable(false) keeps back presses from closing the dialog while a
                    // request is in flight.
                    mProgressDialogReconnect.setCancelable(false);
                } catch (Exception e) {
                    // If the first attempt throws, the same creation is tried once more; an error
                    // from this second try reaches the outer catch.
                    mProgressDialogReconnect = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialogReconnect.setMessage("상담실로 연결중입니다");
                    mProgressDialogReconnect.show();
                    mProgressDialogReconnect.setCancelable(false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: with the field null it does nothing, and after cancelling it nulls
     * the field so the next show builds a new dialog.
     */
    public void closeProgressDialogReconnect() {
        try {
            if (mProgressDialogReconnect != null) {
                mProgressDialogReconnect.cancel();
                mProgressDialogReconnect = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code is logged only; every result from any started activity goes through the
        // same result-code switch.
        Dlog.e("requestCode : " + requestCode + "resultCode : " + resultCode);
        // Stored so finishCauseTimeout can report the last code the call activity returned.
        RESULT_CODE = resultCode;
        // Closing first makes the later close calls inside the cases no-ops, because the field is
        // already null.
        closeProgressDialogReconnect();
        // RESULT_CUSTOM_RESULT_CODE is the code passed to RenvatecActivity.requestFinish in
        // joinRoom. It shows no dialog and is reported as 1003.
        if (resultCode != RESULT_CUSTOM_RESULT_CODE) {
            // The three finish codes report themselves and show the closing dialog. The three
            // reconnect codes (1004, 1005, 1000) add one to reconnectCount and restart the join
            // chain. The device-finish code reports 1002 and shows a notice. Any other code only
            // closes the dialog.
            switch (resultCode) {
                // The only difference between "Y" users and others is the text; both dialogs pass
                // true, but "Y" users are sent to MainActivity in the click handler.
                case RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR:
                    closeProgressDialogReconnect();
                    updateResultCode(resultCode);
                    if ("Y".equals(SharePrefUtils.getType(mContext))) {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다.", true);
                    } else {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다. 만족도 평가로 이동합니다.", true);
                    }
                    break;
                case RESULT_COUNSELING_FINISH_AFTER_30:
                    closeProgressDialogReconnect();
                    updateResultCode(resultCode);
                    if ("Y".equals(SharePrefUtils.getType(mContext))) {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다.", true);
                    } else {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다. 만족도 평가로 이동합니다.", true);
                    }
                    break;
                case RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER:
                    closeProgressDialogReconnect();
                    updateResultCode(resultCode);
                    if ("Y".equals(SharePrefUtils.getType(mContext))) {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다.", true);
                    } else {
                        showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다. 만족도 평가로 이동합니다.", true);
                    }
                    break;
                // Reconnects reuse the whole chain, from the network check to the room request to
                // the join, with the higher count sent to the server.
                case RESULT_COUNSELING_FINISH_RE_CONNECT:
                    reconnectCount += 1;
                    showDialogConfirmReconnect(mContext);
                    break;
                case RESULT_COUNSELING_FINISH_NOT_CONNECT:
                    reconnectCount += 1;
                    showDialogConfirmReconnect(mContext);
                    break;
                case RESULT_TIMEOUT:
                    reconnectCount += 1;
                    showDialogConfirmReconnect(mContext);
                    break;
                // The server is told the user ended early (1002), and the notice's OK button keeps
                // this screen open.
                case RESULT_DEVICE_FINISH_COMMENT:
                    updateResultCode(RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER);
                    String title = getString(R.string.dialog_guide);
                    String message = getString(R.string.result_device_finish);
                    showDialogConfirm2(mContext, title, message);

                // Codes not listed reach only the earlier dialog close and the stored RESULT_CODE.
                default:
                    break;
            }
        } else {
            Dlog.e("권한 종료");
            // The custom finish code is reported to the server as a counselor-side finish (1003),
            // and no dialog is shown.
            updateResultCode(RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a result code for the stored counselor session. Both callbacks are empty, so
     * failures are not retried or shown.
     */
    private void updateResultCode(int resultCode) {
        apiInterface.updateResultCode(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext), resultCode).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {

            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the connecting dialog and then checks the network. checkNetwork closes the dialog
     * first, so getRoomId opens a new one.
     */
    private void showDialogConfirmReconnect(final Context context) {
        showProgressDialogReconnect();
        checkNetwork();
    }

    /**
     * Counts only Wi-Fi or mobile networks that are connected or connecting as online. Any other
     * network type, or no active network, leads to the retry dialog.
     */
    private void checkNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        // isConnectedOrConnecting accepts a network still connecting, so getRoomId may run before
        // the link is usable, and its failure path then closes the dialog.
        if (activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
                activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        } else if (activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE &&
                activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        }
        // Closed before branching so getRoomId's showProgressDialogReconnect, which shows only
        // when the field is null, can open a fresh dialog.
        closeProgressDialogReconnect();
        if (isConnected) {
            getRoomId();
        } else {
            // Offline users get a dialog whose OK button runs the network check again.
            showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
        }
    }

    private void showDialogCheckNetwork(final Context context, String body) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each OK press restarts the network check, so the user can keep retrying until a
                // network is found.
                showDialogConfirmReconnect(mContext);
            }
        });


        tvMessageBody.setText(body);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closing dialog for a finished or failed call. Its OK button leaves this screen for
     * MainActivity or the satisfaction evaluation, depending on the user type and the
     * goToEvaluateActivity flag.
     */
    private void showDialogCounselingFinish(final Context context, String body, final boolean goToEvaluateActivity) {
        // Cleared as soon as the dialog is built, before the user presses OK, which undoes the
        // flag joinRoom set.
        SharePrefUtils.setCounseling(mContext, false);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - (int) (StringUtils.convertDpToPixel(30, mContext));
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Dlog.e("onClick()");
                // "Y" users always go to MainActivity, whatever goToEvaluateActivity says.
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    ReservationDetailActivity.this.finish();
                }else {
                    // With the flag set, the caller gets RESULT_OK with key "finish", and the
                    // evaluation screen opens for this counselor.
                    if (goToEvaluateActivity) {
                        Intent intent = new Intent();
                        intent.putExtra("key", "finish");
                        setResult(RESULT_OK, intent);
                        Intent intent1 = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);
                        // Integer.valueOf throws on a counselorID that is null or not numeric. In
                        // normal use it holds the digits from getCounselorId.
                        intent1.putExtra("counselor_id", Integer.valueOf(counselorID).intValue());
                        intent1.putExtra("type", "N");
                        startActivity(intent1);
                        ReservationDetailActivity.this.finish();
                    } else {
                        // The timeout path passes false, which sends other users to MainActivity
                        // instead of the evaluation.
                        startActivity(new Intent(mContext, MainActivity.class));
                        ReservationDetailActivity.this.finish();
                    }
                }
            }
        });
        tvMessageBody.setText(body);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs 120 seconds after checkTimeout. If no room failure has cleared isTimeout in the
     * meantime, it reports RESULT_CODE, resets reconnectCount and shows the connection-delay
     * closing dialog.
     */
    private void finishCauseTimeout() {
        // getRoomId sets isTimeout false when the room is not ready, so this path only ends the
        // session when those room failures have not happened.
        if (isTimeout) {
            updateResultCode(RESULT_CODE);
            closeProgressDialogReconnect();
            // Reset so a later join on a new screen session starts from zero reconnects.
            reconnectCount = 0;
            showDialogCounselingFinish(mContext, "연결 지연으로 상담이 종료되었습니다. 문의사항은 1:1문의를 이용해주세요.", false);
        }
    }

    /**
     * Re-arms the timeout flag and schedules finishCauseTimeout 120 * 1000 = 120,000 ms later on
     * the main thread.
     */
    private void checkTimeout() {
        isTimeout  = true;
        // The Handler uses the current thread's looper, so this must be called on the main thread;
        // the callback is not removed in onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishCauseTimeout();
            }
        }, 120 * 1000);
    }
}
