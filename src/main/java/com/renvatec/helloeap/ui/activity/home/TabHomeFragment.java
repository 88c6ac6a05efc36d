/*
 * Runs the home tab of the app. When it loads, it fetches the user's profile, copies its fields
 * into shared preferences, and shows one of three panels: first login, recommended counselors, or
 * upcoming reservation. A java.util.Timer posts the removeCallbacks runnable to a Handler every 10
 * seconds, and that runnable redraws the countdown to the reservation from the startTime and
 * endTime fields. Entering a session runs checkNetwork, then getRoomId, then joinRoom, and for
 * counselor type 1 also handleReConnect, before RenvatecActivity is launched. That activity's
 * result code comes back to onActivityResult, which reports it to the server and then either shows
 * a finish dialog or reconnects. reconnectCount, joinRetried, mRoomId and RESULT_CODE are shared
 * across these steps, and a marketing-consent dialog can appear after each successful profile
 * load.
 */
package com.renvatec.helloeap.ui.activity.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.JoinRoomResponse;
import com.renvatec.helloeap.model.ProfileResponse;
import com.renvatec.helloeap.model.RoomIDResponse;
import com.renvatec.helloeap.model.StartTimeResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.ui.activity.myhello.MyReservationActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestAnxietyProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestDepressionProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestStressProcessingActivity;
import com.renvatec.helloeap.ui.custom.SeekArc;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;
import com.renvatec.helloeap.widget.RoundedTransformation;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.lorrorio.android.library.grmlib.interfaces.IGrmRenvatecListener;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//홈 탭
public class TabHomeFragment extends BaseFragment implements IGrmRenvatecListener {
    /** 추천 상담사 */
    @BindView(R.id.lnSearchCounselor)
    LinearLayout lnSearchCounselor;
    /**
     * Three fixed rows for recommended counselors. setListCounselorInfo fills one row per list
     * entry, and gotoCounselor1 to gotoCounselor3 open the entry at the same index.
     */
    @BindView(R.id.lnCounselor1)
    LinearLayout lnCounselor1;
    @BindView(R.id.lnCounselor2)
    LinearLayout lnCounselor2;
    @BindView(R.id.lnCounselor3)
    LinearLayout lnCounselor3;
    @BindView(R.id.imgCounselorAvatar1)
    ImageView imgCounselorAvatar1;
    @BindView(R.id.imgCounselorAvatar2)
    ImageView imgCounselorAvatar2;
    @BindView(R.id.imgCounselorAvatar3)
    ImageView imgCounselorAvatar3;
    @BindView(R.id.tvCounselorNameLevel1)
    TextView tvCounselorNameLevel1;
    @BindView(R.id.tvCounselorNameLevel2)
    TextView tvCounselorNameLevel2;
    @BindView(R.id.tvCounselorNameLevel3)
    TextView tvCounselorNameLevel3;
    @BindView(R.id.tvCounselorName1)
    TextView tvCounselorName1;
    @BindView(R.id.tvCounselorName2)
    TextView tvCounselorName2;
    @BindView(R.id.tvCounselorName3)
    TextView tvCounselorName3;

    /** 다음 진단 */
    @BindView(R.id.ll_diagnosis)
    LinearLayout ll_diagnosis;
    /**
     * Shows measureList[imageIndex], so its text always matches the screen gotoDiagnosisPage opens
     * for the same index.
     */
    @BindView(R.id.tv_diagnosis)
    TextView tv_diagnosis;
    @BindView(R.id.dot_progress_bar)
    DotProgressBar dot_progress_bar;

    /** 첫 로그인 */
    @BindView(R.id.rlHomeFirstLogin)
    RelativeLayout rlHomeFirstLogin;

