/*
 * Runs a counseling-booking screen. A Caldroid calendar picks a day, a ListView of time slots
 * picks a start time, and a confirm button runs a voucher check and then a booking request through
 * the Retrofit ApiInterface. Changing the calendar month fetches that month's blocked and bookable
 * days. Selecting a day, or toggling the 30/50-minute boxes, fetches that day's slots and rebuilds
 * the list. State is shared through fields: reservationDateSetup and reservationTimeSetup hold the
 * chosen day and slot, isSetupReservation gates the confirm button, and vudIdType and vudId carry
 * voucher constraints between requests. Every request shows the single shared progress dialog
 * first and closes it in both onResponse and onFailure.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.ReservationTimeAdapter;
import com.renvatec.helloeap.adapter.VoucherUseListAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.model.CheckPaymentReservation;
import com.renvatec.helloeap.model.ReservationConfirmResponse;
import com.renvatec.helloeap.model.ReservationDateResponse;
import com.renvatec.helloeap.model.ReservationTime;
import com.renvatec.helloeap.model.ReservationTimeResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.ui.activity.home.MindCheckActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click and checked-change listener interfaces itself, so the back arrow and both
 * duration checkboxes route into onClick and onCheckedChanged below.
 */
public class ReservationActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private ImageView imgBackWhiteLeft;
    /**
     * Days returned by the month request; each successful month fetch clears and refills it rather
     * than appending.
     */
    private List<ReservationDateResponse.ReservationDate> reservationDates;
    /**
     * Dates handed to caldroidFragment.setDisableDates, filled from the month response's
     * no-reservation timestamps. Entries are only ever appended, so days from every month fetched
     * so far stay in the list.
     */
    private ArrayList<Date> listDateEnable;
    private List<Date> listDateDisable;

    /**
     * Raw hour rows from the day-slot request; each row is one hour with a list of start minutes.
     */
    private List<ReservationTimeResponse.ReservationTime> reservationTimeResponses;
    /**
     * Flattened slots built from reservationTimeResponses, one entry per hour-and-minute pair,
     * each carrying a display label made by formatTime.
     */
    private List<ReservationTime> reservationTime;
    /**
     * The list actually bound to reservationTimeAdapter. changeMorningAfternoon refills it from
     * reservationTime, and item clicks index into it by position.
     */
    private List<ReservationTime> reservationTimeFilter;
    private ListView lvTime;
    private ReservationTimeAdapter reservationTimeAdapter;
    /**
     * Epoch millis of the day whose slots are loaded. It is 0 until a date is picked, and it is
     * sent with every payment and booking request.
     */
    private long reservationDateSetup;
    /**
     * Label of the tapped slot, such as 09:40~10:30, sent to the server as the chosen time.
     */
    private String reservationTimeSetup;
    private LinearLayout btReservationConfirm;
    private CheckBox cbChoose30Minutes, cbChoose50Minutes;
    private TextView tvHeader,tvNoReservationTime;
    /**
     * True only after a slot tap. Every slot reload resets it, so the confirm button needs a fresh
     * tap after the list changes.
     */
    private boolean isSetupReservation = false;
    /**
     * Topic extra from the intent, replaced by an empty string in onCreate when absent. The value
     * 58 switches several dialog texts.
     */
    private String checkCounselor = "";
    /**
     * 1 means a 30-minute session and 2 means 50 minutes. It is recomputed before the payment
     * check and before confirmReservation and confirmFinishMindCheck; checkComplete reuses the
     * value left by checkPaymentCondition.
     */
    private int typeCounseling = 1;
    /**
     * 1 shows the 50-minute option row; any other value hides it.
     */
    private int canCounseling50 = 0;

    private LinearLayout lnClinic, lnClinic1;

    private LinearLayout ll_header_date_img, ll_header_date_text;
    private TextView tv_day, tv_month;
    private LinearLayout ll_Choose30Minutes, ll_Choose50Minutes;

    private LinearLayout ll_top_body;

    /**
     * Read from the intent and forwarded as the levelVip extra to the web page opened from
     * showDialogConfirm_2.
     */
    private int counselorLeverVip;

    /**
     * Shared between checkPaymentCondition, which clears and refills it, and the voucher dialog,
     * which reads the tapped voucher id back from it.
     */
    VoucherUseListAdapter voucherUseListAdapter = new VoucherUseListAdapter();
    /**
     * Voucher id sent with the month, payment-check and completion requests. It starts from the
     * vudid extra and is replaced by the voucher picked in the dialog.
     */
    private int vudId = 0;
    private boolean useVoucher = false;
    /**
     * Duration lock from the month response. 30 or 50 forces that length and disables both boxes;
     * 0 leaves both free.
     */
    private int vudIdType = 0;
    /**
     * Request code for the web page started from showDialogConfirm_2; an OK return under this code
     * triggers confirmReservation.
     */
    private static final int RESULT_MESSAGE_RESERV = 1111;
    String mCounselorName;

    /**
     * Only an OK result for RESULT_MESSAGE_RESERV continues to confirmReservation; every other
     * combination is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.e("requestCode : " + requestCode + " == resultCode : " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_MESSAGE_RESERV) {
                confirmReservation();
            }
        }
    }

    /**
     * getExtras() is dereferenced directly for every value read here, so the starting intent must
     * carry a non-null extras bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);

        Dlog.e("onCreate()");
        mContext = this;

        // Clears any remembered day so that setListDateEnable has nothing to reselect on the first
        // month load.
        mSelectDate = null;

        mCounselorName = getIntent().getExtras().getString("counselor_name", "");
        // MyApplication.globalLgawAdbrix is called with the counselor name only when that name is
        // non-empty. confirmFinishMindCheck makes the same call with a different label after a
        // booking succeeds.
        if(!TextUtils.isEmpty(mCounselorName)){
            MyApplication.globalLgawAdbrix("상담 예약",mCounselorName);
        }

        counselorLeverVip = getIntent().getExtras().getInt("counselor_lever_vip");

        // initial runs before the checkbox listeners are attached. It creates apiInterface and the
        // slot lists that getListTimeCanParticipate touches once a checkbox listener fires.
        initial(savedInstanceState);

        useVoucher = getIntent().getExtras().getBoolean("useVoucher", false);
        vudId = getIntent().getExtras().getInt("vudid", 0);

        tvHeader = findViewById(R.id.tvHeader);
        tvNoReservationTime = findViewById(R.id.tvNoReservationTime);
        imgBackWhiteLeft = findViewById(R.id.imgBackWhiteLeft);
        cbChoose30Minutes = findViewById(R.id.cbChoose30Minutes);
        ll_Choose30Minutes = findViewById(R.id.ll_Choose30Minutes);
        cbChoose50Minutes = findViewById(R.id.cbChoose50Minutes);
        ll_Choose50Minutes = findViewById(R.id.ll_Choose50Minutes);

        // Listeners are attached before the setChecked below, so if that call changes the box's
        // state, onCheckedChanged already runs and requests slots for the current
        // reservationDateSetup.
        cbChoose30Minutes.setOnCheckedChangeListener(this);
        cbChoose50Minutes.setOnCheckedChangeListener(this);
        cbChoose30Minutes.setChecked(true);
        tvHeader.setText("상담 예약");

        imgBackWhiteLeft.setOnClickListener(this);

        // Missing topic becomes an empty string, so later equals calls on checkCounselor never see
        // null.
        checkCounselor = getIntent().getExtras().getString("topic");
        canCounseling50 = getIntent().getExtras().getInt("COUNSELOR_CAN_COUNSELING_50");
        if (checkCounselor == null) checkCounselor = "";

        if (canCounseling50 == 1) {
            ll_Choose50Minutes.setVisibility(View.VISIBLE);
        } else {
            ll_Choose50Minutes.setVisibility(View.GONE);
        }

        lnClinic = findViewById(R.id.lnClinic);
        lnClinic1 = findViewById(R.id.lnClinic1);

        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            lnClinic.setVisibility(View.GONE);
            lnClinic1.setVisibility(View.GONE);
        } else {
            //클리닉
            lnClinic.setVisibility(View.VISIBLE);
            lnClinic1.setVisibility(View.VISIBLE);
        }
        // lnClinic ends up hidden on every path at creation. onSelectDate shows it again for a
        // non-Y type once a day is picked.
        lnClinic.setVisibility(View.GONE);

        ll_header_date_img = findViewById(R.id.ll_header_date_img);
        ll_header_date_text = findViewById(R.id.ll_header_date_text);
        tv_day = findViewById(R.id.tv_day);
        tv_month = findViewById(R.id.tv_month);

        // The image header stays until a day's slots first arrive; getListTimeCanParticipate then
        // swaps in the day and month text.
        ll_header_date_img.setVisibility(View.VISIBLE);
        ll_header_date_text.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps one duration box checked: checking one box unchecks the other, and unchecking one
     * checks the other. Each pass then reloads the slots for reservationDateSetup, so slot labels
     * follow the newly selected length.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        switch (compoundButton.getId()) {
            case R.id.cbChoose30Minutes:
                if (isCheck) {
                    cbChoose50Minutes.setChecked(false);
                } else {
                    cbChoose50Minutes.setChecked(true);
                }

                getListTimeCanParticipate(reservationDateSetup);
                break;
            case R.id.cbChoose50Minutes:
                if (isCheck) {
                    cbChoose30Minutes.setChecked(false);
                } else {
                    cbChoose30Minutes.setChecked(true);
                }

                getListTimeCanParticipate(reservationDateSetup);
                break;
            default:
                break;
        }
    }

    /**
     * Only the back arrow is handled; it closes the screen without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackWhiteLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the calendar state under the same key that initial restores from after the Activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

    }

    private CaldroidFragment caldroidFragment;
    /**
     * Created in initial; every request in this class goes through it.
     */
    protected ApiInterface apiInterface;
    /**
     * Caldroid's extra-data map, fetched once in initial. setListDateEnable puts the bookable days
     * into it under a fixed key.
     */
    HashMap<String, Object> extraData;

    /**
     * Loads one month's availability. The month and year come from Caldroid's onChangeMonth, its
     * only caller here. On status 200 it replaces reservationDates, updates the calendar's
     * disabled and bookable days, and applies the voucher duration lock. Any other status shows
     * the server message as a toast.
     */
    private void getListDateCanParticipate(final int month, final int year) {
        Dlog.e("getListDateCanParticipate() : " + month + " " + year);
        showProgressDialog();


        // Sends the stored token and counselor id, the requested month and year, a fixed 1, and
        // the current vudId.
        apiInterface.getReservationDate(SharePrefUtils.getToken(this), SharePrefUtils.getCounselorID(this), month, year, 1, vudId).enqueue(new Callback<ReservationDateResponse>() {
            @Override
            public void onResponse(Call<ReservationDateResponse> call, Response<ReservationDateResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        reservationDates.clear();
                        reservationDates.addAll(response.body().getData().getReservationDates());
                        setListDateEnable(response.body().getData().getNoReservationDates(), response.body().getData().getReservationDates(), month, year);

                        // Applying the lock calls setChecked. When a box's state changes, that
                        // fires onCheckedChanged, which reloads slots for the currently held date.
                        vudIdType = response.body().getData().getVudIdType();
                        switch (vudIdType) {
                            // No lock: the 30-minute box is reselected and both options are
                            // enabled again.
                            case 0:
                                cbChoose30Minutes.setChecked(true);
                                cbChoose30Minutes.setEnabled(true);
                                ll_Choose30Minutes.setEnabled(true);
                                cbChoose50Minutes.setEnabled(true);
                                ll_Choose50Minutes.setEnabled(true);
                                break;
                            // Both boxes and their rows are disabled so the user cannot leave the
                            // forced length. The 50-minute label is dimmed to alpha 90 of 255,
                            // based on the 30-minute box's colors.
                            case 30:
                                cbChoose30Minutes.setEnabled(false);
                                ll_Choose30Minutes.setEnabled(false);
                                cbChoose50Minutes.setEnabled(false);
                                ll_Choose50Minutes.setEnabled(false);

                                cbChoose30Minutes.setChecked(true);
                                cbChoose50Minutes.setChecked(false);
                                //grey save
                                cbChoose50Minutes.setTextColor(cbChoose30Minutes.getTextColors().withAlpha(90));
                                break;
                            // Mirror of the 30 case, with the 50-minute box checked and the
                            // 30-minute label dimmed instead.
                            case 50:
                                cbChoose30Minutes.setEnabled(false);
                                ll_Choose30Minutes.setEnabled(false);
                                cbChoose50Minutes.setEnabled(false);
                                ll_Choose50Minutes.setEnabled(false);

                                cbChoose30Minutes.setChecked(false);
                                cbChoose50Minutes.setChecked(true);
                                //grey save
                                cbChoose30Minutes.setTextColor(cbChoose30Minutes.getTextColors().withAlpha(90));
                                break;
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReservationDateResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Loads the slots for one day and rebuilds the list. vudIdTmp selects the length sent to the
     * server: 1 for 30 minutes, 2 for 50. A Y type starts at 2, otherwise the checkbox decides,
     * and a vudIdType lock of 30 or 50 overrides both. Example: a non-Y user with the 50 box
     * checked but a lock of 30 requests with 1.
     */
    private void getListTimeCanParticipate(final long reservationDate) {
        // Any earlier slot choice belongs to the old list, so the confirm gate is closed again.
        isSetupReservation = false;
        int vudIdTmp;
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            vudIdTmp = 2;
        } else {
            //클리닉
            vudIdTmp = cbChoose30Minutes.isChecked() ? 1 : 2;
        }

        switch (vudIdType) {
            case 30:
                vudIdTmp = 1;
                break;
            case 50:
                vudIdTmp = 2;
                break;
            default:
                break;
        }

        // Stored before the request is sent, so checkbox toggles and later bookings use this day
        // even if the response fails.
        reservationDateSetup = reservationDate;

        showProgressDialog();
        // The request carries the stored token and counselor id, the day in millis and the length
        // code vudIdTmp.
        apiInterface.getReservationTime(SharePrefUtils.getToken(this), SharePrefUtils.getCounselorID(this), reservationDate, vudIdTmp).enqueue(new Callback<ReservationTimeResponse>() {
            @Override
            public void onResponse(Call<ReservationTimeResponse> call, Response<ReservationTimeResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        // Both lists are cleared before refilling so slots from a previous day or
                        // length do not remain.
                        reservationTimeResponses.clear();
                        reservationTime.clear();
                        reservationTimeResponses.addAll(response.body().getData().getReservationTimes());

                        // The header uses the server's returned date. For a timestamp on 7 March,
                        // tv_day shows 7 and tv_month shows March; month names are always English
                        // because of Locale.ENGLISH.
                        Long timestamp = response.body().getData().getReservationDate();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp);
                        Date d = calendar.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                        String monthName = sdf.format(d);

                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        ll_header_date_img.setVisibility(View.INVISIBLE);
                        ll_header_date_text.setVisibility(View.VISIBLE);
                        tv_day.setText(String.valueOf(day));
                        tv_month.setText(monthName);

                        // Hidden since initial until the first successful slot load; nothing here
                        // hides it again.
                        btReservationConfirm.setVisibility(View.VISIBLE);
                        for (int i = 0; i < reservationTimeResponses.size(); i++) {
                            boolean isMorning;
                            ReservationTimeResponse.ReservationTime hourTmp = reservationTimeResponses.get(i);
                            int hour = hourTmp.getHour();
                            List<Integer> listMinute;
                            String time;
                            // Hours 0 through 11 are flagged as morning, 12 and later as
                            // afternoon.
                            if (hour <= 11) {
                                isMorning = true;
                            } else {
                                isMorning = false;
                            }

                            // For a Y type every slot label spans 50 minutes; otherwise the
                            // checked box sets 30 or 50.
                            if ("Y".equals(SharePrefUtils.getType(mContext))) {
                                listMinute = hourTmp.getMinutes();
                                for (int j = 0; j < listMinute.size(); j++) {
                                    time = formatTime(hour, listMinute.get(j), 50);
                                    reservationTime.add(new ReservationTime(isMorning, false, time));
                                }
                            } else {
                                listMinute = hourTmp.getMinutes();
                                for (int j = 0; j < listMinute.size(); j++) {
                                    time = formatTime(hour, listMinute.get(j), cbChoose30Minutes.isChecked() ? 30 : 50);
                                    reservationTime.add(new ReservationTime(isMorning, false, time));
                                }
                            }
                        }
                        // Clears any selection and copies the new slots into the adapter's list.
                        changeMorningAfternoon();

                    } else {
                        // A non-200 status empties the visible list and resizes the ListView
                        // before the toast. reservationTimeResponses and the date header keep
                        // their old contents.
                        reservationTime.clear();
                        reservationTimeFilter.clear();
                        reservationTimeAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(lvTime);
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReservationTimeResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Builds a start~end label from an hour, a start minute and a length in minutes, padding to
     * two digits. When minute plus length reaches 60 the end moves into the next hour with the
     * remainder as its minutes: 9, 40, 50 sums to 90 and gives 09:40~10:30, and 8, 30, 30 sums to
     * exactly 60 and gives 08:30~09:00. Otherwise the end stays in the same hour: 14, 0, 30 gives
     * 14:00~14:30.
     */
    private String formatTime(int hour, int minute, int time) {
        String hourTmp, minuteTmp, timeTmp;
        if (hour > 9) {
            hourTmp = hour + "";
        } else {
            hourTmp = "0" + hour;
        }
        if (minute > 9) {
            minuteTmp = minute + "";
        } else {
            minuteTmp = "0" + minute;
        }

        // End minute counted from the start hour; with start minutes below 60 and a length of 30
        // or 50 it is at most 59 + 50 = 109, so a single hour of rollover covers it.
        int phutTmp = minute + time;
        if (phutTmp >= 60) {
            int h, p;
            String endHourTmp;
            // Both branches add one hour. They differ only in padding: the end hour gets a leading
            // zero only for start hours below 9, where the end hour is 9 or less.
            if (hour >= 9) {
                h = hour + 1;
                endHourTmp = h + "";
            } else {
                h = hour + 1;
                endHourTmp = "0" + h;
            }
            p = phutTmp - 60;
            if (p > 9) {
                timeTmp = hourTmp + ":" + minuteTmp + "~" + endHourTmp + ":" + p;
            } else {
                timeTmp = hourTmp + ":" + minuteTmp + "~" + endHourTmp + ":" + "0" + p;
            }
        } else {
            // With a length of 30 or 50 the end minute here is at least 30, so it always has two
            // digits without padding.
            timeTmp = hourTmp + ":" + minuteTmp + "~" + hourTmp + ":" + phutTmp;
        }
        return timeTmp;
    }

    /**
     * Resets the list to an unselected state and refills reservationTimeFilter with every slot in
     * reservationTime; no morning or afternoon split is applied. An empty slot list hides the
     * ListView and shows the no-slot text instead, and in that case the adapter is not notified.
     */
    private void changeMorningAfternoon() {
        Dlog.e("changeMorningAfternoon()");
        // Enables the confirm button, but its click handler still refuses to proceed until a slot
        // tap sets isSetupReservation.
        setBackGroundReservationConfirm(true);
        isSetupReservation = false;
        reservationTimeFilter.clear();
        // Choose flags live on the ReservationTime objects themselves, so they are cleared before
        // those same objects are listed again.
        for (int i = 0; i < reservationTime.size(); i++) {
            if (reservationTime.get(i).isChoose()) {
                reservationTime.get(i).setChoose(false);
            }
        }

        if (reservationTime.size() < 1) {
            tvNoReservationTime.setVisibility(View.VISIBLE);
            lvTime.setVisibility(View.GONE);
        } else {
            tvNoReservationTime.setVisibility(View.GONE);
            lvTime.setVisibility(View.VISIBLE);
            for (int i = 0; i < reservationTime.size(); i++) {
                reservationTimeFilter.add(reservationTime.get(i));
            }

            reservationTimeAdapter.notifyDataSetChanged();
            Utils.setListViewHeightBasedOnChildren(lvTime);
        }
    }

    /**
     * Single shared progress dialog; null means none is showing.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Creates and shows the dialog only when none exists, so overlapping requests share one dialog
     * and the first response to arrive closes it. If building or showing it on this Activity
     * throws, it retries with getParent() as the context; a failure there is only printed.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    // Not cancelable, so the back key cannot hide it while a request runs.
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    mProgressDialog = new ProgressDialog(getParent(), R.style.MyDialogTheme);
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

    /**
     * Cancels the dialog and forgets it; calling this when none is showing does nothing.
     */
    public void closeProgressDialog()
    {
        try
        {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty messages are dropped, so server responses without a message show no toast at
     * all.
     */
    public void showToast(String message) {
        if (message != null) {
            if (message.length() > 0) {
                showCustomToast(message);
            }
        }
    }

    /**
     * Inflates the custom toast layout, puts the message into its text view, and shows it at the
     * bottom, stretched across the width, for the long duration.
     */
    public void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sets up the network client, the calendar fragment, the slot list and the confirm button. On
     * recreation the calendar state saved by onSaveInstanceState is restored; on a fresh start the
     * calendar opens on the current month. The Caldroid listener is attached right after the
     * fragment transaction is committed.
     */
    private void initial(Bundle savedInstanceState) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

        caldroidFragment = new CaldroidSampleCustomFragment();

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        // If activity is created from fresh
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is 0-based while Caldroid takes 1 to 12, hence the +1: January gives
            // 0 + 1 = 1. onSelectDate relies on this 1-based month in its yyyyMM comparison.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
            int themeResource = R.style.CaldroidDefault;
            args.putInt(CaldroidFragment.THEME_RESOURCE, themeResource);
            caldroidFragment.setArguments(args);
        }

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        caldroidFragment.setCaldroidListener(listener);

        // Kept so that setListDateEnable can put the bookable days under its key.
        extraData = (HashMap<String, Object>) caldroidFragment.getExtraData();

        reservationDates = new ArrayList<>();
        listDateEnable = new ArrayList<>();
        listDateDisable = new ArrayList<>();

        reservationTimeResponses = new ArrayList<>();
        // Hidden until a day's slots first load.
        btReservationConfirm = (LinearLayout) findViewById(R.id.btReservationConfirm);
        btReservationConfirm.setVisibility(View.GONE);
        lvTime = (ListView) findViewById(R.id.lvTime);
        reservationTime = new ArrayList<>();
        reservationTimeFilter = new ArrayList<>();
        // The adapter is bound to reservationTimeFilter, so every change is made to that same list
        // in place, followed by notifyDataSetChanged.
        reservationTimeAdapter = new ReservationTimeAdapter(this, R.layout.item_reserversion_time_new, reservationTimeFilter);
        lvTime.setAdapter(reservationTimeAdapter);
        lvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as chosen, records its label as the reservation time
                // and opens the confirm gate.
                isSetupReservation = true;
                setBackGroundReservationConfirm(true);
                reservationTimeSetup = reservationTimeFilter.get(position).getTime();
                for (int i = 0; i < reservationTimeFilter.size(); i++) {
                    if (i == position) {
                        reservationTimeFilter.get(i).setChoose(true);
                    } else {
                        reservationTimeFilter.get(i).setChoose(false);
                    }
                }
                reservationTimeAdapter.notifyDataSetChanged();
            }
        });

        btReservationConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a tapped slot only a toast asking for a time appears; with one, the
                // voucher check starts.
                if (isSetupReservation) {
                    checkPaymentCondition();
                } else {
                    showToast("예약 시간을 선택해 주세요.");
                }
            }
        });
    }

    /**
     * Books directly, without the voucher picker; its only caller is onActivityResult. Status 200
     * stores the returned current voucher. showPopup 1 opens the booking summary, which leads to
     * confirmFinishMindCheck; 2 opens an info dialog whose text depends on whether the topic is
     * 58; any other code shows nothing.
     */
    private void confirmReservation() {
        Dlog.e("confirmReservation()");

        // A Y type always books code 2; otherwise the checked box gives 1 or 2.
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            typeCounseling = 2;
        } else {
            //클리닉
            if (cbChoose30Minutes.isChecked()) {
                typeCounseling = 1;
            } else {
                typeCounseling = 2;
            }
        }
        showProgressDialog();
        // Sends the chosen day in millis, the slot label, the length code and the topic.
        Call<ReservationConfirmResponse> call = apiInterface.confirmReservation(SharePrefUtils.getToken(this), SharePrefUtils.getCounselorID(this), reservationDateSetup, reservationTimeSetup, typeCounseling, checkCounselor);

        Dlog.e("typeCounseling : " + typeCounseling);
        Dlog.e("reservationDateSetup : " + TimeUtils.convertTimestampToString(reservationDateSetup,"yyyy.MM.dd.  HH:mm:ss"));
        Dlog.e("reservationTimeSetup : " + reservationTimeSetup);

        call.enqueue(new Callback<ReservationConfirmResponse>() {
            @Override
            public void onResponse(Call<ReservationConfirmResponse> call, Response<ReservationConfirmResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        SharePrefUtils.setVoucher(mContext,response.body().getData().getCurrentVoucher());

                        switch (response.body().getData().getShowPopup()) {
                            case 1:
                                showDialogConfirmReservation(mContext, response.body().getData().getVoucherName());
                                break;
                            case 2:
                                String msg = null;
                                String titMsg = getResources().getString(R.string.dialog_guide);
                                if (!TextUtils.isEmpty(checkCounselor)) {
                                    if (checkCounselor.equals("58") ) {
                                        msg = getResources().getString(R.string.ALERT_MSG_CHARGE_CONTENT_58);
                                    } else {
                                        msg = getResources().getString(R.string.ALERT_MSG_CHARGE_CONTENT);
                                    }
                                } else {
                                    msg = getResources().getString(R.string.ALERT_MSG_CHARGE_CONTENT);
                                }

                                showDialogConfirm(mContext, titMsg, msg);
                                break;
                            default:
                                break;
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReservationConfirmResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Asks the server which vouchers can pay for the chosen day, slot and length, then opens the
     * voucher dialog in one of three modes. Mode 0 is used when usable vouchers exist, mode 1 when
     * vouchers were bought but none is usable, and mode 2 when none were bought. If no branch
     * matches, for example a negative usable count, no dialog opens.
     */
    private void checkPaymentCondition() {
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            typeCounseling = 2;
        } else if (cbChoose30Minutes.isChecked()) {
            typeCounseling = 1;
        } else {
            typeCounseling = 2;
        }

        // Emptied first so vouchers from an earlier check are not listed twice.
        voucherUseListAdapter.clearItems();

        Dlog.e("checkPaymentCondition : " + typeCounseling);
        showProgressDialog();
        apiInterface.checkPaymentReserVation(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorID(this), typeCounseling, checkCounselor, vudId, reservationDateSetup, reservationTimeSetup).enqueue(new Callback<CheckPaymentReservation>() {
            @Override
            public void onResponse(Call<CheckPaymentReservation> call, Response<CheckPaymentReservation> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        CheckPaymentReservation.Data data = response.body().getData();

                        if (data.getUseVoucherCnt() > 0) { // 구매 했을 지 사용 가능 할 경우

                            // Each usable voucher is added with its name, id and end date; the
                            // dialog later reads the picked id back from the adapter.
                            for (int i = 0; i < data.getUseVoucherList().size(); i++) {
                                voucherUseListAdapter.addItem(data.getUseVoucherList().get(i).getVoucherName(), data.getUseVoucherList().get(i).getVudId(), data.getUseVoucherList().get(i).getToDate());
                            }

                            showDialogConfirmReservation2(ReservationActivity.this, 0);

                        } else if (data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() > 0) { // 구매는 했지만 사용가능한 이용권은 없을 경우
                            showDialogConfirmReservation2(ReservationActivity.this, 1);

                        } else if (data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() == 0) { // 구매 한 이용권 아예 없는 경우

                            showDialogConfirmReservation2(ReservationActivity.this, 2);

                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckPaymentReservation> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Booking summary shown after confirmReservation: the day with its weekday, the slot label
     * with its length, and a voucher line. Confirming runs confirmFinishMindCheck; cancel only
     * closes the dialog.
     */
    private void showDialogConfirmReservation(final Context context, String voucherName) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_payment_reservation);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The dialog is 30dp narrower than the screen: at 1080px wide and density 3 that is 1080 -
        // 90 = 990px. The other dialogs below use the same sizing.
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvBody = (TextView) dialog.findViewById(R.id.tv_body);
        TextView tvBodyDay = (TextView) dialog.findViewById(R.id.tv_body_day);
        TextView tvBodyTime = (TextView) dialog.findViewById(R.id.tv_body_time);
        TextView tvBody2 = (TextView) dialog.findViewById(R.id.tv_body2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("예약 확인");

        // A Y type always shows 50 minutes and a fixed voucher line. Otherwise the length follows
        // the checked box and the line shows the server's voucher name.
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            tvBodyDay.setText(TimeUtils.convertTimestampToString(reservationDateSetup, "yyyy.MM.dd. E요일"));
            tvBodyTime.setText(reservationTimeSetup + " (50분)");
            tvBody2.setText("" + "심리상담사 50분 상담권 차감");
        } else {
            //클리닉
            if (cbChoose30Minutes.isChecked()) {
                tvBodyDay.setText(TimeUtils.convertTimestampToString(reservationDateSetup, "yyyy.MM.dd. E요일"));
                tvBodyTime.setText(reservationTimeSetup + " (30분)");
            } else {
                tvBodyDay.setText(TimeUtils.convertTimestampToString(reservationDateSetup, "yyyy.MM.dd. E요일"));
                tvBodyTime.setText(reservationTimeSetup + " (50분)");
            }
            tvBody2.setText(voucherName);
        }

        btPositive.setText("예약하기");
        btNegative.setText("취소");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                confirmFinishMindCheck();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Touches outside do not close it, so the user has to pick one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Single-button notice with a title and a message; its button only closes it.
     */
    private void showDialogConfirm(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(message);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Two-button notice. Its confirm button opens DlpWebViewActivity for a result, passing the
     * levelVip and tab extras; an OK return reaches confirmReservation through onActivityResult.
     */
    private void showDialogConfirm_2(final Context context, String title, String body1, String body2) {
        Dlog.e("showDialogConfirm_2()");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_cancel_line_icon);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, DlpWebViewActivity.class);
                intent.putExtra("URL", "https://admin.app-service.example/mobile/charge_eap_coupon");
                intent.putExtra("Y", "Y");

                intent.putExtra("levelVip",counselorLeverVip);
                intent.putExtra("tab",1);
                // Started for a result under RESULT_MESSAGE_RESERV so that onActivityResult can
                // tell this return apart from others.
                startActivityForResult(intent,RESULT_MESSAGE_RESERV);

            }
        });

        // The back key closes the dialog, and returning true for every key means the dialog's
        // default key handling never runs.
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(body1);
        tvMessageBody2.setText(body2);
        btPositive.setText("이동하기");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Applies one month's availability to the calendar. mon_1 holds epoch-millis days without free
     * slots and is added to the calendar's disabled dates. mon_2 holds bookable days, which are
     * converted to date4j DateTime and put into the extra data. A day picked earlier is
     * highlighted again only when it falls in the fetched month, and then the calendar is redrawn.
     */
    private void setListDateEnable(List<Long> mon_1, List<ReservationDateResponse.ReservationDate> mon_2, int month, int year) {
        for (int i = 0; i < mon_1.size(); i++) {
            Long mon_1_tmp = mon_1.get(i);
            listDateEnable.add(new Date(mon_1_tmp));
            Dlog.e("" + new SimpleDateFormat("yyyyMMdd").format(new Date(mon_1.get(i))));
        }

        // Rebuilt from scratch on each call, unlike listDateEnable, so only the current month's
        // bookable days are passed on.
        mEnableDateTimes = new ArrayList<DateTime>();
        for (int i = 0; i < mon_2.size(); i++) {
            Long mon_2_tmp = mon_2.get(i).getReservationDate();
            DateTime convertDateToDateTime = CalendarHelper.convertDateToDateTime(new Date(mon_2_tmp));
            mEnableDateTimes.add(convertDateToDateTime);
        }

        // Pass the reservable dates to the calendar and disable the unavailable ones
        extraData.put("YOUR_CUSTOM_DATA_KEY1", mEnableDateTimes);
        caldroidFragment.setDisableDates(listDateEnable);

        if (mSelectDate != null) {
            String clickDate = new SimpleDateFormat("yyyyMM").format(mSelectDate);
            // month is 1-based from Caldroid. March 2024 gives 2024 and 03, i.e. 202403, which
            // matches the yyyyMM text of a picked 7 March 2024.
            String currentDate = String.format("%02d", year) + String.format("%02d", month);
            Dlog.e("currentDate : " + currentDate);
            Dlog.e("click currentDate : " + clickDate);

            if (currentDate.equals(clickDate)) {
                caldroidFragment.setSelectedDate(mSelectDate);
            }
        }

        caldroidFragment.refreshView();
    }

    /**
     * The day last accepted by onSelectDate. It is kept across month swipes so that
     * setListDateEnable can reselect it.
     */
    private Date mSelectDate;
    /**
     * Caldroid callbacks: selecting a day loads its slots, and changing month loads that month's
     * availability.
     */
    final CaldroidListener listener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            // Taps on neighbouring-month days shown in the grid are ignored, because the tapped
            // day's yyyyMM must equal the displayed year and month.
            String yyyymm = new SimpleDateFormat("yyyyMM").format(date);
            String currentSelectDate = String.format("%02d", caldroidFragment.getYear()) + String.format("%02d", caldroidFragment.getMonth());
            if (currentSelectDate.equals(yyyymm)) {
                mSelectDate = date;
                if ("Y".equals(SharePrefUtils.getType(mContext))) {
                    //심리상담사
                    lnClinic.setVisibility(View.GONE);
                    lnClinic1.setVisibility(View.GONE);
                } else {
                    //클리닉
                    lnClinic.setVisibility(View.VISIBLE);
                }

                // Clearing first keeps a single highlighted day.
                caldroidFragment.clearSelectedDates();
                caldroidFragment.setSelectedDate(date);
                caldroidFragment.refreshView();

                long timesnash = date.getTime();
                getListTimeCanParticipate(timesnash);
            }
        }

        @Override
        public void onLongClickDate(Date date, View view) {

        }

        @Override
        public void onChangeMonth(int month, int year) {
            Dlog.e("onChangeMonth");
            caldroidFragment.clearSelectedDates();
            caldroidFragment.refreshView();
            getListDateCanParticipate(month, year);
        }

        @Override
        public void onCaldroidViewCreated() {

        }

    };
    /**
     * Bookable days of the last fetched month, as date4j DateTime values.
     */
    protected ArrayList<DateTime> mEnableDateTimes;

    /**
     * Final booking call from the summary dialog. On status 200 it calls the counselor-name hook
     * and stores the current voucher. A Y type then always gets the completion notice. Otherwise
     * showPopup 3 offers a repeat MindCheck, 4 goes straight to MindCheck, 5 shows the completion
     * notice, and other codes show nothing.
     */
    private void confirmFinishMindCheck() {
        if ("Y".equals(SharePrefUtils.getType(mContext))) {
            //심리상담사
            typeCounseling = 2;
        } else {
            //클리닉
            typeCounseling = cbChoose30Minutes.isChecked() ? 1 : 2;
        }

        showProgressDialog();
        apiInterface.confirmFinishMindCheck(SharePrefUtils.getToken(this), SharePrefUtils.getCounselorID(this), reservationDateSetup, reservationTimeSetup, checkCounselor, typeCounseling, "android").enqueue(new Callback<ReservationConfirmResponse>() {
            @Override
            public void onResponse(Call<ReservationConfirmResponse> call, Response<ReservationConfirmResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        if(!TextUtils.isEmpty(mCounselorName)){
                            MyApplication.globalLgawAdbrix("상담 예약 완료",mCounselorName);
                        }

                        SharePrefUtils.setVoucher(mContext,response.body().getData().getCurrentVoucher());

                        if ("Y".equals(SharePrefUtils.getType(mContext))) {
                            //심리상담사
                            showDialogDidMindCheckOver3Month(mContext);
                        } else {
                            //클리닉
                            switch (response.body().getData().getShowPopup()) {
                                case 3:
                                    showDialogReconfirmMindCheck(ReservationActivity.this);
                                    break;
                                case 4:
                                    showDialogNeverDoneMindCheck(ReservationActivity.this);
                                    break;
                                case 5:
                                    showDialogDidMindCheckOver3Month(ReservationActivity.this);
                                    break;
                            }
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReservationConfirmResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Two-button dialog: repeat opens MindCheckActivity, and skip runs gotoHome, which finishes
     * with RESULT_OK. The context must be an Activity, because its window manager is read through
     * a cast.
     */
    private void showDialogReconfirmMindCheck(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_cancel_line);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        tvTitle.setText("마인드체크");

        btPositive.setText("다시 받기");
        btNegative.setText("건너뛰기");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotoMindCheck();
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotoHome();
            }
        });

        tvMessageBody.setText("최근 3개월 내에 마인드체크를 받으셨습니다.\n마인드체크를 다시 하시겠습니까?");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * One-button dialog whose button opens MindCheckActivity; this screen stays open behind it.
     */
    private void showDialogNeverDoneMindCheck(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotoMindCheck();
            }
        });

        tvTitle.setText("마인드체크");
        tvMessageBody.setText("예약이 완료되었습니다.\n상담 전 몇 가지 추가 항목 입력을 위해\n해당 페이지로 이동합니다.");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * One-button completion notice; its button runs gotoHome, which closes this screen with
     * RESULT_OK.
     */
    private void showDialogDidMindCheckOver3Month(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_line);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setText("확인");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotoHome();
            }
        });

        tvTitle.setText("예약 완료");
        tvMessageBody.setText("예약이 완료되었습니다.\n예약하신 상담 시작 전에 푸시로 알려드립니다.\n(푸시 알림설정 :  Hello > 설정 > 알림설정)\n");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Voucher picker with three modes set by checkPaymentCondition. Mode 0 lists the usable
     * vouchers; modes 1 and 2 hide the list and show a purchase prompt whose text depends on
     * whether the topic is 58. In mode 0, confirming takes the picked voucher id and calls
     * checkComplete. In modes 1 and 2 it opens MainActivity with goVoucher and closes this screen.
     */
    public void showDialogConfirmReservation2(Context context, final int type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_choose_cost2);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        final LinearLayout ll_listview = dialog.findViewById(R.id.ll_listview);
        final Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        final Button btNegative = (Button) dialog.findViewById(R.id.btNegative);
        RelativeLayout rlNon = dialog.findViewById(R.id.rl_non);
        ListView list = dialog.findViewById(R.id.list);
        TextView tvEmpty = dialog.findViewById(R.id.tv_empty);
        TextView tvEmpty2 = dialog.findViewById(R.id.tv_empty2);
        btPositive.setText("확인");
        btNegative.setText("취소");

        list.setAdapter(voucherUseListAdapter);

        // With more than five vouchers the list height is fixed to five rows; with five or fewer
        // the layout's own height stays.
        if(voucherUseListAdapter.getCount() > 5){
            justifyListViewHeightBasedOnChildren(list,ll_listview,5);
        }

        // Tapping a voucher enables the confirm button, and modes 1 and 2 enable it directly
        // below. Nothing in this method disables it, so its starting state comes from the layout.
        voucherUseListAdapter.setItemClick(new VoucherUseListAdapter.ItemClick() {
            @Override
            public void onClick() {
                btPositive.setEnabled(true);
            }
        });

        switch (type) {
            case 0:
                list.setVisibility(View.VISIBLE);
                rlNon.setVisibility(View.GONE);
                break;
            case 1:
                if (!checkCounselor.equals("58")) {
                    tvEmpty.setText("해당 상담사에 사용 가능한 상담권이 없습니다.\n새로 구입하시겠습니까?");
                    tvEmpty2.setText("보유하신 상담권은 마이헬로>이용권에서 확인 가능합니다.");
                } else {
                    tvEmpty.setText("해당 상담사에 사용 가능한 해석 상담권이 없습니다.\n새로 구입하시겠습니까?");
                    tvEmpty2.setText("보유하신 상담권은 마이헬로>이용권에서 확인 가능합니다.");
                }
                list.setVisibility(View.GONE);
                rlNon.setVisibility(View.VISIBLE);
                btPositive.setEnabled(true);
                break;
            case 2:
                if (!checkCounselor.equals("58")) {
                    tvEmpty.setText("현재 보유하고 있는 상담권이 없습니다.\n구입 페이지로 이동하시겠습니까");
                    tvEmpty2.setText("상담권을 구입하신 후 다시 선택해주세요.");
                } else {
                    tvEmpty.setText("현재 보유하고 있는 해석 상담권이 없습니다.\n구입 페이지로 이동하시겠습니까");
                    tvEmpty2.setText("상담권을 구입하신 후 다시 선택해주세요.");
                }
                list.setVisibility(View.GONE);
                rlNon.setVisibility(View.VISIBLE);
                btPositive.setEnabled(true);
                break;
        }

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 0) {
                    // Takes whichever voucher id the adapter recorded from the last tap before
                    // booking with it.
                    vudId = voucherUseListAdapter.getVudid();

                    checkComplete();
                } else {
                    Intent intent = new Intent(ReservationActivity.this, MainActivity.class);
                    intent.putExtra("goVoucher",true);
                    startActivity(intent);
                    // Finishing removes this screen, so leaving MainActivity does not return to
                    // the booking form.
                    finish();
                }
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Books with the voucher picked in the dialog, reusing the typeCounseling value set by
     * checkPaymentCondition. Success handling mirrors confirmFinishMindCheck, except that the
     * dialog choice reads getMindCheck rather than getShowPopup and the counselor-name hook is not
     * called.
     */
    private void checkComplete() {
        Dlog.e("checkComplete()");
        showProgressDialog();
        apiInterface.checkComplete(SharePrefUtils.getToken(mContext), SharePrefUtils.getCounselorID(this), typeCounseling, checkCounselor, vudId, "android", reservationDateSetup, reservationTimeSetup).enqueue(new Callback<ReservationConfirmResponse>() {
            @Override
            public void onResponse(Call<ReservationConfirmResponse> call, Response<ReservationConfirmResponse> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {

                        SharePrefUtils.setVoucher(mContext,response.body().getData().getCurrentVoucher());

                        if ("Y".equals(SharePrefUtils.getType(mContext))) {
                            //심리상담사
                            showDialogDidMindCheckOver3Month(mContext);
                        } else {
                            //클리닉
                            switch (response.body().getData().getMindCheck()) {
                                case 3:
                                    showDialogReconfirmMindCheck(ReservationActivity.this);
                                    break;
                                case 4:
                                    showDialogNeverDoneMindCheck(ReservationActivity.this);
                                    break;
                                case 5:
                                    showDialogDidMindCheckOver3Month(ReservationActivity.this);
                                    break;
                            }
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReservationConfirmResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Sizes a ListView and its wrapping layout to show exactly newSizeListView rows. The height is
     * the measured heights of the first rows, plus newSizeListView - 1 dividers, plus the
     * listview_add_layout dimension. For 5 rows of 120px with 2px dividers that is 600 + 8 = 608px
     * plus the extra. A zero count or a missing adapter leaves both sizes unchanged, and the
     * adapter must hold at least that many items because rows are created by index.
     */
    public void justifyListViewHeightBasedOnChildren (ListView listView, LinearLayout ll_listview, int newSizeListView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        if (newSizeListView != 0) {
            int totalHeight = 0;
            for (int i = 0; i < newSizeListView; i++) {
                View listItem = adapter.getView(i, null, listView);
                // measure(0, 0) passes unspecified size specs, so each row reports its natural
                // height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (newSizeListView - 1));

            int listViewAddLayout = (int) getResources().getDimension(R.dimen.listview_add_layout);
            params.height = params.height + listViewAddLayout;
            listView.setLayoutParams(params);
            listView.requestLayout();

            ViewGroup.LayoutParams params1 = ll_listview.getLayoutParams();
            // The wrapping layout gets the same computed height so that it neither clips the list
            // nor leaves extra space.
            params1.height = totalHeight + (listView.getDividerHeight() * (newSizeListView - 1));

            params1.height = params1.height + listViewAddLayout;
            ll_listview.setLayoutParams(params1);
        }
    }

    /**
     * Opens MindCheckActivity tagged with the reservation screen as its origin, without finishing
     * this screen.
     */
    private void gotoMindCheck() {
        Intent intent = new Intent(this, MindCheckActivity.class);
        intent.putExtra("where_screen", "SCREEN_RESERVATION");
        startActivity(intent);
    }

    /**
     * Shows a completion toast and returns RESULT_OK to whatever started this screen.
     */
    private void gotoHome() {
        showToast("예약이 완료 되었습니다");
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Sets the confirm button's enabled state and background; every caller in this class passes
     * true.
     */
    private void setBackGroundReservationConfirm(boolean enable) {
        if (enable) {
            btReservationConfirm.setEnabled(true);
            btReservationConfirm.setBackgroundResource(R.drawable.bg_button_rectangle_solid_tealish);
        } else {
            btReservationConfirm.setEnabled(false);
            btReservationConfirm.setBackgroundResource(R.drawable.bg_button_rectangle_solid_tealish);
        }
    }
}
