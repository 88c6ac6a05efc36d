/*
 * Shows one month of mind-note emotion scores as a Bezier line chart, starting from the month of
 * the timestamp passed in the launching intent. mCalendar holds the displayed month. The arrow
 * buttons move it one month with setPreviousMonth or setNextMonth and then call setDate, which
 * relabels the header, passes the month's weekend days to the chart and requests that month's
 * graph data. The request runs asynchronously behind a non-cancelable progress dialog. onDestroy
 * cancels the pending call and closes the dialog.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.MindNoteGraphResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.custom.LineChartView;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteLineChartActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected ApiInterface apiInterface;
    LinearLayout ll_line_chart_header;
    TextView tv_date;
    TextView tv_emotion_avg;
    LineChartView line_chart_view;
    ImageView iv_comment;
    ImageView iv_close;
    ImageView iv_arrow_gray_left;
    ImageView iv_arrow_gray_right;
    /**
     * Holds the displayed month; once the user steps through months only its year and month
     * matter, because both month steps reset the day to 1.
     */
    Calendar mCalendar;
    /**
     * Non-null only while a loading dialog is open; closeProgressDialog sets it back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Latest graph request, kept so onDestroy can cancel it.
     */
    private Call<MindNoteGraphResponse> mCall;

    @Override
    protected void onResume() {
        super.onResume();
        Dlog.e("onResume()");
    }

    @Override
    protected void onDestroy() {
        // Cancels the month request still in flight and dismisses its loading dialog before the
        // activity goes away.
        if (mCall != null) {
            mCall.cancel();
        }
        closeProgressDialog();
        super.onDestroy();
        Dlog.e("onDestroy()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mindnote_linechart);
        mContext = MindNoteLineChartActivity.this;
        // Must be built before initView, because initView ends in setDate, which issues the first
        // request through this interface.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        initView();
    }

    private void initView() {

        Dlog.e("init()");
        // The launcher must supply a long extra named "date"; Bundle.getLong returns 0 when the
        // key is missing, which would show the month of the epoch in the device time zone.
        Bundle bundle = getIntent().getExtras();
        long dateTimeStamp = bundle.getLong("date");
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(dateTimeStamp);
        iv_arrow_gray_left = findViewById(R.id.iv_arrow_gray_left);
        iv_arrow_gray_right = findViewById(R.id.iv_arrow_gray_right);
        iv_arrow_gray_left.setOnClickListener(this);
        iv_arrow_gray_right.setOnClickListener(this);

        tv_date = findViewById(R.id.tv_date);
        tv_emotion_avg = findViewById(R.id.tv_emotion_avg);

        final LinearLayout popupLayout = findViewById(R.id.popup);
        // A one-element array lets the click listener read a width that the posted runnable writes
        // later; before the first layout pass the measured width is usually 0, and the post
        // replaces it once layout has run.
        final int[] xOff = new int[1];
        xOff[0] = popupLayout.getMeasuredWidth();
        popupLayout.post(new Runnable() {
            public void run() {
                xOff[0] = popupLayout.getMeasuredWidth();
            }
        });

        iv_comment = findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is offset by the popup layout's width as last measured.
                Utils.displayPopupWindowGraph(iv_comment, mContext,xOff[0]);
            }
        });


        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        line_chart_view = findViewById(R.id.line_chart_view);
        line_chart_view.setRulerYSpace(1);

        //setting table options
        line_chart_view.setShowTable(true);


        line_chart_view.setBezierLine(true);

        // Draws the launching month; setDate also starts the first network request.
        setDate();
    }


    private void setDate() {
        // The yyyy-MM string is the request parameter; the Korean-formatted one is only shown in
        // tv_date.
        String yearMonth = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy-MM");
        String yearMonthKor = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy년 M월");

        tv_date.setText(yearMonthKor);

        // Calendar.MONTH is 0-based, so +1 passes the calendar month, e.g. March has MONTH 2 and
        // sends 3.
        List sunDayList = TimeUtils.countWeekendDays(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1);
        Dlog.e("sunDayList : " + sunDayList.size());
        line_chart_view.setSunDayData(sunDayList);

        // 네트워크 데이터
        getMindNoteLineChart(yearMonth);
    }

    private void setNextMonth() {
        // Gregorian MONTH runs 0 to 11, so December (11) wraps to January (0) of the next year on
        // day 1, e.g. 15 December of year Y becomes 1 January of Y+1.
        if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMaximum(Calendar.MONTH)) {
            mCalendar.set(
                    (mCalendar.get(Calendar.YEAR) + 1),
                    mCalendar.getActualMinimum(Calendar.MONTH),
                    1);
        } else {
            // Day 1 keeps the month from overflowing into the one after
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // Because the day was set to 1 first, 31 January steps to 1 February rather than being
            // rolled by the lenient Calendar into early March.
            mCalendar.set(Calendar.MONTH,
                    mCalendar.get(Calendar.MONTH) + 1);
        }
    }

    protected void setPreviousMonth() {
        // January (0) wraps back to December (11) of the previous year on day 1; other months step
        // back one month from day 1.
        if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMinimum(Calendar.MONTH)) {
            mCalendar.set((mCalendar.get(Calendar.YEAR) - 1),
                    mCalendar.getActualMaximum(Calendar.MONTH),
                    1);
        } else {
            // Day 1 keeps the month from overflowing into the one after
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.MONTH,
                    mCalendar.get(Calendar.MONTH) - 1);
        }
    }

    private void getMindNoteLineChart(String yearMonth) {
        Dlog.e("getMindNoteLineChart() : " + yearMonth);
        showProgressDialog();
        // The stored login token goes with every request; keeping the call in mCall lets onDestroy
        // cancel it.
        mCall = apiInterface.getMindNoteGraph(SharePrefUtils.getToken(mContext), yearMonth);
        mCall.enqueue(new Callback<MindNoteGraphResponse>() {
            @Override
            public void onResponse(Call<MindNoteGraphResponse> call, Response<MindNoteGraphResponse> response) {

                try {
                    // The dialog is closed first so it goes away whatever the status or the
                    // parsing outcome.
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);
                    // Only status 200 updates the view; any other status keeps the chart and
                    // average of the previously shown month.
                    switch (status) {
                        case 200:
                            List<LineChartView.Data> dataList = new ArrayList<>();
                            List<Integer> list = response.body().getData().getMindnoteEmotionGrapList();
                            // Each integer score becomes one chart point, in list order.
                            for (int i : list) {
                                dataList.add(new LineChartView.Data(i));
                            }
                            line_chart_view.setData(dataList);
                            String avg = String.valueOf(response.body().getData().getEmotionAvg());
                            tv_emotion_avg.setText(avg);


                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a missing body or data list,
                    // is printed and the view stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<MindNoteGraphResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                // A failure, including a cancelled call, only closes the dialog; the chart keeps
                // its old content.
                closeProgressDialog();
            }

        });
    }

    /**
     * 로딩화면 처리
     */
    public void showProgressDialog() {
        try {
            // The guard keeps at most one dialog: a request started while another is loading
            // leaves the open dialog in place.
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    // Not cancelable, so the back key cannot remove it; only closeProgressDialog
                    // does.
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // End of showProgressDialog

    /**
     * 로딩화면 종료
     */
    public void closeProgressDialog() {
        try {
            if (mProgressDialog != null) {
                // Nulling the field lets the next showProgressDialog create a fresh dialog.
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end closeProgressDialog

    @Override
    public void onClick(View v) {
        Dlog.e("onClick : " + v.getId());
        // Each arrow moves mCalendar first and then calls setDate to redraw the header and fetch
        // the new month; the other order would reload the old month.
        switch (v.getId()) {
            case R.id.iv_arrow_gray_left:
                setPreviousMonth();
                setDate();
                break;
            case R.id.iv_arrow_gray_right:
                setNextMonth();
                setDate();
                break;
            default:
                break;
        }

    }
}
