/*
 * Shows the signed-in user's reservations fetched from the API, switching between the list and an
 * empty-state panel, and routes item taps to one of two detail screens. The `reservations` list is
 * shared by the adapter, the fetch callback and the click handler, so it is filled in place rather
 * than replaced. `initViews` must create that list and adapter before `startTimer` and
 * `getReservation` run. When a detail screen returns, `onActivityResult` either closes this screen
 * or refetches. Leaving through the back icon, the back key or the counseling button always sets a
 * `counselor_view` result for the caller.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.MyReservationAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.MyReservationResponse;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReservationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MyReservationAdapter reservationAdapter;
    /**
     * Request code used for both detail launches in onItemClick, so onActivityResult only reacts
     * to results coming back from those screens.
     */
    private final int REQUEST_UPDATE = 300;

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.lvMyReservation)
    ListView lvMyReservation;
    /**
     * Bound to the rlNoHelloCoin id; this is the panel shown in place of the list when there is
     * nothing to show or loading failed.
     */
    @BindView(R.id.rlNoHelloCoin)
    RelativeLayout rlNoReservation;

    @BindView(R.id.lnTip)
    LinearLayout lnTip;
    @BindView(R.id.lnGotoCounselingTopic)
    LinearLayout lnGotoCounselingTopic;

    /**
     * Same instance given to the adapter in initViews; getReservation clears and refills it so the
     * adapter keeps seeing the current data.
     */
    private List<MyReservationResponse.Reservations> reservations;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dlog.e("requestCode : " + requestCode + "resultCode : " + resultCode);
        // Results with any other request code, or a cancelled result, are ignored and leave the
        // list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_UPDATE) {
            String key = data.getStringExtra("key");
            Dlog.e("key : " + key);
            // A "finish" key closes this screen too; any other key, or none at all, reloads the
            // list so changes made on the detail screen appear.
            if (!TextUtils.isEmpty(key)) {
                if (key.equals("finish")) {
                    finish();
                } else
                    getReservation();
            } else {
                getReservation();
            }
        }
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_my_reservation;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        Dlog.e("initViews()");
        tvHeader.setText("예약내역");
        // Created before the adapter so the adapter and later fetches share this one list.
        reservations = new ArrayList<>();
        reservationAdapter = new MyReservationAdapter(mContext, R.layout.item_reservation, reservations);
        lvMyReservation.setAdapter(reservationAdapter);
        lvMyReservation.setOnItemClickListener(this);
        // Starting the refresh timer here means it runs for the activity's whole life until
        // onDestroy cancels it.
        startTimer();
        getReservation();
    }

    private Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread, where adapter updates must happen.
     */
    final Handler handler = new Handler();

    /**
     * Starts a timer that refreshes the list every second.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 1000ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Stops the refresh timer.
     */
    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds the task that startTimer schedules; it must run before timer.schedule, which needs a
     * non-null task.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                //use a handler to refresh the list on the UI thread
                handler.post(new Runnable() {
                    public void run() {
                        // Redraws the rows every second without refetching, so anything the rows
                        // derive from the current time stays fresh.
                        reservationAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void imgBackWhiteLeft() {
        Dlog.e("imgBackWhiteLeft()");
        Intent intent = new Intent();
        // false tells the caller the user simply left; setLnGotoCounselingTopic sends true
        // instead.
        intent.putExtra("counselor_view", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 예약리스트 가져오기
     */
    private void getReservation() {
        Dlog.e("getReservation()");
        showProgressDialog();
        // The stored login token is sent with the request; the callback runs later, so the
        // progress dialog stays up until onResponse or onFailure closes it.
        apiInterface.getReservation(SharePrefUtils.getToken(mContext)).enqueue(new Callback<MyReservationResponse>() {
            @Override
            public void onResponse(Call<MyReservationResponse> call, Response<MyReservationResponse> response) {
                closeProgressDialog();
                try {
                    // A null body makes these calls throw; the catch below handles that like an
                    // error by showing the empty panel.
                    if (response.body().getStatus() == 200) {
                        List<MyReservationResponse.Reservations> reservations = response.body().getData().getReservationsList();
                        // A null list with status 200 leaves both the data and the visible panels
                        // unchanged.
                        if (reservations != null) {
                            if (reservations.size() == 0)
                                setUIData(true);
                            else
                                setUIData(false);
                            // Clearing and adding into the existing list, rather than assigning a
                            // new one, keeps the adapter bound to the same data.
                            MyReservationActivity.this.reservations.clear();
                            MyReservationActivity.this.reservations.addAll(reservations);
                            reservationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 status shows the empty panel and the server's message.
                        setUIData(true);
                        showToast(response.body().getMessage());

                    }
                } catch (Exception e) {
                    setUIData(true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<MyReservationResponse> call, Throwable t) {
                // A network or parsing failure also ends in the empty state, with no toast.
                setUIData(true);
                closeProgressDialog();
                LogUtils.LogE("ERROR", "" + t.getMessage());
            }
        });
    }

    /**
     * 리스트가 빈경우 텍스트를 현시하고 아래문자렬 현시
     * 일반 사용자인 경우 하투하투느 카운슬링받으러 가기 버튼 현시
     *
     * @param isShow
     */
    private void setUIData(boolean isShow) {
        // Type "Y" users never see the tip; other users see it only with the empty panel. For
        // example, type "N" with an empty list hides the list and shows both the empty panel and
        // lnTip. When isShow is false, both branches set the same visibilities.
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            if (isShow) {
                lvMyReservation.setVisibility(View.GONE);
                rlNoReservation.setVisibility(View.VISIBLE);
                lnTip.setVisibility(View.GONE);
            } else {
                lvMyReservation.setVisibility(View.VISIBLE);
                rlNoReservation.setVisibility(View.GONE);
                lnTip.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                lvMyReservation.setVisibility(View.GONE);
                rlNoReservation.setVisibility(View.VISIBLE);
                lnTip.setVisibility(View.VISIBLE);
            } else {
                lvMyReservation.setVisibility(View.VISIBLE);
                rlNoReservation.setVisibility(View.GONE);
                lnTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the shared list directly, so it must match the adapter's rows,
        // which holds because both use the same list.
        MyReservationResponse.Reservations reservations = this.reservations.get(position);
        // A value of 1 opens the counselor's detail screen instead of the reservation detail; both
        // use REQUEST_UPDATE so their result comes back to onActivityResult.
        if (reservations.getIsCancelCounseling() == 1) {          // 카운슬러 화면 보여주기
            Intent intent = new Intent(mContext, CounselorDetailActivity.class);
            intent.putExtra("counselor_id", reservations.getCounselorId());
            intent.putExtra("counselor_lever_vip", reservations.getLevelVip());
            startActivityForResult(intent, REQUEST_UPDATE);
        } else {
            Intent intent = new Intent(mContext, ReservationDetailActivity.class);
            // The reservation id is sent as a String by appending "".
            intent.putExtra("ID_DETAIL_RESERVATION", this.reservations.get(position).getId() + "");
            intent.putExtra("counselor_lever_vip", reservations.getLevelVip());
            startActivityForResult(intent, REQUEST_UPDATE);
        }
    }

    @OnClick(R.id.lnGotoCounselingTopic)
    void setLnGotoCounselingTopic() {
        Intent intent = new Intent();
        // true asks the caller to show its counselor view once this screen closes.
        intent.putExtra("counselor_view", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dlog.e("onKeyDown()");
            Intent intent = new Intent();
            // Only the result is set here; returning super's value lets the normal back handling
            // close the screen with that result.
            intent.putExtra("counselor_view", false);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its thread stops posting list refreshes once the activity is gone.
        stopTimerTask();
    }
}
