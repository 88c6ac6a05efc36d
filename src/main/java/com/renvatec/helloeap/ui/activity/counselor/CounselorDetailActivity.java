/*
 * Shows one counselor's profile and paged reviews, and drives the flow that turns a tap on the
 * live-counseling button into a video call. The steps run in order: availability check, length
 * choice, voucher or payment check, payment, an optional mind-check prompt, room join, and
 * handling of the call's results and reconnects. Each step is a Retrofit callback that starts the
 * next one. The steps share state through fields (typeCounseling, vudid, showPopup, mRoomId, mOTP,
 * reconnectCount, joinRetried) and through SharePrefUtils, which holds the token, counselor id and
 * session id. checkComplete or doPaymentByAPI must store the room id and session id before
 * joinRoom, getRoomId, handleReConnect or updateResultCode read them. Finished calls report back
 * through onActivityResult result codes and through the library listener methods onConnected and
 * onDisconnected.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.VoucherUseListAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.model.CheckPaymentCondition;
import com.renvatec.helloeap.model.CheckPaymentCondition2;
import com.renvatec.helloeap.model.CounselingTimeTypeResponse;
import com.renvatec.helloeap.model.CounselorComment;
import com.renvatec.helloeap.model.CounselorCommentResponse;
import com.renvatec.helloeap.model.CounselorDetailResponse;
import com.renvatec.helloeap.model.JoinRoomResponse;
import com.renvatec.helloeap.model.PaymentAPIResponse;
import com.renvatec.helloeap.model.RoomIDResponse;
import com.renvatec.helloeap.model.StartTimeResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;
import com.renvatec.helloeap.ui.activity.home.MindCheckActivity;
import com.renvatec.helloeap.ui.activity.myhello.WriteMessageActivity;
import com.renvatec.helloeap.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.renvatec.helloeap.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.renvatec.helloeap.ui.recyclerView.LoadingFooter;
import com.renvatec.helloeap.ui.recyclerView.RecyclerViewStateUtils;
import com.renvatec.helloeap.ui.recyclerView.RecyclerViewUtils;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.NetworkUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.widget.WebViewInScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.lorrorio.android.library.grmlib.interfaces.IGrmRenvatecListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on its own views and on the review header, implements the call library's listener
 * methods, and implements the callbacks interface declared by ScrollFeedbackRecyclerView, which
 * asks about and changes the app bar's collapsed state.
 */
public class CounselorDetailActivity extends AppCompatActivity implements View.OnClickListener, IGrmRenvatecListener, ScrollFeedbackRecyclerView.Callbacks{

    /**
     * Passed as the count argument to RecyclerViewStateUtils.setFooterViewState, both when the
     * footer starts as Empty in onCreate and when it becomes TheEnd after a non-empty review page.
     */
    private static final int REQUEST_COUNT = 1;


    /**
     * onActivityResult matches 1001 to 1006 against the result code of a returning activity, not
     * its request code. None of these values equals RESULT_OK (-1), so a result carrying one of
     * them never reaches the request-code branch at the end of that method.
     */
    private static final int RESULT_COUNSELING_FINISH_AFTER_30 = 1001;
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER = 1002;
    private static final int RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR = 1003;
    private static final int RESULT_COUNSELING_FINISH_NOT_CONNECT = 1004;
    private static final int RESULT_COUNSELING_FINISH_RE_CONNECT = 1005;
    private static final int RESULT_DEVICE_FINISH_COMMENT = 1006;

    /**
     * Used as a request code: the review button starts the evaluation screen with it, and a
     * RESULT_OK reply reloads the counselor detail and its reviews.
     */
    private static final int RESULT_COUNSELING_REFRESH_COMMENT = 1007;

    /**
     * Request code for ReservationActivity; when that screen returns RESULT_OK this activity also
     * returns RESULT_OK and finishes.
     */
    private static final int RESULT_START_FINISH = 1115;

    /**
     * Handed to the call library's requestFinish after every call launch; when it comes back as a
     * result code, the session is reported to the server as finished by the counselor.
     */
    private static final int RESULT_CUSTOM_RESULT_CODE = 2000;
    /**
     * As a result code, 1000 is treated like a lost connection: the reconnect counter goes up and
     * the reconnect path starts.
     */
    private static final int RESULT_TIMEOUT = 1000;

    private static final int RESULT_MESSAGE_TICKET = 1235;
    /**
     * When an activity started with 1236 returns RESULT_OK, the voucher check runs again with the
     * current typeCounseling.
     */
    private static final int RESULT_MESSAGE_COUNSELING = 1236;


    ImageView imgCounselorAvatar;
    TextView tvCounselorName;
    private ImageView imgBackWhiteLeft;
    LinearLayout lnLike;
    TextView tvLike;
    TextView tvCounselorVip;
    LinearLayout lnMoveReservation;
    Toolbar mToolbar;
    AppBarLayout mAppbarLayout;
    private TextView tvHeader;

    /**
     * Set to this activity in onCreate; network callbacks use it for preferences and dialogs.
     */
    protected Context mContext;

    /**
     * Header text while the app bar is fully collapsed; empty until a detail response sets it to
     * the name plus the level label.
     */
    private String titleCounselorName = "";
    /**
     * Topic from the launching intent, turned into "" when missing or empty. It is sent with the
     * detail request, the voucher checks, checkComplete and the reservation screen.
     */
    private String checkCounselor = "";

    private CounselorCommentAdapter adapter;
    /**
     * Shared with the adapter. getCounselorComment appends each page to it, so a reload must clear
     * it first, as getCounselorDetail does.
     */
    private List<CounselorComment> counselorComments;
    private int counselorID;
    /**
     * Session end time in server milliseconds, recomputed each time a call screen is launched:
     * server time plus the length for a new call, or the session start time plus the length on
     * reconnect.
     */
    private long endTime;
    /**
     * Session id handed to the evaluation screen; it stays 0 until a detail response arrives with
     * canComment true.
     */
    private int counselingSessionIdNoComment;
    private MyApplication mApplication;

    FloatingActionButton fab1;
    private boolean canComment;

    private ApiInterface apiInterface;
    LinearLayout lnCounseling;
    /**
     * Also fixes the call length: 1 gives 1800 seconds and any other value gives 3000 seconds, in
     * onConnected, joinRoom and the Y-user payment text.
     */
    private int typeCounseling = 1; // 1: 30, 2:50
    /**
     * Filled from the detail response and only forwarded to the reservation screen.
     */
    private int canCounseling50 = 0;

    /**
     * Raised once per disconnect-type result and sent to the room request. It is replaced by the
     * server's disconnect count on every accepted join, and onConnected posts a start time only
     * while it is 0.
     */
    private int reconnectCount = 0;
    private String counselorName;
    /**
     * Cleared when a new call is launched through joinRoom with isJoin true.
     */
    private boolean isTimeout = true;

    /**
     * Last result code seen in onActivityResult; it starts as the device-finish code.
     */
    private int RESULT_CODE = RESULT_DEVICE_FINISH_COMMENT;

    /**
     * Level from the intent, later replaced by the detail response, and forwarded to the
     * reservation screen.
     */
    private int counselorLeverVip;
    /**
     * Label shown under the name and in the payment dialog; both assignments give it the same
     * fixed text.
     */
    String st_counselorLeverVip ="";


    /**
     * Room id stored by checkComplete, doPaymentByAPI or getRoomId; the mind-check dialogs and the
     * broadcast receiver later pass it to joinRoom.
     */
    String mRoomId;

    /**
     * Mind-check mode from the voucher check. After payment, 3, 4 and 5 each open a different
     * dialog, and any other value opens none.
     */
    int showPopup;

    /**
     * One-time password from the last accepted join response, passed to the call screen.
     */
    String mOTP = "";

    /**
     * Two separate dialogs so a loading spinner and the "connecting" spinner can be shown and
     * closed independently of each other.
     */
    private ProgressDialog mProgressDialog, mProgressDialogReconnect;
    /**
     * Starts true and is set false by the first qualifying onConnected, so the start time is
     * posted at most once per activity instance.
     */
    private boolean isConnected = true;
    /**
     * Follows the counselor's presence through onConnected and onDisconnected; checkNetwork only
     * logs it.
     */
    boolean isCounselConnect = false;

    @Override
    public boolean isAppBarCollapsed(){
        // True when the app bar's bottom edge, cut to an int, sits exactly at the toolbar height.
        // Example: an app bar 600 px tall at y = -432 with a 168 px toolbar gives 168 == 168,
        // collapsed.
        return (int) (mAppbarLayout.getY() + mAppbarLayout.getHeight()) == mToolbar.getHeight();
    }

