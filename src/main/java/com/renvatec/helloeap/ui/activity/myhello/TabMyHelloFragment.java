/*
 * Shows the user's My Hello summary tab. When its view is created it sets up the main activity's
 * header, then fetches the summary from the server and fills in the name, voucher count,
 * unread-message marker and next counseling time. Clicks on the rows open other screens; several
 * of them are started with this fragment's request codes, and onActivityResult either refetches
 * the summary or moves the main activity to another tab on RESULT_OK. Each tab jump pops that
 * tab's fragment stack until only one entry is left.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.MyHelloResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.setting.ChangeUserInfoSetting;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabMyHelloFragment extends BaseFragment {
    /**
     * Request code used by both the reservation list and the counseling detail screens. A
     * RESULT_OK result with the counselor_view extra set switches to the counseling tab; otherwise
     * the summary is refetched.
     */
    private int REQUEST_TO_SWITCH_TAG = 11200;
    /**
     * Request code for the message screen. Any RESULT_OK result refetches the summary, so the
     * unread marker is redrawn from the server's value.
     */
    private int REQUEST_TO_UPDATE_MESSAGE = 200;
    /**
     * Request code for the voucher screen. Any RESULT_OK result refetches the summary, so the
     * voucher count is redrawn.
     */
    private int REQUEST_TO_VOUCHER = 11100;
    private int heartNumberConvert = 0;
    private int voucherID;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvVoucher)
    TextView tvVoucher;
    @BindView(R.id.tvDateReservation)
    TextView tvDateReservation;
    @BindView(R.id.imgNewMessage)
    ImageView imgNewMessage;
    @BindView(R.id.ll_myInformation)
    LinearLayout ll_myInformation;
    @BindView(R.id.ll_dateReservation)
    LinearLayout ll_dateReservation;
    @BindView(R.id.ll_Voucher)
    LinearLayout ll_Voucher;
    @BindView(R.id.ll_DetailReservation)
    LinearLayout ll_DetailReservation;
    @BindView(R.id.ll_TestHistory)
    LinearLayout ll_TestHistory;
    @BindView(R.id.ll_Message)
    LinearLayout ll_Message;
    @BindView(R.id.iv_reservation)
    ImageView iv_reservation;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_my_hello;
    }

    /**
     * The three request codes are distinct, so at most one branch runs. Results other than
     * RESULT_OK are ignored and the screen keeps its current values.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dlog.e("onActivityResult()  requestCode : " + requestCode + " resultCode : " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TO_SWITCH_TAG) {
                // Defaults to false when the extra is absent, which leads to a plain refetch
                // rather than a tab switch.
                boolean isReturnValue = data.getBooleanExtra("counselor_view", false);
                Dlog.e("onActivityResult() isReturnValue : " + isReturnValue);
                if (isReturnValue == true) {
                    // The tab switch is posted to run 500 ms later on this thread's looper instead
                    // of inside the result callback itself.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.setCurrentTab(1);
                            // Pops the counseling tab's stack until one fragment remains. For
                            // example, a stack of 3 entries pops twice and ends at its first
                            // fragment.
                            while (mainActivity.mStacks.get("상담하기").size() >= 2) {
                                mainActivity.popFragments();
                            }
                        }
                    }, 500);
                } else {
                    getMyHello();
                }
            }
            else if (requestCode == REQUEST_TO_UPDATE_MESSAGE) {
                getMyHello();
            }
            else if (requestCode == REQUEST_TO_VOUCHER) {
                getMyHello();
            }
        }
    }

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView");
        // Header setup goes through the shared main activity, so every call here changes the
        // activity's chrome, not just this fragment's views.
        mainActivity.setHideShowRight(3);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("마이헬로", true);
        String type = SharePrefUtils.getType(mContext);
        getMyHello();
    }   // initView();

    /**
     * Started through the host activity with REQUEST_TO_VOUCHER, so a RESULT_OK return refetches
     * the voucher count.
     */
    @OnClick(R.id.ll_Voucher)
    void gotoVoucherSummary() {
        Intent intent = new Intent(mContext, HelloVoucherActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_TO_VOUCHER);
    }

    @OnClick(R.id.ll_dateReservation)
    void gotoMyReservation() {
        Intent intent = new Intent(mContext, MyReservationActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    @OnClick(R.id.ll_Message)
    void gotoMessage() {
        Intent intent = new Intent(mContext, MessageActivity.class);
		getActivity().startActivityForResult(intent, REQUEST_TO_UPDATE_MESSAGE);
    }

    /**
     * Started without a request code, so returning from the user info screen does not trigger a
     * refetch.
     */
    @OnClick(R.id.ll_myInformation)
    void gotoMyInformation() {
        Intent intent = new Intent(mContext, ChangeUserInfoSetting.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_DetailReservation)
    void gotoDetailReservation() {
        Intent intent = new Intent(mContext, MyCounselingActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    @OnClick(R.id.ll_TestHistory)
    void gotoTestHistory() {
        // Switches to tab index 3 and sets the stored psychological-test flag before trimming that
        // tab's stack to a single fragment.
        mainActivity.setCurrentTab(3);
        SharePrefUtils.setPushPsychologicalTest(mContext, true);
        while (mainActivity.mStacks.get(MainActivity.TITLE_PSYCHOLOGICAL).size() >= 2) {
            mainActivity.popFragments();
        }
    }

    @OnClick(2131296688)
    void gotoMindNote() {
        // Switches to tab index 4 and stores mind note type 2, then pops the stack keyed by that
        // tab's title down to one fragment.
        mainActivity.setCurrentTab(4);
        SharePrefUtils.setMindNoteType(mContext, 2);
        while (mainActivity.mStacks.get("마인드노트").size() >= 2) {
            mainActivity.popFragments();
        }
    }

    /*
     * ==================================================================================================
     * =====================server==============================================================
     * ==================================================================================================
     */

    private void getMyHello() {
        // Shows the progress dialog, then requests the summary asynchronously using the stored
        // token. Both callbacks close the dialog, so it stays up until the call ends, whether it
        // succeeds or fails.
        showProgressDialog();
        apiInterface.myHello(SharePrefUtils.getToken(mContext)).enqueue(new Callback<MyHelloResponse>() {
            @Override
            public void onResponse(Call<MyHelloResponse> call, Response<MyHelloResponse> response) {
                closeProgressDialog();
                try {
                    // Any status other than 200 shows the body's message as a toast. An exception
                    // below, such as from a missing body or missing nested data, is printed, and
                    // views set before that step keep their new values.
                    if (response.body().getStatus() == 200) {
                        MyHelloResponse.Data data = response.body().getData();
                        // Adds comma thousands separators and always shows at least one digit. For
                        // example, 1234567 becomes 1,234,567 and 0 stays 0.
                        DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                        Dlog.e("MBTI : " + data.getMyHello().getMBTIPayment().intValue());
                        // Members whose stored type is "Y" always see 0 vouchers, while the real
                        // count is still saved to preferences just after.
                        if ("Y".equals(SharePrefUtils.getType(mContext)))
                            tvVoucher.setText("0");
                        else
                        tvVoucher.setText(myFormatter.format(data.getMyHello().getVoucherNumber()));

                        SharePrefUtils.setVoucher(mContext, data.getMyHello().getVoucherNumber());

                        //사용자 이름
                        tvUsername.setText(data.getMyHello().getFullname());

                        // An unread flag of 0 shows the new-message marker. Any other value hides
                        // it with INVISIBLE, so it keeps its layout space.
                        if (data.getMyHello().getIsReadMessage() == 0) {
                            imgNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            imgNewMessage.setVisibility(View.INVISIBLE);
                        }
                        // With status 1, the earliest counseling timestamp is shown as date,
                        // weekday and 24-hour time in bold primary color, along with the
                        // reservation icon. Any other status shows the fixed no-reservation text
                        // in grey and hides the icon.
                        if (data.getMyHello().getStatusCounselingTime() == 1) {
                            tvDateReservation.setText(TimeUtils.convertTimestampToString(data.getMyHello()
                                    .getEarliestCounselingTime(), "yyyy.MM.dd. EEEE HH:mm"));
                            tvDateReservation.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            tvDateReservation.setTypeface(tvDateReservation.getTypeface(), Typeface.BOLD);
                            iv_reservation.setVisibility(View.VISIBLE);
                        } else {
                            tvDateReservation.setText("예약된 상담이 없습니다");
                            tvDateReservation.setTextColor(Color.parseColor("#a6a6a6"));
                            // Building a NORMAL typeface from the current one removes the bold set
                            // by the other branch when a refetch redraws the view.
                            tvDateReservation.setTypeface(Typeface.create(tvDateReservation.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                            iv_reservation.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }   // onResponse();

            @Override
            public void onFailure(Call<MyHelloResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void doExchangeVoucher() {
        showProgressDialog();
        // Sends voucherID as a decimal string together with the token. A status-200 response
        // refetches the summary; any other status, or a failure, only closes the progress dialog.
        apiInterface.exchangeVoucher(SharePrefUtils.getToken(mContext), voucherID + "").enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200)
                        getMyHello();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void resumeVariables() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Dlog.e("onResume()");
    }

}