    /** 예약 내역 있음 */
    @BindView(R.id.rlReservation)
    RelativeLayout rlReservation;
    /**
     * Reservation panel views. The removeCallbacks runnable rewrites these on every timer tick
     * while the timer runs.
     */
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.tvCounselorName)
    TextView tvCounselorName;
    @BindView(R.id.tvTimeStart)
    TextView tvTimeStart;
    /**
     * Progress stays 0 while more than an hour remains. Within the last hour it is set to the
     * milliseconds elapsed since the one-hour mark.
     */
    @BindView(R.id.seek_arc_complete)
    SeekArc seek_arc_complete;
    /**
     * Holds a count of days, hours or minutes in 30sp text, or the start label in 22sp text once
     * the start time has passed.
     */
    @BindView(R.id.tvTime)
    TextView tvTime_;
    @BindView(R.id.tvTime_title)
    TextView tvTime_title;
    /**
     * Swapped with dot_progress_bar. lnNext is shown once two minutes or fewer remain, and the
     * dots are shown otherwise.
     */
    @BindView(R.id.lnNext)
    LinearLayout lnNext;
    @BindView(R.id.tvTimeInfo)
    TextView tvTimeInfo;
    @BindView(R.id.flRemainTime)
    FrameLayout flRemainTime;
    @BindView(R.id.lnCounselorInfo)
    LinearLayout lnCounselorInfo;


    /** 예약 내역 없음 */
    @BindView(R.id.rlHomeNoReservation)
    RelativeLayout rlHomeNoReservation;


    /**
     * Used as the request code when a counselor detail screen is opened through the host activity.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;
    /**
     * Cleared and refilled on each profile reply that has counselors but no session. The row click
     * handlers index into it directly.
     */
    private List<ProfileResponse.Counselor> counselorList = new ArrayList<>();
    /**
     * Loaded only in the reservation branch of getProfile, and then indexed by imageIndex.
     */
    private String[] measureList;

    /**
     * Created with the fragment, so the TimerTask, which runs on the Timer's own thread, hands
     * each tick to this handler's looper before any view is touched.
     */
    final Handler handler = new Handler();
    //만족도 평가
    private final int RESULT_EVALUATE = 9999;
    /**
     * Random value from 0 to 2 set in getProfile. It stays 0 until a reservation is loaded.
     */
    private int imageIndex = 0;
    /**
     * Counselor of the current session, taken from the profile and sent as the counselor_id extra
     * to the evaluation screen.
     */
    private int counselorID;
    /**
     * Non-null only while the countdown runs. startTimer checks it so that a second call does not
     * create a second Timer.
     */
    private Timer timer;
    TimerTask timerTask;
    /**
     * Sent with each room request. A timeout, no-connect or reconnect result increments it,
     * joinRoom overwrites it with the server's disconnect count, and finishCauseTimeout sets it
     * back to 0.
     */
    private int reconnectCount = 0;
    /**
     * Read by finishCauseTimeout. checkTimeout sets it to true; the reservation launch in joinRoom
     * and a failed join set it to false.
     */
    private boolean isTimeout = true;
    /**
     * Session start and end as epoch milliseconds. getProfile sets both to 0 before parsing each
     * reply, so they stay 0 whenever no session is loaded.
     */
    private long startTime, endTime;
    /**
     * Single "connecting" dialog. It is created only while this field is null and is set back to
     * null when it is closed.
     */
    private ProgressDialog mProgressDialogReconnect;
    /**
     * Last result code received in onActivityResult, starting at 1006. finishCauseTimeout reports
     * this value to the server.
     */
    private int RESULT_CODE = RESULT_DEVICE_FINISH_COMMENT;

    /**
     * Result codes that RenvatecActivity's result is compared against in onActivityResult.
     */
    private static final int RESULT_TIMEOUT = 1000; //연결 시간 초과
    private static final int RESULT_COUNSELING_FINISH_AFTER_30 = 1001; //상담 시작 후 30분 이상 지나 종료
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER = 1002; //상담시작 후 30분 이내 사용자가 종료한경우
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR = 1003; //상담시작 후 30분 이내 상담사가 종료한경우
    private static final int RESULT_COUNSELING_FINISH_NOT_CONNECT = 1004; //연결 안 됨
    private static final int RESULT_COUNSELING_FINISH_RE_CONNECT = 1005; //재연결
    private static final int RESULT_DEVICE_FINISH_COMMENT = 1006; //장치 종료 안내

    /**
     * This code is reported to the server as 1003, the same value used when the counselor ends the
     * session within 30 minutes.
     */
    private static final int RESULT_CUSTOM_RESULT_CODE = 2000; //권한 종료
    /**
     * Request code for MyReservationActivity. As with RESULT_EVALUATE, the switch compares it
     * against the result code.
     */
    public final int RESULT_MY_RESERVATION = 9000;  // 마이 예약내역

    /**
     * Dispatches on resultCode alone, so every launched activity shares one table. Codes not
     * listed, such as the platform's RESULT_OK (-1) or RESULT_CANCELED (0), reach default and
     * reload the home data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LogE("onActivityResult", resultCode + "");
        Dlog.e("requestCode : " + requestCode + "  == resultCode : " + resultCode);
        // Stored before the switch, so a later finishCauseTimeout reports this most recent code.
        RESULT_CODE = resultCode;
        switch (resultCode) {
            case RESULT_CUSTOM_RESULT_CODE:
                Dlog.e("권한 종료");
                updateResultCode(RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR);
                break;

            case RESULT_TIMEOUT:
                // Timeout, no-connect and reconnect results all increment the counter and then
                // re-enter checkNetwork, which requests a room again with the new count.
                reconnectCount++;
                showDialogConfirmReconnect();
                break;

            //상담 시작 후 30분 이상 정상 종료
            case RESULT_COUNSELING_FINISH_AFTER_30:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();
                // When the stored type is "Y", the dialog only refreshes the home tab. Any other
                // type moves on to the satisfaction evaluation after the user confirms.
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다.", true);
                } else {
                    showDialogCounselingFinish(mContext, "상담 시간이 종료되었습니다.\n만족도 평가로 이동합니다.", true);
                }
                break;

            case RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    showDialogCounselingFinish(mContext, "상담이 종료되었습니다.", true);
                } else {
                    showDialogCounselingFinish(mContext, "상담이 종료되었습니다.\n만족도평가 페이지로 이동합니다.", true);
                }
                break;

            case RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    showDialogCounselingFinish(mContext, "상담이 종료되었습니다.", true);
                } else {
                    showDialogCounselingFinish(mContext, "상담이 종료되었습니다.\n만족도평가 페이지로 이동합니다.", true);
                }
                break;

            case RESULT_COUNSELING_FINISH_NOT_CONNECT:
                reconnectCount++;
                showDialogConfirmReconnect();
                break;

            // 재접속
            case RESULT_COUNSELING_FINISH_RE_CONNECT:
                reconnectCount++;
                showDialogConfirmReconnect();
                break;

            case RESULT_DEVICE_FINISH_COMMENT:
                // Reports 1002, the same value as RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER. It
                // then shows a plain notice whose button only closes it, so no evaluation follows.
                updateResultCode(1002);

                String title = getString(R.string.dialog_guide);
                String body = getString(R.string.result_device_finish);
                showDialogConfirm(mContext, title, body);
                //설문 진행 X
                break;


            case RESULT_MY_RESERVATION:
                Dlog.e("dfsdafsafasfdsafasdfsadfsdafsdf");
                // Only the 9000 and 9999 result codes reach these cases. Both do the same reload
                // as default.
                initData();
                break;

            case RESULT_EVALUATE:
                initData();
                break;

            default:
                initData();
                break;
        }
        // The superclass handler runs last, after this fragment has handled the code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a session outcome for the counselor session id stored by getProfile. The reply body
     * is ignored, and a failure is only logged.
     */
    private void updateResultCode(int resultCode) {
        apiInterface.updateResultCode(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext), resultCode).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    @Override
    protected int getLayout() {
        Dlog.e("getLayout()");
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView()");
        // Passes the "Home" label to MyApplication, sets up the activity header for this tab, and
        // then loads the data.
        MyApplication.globalLgawAdbrixFirstTime("Home");
        mainActivity.setHideShowRight(1);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("", false);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dlog.e("onResume()");
        // Each resume restarts the countdown. startTimer does nothing if a Timer already exists.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Dlog.e("onPause()");
        // Stops the Timer while the fragment is paused, so no ticks reach views that are not
        // visible.
        stopTimerTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dlog.e("onDestroyView()");
        // Also stops the Timer here, because ticks touch bound views that no longer exist after
        // the view is destroyed.
        stopTimerTask();
    }

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {
        Dlog.e("initVariables()");
    }

    @Override
    protected void resumeVariables() {
        Dlog.e("initVariables()");
    }

    @OnClick(R.id.tvReservationList)
    void gotoReservationList() {
        Dlog.e("gotoReservationList()");
        // Started from the fragment, so its result reaches this onActivityResult. A result code of
        // 9000 or any other unlisted code reloads the data.
        startActivityForResult(new Intent(mContext, MyReservationActivity.class), RESULT_MY_RESERVATION);
    }

    @OnClick(R.id.ll_diagnosis)
    void gotoDiagnosisPage() {
        // imageIndex is the same number that picked tv_diagnosis's text, so the order of entries
        // in R.array.manual_reservation_measure is tied to these three cases. Any other value
        // starts nothing.
        switch (imageIndex) {
            case 0:
                startActivity(new Intent(mContext, SelfDiagnosisTestStressProcessingActivity.class));
                break;
            case 1:
                startActivity(new Intent(mContext, SelfDiagnosisTestDepressionProcessingActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, SelfDiagnosisTestAnxietyProcessingActivity.class));
                break;
        }
    }

    @OnClick(R.id.btSearchCounselor)
    void goSelectCounselorTopic() {
        // Switches to tab 1. The loop then re-reads the size of the "상담하기" stack after each pop
        // and stops once fewer than two fragments remain, leaving only the root.
        mainActivity.setCurrentTab(1);

        for (int i = mainActivity.mStacks.get("상담하기").size(); i >= 2; i = mainActivity.mStacks.get("상담하기").size()) {
            mainActivity.popFragments();
        }
        MyApplication.globalLgawAdbrix("심리상담사 더보기(상담 무경험)");
    }

    @OnClick(R.id.btSearchAllCounselor)
    void goSearchCounselor() {
        mainActivity.setCurrentTab(1);
        // Same navigation as goSelectCounselorTopic; only the event label passed to MyApplication
        // differs.
        for (int i = mainActivity.mStacks.get("상담하기").size(); i >= 2; i = mainActivity.mStacks.get("상담하기").size()) {
            mainActivity.popFragments();
        }
        MyApplication.globalLgawAdbrix("심리상담사 더보기(상담 경험)");
    }

    @OnClick(R.id.btMoveContact)
    void gotoCounseling() {
        Dlog.e("gotoCounseling()");
        // Entry point for joining a session. checkNetwork shows the connecting dialog and then
        // starts the room request chain.
        checkNetwork();
    }

    /**
     * Shared reload used by initView, onActivityResult, the finish dialog and a status-100 room
     * reply. Logged-out users get the first-login panel without any network call.
     */
    private void initData() {
        Dlog.e("initData() isLogin : " + SharePrefUtils.isLogin(mContext));

        if (SharePrefUtils.isLogin(mContext)) {
            getProfile();
        } else {
            // 비로그인이면 첫 로그인 화면 표시
            mainActivity.fab_kako.setVisibility(View.VISIBLE);

            rlHomeFirstLogin.setVisibility(View.VISIBLE);
            rlHomeNoReservation.setVisibility(View.GONE);
            rlReservation.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the profile under the shared progress dialog. On status 200 it caches the user fields,
     * then chooses a panel by which of session and counselors are null.
     */
    public void getProfile() {
        Dlog.e("getProfile()");
        showProgressDialog();
        apiInterface.getProfile(SharePrefUtils.getToken(mContext), DeviceUtils.getUDID(mContext)).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgressDialog();
                try {
                    // Cleared before parsing, so a reply with no session leaves both at 0. The
                    // runnable relies on this: with startTime at 0, it stops the Timer on its
                    // first tick without reloading.
                    startTime = 0;
                    endTime = 0;
                    // A null body throws here and goes to the catch. A status other than 200
                    // changes nothing but the two cleared times.
                    if (response.body().getStatus() == 200) {

                        ProfileResponse.Data data = response.body().getData();

                        data.getCoins();
                        Integer mVouchers = data.getVouchers();

                        // These preference values are read later by other screens and by the
                        // session calls in this class, such as the full name sent in joinRoom.
                        SharePrefUtils.setFullName(mContext, data.getFullname());
                        SharePrefUtils.setEmail(mContext, data.getEmail());
                        SharePrefUtils.setUserNationalCodePhone(mContext, data.getNationalCode());
                        SharePrefUtils.setUserPhone(mContext, data.getPhone());
                        SharePrefUtils.setUserGender(mContext, data.getGender());
                        SharePrefUtils.setCompanyId(mContext, data.getCompanyid());
                        SharePrefUtils.setCompanyName(mContext, data.getCompanyName());
                        SharePrefUtils.setVoucher(mContext, mVouchers);
                        Utils.StringReplace(data.getDayOfBirth()).trim();
                        SharePrefUtils.setBirthDay(mContext, data.getDayOfBirth());
                        SharePrefUtils.setUserId(mContext, data.getId());
                        mainActivity.updateMainInformation();
                        mainActivity.updateNotification(data.getNotifications());
                        // The marketing dialog check runs before the panel choice. If the stored
                        // check date cannot be parsed, the ParseException skips the panel updates
                        // below and goes to the catch.
                        showDialogMarktingCheckDay(mContext);

                        //상담내역과 추천 상담사가 모두 없는 경우
                        if ((data.getCounselingSession() == null && data.getCounselors() == null)) {
                            // When both session and counselors are present, none of the three
                            // blocks matches, and the panels stay as they were.
                            rlHomeFirstLogin.setVisibility(View.VISIBLE);
                            rlHomeNoReservation.setVisibility(View.GONE);
                            rlReservation.setVisibility(View.GONE);
                            mainActivity.fab_kako.setVisibility(View.VISIBLE);
                        }

                        //상담내역이 없는 경우
                        if ((data.getCounselingSession() == null && data.getCounselors() != null)) {
                            rlHomeFirstLogin.setVisibility(View.GONE);
                            rlHomeNoReservation.setVisibility(View.VISIBLE);
                            rlReservation.setVisibility(View.GONE);
                            mainActivity.fab_kako.setVisibility(View.VISIBLE);

                            // Replaces the list rather than appending, so repeated reloads do not
                            // pile up entries.
                            counselorList.clear();
                            counselorList.addAll(data.getCounselors());
                            setListCounselorInfo();
                        }

                        // 상담예약
                        if ((data.getCounselingSession() != null && data.getCounselors() == null)) {
                            rlHomeFirstLogin.setVisibility(View.GONE);
                            rlHomeNoReservation.setVisibility(View.GONE);
                            rlReservation.setVisibility(View.VISIBLE);
                            mainActivity.fab_kako.setVisibility(View.GONE);

                            // The two epoch values the countdown and joinRoom's timing
                            // calculations work from.
                            startTime = data.getCounselingSession().getStartTime();
                            endTime = data.getCounselingSession().getEndTime();

                            // This local String hides the startTime field, which is why the field
                            // is reached through TabHomeFragment.this here and on the tvTimeStart
                            // line below.
                            String startTime = TimeUtils.convertTimestampToString(TabHomeFragment.this.startTime, "yyyy.MM.dd .EEEE HH:mm:ss");
                            String sEnd = TimeUtils.convertTimestampToString(endTime, "yyyy.MM.dd. EEEE HH:mm:ss");

                            if (!TextUtils.isEmpty(startTime)) {
                                Dlog.e("startTime = " + startTime);
                            }
                            if (!TextUtils.isEmpty(sEnd)) {
                                Dlog.e("sEnd = " + sEnd);
                            }

                            // Stored both in the field and, as text, in preferences.
                            counselorID = data.getCounselingSession().getCounselorId();

                            SharePrefUtils.setCounselorID(mContext, "" + counselorID);
                            SharePrefUtils.setCounselorType(mContext, data.getCounselingSession().getCounselorType());
                            Dlog.e("data.getCounselingSession().getCounselorType() = " + data.getCounselingSession().getCounselorType());

                            // Session id read back by updateResultCode, requestCounselingOnline,
                            // getStartTime and the evaluation intent.
                            SharePrefUtils.setCounselorSession(mContext, "" + data.getCounselingSession().getId());
                            LogUtils.LogE("counseling", "TabHomeFragment update: " + data.getCounselingSession().getId());

                            //data.getCounselingSession().getId() 상담 고유번호
                            Dlog.e("CounselingSession().getId : " + data.getCounselingSession().getId());

                            String counselorName = data.getCounselingSession().getCounselorName();
                            data.getCounselingSession().getLevelVip().intValue();

                            tvCounselorName.setText(counselorName + " 심리상담사");
                            tvTimeStart.setText(TimeUtils.convertTimestampToString(TabHomeFragment.this.startTime, "yyyy.MM.dd. EEEE HH:mm"));
                            // measureList and imageIndex are set together, so that the diagnosis
                            // text and gotoDiagnosisPage agree.
                            measureList = getResources().getStringArray(R.array.manual_reservation_measure);

                            Random rand = new Random();
                            // nextInt(3) yields 0, 1 or 2, which matches the three cases in
                            // gotoDiagnosisPage.
                            imageIndex = rand.nextInt(3);

                            tv_diagnosis.setText(measureList[imageIndex]);
                            // Restarts the countdown if the runnable stopped it, for example after
                            // a previous session's end time passed.
                            startTimer();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing lands here, including a null body or data. The
                    // notification count is also updated on this path, when data exists.
                    Dlog.e("Exception : " + e.toString());
                    // Only the notification count is updated when data exists. The panels keep
                    // their previous visibility.
                    if (response.body() != null && response.body().getData() != null) {
                        Integer notifications = response.body().getData().getNotifications();
                        mainActivity.updateNotification(notifications);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgressDialog();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    /**
     * Shows the consent dialog only when consent is not yet stored, the user is logged in and
     * LoginActivity.mIsFirestApp is set. The stored check date can delay it further.
     */
    private void showDialogMarktingCheckDay(final Context context) throws ParseException {
        Dlog.e("showDialogMarktingCheckDay()");

        if (SharePrefUtils.isMarketingAgreement(mContext)) {
            return;
        }

        // Both checks come before any date parsing, so a logged-out user never reaches the
        // ParseException path.
        if (!SharePrefUtils.isLogin(mContext) || !LoginActivity.mIsFirestApp) {
            return;
        }
        String markDate = SharePrefUtils.getMarktingCheckTime(mContext);
        Dlog.e("markDate : " + markDate);

        // An empty stored date means no postponement is in effect. Otherwise the dialog appears
        // only once today is on or after the stored day.
        if (!TextUtils.isEmpty(markDate)) {
            SimpleDateFormat dateFormatBackUp = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

            String strToday = dateFormatBackUp.format(new Date());
            Date oldDate = dateFormatBackUp.parse(SharePrefUtils.getMarktingCheckTime(mContext));
            Date newDate = dateFormatBackUp.parse(strToday);

            // Example: if changeMarketingInfo stored day D+7 on day D, then on D+3 the result is
            // negative and the method returns, while on D+7 it is 0 and the date is cleared before
            // the dialog shows.
            int compare = newDate.compareTo(oldDate);
            Dlog.e("showDialogMarktingCheckDay() compare : " + compare);
            if (compare > 0) {
                SharePrefUtils.setMarktingCheckTime(mContext, "");
            } else if (compare == 0) {
                SharePrefUtils.setMarktingCheckTime(mContext, "");
            } else {
                return;
            }
        }

        // The flag is cleared before showing, so later profile loads do not show the dialog again
        // until LoginActivity sets it.
        LoginActivity.mIsFirestApp = false;
        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setContentView(R.layout.dialog_markting_agreement);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Width is the screen width minus the pixel value StringUtils.convertDpToPixel gives for
        // 30 dp; height wraps the content.
        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        // Kept in a field because changeMarketingInfo reads its checked state when the user
        // declines.
        chMarktingAgreement = loadingDialog.findViewById(R.id.cb_marketing_check);
        chMarktingAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                boolean check = checkBox.isChecked();
            }
        });
        Button Positive = loadingDialog.findViewById(R.id.btPositive);
        Button Negative = loadingDialog.findViewById(R.id.btNegative);

        Positive.setText(getString(R.string.dialog_markting_positive));
        Negative.setText(getString(R.string.dialog_markting_negative));

        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
                changeMarketingInfo(true);
            }
        });

        Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
                changeMarketingInfo(false);
            }
        });

        // The dialog cannot be dismissed by back or an outside touch, so it closes only through
        // one of the two buttons, each of which calls changeMarketingInfo.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Builds a fresh TimerTask for each new Timer, because a cancelled TimerTask cannot be
     * scheduled again.
     */
    public void startTimer() {
        Dlog.e("startTimer()");

        if (timer == null) {
            Dlog.e("startTimer() 시작");
            timer = new Timer();
            this.initializeTimerTask();
            // The first tick comes after 1 second, then one every 10 seconds.
            timer.schedule(timerTask, 1000, 10000);
        }
    }

    /**
     * Does nothing if no Timer exists, so calls from onPause, onDestroyView and the runnable can
     * overlap.
     */
    public void stopTimerTask() {
        Dlog.e("stopTimerTask()");

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            // Cancels the task as well as the Timer and drops both, so startTimer builds fresh
            // ones next time; a tick already posted to handler is removed too.
            handler.removeCallbacks(removeCallbacks);
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * The task only posts removeCallbacks to handler, so every view change happens on the
     * handler's thread.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                handler.post(removeCallbacks);
            }
        };
    }

    /**
     * One countdown tick. It computes the time to start and to end, from the current device time,
     * and chooses the display by the time left to start.
     */
    Runnable removeCallbacks = new Runnable() {
        @Override
        public void run() {
            // Despite its name, this holds the current device time in epoch milliseconds.
            long timeLeftInMillis = Calendar.getInstance().getTimeInMillis();
            long timeLeftInMillis_s = startTime - timeLeftInMillis; // sStart
            long timeLeftInMillis_e = endTime - timeLeftInMillis; // sEnd
            Dlog.e("run() : " + timeLeftInMillis_s);

            // These three lines reset the defaults on every tick; the minute branch may then show
            // lnNext instead.
            dot_progress_bar.setVisibility(View.VISIBLE);
            lnNext.setVisibility(View.INVISIBLE);
            tvTime_.setVisibility(View.VISIBLE);
            // Example: 183,600,000 ms left (2 days 3 hours) is above 86,400,000, and toDays
            // truncates it to 2.
            if (timeLeftInMillis_s > 24 * 60 * 60 * 1000) {
                flRemainTime.setVisibility(View.VISIBLE);
                tvTimeInfo.setVisibility(View.VISIBLE);

                int DAY = (int) TimeUnit.MILLISECONDS.toDays(timeLeftInMillis_s);
                tvTime_.setText("" + DAY);
                tvTime_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tvTimeInfo.setText("일 전");
                tvRemind.setText("심리상담사가\n당신과의 만남을 준비하고 있습니다.");
                seek_arc_complete.setProgress(0);
            } else if (timeLeftInMillis_s > 60 * 60 * 1000) {
                flRemainTime.setVisibility(View.VISIBLE);
                tvTimeInfo.setVisibility(View.VISIBLE);
                int HOUR = (int) TimeUnit.MILLISECONDS.toHours(timeLeftInMillis_s);
                Dlog.e("hour : " + HOUR);
                tvTime_.setText("" + HOUR);
                tvTime_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tvTimeInfo.setText("시간 전");
                tvRemind.setText("심리상담사가\n당신과의 만남을 준비하고 있습니다.");

                seek_arc_complete.setProgress(0);
            } else {
                flRemainTime.setVisibility(View.VISIBLE);
                tvTimeInfo.setVisibility(View.VISIBLE);

                tvTimeInfo.setText("분 전");
                // Minutes within the current hour. For 1,500,000 ms that is 25 - 0 = 25. After the
                // start has passed, truncation gives 0 or a negative number.
                int MINUTE = (int) (TimeUnit.MILLISECONDS.toMinutes(timeLeftInMillis_s) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeftInMillis_s)));

                tvTime_.setText("" + MINUTE);
                tvTime_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

                tvRemind.setText("심리상담사가\n당신과의 만남을 준비하고 있습니다.");
                // Two minutes or fewer, including every moment after the start, shows the waiting
                // text and lnNext.
                if (MINUTE <= 2) {
                    tvRemind.setText("심리상담사가\n당신을 기다리고 있습니다.");
                    lnNext.setVisibility(View.VISIBLE);
                    dot_progress_bar.setVisibility(View.INVISIBLE);
                } else {
                    lnNext.setVisibility(View.INVISIBLE);
                    dot_progress_bar.setVisibility(View.VISIBLE);
                }

                // Example: 1,500,000 ms left gives 3,600,000 - 1,500,000 = 2,100,000, so the
                // progress grows as the start approaches.
                int count = 60 * 60 * 1000 - (int) timeLeftInMillis_s;

                Dlog.e("count : " + count);
                if (count >= 0)
                    seek_arc_complete.setProgress(count);
                else
                    seek_arc_complete.setProgress(60 * 60 * 1000);

                // Seconds within the current minute. Because truncation runs toward zero, this is
                // 0 or negative once the start has passed, so the test below reduces to the start
                // having passed.
                Long secondsToTime = TimeUnit.MILLISECONDS.toSeconds(timeLeftInMillis_s) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeftInMillis_s));
                if (secondsToTime <= 0 && timeLeftInMillis_s <= 0) {

                    // Between start and end the label reads start. Once the end has passed too,
                    // the Timer is stopped and the profile is fetched again.
                    if (timeLeftInMillis_e > 0) {
                        flRemainTime.setVisibility(View.VISIBLE);
                        tvTimeInfo.setVisibility(View.GONE);
                        tvTime_.setVisibility(View.VISIBLE);
                        tvTime_.setText("시작");
                        tvTime_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        tvRemind.setText("심리상담사가\n당신을 기다리고 있습니다.");
                    } else {
                        stopTimerTask();
                        // startTime 0 means no session was loaded, so the tick stops the Timer
                        // without reloading, which avoids a getProfile loop for users without a
                        // reservation.
                        if (startTime == 0) { // startTime 값이 한번이라도 업데이트가 안되면 걍 pass
                            Dlog.e("startTime == 0");
                        } else {
                            if (SharePrefUtils.isLogin(mContext))
                                getProfile();
                        }
                    }
                }
            }
        }
    };

    /**
     * Confirm dialog with a mobile-data notice. Its button closes the dialog and runs checkNetwork
     * again.
     */
    private void showDialogConfirmWifi(final Context context) {
        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setContentView(R.layout.dialog_confirm);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        TextView tvTitle = loadingDialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = loadingDialog.findViewById(R.id.tvMessageBody);

        Button Positive = loadingDialog.findViewById(R.id.btPositive);

        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
                checkNetwork();
                Dlog.e("boolean join true");
            }
        });

        tvTitle.setText("무선 네트워크 설정");
        tvMessageBody.setText("LTE를 이용하여 화상 심리상담을 진행할\n경우 데이터 요금이 과다하게 부과될 수 \n있습니다. WIFI 사용을 권장합니다.\n");

        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Shown at the start of checkNetwork and closed by each step of the join chain that ends or
     * fails. The null check keeps repeated calls from stacking dialogs.
     */
    public void showProgressDialogReconnect() {
        try {
            Dlog.e("showProgressDialogReconnect()");
            if (mProgressDialogReconnect == null) {
                try {
                    mProgressDialogReconnect = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialogReconnect.setMessage("상담실로 연결중입니다");
                    mProgressDialogReconnect.show();
                    mProgressDialogReconnect.setCancelable(false);
                } catch (Exception e) {
                    // If building or showing the dialog throws, the same steps are tried once
                    // more. A second failure reaches the outer catch and is only printed.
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
     * Setting the field to null lets the next showProgressDialogReconnect create a new dialog.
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


    /**
     * Reconnecting uses the same network check and room request as a first join.
     */
    private void showDialogConfirmReconnect() {
        Dlog.e("showDialogConfirmReconnect()");
        checkNetwork();
    }


    /**
     * Opens the connecting dialog before checking, so each path below either passes it on to
     * getRoomId or closes it.
     */
    private void checkNetwork() {
        Dlog.e("checkNetwork()");
        showProgressDialogReconnect();
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts as connected only for WIFI or MOBILE networks that are connected or connecting. A
        // null active network or any other type takes the failure path.
        boolean isConnected = activeNetwork != null &&
                (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
                        activeNetwork.isConnectedOrConnecting()
                        || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE &&
                        activeNetwork.isConnectedOrConnecting()));

        if (isConnected) {
            Dlog.e("boolean join");
            getRoomId();
        } else {
            closeProgressDialogReconnect();
            showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
        }
    }

    /**
     * Single-button notice without a title. Its button only closes the dialog.
     */
    private void showDialogCheckNetwork(final Context context, String body) {
        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setContentView(R.layout.dialog_confirm);


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        TextView tvTitle = loadingDialog.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        TextView tvMessageBody = loadingDialog.findViewById(R.id.tvMessageBody);

        Button Positive = loadingDialog.findViewById(R.id.btPositive);
        Positive.setText("확인");
        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });

        tvMessageBody.setText(body);

        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Clears the counseling flag in preferences first, so it is reset even if the dialog is never
     * confirmed.
     */
    private void showDialogCounselingFinish(final Context context, String body, boolean isFinish) {
        //상담 완료 후
        SharePrefUtils.setCounseling(mContext, false);


        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setContentView(R.layout.dialog_confirm);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        TextView tvTitle = loadingDialog.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        TextView tvMessageBody = loadingDialog.findViewById(R.id.tvMessageBody);

        Button Positive = loadingDialog.findViewById(R.id.btPositive);

        Positive.setText("확인");
        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
                // With type "Y" and isFinish true, confirming only reloads. With type "Y" and
                // isFinish false, nothing further happens. With other types, isFinish chooses
                // between the evaluation screen and a reload.
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    if (isFinish) {
                        initData();
                    }
                } else {
                    if (isFinish) {
                        Intent intent = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);
                        intent.putExtra("counselor_id", counselorID);
                        // An empty stored session id is sent as 0. A non-numeric one would throw
                        // from Integer.valueOf inside this click handler.
                        intent.putExtra("counselor_session", TextUtils.isEmpty(SharePrefUtils.getCounselorSession(mContext)) ? 0 : Integer.valueOf(SharePrefUtils.getCounselorSession(mContext)));
                        intent.putExtra("type", "Y");
                        startActivityForResult(intent, RESULT_EVALUATE);
                    } else {
                        initData();
                    }
                }
            }
        });

        tvMessageBody.setText(body);

        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }


    /**
     * Only sizes 1, 2 and 3 change the rows. An empty list or one with more than three entries
     * hits default and leaves the rows as they were.
     */
    private void setListCounselorInfo() {
        if (counselorList != null) {
            int count = counselorList.size();
            // Each avatar is loaded at a 50 dp square, passed through RoundedTransformation and
            // center-cropped into its ImageView.
            int widthHeight = (int) StringUtils.convertDpToPixel(50, mContext);

            switch (count) {
                case 1:
                    lnCounselor1.setVisibility(View.VISIBLE);
                    lnCounselor2.setVisibility(View.GONE);
                    lnCounselor3.setVisibility(View.GONE);

                    tvCounselorNameLevel1.setText("심리상담사");
                    tvCounselorName1.setText(counselorList.get(0).getName());
                    Picasso.with(mContext).load(counselorList.get(0).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar1);
                    break;
                case 2:
                    lnCounselor1.setVisibility(View.VISIBLE);
                    lnCounselor2.setVisibility(View.VISIBLE);
                    lnCounselor3.setVisibility(View.GONE);

                    tvCounselorNameLevel1.setText("심리상담사");
                    tvCounselorName1.setText(counselorList.get(0).getName());
                    Picasso.with(mContext).load(counselorList.get(0).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar1);

                    tvCounselorNameLevel2.setText("심리상담사");
                    tvCounselorName2.setText(counselorList.get(1).getName());
                    Picasso.with(mContext).load(counselorList.get(1).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar2);
                    break;
                case 3:
                    lnCounselor1.setVisibility(View.VISIBLE);
                    lnCounselor2.setVisibility(View.VISIBLE);
                    lnCounselor3.setVisibility(View.VISIBLE);

                    tvCounselorNameLevel1.setText("심리상담사");
                    tvCounselorName1.setText(counselorList.get(0).getName());
                    Picasso.with(mContext).load(counselorList.get(0).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar1);

                    tvCounselorNameLevel2.setText("심리상담사");
                    tvCounselorName2.setText(counselorList.get(1).getName());
                    Picasso.with(mContext).load(counselorList.get(1).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar2);

                    tvCounselorNameLevel3.setText("심리상담사");
                    tvCounselorName3.setText(counselorList.get(2).getName());
                    Picasso.with(mContext).load(counselorList.get(2).getAvatar()).resize(widthHeight, widthHeight).transform(new RoundedTransformation(widthHeight, 0)).centerCrop().into(imgCounselorAvatar3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the detail screen for list entry 0. It relies on this row being visible only when the
     * list has at least one entry.
     */
    @OnClick(R.id.lnCounselor1)
    void gotoCounselor1() {
        MyApplication.globalLgawAdbrix("추천 상담사-" + counselorList.get(0).getName());
        ProfileResponse.Counselor counselor = counselorList.get(0);
        Bundle bundle = new Bundle();
        bundle.putInt("counselor_id", counselor.getId());
        bundle.putString("counselor_filed", counselor.getCounselorField());

        Intent intent = new Intent(mContext, CounselorDetailActivity.class);
        intent.putExtras(bundle);
        // Started from the host activity, so the result goes to the activity's onActivityResult
        // rather than directly to this fragment.
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    @OnClick(R.id.lnCounselor2)
    void gotoCounselor2() {
        MyApplication.globalLgawAdbrix("추천 상담사-" + counselorList.get(1).getName());
        ProfileResponse.Counselor counselor = counselorList.get(1);
        Bundle bundle = new Bundle();
        bundle.putInt("counselor_id", counselor.getId());
        bundle.putString("counselor_filed", counselor.getCounselorField());

        Intent intent = new Intent(mContext, CounselorDetailActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    @OnClick(R.id.lnCounselor3)
    void gotoCounselor3() {
        MyApplication.globalLgawAdbrix("추천 상담사-" + counselorList.get(2).getName());
        ProfileResponse.Counselor counselor = counselorList.get(2);
        Bundle bundle = new Bundle();
        bundle.putInt("counselor_id", counselor.getId());
        bundle.putString("counselor_filed", counselor.getCounselorField());

        Intent intent = new Intent(mContext, CounselorDetailActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    /**
     * Runs only while isTimeout is true. It reports the last stored result code, resets the
     * reconnect count and shows the delay notice with isFinish false.
     */
    private void finishCauseTimeout() {
        if (isTimeout) {
            updateResultCode(RESULT_CODE);
            closeProgressDialogReconnect();
            reconnectCount = 0;

            showDialogCounselingFinish(mContext, "연결 지연으로 상담이 종료되었습니다. 문의사항은 1:1문의를 이용해주세요.", false);
        }
    }

    /**
     * Arms the timeout flag and schedules finishCauseTimeout 120,000 ms (2 minutes) later on a new
     * Handler. A launch or join failure in between clears the flag, and the delayed call then does
     * nothing.
     */
    private void checkTimeout() {
        isTimeout = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishCauseTimeout();
            }
        }, 2 * 60 * 1000);
    }

    /**
     * Room id from the last status-200 reply. handleReConnect's retry rejoins this room.
     */
    String mRoomId = "";
    /**
     * Allows one slow-reply retry per room request. getRoomId clears it, and joinRoom or
     * handleReConnect sets it when retrying.
     */
    private boolean joinRetried = false;

    /**
     * Asks the server to open the room for the stored session. Status 200 leads to joinRoom,
     * status 100 shows the server's message and reloads, and other statuses or errors close the
     * connecting dialog.
     */
    private void getRoomId() {
        Dlog.e("getRoomId()");
        // The current reconnectCount goes with the request, so a reconnect after a timeout sends a
        // higher number than the first join.
        apiInterface.requestCounselingOnline(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext), reconnectCount).enqueue(new Callback<RoomIDResponse>() {
            @Override
            public void onResponse(Call<RoomIDResponse> call, Response<RoomIDResponse> response) {
                try {
                    int status = response.body().getStatus();

                    Dlog.e("status : " + status);
                    switch (status) {
                        case 200:
                            try {
                                mRoomId = response.body().getData().getRoomId();
                                Dlog.e("roomId : " + mRoomId);
                                // Clearing the flag here gives each new room request its own
                                // single retry in joinRoom and handleReConnect.
                                joinRetried = false;
                                joinRoom(mRoomId);
                            } catch (Exception e) {
                                closeProgressDialogReconnect();
                                showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세오.");
                            }
                            break;

                        // Status 100 shows the server's message and reloads the home data.
                        case 100:
                            closeProgressDialogReconnect();
                            String message = response.body().getMessage();
                            showToast(message);
                            initData();
                            break;

                        default:
                            closeProgressDialogReconnect();
                            showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세오.");
                            break;
                    }
                } catch (Exception e) {
                    // A null body or other parse error only closes the dialog, with no message
                    // shown.
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RoomIDResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    /**
     * Joins the room and measures the round trip so that the server time in the reply can be
     * trusted. Counselor type 1 continues to handleReConnect; other types launch the video screen
     * directly.
     */
    private void joinRoom(final String roomId) { // 정확한 타이밍을 계산하기 위해 서버 시간 사용
        Dlog.e("joinRoom()  : " + roomId);
        // Calendar.getInstance with a locale still returns epoch milliseconds, so this value is
        // comparable with the server and session times.
        final long start_time = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
        apiInterface.joinRoom(SharePrefUtils.getToken(mContext), roomId, SharePrefUtils.getFullName(mContext)).enqueue(new Callback<JoinRoomResponse>() {
            @Override
            public void onResponse(Call<JoinRoomResponse> call, Response<JoinRoomResponse> response) {
                try {
                    long koreanTime = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
                    long time = koreanTime - start_time;
                    Dlog.e("joinRoom 명령어 시간 차이 : " + time);
                    // If the round trip took more than 500 ms, the call is repeated so the server
                    // time it returns is no more than half a second old. It is repeated once per
                    // room request, so a second slow reply goes ahead.
                    if (time > 500 && !joinRetried) {
                        joinRetried = true;
                        joinRoom(roomId);
                    } else {
                        String otp = response.body().getData().getRoomUserOtp().getOtp();

                        long server_time = response.body().getData().getCurrent();
                        // The server's disconnect count replaces the local counter, so the next
                        // reconnect continues from the server's number.
                        reconnectCount = response.body().getData().getDisconnectCount();

                        // Example: a 50-minute slot gives 3,000,000 / 1000 = 3000 seconds, and a
                        // 30-minute slot gives 1800.
                        int expirationTime = (int) ((endTime - startTime) / 1000); // 최대 연결시간(초)
                        Dlog.e("자동 통화 종료 시간 지정 expiration : " + expirationTime);

                        String korea_time = TimeUtils.convertTimestampToString(koreanTime, "yyyy.MM.dd. HH:mm:ss");
                        String s_server_time = TimeUtils.convertTimestampToString(server_time, "yyyy.MM.dd. HH:mm:ss");
                        String s = TimeUtils.convertTimestampToString(startTime, "yyyy.MM.dd. HH:mm:ss");
                        String e = TimeUtils.convertTimestampToString(endTime, "yyyy.MM.dd. HH:mm:ss");

                        Dlog.e("korea_time  : " + korea_time);
                        Dlog.e("server_time  : " + s_server_time);
                        Dlog.e("start Time  : " + s);
                        Dlog.e("end Time : " + e);

                        // Seconds from the server's now to the scheduled start. It is positive
                        // before the start and negative once the start has passed.
                        int joinTime = (int) ((startTime - server_time) / 1000);
                        Dlog.e("extraTime : " + joinTime);

                        int getCounselorType = SharePrefUtils.getCounselorType(mContext);

                        if (getCounselorType == 1) { // 온라인 상담
                            int onlineExpirationTime;

                            // Threshold between the two slot lengths. 3000 > 2000 gives 50 * 60 =
                            // 3000, while 1800 gives 30 * 60 = 1800.
                            if (expirationTime > 2000) {
                                onlineExpirationTime = 50 * 60;
                            } else {
                                onlineExpirationTime = 30 * 60;
                            }

                            Dlog.e("online 실시간 상담 getCounselorType : " + getCounselorType);
                            Dlog.e("online 실시간 상담 onlineExpiration : " + onlineExpirationTime);

                            handleReConnect(otp, onlineExpirationTime);
                        } else { // 예약 상담일때
                            // The scheduled path launches the video screen with this join's
                            // timing, without the extra start-time request.
                            closeProgressDialogReconnect();
                            Dlog.e("예약 상담 getCounselorType : " + getCounselorType);

                            // Cleared so that a pending checkTimeout callback does nothing once
                            // the video screen has been launched.
                            isTimeout = false;

                            Intent video = new Intent(mContext, RenvatecActivity.class);
                            video.putExtra("serviceserver", "video.service.example:8443");
                            video.putExtra("videowidth", 640);
                            video.putExtra("videoheight", 480);
                            video.putExtra("bitrate", 768);
                            video.putExtra("otp", otp);
                            // Example: 90 seconds early gives waittime 90 and extra 0; 45 seconds
                            // late gives waittime 0 and extra -45.
                            if (joinTime > 0) {
                                video.putExtra("waittime", joinTime);
                                video.putExtra("extra", 0);
                            } else {
                                video.putExtra("waittime", 0);
                                video.putExtra("extra", joinTime);
                            }

                            video.putExtra("expiration", expirationTime);
                            video.putExtra("expirationstarttype", "created");
                            // onActivityResult dispatches on resultCode only, so request code 0
                            // has no effect on how the result is handled.
                            startActivityForResult(video, 0);
                            // The listener is registered right after the launch, and the
                            // counseling flag is then set. showDialogCounselingFinish clears it
                            // again.
                            RenvatecActivity.setGrmRenvatecListener(TabHomeFragment.this);
                            RenvatecActivity.requestFinish(2000);
                            SharePrefUtils.setCounseling(mContext, true);
                        }
                    }
                } catch (Exception e) {
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JoinRoomResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                // A failed join also disarms the timeout, so finishCauseTimeout will not fire for
                // this attempt.
                isTimeout = false;
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    /**
     * For counselor type 1, fetches the server's start and current time for the session so the
     * video screen gets the time that is actually left rather than the full slot.
     */
    private void handleReConnect(final String otp, final int expiration) { // 정확한 타이밍을 계산하기 위해 서버 시간 사용
        Dlog.e("handleReConnect()");
        final long start_time = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
        apiInterface.getStartTime(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext)).enqueue(new Callback<StartTimeResponse>() {
            @Override
            public void onResponse(Call<StartTimeResponse> call, Response<StartTimeResponse> response) {
                try {
                    // The connecting dialog is closed before the timing check, including when a
                    // retry follows.
                    closeProgressDialogReconnect();

                    // 실제 흐른 시간 업데이트
                    long koreaTime2 = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
                    String korea_time = TimeUtils.convertTimestampToString(koreaTime2, "yyyy.MM.dd. HH:mm:ss");
                    long passTime = (koreaTime2 - start_time);
                    Dlog.e("passTime  : " + passTime);

                    // Same 500 ms rule as joinRoom, sharing its one retry per room request. The
                    // retry goes back through joinRoom(mRoomId), which fetches a fresh OTP and
                    // server time before coming here again.
                    if (passTime > 500 && !joinRetried) {
                        joinRetried = true;
                        joinRoom(mRoomId);
                    } else {
                        Intent video = new Intent(mContext, RenvatecActivity.class);
                        video.putExtra("serviceserver", "video.service.example:8443");
                        video.putExtra("videowidth", 640);
                        video.putExtra("videoheight", 480);
                        video.putExtra("bitrate", 768);
                        video.putExtra("otp", otp);
                        video.putExtra("waittime", 0);
                        video.putExtra("extra", 0);
                        // With a start time from the server, expiration is counted from that start
                        // ("created"). Without one, the full slot length is sent with "connected".
                        if (response.body().getData() != null && response.body().getData().getStartTime() != null) {
                            long sStart = response.body().getData().getStartTime();
                            long serverTime = response.body().getData().getServerTime();
                            // This local endTime hides the field. It is the server start plus the
                            // slot length, e.g. 3000 s gives 3,000,000 ms.
                            long endTime = sStart + expiration * 1000;
                            String t_start = TimeUtils.convertTimestampToString(sStart, "yyyy.MM.dd. HH:mm ss");
                            String t_end = TimeUtils.convertTimestampToString(endTime, "yyyy.MM.dd. HH:mm ss");
                            String t_server = TimeUtils.convertTimestampToString(serverTime, "yyyy.MM.dd. HH:mm ss");
                            Dlog.e("server_Time : " + t_server);

                            // Example: if the session started 12 min 30 s before the server's now,
                            // a 3000 s slot leaves (3,000,000 - 750,000) / 1000 = 2250 s, i.e. 37
                            // min 30 s.
                            int realTime = (int) ((endTime - serverTime) / 1000); // 계산된 정확한 시간

                            video.putExtra("expiration", realTime);

                            int minute = realTime / 60;
                            int second = realTime % 60;

                            Dlog.e("korea_time : " + korea_time);
                            Dlog.e("start Time  : " + t_start);
                            Dlog.e("end Time  : " + t_end);
                            Dlog.e("분 : 초  : " + minute + " : " + second);
                            Dlog.e("expiration  : " + expiration);

                            video.putExtra("expirationstarttype", "created");
                        } else {
                            // Fallback when the reply has no data or start time: the full online
                            // slot length is sent.
                            Dlog.e("response.body().getData() == null expirationTime : " + expiration);
                            video.putExtra("expiration", expiration);
                            video.putExtra("expirationstarttype", "connected");
                        }
                        // The launch steps match joinRoom's scheduled path, but isTimeout is not
                        // cleared here.
                        startActivityForResult(video, 0);
                        RenvatecActivity.setGrmRenvatecListener(TabHomeFragment.this);
                        RenvatecActivity.requestFinish(2000);
                        SharePrefUtils.setCounseling(mContext, true);
                    }
                } catch (Exception e) {
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StartTimeResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                Dlog.e("onFailure " + t.toString());
            }
        });
    }

    // IGrmRenvatecListener 콜백

    @Override
    public void onConnected(String userId) {
        // These three callbacks only log. The session outcome reaches this fragment through
        // onActivityResult's result code.
        Dlog.e("상담사 입장 시 : " + userId);

    }

    @Override
    public void onDisconnected(String userId) {
        Dlog.e("상담사 퇴장 시 : " + userId);
    }

    @Override
    public void onSelectedConferenceType(boolean isType) {
        Dlog.e("음성(false) / 영상(true) : " + isType);
    }

    /**
     * Assigned only when showDialogMarktingCheckDay builds its dialog, which is the only place
     * changeMarketingInfo is called from.
     */
    CheckBox chMarktingAgreement;

    /**
     * Sends the consent choice under the shared progress dialog. Local preferences change only
     * when the reply has status 200.
     */
    private void changeMarketingInfo(final boolean agree) {
        Dlog.e("changeMarketingInfo()");

        showProgressDialog();
        apiInterface.ChangeMarketingInfo(SharePrefUtils.getToken(mContext), agree).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    // Runs only for a reply with status 200, checked before the local agreement
                    // flag changes.
                    if (response.body().getStatus() != 200) {
                        return;
                    }
                    // Agreeing stores consent and clears any postponement date, so
                    // showDialogMarktingCheckDay returns early from then on.
                    if (agree) {
                        SharePrefUtils.setMarketingAgreement(mContext, true);
                        SharePrefUtils.setMarktingCheckTime(mContext, "");

                        String permission = "Hello mindcare" + "\n" + TimeUtils.convertTimestampToString(Calendar.getInstance(Locale.KOREA).getTimeInMillis(), "yyyy.MM.dd.") + "에 마케팅 수신 동의\n처리되었습니다.";
                        showToast(permission);
                    } else {
                        SharePrefUtils.setMarketingAgreement(mContext, false);

                        String no_permission = "Hello mindcare" + "\n" + TimeUtils.convertTimestampToString(Calendar.getInstance(Locale.KOREA).getTimeInMillis(), "yyyy.MM.dd.") + "에 마케팅 수신 거절\n처리되었습니다.";
                        showToast(no_permission);

                        // Declining with the checkbox ticked postpones the next prompt by seven
                        // days. Declining without it clears the date, so the prompt can return the
                        // next time the first-app flag is set.
                        if (chMarktingAgreement.isChecked()) {
                            Calendar cToday = GregorianCalendar.getInstance();
                            // Example: declining on day D stores midnight of D+7 as yyyy-MM-dd,
                            // which showDialogMarktingCheckDay compares with today.
                            cToday.add(Calendar.DAY_OF_YEAR, 7);
                            //00:00:00
                            cToday.set(Calendar.HOUR_OF_DAY, 0);
                            cToday.set(Calendar.MINUTE, 0);
                            cToday.set(Calendar.SECOND, 0);
                            cToday.set(Calendar.MILLISECOND, 0);
                            long todayMills = cToday.getTimeInMillis();
                            Date date = new Date(todayMills);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            SharePrefUtils.setMarktingCheckTime(mContext, format.format(date));
                            Dlog.e("더하기 7일 : " + format.format(date));
                        } else {
                            SharePrefUtils.setMarktingCheckTime(mContext, "");
                        }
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

    /**
     * Generic titled notice with one button that only closes it. onActivityResult uses it for the
     * device-finish result.
     */
    private void showDialogConfirm(final Context context, String title, String body) {
        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setContentView(R.layout.dialog_confirm);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        params.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        params.width = displaymetrics.widthPixels - (int) StringUtils.convertDpToPixel(30, mContext);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        TextView tvTitle = loadingDialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = loadingDialog.findViewById(R.id.tvMessageBody);

        Button Positive = loadingDialog.findViewById(R.id.btPositive);

        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(body);

        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