    @Override
    public void setExpanded(boolean expanded) {
        Dlog.e("setExpanded() expanded : " + expanded);
        // A request to collapse is ignored; only expand is acted on, and it is animated.
        if(expanded){
            mAppbarLayout.setExpanded(expanded, true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode + "" + "resultCode : " + resultCode);

        // Stored before the switch, so every result, known or not, becomes the current
        // RESULT_CODE.
        RESULT_CODE = resultCode;

        String title, message;
        // The switch looks only at the result code; the request code matters only in the RESULT_OK
        // block below.
        switch (resultCode) {
            // For the three normal endings the code reports to the server, drops the connecting
            // spinner, and opens the finish dialog with isfinish true. That dialog's button then
            // either finishes this activity or opens the evaluation screen.
            case RESULT_COUNSELING_FINISH_AFTER_30:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();

                // Y-type users get the shorter message without the evaluation notice, matching the
                // finish dialog, which skips the evaluation screen for them.
                if("Y".equals( SharePrefUtils.getType(mContext)) ){
                    message = "상담 시간이 종료되었습니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }else {
                    message = "상담 시간이 종료되었습니다.\n만족도 평가로 이동합니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }

                break;
            case RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();
                if("Y".equals( SharePrefUtils.getType(mContext)) ){
                    message = "상담이 종료되었습니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }else {
                    message = "상담이 종료되었습니다.\n만족도평가 페이지로 이동합니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }

                break;
            case RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR:
                updateResultCode(resultCode);
                closeProgressDialogReconnect();
                if("Y".equals( SharePrefUtils.getType(mContext)) ){
                    message = "상담이 종료되었습니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }else {
                    message = "상담이 종료되었습니다.\n만족도평가 페이지로 이동합니다.";
                    showDialogCounselingFinish( mContext, message, true);
                }

                break;
            // A lost or re-connect result raises the counter before reconnecting, because
            // checkNetwork sends the count to the server with the room request.
            case RESULT_COUNSELING_FINISH_NOT_CONNECT:
                reconnectCount++;
                showDialogConfirmReconnect();
                break;
            case RESULT_COUNSELING_FINISH_RE_CONNECT:
                reconnectCount++;
                showDialogConfirmReconnect();
                break;
            // Reported to the server as a user-side finish, but only an info dialog appears; the
            // activity stays open.
            case RESULT_DEVICE_FINISH_COMMENT:

                updateResultCode(RESULT_COUNSELING_FINISH_BEFORE_30_BY_USER);
                title = getString(R.string.dialog_guide);
                message = getString(R.string.result_device_finish);

                showDialogConfirm( mContext, title, message);

                break;
            // Only reports the session as finished by the counselor; no dialog and no navigation
            // follow.
            case RESULT_CUSTOM_RESULT_CODE:
                Dlog.e("권한 종료");
                updateResultCode(RESULT_COUNSELING_FINISH_BEFORE_30_BY_COUNSELOR);
                break;
            case RESULT_TIMEOUT:
                /**
                 * timeout 일 때 재연결 시도 카운트를 올리고 재연결을 유도한다.
                 */
                reconnectCount++;
                showDialogConfirmReconnect();
                break;


            default:
                break;
        }
        // Only reached for RESULT_OK, which no custom result code above can equal.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_START_FINISH) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }else if(requestCode == RESULT_COUNSELING_REFRESH_COMMENT){
                getCounselorDetail( ""+counselorID, checkCounselor);
            }else if(requestCode == RESULT_MESSAGE_TICKET){
                Dlog.e("RESULT_MESSAGE_TICKET");
            }else if(requestCode == RESULT_MESSAGE_COUNSELING){
                Dlog.e("RESULT_MESSAGE_COUNSELING");
                // Runs the voucher check again with the length chosen earlier.
                checkPaymentCondition(typeCounseling);
            }
        }

        // Called after the handling above, so the handling does not depend on what the superclass
        // does.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates and shows a single shared spinner. If one already exists nothing happens, so
     * repeated calls do not stack. It is not a counter: the first closeProgressDialog removes it
     * however many requests asked for it.
     */
    public void showProgressDialog(){
        try {

            if (mProgressDialog == null) {
                try {
                    // Made non-cancelable only after show, so the user cannot dismiss it while a
                    // request is running.
                    mProgressDialog = new ProgressDialog(this,
                            R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    // Fallback when building on this activity throws: the dialog is built on the
                    // parent activity instead, with the same message and settings.
                    mProgressDialog = new ProgressDialog(
                            this.getParent(), R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void closeProgressDialog(){
        try {

            // Nulling the field lets the next showProgressDialog build a new dialog; calling this
            // with no dialog open does nothing.
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        // Null or empty messages are dropped, so a server reply without a message shows no toast.
        if (message == null || message.length() <= 0) {
            return;
        }
        showCustomToast(message);
    }
    public void showCustomToast(String message){
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with a root view looked up in this activity's layout; the toast
        // then shows the message centred in that custom layout.
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setGravity(Gravity.CENTER_HORIZONTAL);

        Toast toast = new Toast(getApplicationContext());

        // setGravity() method is used to set the position of Toast
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        // Setting the layout
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Paging listener for the review list. It is attached only after a non-empty page arrives, and
     * removed and re-added on every such page so it is never registered twice.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view){
            super.onLoadNextPage(view);

            // Asks for the next page only while pages remain. Example: after page 1 reports 3
            // pages in total, scrolling to the end requests page 2, then page 3, and then stops.
            if(mCurrentPage < mTotaltPage){
                // 다음 페이지 요청
                mCurrentPage++;
                getCounselorComment(mCurrentPage);
            }

        }
        @Override
        public void isAppBarCollapsed(){
            super.isAppBarCollapsed();
        }
    };

    /* mCurrnetPage 1페이지 부터 시작  */
    int mCurrentPage = 1;

    /*  mTotaltPage 서버에 값을 갱신해서 받아와야함.  */
    int mTotaltPage = 1;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private ScrollFeedbackRecyclerView recycler_counselor_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_detail);

        // Reset here; getCounselorDetail's callback sets the page to 1 before the first review
        // request, so paging counts from 1.
        mCurrentPage = 0;
        mTotaltPage = 1;

        mContext = this;
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing counselor_id reads as 0.
        counselorID = getIntent().getExtras().getInt("counselor_id");
        vudid = getIntent().getExtras().getInt("vudid");
        useVoucher = getIntent().getExtras().getBoolean("useVoucher",false);
        counselorLeverVip = getIntent().getExtras().getInt("counselor_lever_vip", 0);

        // Fixed level label shown until the detail response replaces it with the same text.
        st_counselorLeverVip = "심리상담사";
        titleCounselorName = "";

        checkCounselor = getIntent().getExtras().getString("topic");

        if(TextUtils.isEmpty(checkCounselor)){
            checkCounselor = "";
        }

        Dlog.e("checkCounselor : " + checkCounselor);

        imgCounselorAvatar = (ImageView) findViewById(R.id.imgCounselorAvatar);

        lnLike = (LinearLayout) findViewById(R.id.lnLike);
        tvLike = (TextView) findViewById(R.id.tvLike);

        tvCounselorName = (TextView) findViewById(R.id.tvCounselorName);
        tvCounselorVip = (TextView) findViewById(R.id.tvCounselorVip);
        tvCounselorVip.setText(st_counselorLeverVip);

        lnCounseling = (LinearLayout) findViewById(R.id.lnCounseling);
        lnCounseling.setOnClickListener(this);
        // Hidden until a detail response reports the counselor online (statusOnline 1).
        lnCounseling.setVisibility(View.GONE);
        lnMoveReservation = (LinearLayout) findViewById(R.id.lnMoveReservation);
        lnMoveReservation.setOnClickListener(this);

        fab1 = (FloatingActionButton) findViewById(R.id.fab_write_message);
        fab1.setOnClickListener(this);

        mAppbarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setTitle("");

        imgBackWhiteLeft = (ImageView)findViewById(R.id.imgBackWhiteLeft);
        imgBackWhiteLeft.setOnClickListener(this);

        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("심리상담사 자세히보기");

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);

        // Switches the header text between the counselor name (fully collapsed) and the default
        // title (any other offset).
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isVisible = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and cached; a later layout change
                // does not refresh it.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 down to minus the range, so the sum is 0 only when fully
                // collapsed. Example: range 432 and offset -432 show the name; the isVisible flag
                // resets the default text once on leaving that state, not on every offset.
                if (scrollRange + verticalOffset == 0) {
                    tvHeader.setText(titleCounselorName);
                    isVisible = true;
                } else if(isVisible) {
                    tvHeader.setText("심리상담사 자세히보기");
                    isVisible = false;
                }
            }
        });


        recycler_counselor_comment = (ScrollFeedbackRecyclerView) findViewById(R.id.recycler_counselor_comment);

        recycler_counselor_comment.setHasFixedSize(true);

        counselorComments = new ArrayList<>();

        adapter = new CounselorCommentAdapter(recycler_counselor_comment, counselorComments, this);


        // Wraps the review adapter so header and footer views can be added; the header is set
        // later from the detail response.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler_counselor_comment.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewStateUtils.setFooterViewState(this, recycler_counselor_comment, REQUEST_COUNT, LoadingFooter.State.Empty, null);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_counselor_comment.setLayoutManager(manager);
        // Stored so later screens and requests read this counselor id from preferences.
        SharePrefUtils.setCounselorID(mContext, ""+counselorID);
        // Created before the detail request so the receiver exists whenever a mind-check broadcast
        // can arrive.
        handleJoinRoomReceiver = new HandleJoinRoomReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("mind.check.successfully");

        getCounselorDetail( ""+counselorID, checkCounselor);
        // Registered as not exported, so other apps cannot deliver "mind.check.successfully" to
        // it. onDestroy unregisters it. The androidx.core the build links has no flags form, so the
        // platform's is used where it takes the flag (API 33).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(handleJoinRoomReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(handleJoinRoomReceiver, intentFilter);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Dlog.e("onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Dlog.e("onDestroy()");
        // Passes this activity to the call library's destroy hook before the receiver registered
        // in onCreate is unregistered.
        RenvatecActivity.setGrmDestroy(this);
        unregisterReceiver(handleJoinRoomReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Live counseling requires login. Off Wi-Fi, a warning dialog appears first, and its
            // confirm button continues with the same availability check.
            case R.id.lnCounseling:
                if(SharePrefUtils.isLogin(mContext)){
                    if(NetworkUtils.isWifiConnected(mContext)){
                        getCounselingTimeType();
                    }else{
                        showDialogConfirmWifi(mContext);
                    }
                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // Opens login as a new task and clears the existing one, so this screen is not
                    // kept behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                break;

            case R.id.lnMoveReservation:
                if(SharePrefUtils.isLogin(mContext)){

                    /**
                     * 예약 페이지로 이동시 필요 데이터를 던진다.
                     */
                    Intent intent = new Intent(mContext, ReservationActivity.class);
                    intent.putExtra("counselor_name", counselorName);
                    intent.putExtra("topic", checkCounselor);
                    intent.putExtra("COUNSELOR_CAN_COUNSELING_50", canCounseling50);
                    intent.putExtra("counselor_lever_vip", counselorLeverVip);
                    intent.putExtra("useVoucher", useVoucher);
                    intent.putExtra("vudid", vudid);
                    // Started for a result so that a successful reservation closes this screen
                    // too, through onActivityResult.
                    startActivityForResult(intent, RESULT_START_FINISH);

                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.fab_write_message:
                if(SharePrefUtils.isLogin(mContext)){
                    Intent intent = new Intent(mContext, WriteMessageActivity.class);
                    intent.putExtra("name", counselorName);
                    intent.putExtra("counselor_id", ""+counselorID);
                    startActivity(intent);

                }else{
                    showDialogLogin(mContext);
                }
                break;
            case R.id.imgBackWhiteLeft:
                finish();
                break;
            // The review button lives in the header inflated by getCounselorDetail. type "Y" and
            // the session id from the last detail response go to the evaluation screen, whose
            // RESULT_OK reply reloads this page.
            case R.id.lnComment:
                Intent goWriteComment = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);

                goWriteComment.putExtra("counselor_id", counselorID);
                goWriteComment.putExtra("counselor_session", counselingSessionIdNoComment);
                goWriteComment.putExtra("type","Y");

                startActivityForResult(goWriteComment, RESULT_COUNSELING_REFRESH_COMMENT);

                break;

            default:
                break;
        }
    }



    /**
     * Loads the profile and, for users whose type is not "Y", restarts the reviews from page 1.
     * The review reload runs in both callbacks and before the status is checked, so it happens
     * whether the detail request succeeds or not.
     */
    private void getCounselorDetail(final String counselor_id, String topic) {

        Dlog.e("counselorID : " + counselor_id);
        Dlog.e("checkCounselor : " + topic);

        apiInterface.getCounselorDetail(SharePrefUtils.getToken(mContext), counselor_id, topic, vudid).enqueue(new Callback<CounselorDetailResponse>() {
            @Override
            public void onResponse(Call<CounselorDetailResponse> call, Response<CounselorDetailResponse> response) {


                try {

                    if(!"Y".equals( SharePrefUtils.getType(mContext)) ){

                        // The list is cleared and the adapter told at once, because
                        // getCounselorComment appends rather than replaces.
                        counselorComments.clear();
                        adapter.notifyDataSetChanged();
                        mCurrentPage = 1;

                        getCounselorComment(1);
                    }

                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    if (status == 200) {

                        CounselorDetailResponse.Counselor counselor = response.body().getData().getCounselor();

                        // Both fees go into preferences for other screens; nothing in this
                        // activity reads them back.
                        SharePrefUtils.setCounselorFee(mContext, counselor.getFeeCounselor());
                        SharePrefUtils.setCounselorFee50(mContext, counselor.getFeeCounselor50minutes());

                        String urlCounselorAvatar = counselor.getThumbnailUrl();
                        // Avatar loaded with Picasso, resized to a 72 dp square in pixels and
                        // centre-cropped to fill it.
                        Picasso.with(mContext)
                                .load(urlCounselorAvatar)
                                .resize((int)(StringUtils.convertDpToPixel(72f, mContext)), (int)(StringUtils.convertDpToPixel(72f, mContext)))
                                .centerCrop()
                                .into(imgCounselorAvatar);
                        counselorName = counselor.getCounselorName();
                        tvCounselorName.setText(counselorName);
                        // Header title used by the app bar listener when fully collapsed; until
                        // this line runs it is empty.
                        titleCounselorName = counselorName + " " + st_counselorLeverVip;

                        canCounseling50 = counselor.getCounseling_50_minutes();

                        int genSum = counselor.getLikes();
                        tvLike.setText("추천 " +genSum);

                        LayoutInflater layoutInflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                        // A fresh header view is inflated on every response and installed with
                        // setHeaderView below, so a reload rebuilds the profile, biography and
                        // license sections.
                        final View viewCounselorHeader = layoutInflater.inflate(R.layout.activity_counselor_detail_header, null);
                        TextView tvCounselorDescription = (TextView) viewCounselorHeader.findViewById(R.id.tvCounselorDescription);
                        tvCounselorDescription.setText(counselor.getIntroduce());
                        WebViewInScrollView webCounselorProfile = (WebViewInScrollView) viewCounselorHeader.findViewById(R.id.webCounselorProfile);

                        // Biography and certificate text are coloured by StringUtils and shown in
                        // web views nested in the header.
                        String contentProfile = StringUtils.setTagColorText(counselor.getBiography(), "#666666");
                        StringUtils.setContentWebViewByString(webCounselorProfile, mContext, contentProfile);
                        WebViewInScrollView webCounselorLicense = (WebViewInScrollView) viewCounselorHeader.findViewById(R.id.webCounselorLicense);

                        String contentLicense = StringUtils.setTagColorText(counselor.getCertify(), "#666666");
                        StringUtils.setContentWebViewByString(webCounselorLicense, mContext, contentLicense);

                        LinearLayout lnComment = (LinearLayout) viewCounselorHeader.findViewById(R.id.lnComment);
                        lnComment.setOnClickListener(CounselorDetailActivity.this);


                        // counselingSessionIdNoComment changes only when canComment is true, so a
                        // later response that disallows comments keeps the earlier id.
                        canComment = counselor.getCanComment();
                        if(canComment){
                            lnComment.setVisibility(View.VISIBLE);

                            /**
                             * 리뷰 작성 버튼 클릭 시 넘겨줄 상담 세션 id
                             */
                            counselingSessionIdNoComment = counselor.getCounselingSessionIdNoComment();


                        }else{
                            lnComment.setVisibility(View.GONE);
                        }

                        RecyclerViewUtils.setHeaderView(recycler_counselor_comment, viewCounselorHeader);

                        // 1 shows the live-counseling button; any other status hides it.
                        int statusOnline = counselor.getStatusOnline();
                        if(statusOnline == 1){
                            lnCounseling.setVisibility(View.VISIBLE);
                        }else{
                            lnCounseling.setVisibility(View.GONE);
                        }

                        counselorLeverVip = counselor.getLevelVip();
                        st_counselorLeverVip = "심리상담사";

                        tvCounselorVip.setText(st_counselorLeverVip);
                        counselor.getLevel().intValue();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CounselorDetailResponse> call, Throwable t) {
                if(!"Y".equals( SharePrefUtils.getType(mContext)) ){

                    counselorComments.clear();
                    adapter.notifyDataSetChanged();
                    mCurrentPage = 1;

                    getCounselorComment(1);
                }
            }
        });
    }

    /**
     * Fetches one review page and appends it. The shared spinner covers the request and is closed
     * on success, failure and exception alike.
     */
    private void getCounselorComment(final int page) {
        Dlog.e("후기 >> getCounselorComment");
        showProgressDialog();
        apiInterface.getCounselorComment("" + page, "" + counselorID).enqueue(new Callback<CounselorCommentResponse>() {
            @Override
            public void onResponse(Call<CounselorCommentResponse> call, Response<CounselorCommentResponse> response) {

                try {
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    if (status == 200) {

                        // Appending keeps earlier pages on screen as the user scrolls.
                        counselorComments.addAll(response.body().getData().getComments());

                        adapter.notifyDataSetChanged();

                        Dlog.e("asdf mTotaltPage : " + mTotaltPage);
                        Dlog.e("asdf getCurrentPage : " + response.body().getData().getCurrentPage());
                        Dlog.e("counselorComments : " + counselorComments.size());
                        Dlog.e("response.body().getData().getTotalElement() : " + response.body().getData().getTotalElement());

                        // An empty list after appending sets the total to 0, so onLoadNextPage
                        // never asks for more. Otherwise the server's total page count drives
                        // paging.
                        if(counselorComments.size() < 1){
                            mTotaltPage = 0;
                        }else{
                            mTotaltPage = response.body().getData().getTotalPage();

                            // The footer is set to TheEnd after any non-empty page, whichever page
                            // number arrived.
                            RecyclerViewStateUtils.setFooterViewState(CounselorDetailActivity.this, recycler_counselor_comment, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);

                            recycler_counselor_comment.removeOnScrollListener(mOnScrollListener);
                            recycler_counselor_comment.addOnScrollListener(mOnScrollListener);
                        }


                    }
                    closeProgressDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<CounselorCommentResponse> call, Throwable t) {
                closeProgressDialog();
                // Only a failed page that is still the current page, and above 1, winds the
                // counter back, so the next scroll asks for it again. Example: page 3 fails while
                // mCurrentPage is 3; the counter goes to 2 and the next scroll requests 3 again.
                if (page > 1 && page == mCurrentPage) {
                    mCurrentPage -= 1;
                }
            }
        });
    }


    /**
     * Voucher flag and voucher id from the launching intent. vudid goes with the detail,
     * availability and voucher requests, and is replaced by the voucher the user picks in the
     * voucher dialog.
     */
    private boolean useVoucher = false;
    private int vudid = 0;
    /**
     * Asks the server which live lengths the counselor can take now, then either explains why not,
     * goes straight to the voucher check for Y users, or opens the length dialog.
     */
    public void getCounselingTimeType(){

        Dlog.e("getCounselingTimeType()");
        showProgressDialog();
        apiInterface.getCounselingTimeType(""+ counselorID, vudid).enqueue(new Callback<CounselingTimeTypeResponse>() {
            @Override
            public void onResponse(Call<CounselingTimeTypeResponse> call, Response<CounselingTimeTypeResponse> response) {
                closeProgressDialog();

                try {
                    if (response.body().getStatus() == 200) {
                        // Availability arrives as the strings "0" and "1"; a null value makes
                        // equals throw, which the catch below swallows after the spinner is
                        // closed.
                        String canCounseling30 = response.body().getData().getCanCounseling30();
                        String canCounseling50 = response.body().getData().getCanCounseling50();
                        int vudidType = response.body().getData().getVudIdType();
                        String exists = response.body().getData().getExists();

                        // When both lengths are "0", exists "0" selects the counselor-unavailable
                        // message; any other value selects the message saying another member is
                        // already in a session.
                        if(canCounseling30.equals("0") && canCounseling50.equals("0")){
                            if (exists.equals("0")) {
                                showToast("심리상담사가 실시간 상담을 할 수 없는 상태입니다. 다른 심리상담사를 선택해주시거나 상담 예약을 해주세요.");
                            } else {
                                showToast("다른 회원이 이미 실시간 상담 진행중입니다. 다른 심리상담사를 선택해주시거나 상담 예약을 해주세요.");
                            }
                        }else{
                            if("Y".equals( SharePrefUtils.getType(mContext)) ){
                                /**
                                 * "Y" 타입 사용자는 시간 선택 팝업 없이 50분 상담으로 바로 진행
                                 */
                                typeCounseling = 2;
                                checkPaymentCondition(typeCounseling);

                            }else{
                                // A voucher for 50 minutes cannot be used while no 50-minute slot
                                // is open, so a plain toast explains that only 30 minutes is
                                // possible, and no dialog appears.
                                if(vudidType == 50 && canCounseling50.equals("0")){
                                    Toast.makeText(CounselorDetailActivity.this,"선택하신 상담사는 다음 상담예약이 있어 현재 30분 바로상담만 가능합니다.",Toast.LENGTH_LONG).show();
                                }else{
                                    showDialogChooseTime( mContext, canCounseling30, canCounseling50,vudidType);
                                }
                            }
                        }
                    }else{
                        showToast("심리상담사가 실시간 상담을 할 수 없는 상태입니다. 다른 심리상담사를 선택해주시거나 상담 예약을 해주세요.");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CounselingTimeTypeResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("심리상담사가 실시간 상담을 할 수 없는 상태입니다. 다른 심리상담사를 선택해주시거나 상담 예약을 해주세요.");
            }
        });

    }

    /**
     * Length dialog; dialog width is the screen width minus 30 dp. When both lengths are open and
     * no voucher type is fixed (vudidType 0), both boxes stay usable with 30 minutes preselected.
     * Otherwise both boxes are disabled and at most one of them is checked.
     */
    public void showDialogChooseTime(Context context, String canCounseling30, String canCounseling50, int vudidType){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_choose_cost);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);

        TextView tv_30 = (TextView) dialog.findViewById(R.id.tv_30);
        TextView tv_50 = (TextView) dialog.findViewById(R.id.tv_50);
        LinearLayout lnChooseCounseling50 = (LinearLayout) dialog.findViewById(R.id.lnChooseCounseling50);
        LinearLayout lnChooseCounseling30 = (LinearLayout) dialog.findViewById(R.id.lnChooseCounseling30);
        CheckBox cbChoose30Minutes = (CheckBox) dialog.findViewById(R.id.cbChoose30Minutes);
        CheckBox cbChoose50Minutes = (CheckBox) dialog.findViewById(R.id.cbChoose50Minutes);

        if(canCounseling30.equals("1") && canCounseling50.equals("1") && vudidType == 0){
            lnChooseCounseling30.setVisibility(View.VISIBLE);
            lnChooseCounseling50.setVisibility(View.VISIBLE);
            cbChoose30Minutes.setEnabled(true);
            cbChoose30Minutes.setChecked(true);
            cbChoose50Minutes.setEnabled(true);
            cbChoose50Minutes.setChecked(false);
        }else{
            cbChoose30Minutes.setEnabled(false);
            cbChoose50Minutes.setEnabled(false);

            /**
             * 30분 바로상담 선택해야 할 때
             */
            if(canCounseling30.equals("1") && (vudidType == 30 || vudidType == 0)){
                cbChoose30Minutes.setChecked(true);
                lnChooseCounseling30.setVisibility(View.VISIBLE);
            }else{
                tv_30.setTextColor(tv_30.getTextColors().withAlpha(90));
                lnChooseCounseling30.setEnabled(false);
                cbChoose30Minutes.setChecked(false);

                tvTitle.setText("상담 시간 선택");
                tvMessage.setText("원하는 상담 시간을 선택해주세요.");
            }

            /**
             * 50분 바로상담 선택해야 할 때
             */
            if(canCounseling50.equals("1") && (vudidType == 50 || vudidType == 0)){
                cbChoose50Minutes.setChecked(true);
                lnChooseCounseling50.setVisibility(View.VISIBLE);
            }else{
                tv_50.setTextColor(tv_50.getTextColors().withAlpha(90));
                lnChooseCounseling50.setEnabled(false);
                cbChoose50Minutes.setChecked(false);

                tvTitle.setText("상담 시간 선택");
                tvMessage.setText("원하는 상담 시간을 선택해주세요.");
            }
        }
        // Guarantees one checked box. Example: both lengths "1" with vudidType 40 match neither
        // branch, so 30 minutes ends up checked.
        if(!cbChoose50Minutes.isChecked()){
            cbChoose30Minutes.setChecked(true);
        }

        // The two listeners keep exactly one box checked. Setting the other box to the opposite
        // value fires its listener once, and that listener sets this box to the value it already
        // has, which fires nothing more. Both listeners are attached only after the starting state
        // is set, so setting it up fires neither of them.
        cbChoose30Minutes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbChoose50Minutes.setChecked(!isChecked);
            }
        });

        cbChoose50Minutes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbChoose30Minutes.setChecked(!isChecked);
            }
        });

        btPositive.setText("확인");
        btNegative.setText("취소");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // A checked 30-minute box gives type 1; anything else gives type 2, which leads to
                // the voucher check.
                if(cbChoose30Minutes.isChecked()){
                    typeCounseling = 1;
                }else{
                    typeCounseling = 2;
                }
                checkPaymentCondition2(typeCounseling);

            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * 심리상담권 체크
     * @param typeCounseling
     */
    private void checkPaymentCondition(final int typeCounseling) {

        Dlog.e("checkPaymentCondition : " + typeCounseling);
        showProgressDialog();

        apiInterface.checkPayment(SharePrefUtils.getToken(mContext), ""+ counselorID, typeCounseling).enqueue(new Callback<CheckPaymentCondition>() {
            @Override
            public void onResponse(Call<CheckPaymentCondition> call, Response<CheckPaymentCondition> response) {
                closeProgressDialog();
                try{
                    if(response.body().getStatus() == 200){
                        CheckPaymentCondition.Data data = response.body().getData();
                        SharePrefUtils.setVoucher(mContext, data.getCurrentVoucher());
                        // exists 0 means the counselor is free. payment 0 then shows the charge
                        // notice; any other payment value records showPopup and asks the user to
                        // confirm payment.
                        if(data.getExists() == 0){
                            int paymentInfo = data.getPayment();
                            Dlog.e("paymentInfo : " + paymentInfo);
                            if(paymentInfo == 0){
                                String alertMessage = getResources().getString(R.string.ALERT_MSG_CHARGE_CONTENT);

                                showDialogConfirm(mContext, "안내", alertMessage);
                            }else{
                                showPopup = data.getShowPopup();
                                Dlog.e("showPopup : " + showPopup);
                                showDialogPaymentInfo(mContext, data.getVoucherName());
                            }
                        }else{
                            showToast("현재 상담사가 상담중입니다.");
                        }
                    }else{

                        showToast(response.body().getMessage());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckPaymentCondition> call, Throwable t) {
                closeProgressDialog();
                // A network failure shows the same busy text as an occupied counselor.
                showToast("현재 상담사가 상담중입니다.");
            }
        });
    }

    /**
     * Voucher check for the non-Y path. The dialog adapter is cleared before the request, so the
     * list shows only the vouchers in this response.
     */
    private void checkPaymentCondition2(final int typeCounseling) {
        voucherUseListAdapter.clearItems();
        Dlog.e("checkPaymentCondition : " + typeCounseling);
        showProgressDialog();

        apiInterface.checkPayment(SharePrefUtils.getToken(mContext), ""+ counselorID, typeCounseling, checkCounselor, vudid).enqueue(new Callback<CheckPaymentCondition2>() {
            @Override
            public void onResponse(Call<CheckPaymentCondition2> call, Response<CheckPaymentCondition2> response) {
                closeProgressDialog();
                try{
                    if(response.body().getStatus() == 200){
                        CheckPaymentCondition2.Data data = response.body().getData();
                        // Mind-check mode comes from getMindCheck here, not from getShowPopup as
                        // in checkPaymentCondition.
                        showPopup = response.body().getData().getMindCheck();
                        // Mode 0 lists the usable vouchers. Mode 1 means vouchers exist but none
                        // of them can be used for a live session now. Mode 2 means the user has
                        // none. Negative counts match no branch, and no dialog opens.
                        if(data.getUseVoucherCnt() > 0){

                            for(int i = 0 ; i < data.getUseVoucherList().size(); i++){
                                voucherUseListAdapter.addItem(data.getUseVoucherList().get(i).getVoucherName(), data.getUseVoucherList().get(i).getVudId(), data.getUseVoucherList().get(i).getToDate());
                            }
                            showDialogChooseTime2(CounselorDetailActivity.this,0);

                        }else if(data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() > 0){
                            /** 사용권 바로상담권 있으나 전부 예약권일 때*/
                            showDialogChooseTime2(CounselorDetailActivity.this,1);

                        }else if(data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() == 0){
                            /** 아무권 없을 때*/
                            showDialogChooseTime2(CounselorDetailActivity.this,2);
                        }
                    }else{

                        showToast(response.body().getMessage());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckPaymentCondition2> call, Throwable t) {
                closeProgressDialog();
                showToast("현재 상담사가 상담중입니다.");
            }
        });
    }

    /**
     * Shared between checkPaymentCondition2, which fills it, and the voucher dialog, which shows
     * it and supplies the picked vudid.
     */
    VoucherUseListAdapter voucherUseListAdapter = new VoucherUseListAdapter();
    /**
     * Voucher dialog whose content depends on mode i, as chosen in checkPaymentCondition2. Confirm
     * in mode 0 starts checkComplete with the picked voucher; in the other modes it opens the main
     * screen's voucher section and closes this one.
     */
    public void showDialogChooseTime2(final Context context, int i){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_choose_cost2);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        LinearLayout ll_listview = (LinearLayout) dialog.findViewById(R.id.ll_listview);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        RelativeLayout rl_non = (RelativeLayout) dialog.findViewById(R.id.rl_non);
        ListView mListView = (ListView) dialog.findViewById(R.id.list);
        TextView tv_empty = (TextView) dialog.findViewById(R.id.tv_empty);
        TextView tv_empty2 = (TextView) dialog.findViewById(R.id.tv_empty2);

        btPositive.setText("확인");
        btNegative.setText("취소");

        mListView.setAdapter(voucherUseListAdapter);
        // More than five vouchers caps the list and its container at the height of five rows, so
        // the dialog scrolls instead of growing.
        if(voucherUseListAdapter.getCount() > 5){
            justifyListViewHeightBasedOnChildren(mListView,ll_listview,5);

        }

        // Picking a voucher enables confirm, so checkComplete runs with a vudid the user chose.
        voucherUseListAdapter.setItemClick(new VoucherUseListAdapter.ItemClick() {
            @Override
            public void onClick() {
                btPositive.setEnabled(true);
            }
        });

        switch (i){
            case 0: // 사용권 바로상담 있을 때
                mListView.setVisibility(View.VISIBLE);
                rl_non.setVisibility(View.GONE);
                break;
            case 1: // 상담권 있지만 예약상담권만 있을 때
                // When the topic equals "58" the empty-state messages use different wording; the
                // layout and buttons stay the same.
                if(!checkCounselor.equals("58")){
                    tv_empty.setText("해당 상담사에 사용 가능한 상담권이 없습니다.\n새로 구입하시겠습니까?");
                    tv_empty2.setText("보유하신 상담권은 마이헬로>이용권에서 확인 가능합니다.");
                }else{
                    tv_empty.setText("해당 상담사에 사용 가능한 해석 상담권이 없습니다.\n새로 구입하시겠습니까?");
                    tv_empty2.setText("보유하신 상담권은 마이헬로>이용권에서 확인 가능합니다.");
                }

                // In the empty states confirm is enabled at once, since it only leads to buying
                // vouchers.
                btPositive.setEnabled(true);
                mListView.setVisibility(View.GONE);
                rl_non.setVisibility(View.VISIBLE);

                break;
            case 2: // 상담권이 아예 없을 때
                if(!checkCounselor.equals("58")){
                    tv_empty.setText("현재 보유하고 있는 상담권이 없습니다.\n구입 페이지로 이동하시겠습니까");
                    tv_empty2.setText("상담권을 구입하신 후 다시 선택해주세요.");
                }else{
                    tv_empty.setText("현재 보유하고 있는 해석 상담권이 없습니다.\n구입 페이지로 이동하시겠습니까");
                    tv_empty2.setText("상담권을 구입하신 후 다시 선택해주세요.");
                }

                btPositive.setEnabled(true);
                mListView.setVisibility(View.GONE);
                rl_non.setVisibility(View.VISIBLE);

                break;
        }


        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(i == 0){ // 선택한 상담권의 vudid 로 바로 상담을 진행한다.
                    // The picked voucher replaces the vudid from the intent for checkComplete and
                    // any later request that sends vudid.
                    vudid = voucherUseListAdapter.getVudid();
                    checkComplete();
                }else{
                    Intent intent = new Intent(CounselorDetailActivity.this, MainActivity.class);
                    intent.putExtra("goVoucher", true);
                    startActivity(intent);
                    finish();
                }

            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Sets the list and its container to the height of the first count rows. Each row is measured
     * unconstrained, the divider gaps are added, and then an extra dimension. Example: 5 rows of
     * 120 px with 2 px dividers give 600 + 8 = 608 px plus that dimension. The adapter must hold
     * at least count items.
     */
    public void justifyListViewHeightBasedOnChildren (ListView listView, LinearLayout ll_listview, int count) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null || count == 0) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Passing null as the convertView builds a new row view just for measuring.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params  = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        params.height = params.height + (int) getResources().getDimension(R.dimen.listview_add_layout);
        listView.setLayoutParams(params);
        listView.requestLayout();

        ViewGroup.LayoutParams ll_listview_params  = ll_listview.getLayoutParams();
        // The container gets the same computed height as the list.
        ll_listview_params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        ll_listview_params.height = ll_listview_params.height + (int) getResources().getDimension(R.dimen.listview_add_layout);
        ll_listview.setLayoutParams(ll_listview_params);

    }

    /**
     * Starts a live session with the picked voucher. It sends length, topic, vudid and platform.
     * On success it stores counselor and session ids and the room id, then opens the dialog that
     * leads to joinRoom.
     */
    private void checkComplete() {
    Dlog.e("checkComplete()");

        showProgressDialog();

        apiInterface.checkComplete(SharePrefUtils.getToken(mContext), ""+ counselorID, typeCounseling, checkCounselor, vudid,"android").enqueue(new Callback<PaymentAPIResponse>() {
        @Override
        public void onResponse(Call<PaymentAPIResponse> call, Response<PaymentAPIResponse> response) {
            closeProgressDialog();
            try{
                if(response.body().getStatus() == 200){
                    SharePrefUtils.setVoucher(mContext, response.body().getData().getCurrentVoucher());
                    if(response.body().getData().getExists() == 0){
                        // Session id and counselor id go into preferences because
                        // updateResultCode, getRoomId, setStartTime and handleReConnect read the
                        // session from there.
                        SharePrefUtils.setCounselorID(mContext, "" + response.body().getData().getCounselorId());
                        SharePrefUtils.setCounselorSession(mContext, ""+response.body().getData().getSessionId());
                        LogUtils.LogE("counseling", "CounselorDetail update: " + response.body().getData().getSessionId());
                        mRoomId = response.body().getData().getRoomId();

                        Dlog.e("CounselingSession().getId : " + response.body().getData().getSessionId());
                        Dlog.e("roomId : " + response.body().getData().getRoomId());
                        Dlog.e("showPopup : " + showPopup);

                        // Y users always go to the start dialog. Others are routed by showPopup: 3
                        // offers a repeat mind check, 4 requires one, 5 goes straight to the room,
                        // and any other value shows nothing.
                        if("Y".equals( SharePrefUtils.getType(mContext)) ){
                            showDialogDidMindCheckOver3Month(mContext);
                        }else{
                            if(showPopup == 3){
                                showDialogReconfirmMindCheck(mContext);

                            }else if(showPopup == 4){
                                showDialogNeverDoneMindCheck(mContext);

                            }else if(showPopup == 5){
                                showDialogDidMindCheckOver3Month(mContext);

                            }
                        }

                    }else{
                        showToast("현재 상담사가 상담중입니다.");
                    }
                }else{

                    showToast(response.body().getMessage());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<PaymentAPIResponse> call, Throwable t) {
            closeProgressDialog();
            showToast("현재 상담사가 상담중입니다.");
        }
    });
    }

    /**
     * Payment confirmation. For Y users the second line states a 30- or 50-minute deduction from
     * typeCounseling; other users see the voucher name passed in. Confirm runs doPaymentByAPI.
     */
    private void showDialogPaymentInfo(final Context context, String message){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_1);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tv_Body1 = (TextView) dialog.findViewById(R.id.tv_body1);
        TextView tv_Body2 = (TextView) dialog.findViewById(R.id.tv_body2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tv_Body1.setText(st_counselorLeverVip);
        if("Y".equals( SharePrefUtils.getType(mContext)) ){
            if(typeCounseling == 1){
                tv_Body2.setText("30분 상담권 차감");
            }else{
                tv_Body2.setText("50분 상담권 차감");
            }
        }else{
            tv_Body2.setText(message);
        }

        btPositive.setText("확인");
        btNegative.setText("취소");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doPaymentByAPI();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Single-button notice; the message passes through StringUtils.fromHtml, so it may contain
     * markup.
     */
    private void showDialogConfirm(final Context context, String title, String message){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, mContext));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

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
        tvMessageBody.setText(StringUtils.fromHtml(message));
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    private void showDialogConfirm_2(final Context context, String title, String message, String message2){

        Dlog.e("showDialogConfirm_2()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line_icon);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, mContext));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /**
                 * 충전 사이트로 이동
                 */

                Intent goDlpWeb = new Intent(mContext, DlpWebViewActivity.class);
                goDlpWeb.putExtra("URL", "https://admin.counseling-service.example/mobile/charge_eap_coupon");
                goDlpWeb.putExtra("Y", "Y");
                goDlpWeb.putExtra("levelVip", counselorLeverVip);
                startActivityForResult(goDlpWeb, RESULT_MESSAGE_COUNSELING);
            }
        });

         // 백버튼 입력 시 다이얼로그만 닫는다.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
        tvMessageBody.setText(message);
        tvMessageBody2.setText(message2);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Paid path to a session. It has the same success handling as checkComplete, but the request
     * sends only counselor, length and platform, with no topic or vudid.
     */
    private void doPaymentByAPI() {
    Dlog.e("doPaymentByAPI()");
    showProgressDialog();


    apiInterface.doPayment(SharePrefUtils.getToken(mContext), ""+ counselorID, typeCounseling,"android").enqueue(new Callback<PaymentAPIResponse>() {
        @Override
        public void onResponse(Call<PaymentAPIResponse> call, Response<PaymentAPIResponse> response) {
            closeProgressDialog();
            try{
                if(response.body().getStatus() == 200){
                    SharePrefUtils.setVoucher(mContext, response.body().getData().getCurrentVoucher());
                    if(response.body().getData().getExists() == 0){
                        SharePrefUtils.setCounselorID(mContext, "" + response.body().getData().getCounselorId());
                        SharePrefUtils.setCounselorSession(mContext, ""+response.body().getData().getSessionId());
                        LogUtils.LogE("counseling", "CounselorDetail update: " + response.body().getData().getSessionId());
                        mRoomId = response.body().getData().getRoomId();

                        Dlog.e("CounselingSession().getId : " + response.body().getData().getSessionId());
                        Dlog.e("roomId : " + response.body().getData().getRoomId());
                        Dlog.e("showPopup : " + showPopup);

                        if("Y".equals( SharePrefUtils.getType(mContext)) ){
                            showDialogDidMindCheckOver3Month(mContext);
                        }else{
                            if(showPopup == 3){
                                showDialogReconfirmMindCheck(mContext);

                            }else if(showPopup == 4){
                                showDialogNeverDoneMindCheck(mContext);

                            }else if(showPopup == 5){
                                showDialogDidMindCheckOver3Month(mContext);

                            }
                        }

                    }else{
                        showToast("현재 상담사가 상담중입니다.");
                    }
                }else{

                    showToast(response.body().getMessage());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<PaymentAPIResponse> call, Throwable t) {
            closeProgressDialog();
            showToast("현재 상담사가 상담중입니다.");
        }
    });
    }

    /**
     * Repeat-mind-check prompt. Retaking opens the mind check. Skipping shows the connecting
     * spinner and joins with isJoin true after resetting the one-time retry, so the join can retry
     * once for this room.
     */
    private void showDialogReconfirmMindCheck(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);

        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("마인드체크");

        btPositive.setText("다시 받기");
        btNegative.setText("건너뛰기");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoMindCheck();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgressDialogReconnect();
                joinRetried = false;
                joinRoom(mRoomId, true);
            }
        });
        tvMessageBody.setText("최근 3개월 내에 마인드체크를 받으셨습니다.\n마인드체크를 다시 하시겠습니까?");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the mind check tagged with this screen. When a "mind.check.successfully" broadcast
     * arrives, the receiver registered in onCreate joins the room.
     */
    private void gotoMindCheck() {
        Intent intent = new Intent(mContext, MindCheckActivity.class);
        intent.putExtra("where_screen", "SCREEN_COUNSELOR_DETAIL");
        startActivity(intent);
    }

    /**
     * Required mind check: the only button leads to the mind-check screen, and the room is joined
     * later through the broadcast receiver.
     */
    private void showDialogNeverDoneMindCheck(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoMindCheck();
            }
        });
        tvTitle.setText("마인드체크");
        tvMessageBody.setText("결제가 완료되었습니다.\n상담 전 몇 가지 추가 항목 입력을 위해 해당 페이지로 이동합니다.");

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Start dialog: confirm shows the connecting spinner, resets the one-time retry, and joins the
     * stored room as a new call.
     */
    private void showDialogDidMindCheckOver3Month(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /**
                 * 상담실 연결 중 프로그래스 바
                 */
                showProgressDialogReconnect();
                joinRetried = false;
                joinRoom(mRoomId, true);
            }
        });
        tvTitle.setText("상담 시작");
        tvMessageBody.setText("결제가 완료되었습니다.\n상담실로 이동합니다.\n");

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    /**
     * "Connecting" spinner kept apart from the loading spinner; like it, it is created only when
     * none is showing.
     */
    public void showProgressDialogReconnect(){
        try {
            Dlog.e("showProgressDialogReconnect()");
            if (mProgressDialogReconnect == null) {
                try {
                    mProgressDialogReconnect = new ProgressDialog(mContext,
                            R.style.MyDialogTheme);
                    mProgressDialogReconnect.setMessage("상담실로 연결중입니다");
                    mProgressDialogReconnect.show();
                    mProgressDialogReconnect.setCancelable(false);
                } catch (Exception e) {
                    // Fallback when the first construction throws: a second dialog is built on the
                    // same context with the same settings.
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


    public void closeProgressDialogReconnect(){
        try {
            Dlog.e("closeProgressDialogReconnect()");

            // Nulling lets the next reconnect build a new spinner; safe to call when none is open.
            if (mProgressDialogReconnect != null) {
                mProgressDialogReconnect.cancel();
                mProgressDialogReconnect = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 상담 세션의 결과 코드를 서버에 전송한다.
     * @param resultCode
     */
    private void updateResultCode(int resultCode) {

        LogUtils.LogE("counseling", "updateResultCode " + resultCode);
        Dlog.e("updateResultCode " + resultCode);
        apiInterface.updateResultCode(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext), resultCode).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                Dlog.e("updateResultCode ");

            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {

            }
        });
    }


    private IntentFilter intentFilter;
    private HandleJoinRoomReceiver handleJoinRoomReceiver;
    /**
     * Joins the stored room as a new call when a "mind.check.successfully" broadcast arrives, with
     * the one-time retry reset first.
     */
    public class HandleJoinRoomReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.LogE("MindCheck", "onReceive");
            Dlog.e("MindCheck onReceive");
            // The action is compared before acting; this receiver's filter adds only that one
            // action.
            if(intent.getAction().equals("mind.check.successfully")){
                LogUtils.LogE("MindCheck", "onReceive MIND_CHECK_SUCCESSFULLY");
                showProgressDialogReconnect();
                joinRetried = false;
                joinRoom(mRoomId, true);
            }
        }
    }

    /**
     * Reconnect entry point: calls the library destroy hook, shows the connecting spinner, then
     * checks the network.
     */
    private void showDialogConfirmReconnect() {
        RenvatecActivity.setGrmDestroy(this);
        showProgressDialogReconnect();
        checkNetwork();
    }
    private void checkNetwork() {

        Dlog.e("checkNetwork() : " + isCounselConnect);

        boolean isNetworkConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Only an active Wi-Fi or mobile network that is connected or connecting counts. No active
        // network, or any other network type, leads to the retry dialog.
        if ((networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting())) {
            isNetworkConnected = true;
        }
        else if ((networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnectedOrConnecting())) {
            isNetworkConnected = true;
        }

        if(isNetworkConnected){
            // Sends the saved session id together with the current reconnect count.
            getRoomId(SharePrefUtils.getCounselorSession(mContext), reconnectCount);
        }else{
            closeProgressDialogReconnect();
            showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
        }
    }


    // 재 접속 불가 안내 메시지
    private void showDialogCheckNetwork(final Context context, String message){
        RenvatecActivity.setGrmDestroy(this);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, mContext));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        /**
         * 타이틀 안보이게 설정
         */
        tvTitle.setVisibility(View.GONE);

        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                showDialogConfirmReconnect();
            }
        });

        tvMessageBody.setText(message);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Asks for the session's room again. Status 200 joins it as a reconnect (isJoin false), which
     * continues in handleReConnect. Status 100 shows the server's message, and any other status
     * shows a please-wait message.
     */
    private void getRoomId(final String counselingSessionId, int reconnectCount) {
        Dlog.e("counselingSessionId : " + counselingSessionId);
        Dlog.e("reconnectCount : " + reconnectCount);
        apiInterface.requestCounselingOnline(SharePrefUtils.getToken(mContext), counselingSessionId, reconnectCount).enqueue(new Callback<RoomIDResponse>() {
            @Override
            public void onResponse(Call<RoomIDResponse> call, Response<RoomIDResponse> response) {
                try {
                    int status = response.body().getStatus();
                    switch (status) {
                        case 200:
                            try {
                                mRoomId = response.body().getData().getRoomId();

                                // A new room request gets its own single retry.
                                joinRetried = false;
                                joinRoom(mRoomId, false);
                            } catch (Exception e) {
                                closeProgressDialogReconnect();
                                showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세오.");
                            }

                            break;
                        case 100 : // 비정상적인 경로 에러
                            closeProgressDialogReconnect();
                            showToast(response.body().getMessage());
                            break;
                        default:
                            closeProgressDialogReconnect();
                            showToast("상담실 개설 준비중입니다. 잠시후 다시 시도해주세오.");
                            break;
                    }


                }catch (Exception e){
                    closeProgressDialogReconnect();
                    Dlog.e("Exception : " + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RoomIDResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                Dlog.e("onFailure " +t.toString());
                showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
            }
        });
    }



    private void finishCauseTimeout() {
        if(isTimeout){
            updateResultCode(RESULT_CODE);
            closeProgressDialogReconnect();
            reconnectCount = 0;
            String message = "연결 지연으로 상담이 종료되었습니다. 문의사항은 1:1문의를 이용해주세요.";

            showDialogCounselingFinish( mContext, message, false);
        }



    }

    /**
     * Sends the session length in milliseconds as its expiration; the reply is only logged.
     */
    private void setStartTime(String otp, long expiration){
        Dlog.e("setStartTime expiration : " + expiration);
        apiInterface.setStartTime(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext), expiration).enqueue(new Callback<StartTimeResponse>() {
            @Override
            public void onResponse(Call<StartTimeResponse> call, Response<StartTimeResponse> response) {
                Dlog.e("상담사 만남 성공 start : " + TimeUtils.convertTimestampToString(response.body().getData().getStartTime(), "yyyy.MM.dd. HH:mm:ss" ));
            }

            @Override
            public void onFailure(Call<StartTimeResponse> call, Throwable t) {
                Dlog.e("상담사 통신 실패 onFailure : " + t.toString());
            }
        });

    }

    @Override
    public void onConnected(final String userId) {

        // Set before the check below, so the presence flag follows every connect callback,
        // including reconnects.
        isCounselConnect = true;

        Dlog.e("상담사 입장 시 : " + userId);
        Dlog.e("상담사 입장 시 reconnectCount : " + reconnectCount);
        Dlog.e("상담사 입장 시 typeCounseling : " + typeCounseling);
        Dlog.e("상담사 입장 시 isConnected : " + isConnected);

        // The start time is posted only for a call with no reconnects, and only once per activity.
        // Example: a 30-minute call sends 1800 × 1000 = 1,800,000 ms, and a 50-minute call sends
        // 3,000,000 ms.
        if(reconnectCount == 0 && isConnected){
            isConnected = false;
            int expiration;
            if(typeCounseling == 1){
                expiration = 1800;
            }else{
                expiration = 3000;
            }
            setStartTime(mOTP, expiration * 1000);
        }

    }

    @Override
    public void onDisconnected(final String userId) {

        isCounselConnect = false;
        Dlog.e("상담사 퇴장 시 : " + userId);
    }

    @Override
    public void onSelectedConferenceType(boolean camera) {
        // The flag is true for a video call and false for voice only; it is logged and nothing
        // else.
        Dlog.e("음성(false) / 영상(true) : " + camera);
    }

    /**
     * Wi-Fi warning; its only button continues with the availability check, so the warning cannot
     * stop the flow.
     */
    private void showDialogConfirmWifi(final Context context){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, mContext));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getCounselingTimeType();
            }
        });

        tvTitle.setText("무선 네트워크 설정");
        tvMessageBody.setText("LTE를 이용하여 화상 심리상담을 진행할\n경우 데이터 요금이 과다하게 부과될 수 \n있습니다. WIFI 사용을 권장합니다.\n");
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    /**
     * One retry per room request, shared by joinRoom and handleReConnect. Every caller that starts
     * a new attempt sets it back to false first.
     */
    private boolean joinRetried = false;

    /**
     * 참여자 입장 API 호출
     */
    private void joinRoom(String roomID, boolean isJoin) {

        Dlog.e("joinRoom() roomId : " + roomID);
        Dlog.e("joinRoom() join : " + isJoin);

        // Calendar's time in millis is epoch time, so the Korea locale has no effect on the 500 ms
        // measurement.
        long joinRoomStartTime = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
        apiInterface.joinRoom(SharePrefUtils.getToken(mContext), roomID, SharePrefUtils.getFullName(mContext)).enqueue(new Callback<JoinRoomResponse>() {
            @Override
            public void onResponse(Call<JoinRoomResponse> call, Response<JoinRoomResponse> response) {
                try {

                    long current_time = Calendar.getInstance(Locale.KOREA).getTimeInMillis();

                    /**
                     * 입장 API 응답이 500ms 보다 오래 걸리면 다시 요청한다.
                     */

                    long passedTime_api = current_time - joinRoomStartTime;
                    Dlog.e("joinRoom 명령어 시간 차이 : " + passedTime_api);

                    // A response slower than 500 ms is thrown away and the same room id and flag
                    // are requested again, once per room request; the retry's reply goes ahead
                    // whatever its time. Each retry measures from its own start time.
                    if(passedTime_api > 500 && !joinRetried){
                        joinRetried = true;
                        joinRoom(roomID, isJoin);
                    }else{
                        mOTP = response.body().getData().getRoomUserOtp().getOtp();
                        // The server's disconnect count replaces the local counter, so
                        // onConnected's zero check follows the server.
                        reconnectCount = response.body().getData().getDisconnectCount();


                        long server_time = response.body().getData().getCurrent();
                        Dlog.e("server_time : " + TimeUtils.convertTimestampToString(server_time, "yyyy.MM.dd. HH:mm:ss"));
                        Dlog.e("mobileTime : " + TimeUtils.convertTimestampToString(current_time, "yyyy.MM.dd. HH:mm:ss"));

                        int expiration;

                        // Length in seconds for the call library: type 1 is 1800 s (30 min), any
                        // other type 3000 s (50 min).
                        if(typeCounseling == 1){
                            expiration = 1800;
                        }else{
                            expiration = 3000;
                        }

                        Dlog.e("자동 통화 종료 시간 지정 expiration : " + expiration);

                        Intent intent = new Intent(CounselorDetailActivity.this, RenvatecActivity.class);
                        intent.putExtra("serviceserver", "facetalk.counseling-service.example:8443");
                        intent.putExtra("videowidth", 640);
                        intent.putExtra("videoheight", 480);
                        intent.putExtra("bitrate", 768);
                        intent.putExtra("otp", mOTP);
                        intent.putExtra("waittime", 0);

                        if(isJoin){
                            closeProgressDialogReconnect();

                            // A new call is starting, so the timeout flag is cleared before the
                            // launch.
                            isTimeout = false;

                            SharePrefUtils.setCounseling(mContext,true);

                            intent.putExtra("expiration", expiration);
                            intent.putExtra("expirationstarttype", "connected");
                            // Example: server time 1,000,000 ms and 1800 s give endTime 2,800,000
                            // ms. expiration × 1000 is at most 3,000,000 and fits an int.
                            endTime = server_time + expiration * 1000;
                            // Request code 0 matches none of the request codes in
                            // onActivityResult, so only the call screen's result code decides what
                            // happens next.
                            startActivityForResult(intent, 0);
                            // Set after launching, so the library's connect and disconnect
                            // callbacks and its finish code reach this activity.
                            RenvatecActivity.setGrmRenvatecListener(CounselorDetailActivity.this);
                            RenvatecActivity.requestFinish(RESULT_CUSTOM_RESULT_CODE);
                        }else{
                            handleReConnect(mOTP, expiration);
                        }
                    }


                }catch (Exception e){
                    // A parse failure, such as a missing OTP, only closes the spinner; no message
                    // is shown.
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                    Dlog.e("Exception : " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<JoinRoomResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
                Dlog.e("onFailure " +t.toString());
            }
        });
    }


    /**
     * 재접속 시 서버의 상담 시작 시각을 받아 남은 시간으로 상담실에 다시 입장한다.
     * @param otp
     * @param expiration
     */
    private void handleReConnect(final String otp, int expiration){

        Dlog.e("handleReConnect()");

        long handleReConnectStartTime = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
        apiInterface.getStartTime(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorSession(mContext)).enqueue(new Callback<StartTimeResponse>() {
            @Override
            public void onResponse(Call<StartTimeResponse> call, Response<StartTimeResponse> response) {
                try {

                    closeProgressDialogReconnect();
                    long korea_time = Calendar.getInstance(Locale.KOREA).getTimeInMillis();
                    String korTime = TimeUtils.convertTimestampToString(korea_time,"yyyy.MM.dd. HH:mm:ss");

                    /**
                     * 응답이 500ms 보다 오래 걸리면 입장부터 다시 요청한다.
                     */
                    long passTime = korea_time - handleReConnectStartTime;
                    Dlog.e("passTime  : " + passTime);

                    // A retry, sharing joinRoom's one retry per room request, goes back through
                    // joinRoom with isJoin false. That call fetches a fresh OTP and then calls
                    // this method again, which restarts its own 500 ms clock.
                    if(passTime > 500 && !joinRetried){
                        joinRetried = true;
                        joinRoom(mRoomId, false);
                    }else {
                        Dlog.e("expiration : " + expiration);

                        Intent intent = new Intent(CounselorDetailActivity.this, RenvatecActivity.class);

                        intent.putExtra("serviceserver", "facetalk.counseling-service.example:8443");
                        intent.putExtra("videowidth", 640);
                        intent.putExtra("videoheight", 480);
                        intent.putExtra("bitrate", 768);
                        intent.putExtra("otp", otp);
                        intent.putExtra("waittime", 0);
                        intent.putExtra("extra", 0);
                        // Without a start time from the server, the full length is used and
                        // counted from the moment of connection.
                        if (response.body().getData() == null || response.body().getData().getStartTime() == null) {
                            Dlog.e("response.body().getData() == null expirationTime : " + expiration);
                            intent.putExtra("expiration", expiration);
                            intent.putExtra("expirationstarttype", "connected");
                        } else {
                            long startTime = response.body().getData().getStartTime();
                            long server_time = response.body().getData().getServerTime();

                            // Remaining time is counted from the session's real start. Example:
                            // start 0 ms with 3000 s gives end 3,000,000 ms; server time 1,200,000
                            // ms leaves (3,000,000 - 1,200,000) / 1000 = 1800 s, shown as 30:00. A
                            // session past its end gives a negative remain, which is passed as is.
                            endTime = startTime + expiration * 1000;

                            String startTimeStr = TimeUtils.convertTimestampToString(startTime, "yyyy.MM.dd. HH:mm:ss");
                            String endTimeStr = TimeUtils.convertTimestampToString(endTime, "yyyy.MM.dd. HH:mm:ss");
                            Dlog.e("server_Time : " + TimeUtils.convertTimestampToString(server_time, "yyyy.MM.dd. HH:mm:ss"));
                            Dlog.e("serverTime  : " + server_time);
                            Dlog.e("korTime  : " + korea_time);


                            int remain = (int) ((endTime - server_time) / 1000);
                            intent.putExtra("expiration", remain);

                            int minutes = remain / 60;
                            int seconds = remain % 60;

                            Dlog.e("start Time  : " + startTimeStr);
                            Dlog.e("end Time  : " + endTimeStr);

                            Dlog.e("korea_time : " + korTime);

                            Dlog.e("분 : 초  : " + minutes + " : " + seconds);

                            // "created" tells the call library the expiration counts from
                            // creation, unlike "connected" for a new call.
                            intent.putExtra("expirationstarttype", "created");
                        }


                        startActivityForResult(intent, 0);
                        RenvatecActivity.setGrmRenvatecListener(CounselorDetailActivity.this);
                        RenvatecActivity.requestFinish(RESULT_CUSTOM_RESULT_CODE);
                        // The counseling flag is set only after the call screen is launched;
                        // showDialogCounselingFinish clears it again.
                        SharePrefUtils.setCounseling(mContext, true);
                    }

                }catch (Exception e){
                    closeProgressDialogReconnect();
                    e.printStackTrace();
                    Dlog.e("Exception : " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<StartTimeResponse> call, Throwable t) {
                closeProgressDialogReconnect();
                showDialogCheckNetwork(mContext, "인터넷 연결 상태를 확인 후 재시도해 주세요.");
                Dlog.e("onFailure " +t.toString());
            }
        });
    }

    /**
     * Final notice after a session. It clears the counseling flag as soon as it is shown, blocks
     * the back key, and on confirm with isfinish true either finishes (Y users) or opens the
     * evaluation screen and finishes. With isfinish false, confirm just closes the dialog.
     */
    private void showDialogCounselingFinish(final Context context, String message,final boolean isfinish){

        Dlog.e("showDialogCounselingFinish().");
        SharePrefUtils.setCounseling(mContext,false);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);

        /**
         * 백버튼 클릭 방지
         */
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the notice open until the button is pressed.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, mContext));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        /**
         * 타이틀 안보이게 설정
         */
        tvTitle.setVisibility(View.GONE);

        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if("Y".equals( SharePrefUtils.getType(mContext)) ){
                    /**
                     * "Y" 타입 사용자는 만족도 평가 없이 바로 이전 화면으로 이동
                     */
                    if(isfinish){
                        finish();
                    }
                }else{
                    if(isfinish){

                        // type "N" and the saved session id go to the evaluation screen, which is
                        // started without a result because this activity finishes right after.
                        Intent goWriteComment = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);

                        goWriteComment.putExtra("counselor_id", counselorID);
                        goWriteComment.putExtra("counselor_session", counselingSessionIdNoComment);
                        goWriteComment.putExtra("type","N");

                        startActivity(goWriteComment);

                        finish();
                    }
                }

            }
        });

        tvMessageBody.setText(message);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Login prompt for the message button; confirm opens login as a new task and clears the old
     * one, and cancel only closes the prompt.
     */
    public void showDialogLogin(Context context){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_payment_3);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        wlmp.width = displaymetrics.widthPixels - (int)(StringUtils.convertDpToPixel(30f, context));
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlmp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tv_Body2 = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("로그인");
        btPositive.setText("확인");
        btNegative.setText("취소");

        tv_Body2.setText("로그인이 필요한 서비스입니다.");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
