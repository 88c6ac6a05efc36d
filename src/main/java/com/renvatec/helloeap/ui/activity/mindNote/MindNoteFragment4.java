/*
 * Shows one month of mind-note entries in a list, lets the user step between months, and toggles a
 * sympathy mark on an entry. onCreateView builds the views through initView, which binds the list
 * to an adapter over mMindnoteEntities and loads the current month. Each arrow tap moves mCalendar
 * and calls setDate, which relabels the header and requests that month from the server. Responses
 * replace the shared list's contents in place and notify the adapter. A tap on a row's sympathy
 * area comes back through onItemClickCounselor to setSympathy, which patches that one row, and a
 * single progress dialog field covers every request.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.model.MindNoteAllResponse;
import com.renvatec.helloeap.model.MindNoteSympathyResponse;
import com.renvatec.helloeap.model.MindnoteEntities;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.TimeUtils;
import com.renvatec.helloeap.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteFragment4 extends Fragment implements MindNoteFragment4Adapter.OnItemClickCounselor, View.OnClickListener{

    /**
     * Implemented by the parent fragment, which receives the value forwarded from row taps in
     * onViewClickCounselor.
     */
    public interface OnFragmentInteractionListener {
        void messageFromParentFragmentToActivity(Long mindnoteId);
    }
    private static MindNoteFragment4 mInstance;
    /**
     * Caches one instance in a static field, so every call after the first returns the same
     * fragment object.
     */
    public static MindNoteFragment4 newInstance() {
        if(mInstance == null) {
            mInstance = new MindNoteFragment4();
        }
        return mInstance;
    }

    protected Context mContext;
    private View mRootView;
    protected ApiInterface apiInterface;
    private  ProgressDialog mProgressDialog;

    /**
     * Set only in onCreateView and only when the parent fragment implements the interface;
     * otherwise it stays null.
     */
    private OnFragmentInteractionListener mListener;
    private EndlessRecyclerViewScrollListener scrollListener;

    ImageView iv_arrow_gray_left;
    ImageView iv_arrow_gray_right;
    TextView tv_date;
    ImageView iv_graph;

    /**
     * Month currently shown; the arrows move it, and setDate reads it for both the header label
     * and the request.
     */
    Calendar mCalendar;

    RecyclerView recycler_mind_note_list;
    /**
     * Same list object handed to the adapter in initView, so the response handlers change it in
     * place (clear then addAll) instead of replacing it, which keeps the adapter's view of the
     * data current.
     */
    private List<MindnoteEntities> mMindnoteEntities;

    MindNoteFragment4Adapter mindnoteAdapter;

    LinearLayout ll_bin;

    protected MyApplication mApplication;
    @Override
    public void onClick(View v) {
        Dlog.e("onClick : " + v.getId());
        // Each arrow changes mCalendar first and then calls setDate, so the label and the request
        // use the new month; the graph button passes the calendar's time in milliseconds under the
        // extra key "date".
        switch (v.getId()) {
            case R.id.iv_arrow_gray_left :
                setPreviousMonth();
                setDate();
                break;
            case R.id.iv_arrow_gray_right :
                setNextMonth();
                setDate();
                break;

            case R.id.iv_graph :
                Intent intent = new Intent(mContext, MindNoteLineChartActivity.class);
                intent.putExtra("date", mCalendar.getTimeInMillis());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.e("onCreateView()");

        // Sets the activity's title field from a string resource before the view is built.
        MainActivity.getInstance().exTitle = getResources().getString(R.string.comment_mindnote_history);

        mContext = getActivity();

        // Resets the stored mind-note date preference to 0 each time the view is created.
        SharePrefUtils.setMindNoteDate(getActivity(), 0L);

        mRootView = inflater.inflate(R.layout.fragment_mindnote_three, container, false);

        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getParentFragment();
        }

        // Built before initView because initView ends with setDate, which already issues the first
        // request through apiInterface.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

        initView(mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dlog.e("onActivityCreated()");

        // Only logs the keys of any saved state; nothing is restored from it.
        if (savedInstanceState != null) {
            Set<String> keys = savedInstanceState.keySet();
            for (String key : keys) {
                Dlog.e(key);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View v) {
        Dlog.e("initView()");
        iv_arrow_gray_left = v.findViewById(R.id.iv_arrow_gray_left);
        iv_arrow_gray_right = v.findViewById(R.id.iv_arrow_gray_right);
        tv_date = v.findViewById(R.id.tv_date);
        iv_graph = v.findViewById(R.id.iv_graph);
        iv_arrow_gray_left.setOnClickListener(this);
        iv_arrow_gray_right.setOnClickListener(this);
        iv_graph.setOnClickListener(this);

        recycler_mind_note_list = v.findViewById(R.id.recycler_mind_note_list);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());

        recycler_mind_note_list.setLayoutManager(mLinearLayoutManager);

        ll_bin = v.findViewById(R.id.ll_bin);

        ll_bin.setVisibility(View.GONE);
        recycler_mind_note_list.setVisibility(View.VISIBLE);

        // Fresh list on each view creation; the adapter below keeps this same reference.
        mMindnoteEntities = new ArrayList<>();
        mMindnoteEntities.clear();
        mindnoteAdapter = new MindNoteFragment4Adapter(mContext, R.layout.fragment_mindnote_one_item, mMindnoteEntities, this);

        recycler_mind_note_list.setAdapter(mindnoteAdapter);
        // This second layout manager replaces the one set above, and it is the one the list uses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_mind_note_list.setLayoutManager(linearLayoutManager);

        // Starts at the current time, so the first load is the current month.
        mCalendar = Calendar.getInstance();

        setDate();
    }

    private void setDate() {
        // Both strings come from the same timestamp. The "yyyy-MM" form is sent to the server, so
        // month index 2 gives a value ending in "-03", while the second pattern is used only for
        // the header label.
        String yyyyMM = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy-MM");
        String yyyyMM_kor = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy년 M월");
        tv_date.setText(yyyyMM_kor);

        getMindNoteHistory(yyyyMM);

    }

    private void getMindNoteHistory(String date) {
        Dlog.e("getMindNoteHistory() : " + date);

        // The dialog is closed on every path: success, a thrown exception such as one from a null
        // body, and network failure.
        showProgressDialog();
        apiInterface.getMindNoteHistory(SharePrefUtils.getToken(mContext), date).enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    // A status other than 200 leaves the list, the adapter and the visibility as
                    // they were, so the previous month's rows stay on screen.
                    if (status == 200) {
                        mMindnoteEntities.clear();
                        mMindnoteEntities.addAll(response.body().getData().getMindnoteEntities());

                        Dlog.e("mMindnoteEntities.size() : " + mMindnoteEntities.size() );

                        // An empty month shows ll_bin and hides the list; the adapter is notified
                        // only when there are rows to show.
                        if (mMindnoteEntities.size() == 0) {
                            ll_bin.setVisibility(View.VISIBLE);
                            recycler_mind_note_list.setVisibility(View.GONE);
                        } else {
                            ll_bin.setVisibility(View.GONE);
                            mindnoteAdapter.notifyDataSetChanged();
                            recycler_mind_note_list.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onItemClickCounselor(int pos, int mindnoteId) {
        setSympathy(pos, mindnoteId);
    }

    @Override
    public void onViewClickCounselor(Long mindnoteId) {
        // Forwards whatever value the adapter passes, which is the diary date, to the parent
        // listener.
        mListener.messageFromParentFragmentToActivity(mindnoteId);
    }

    private void setSympathy(int position, int mindnoteId) {
        Dlog.e("setSympathy() : " + mindnoteId);

        // Uses the same single dialog field as getMindNoteHistory.
        showProgressDialog();

        apiInterface.setSympathy(SharePrefUtils.getToken(mContext), mindnoteId).enqueue(new Callback<MindNoteSympathyResponse>() {
            @Override
            public void onResponse(Call<MindNoteSympathyResponse> call, Response<MindNoteSympathyResponse> response) {
                try {

                    // Closed before the body is read, so an exception below leaves no dialog open
                    // and the catch needs no close of its own.
                    closeProgressDialog();
                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    if (status == 200) {

                        int count = response.body().getData().getSympathyCount();
                        MindNoteSympathyResponse.Sympathy sympathy = response.body().getData().getMindnoteSympathy();

                        // The position is the one captured when the row was bound; the diary
                        // object gets the server's count and state, and only that row is rebound.
                        MindnoteEntities.Diary mDiary = mMindnoteEntities.get(position).getDiary();
                        mDiary.setSympathy(count);
                        mDiary.setSympathyState(sympathy.getSympathyState());
                        mMindnoteEntities.get(position).setDiary(mDiary);
                        mindnoteAdapter.notifyItemChanged(position);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteSympathyResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
            }
        });

    }

    /**
     * In the last month (11, December), this jumps to day 1 of month 0 in the next year. Any other
     * month moves forward by one and keeps the day, clamped to the last day of a shorter month.
     */
    private void setNextMonth() {
        // check the current month
        int currentMonth = mCalendar.get(Calendar.MONTH);
        int actualMax = mCalendar.getActualMaximum(Calendar.MONTH);
        if (currentMonth == actualMax) {
            // if we are at the last month and want to go next increase year
            // and set month to first
            mCalendar.set((mCalendar.get(Calendar.YEAR) + 1), mCalendar.getActualMinimum(Calendar.MONTH), 1);
        } else {
            // otherwise we increase by one, because Java months count from zero
            mCalendar.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Mirror of setNextMonth. From month 0 it jumps to day 1 of month 11 in the previous year;
     * otherwise Calendar.add moves back one month and clamps the day, so day 31 of month 2 becomes
     * the last day of month 1.
     */
    protected void setPreviousMonth() {
        // check current month
        int currentMonth = mCalendar.get(Calendar.MONTH);
        int actualMin = mCalendar.getActualMinimum(Calendar.MONTH);
        if (currentMonth == actualMin) {
            // if are at the firstd month and want to go back, decrease year
            // and set month to last
            mCalendar.set((mCalendar.get(Calendar.YEAR) - 1), mCalendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            // otherwise we set to previous month, because Java months count from 0
            mCalendar.add(Calendar.MONTH, -1);
        }
    }

    public void showProgressDialog() {
        try {
            // Creates and shows a dialog only when none is open, so overlapping requests share one
            // dialog and the first response to arrive closes it.
            if (mProgressDialog == null) {
                try {
                    this.mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    this.mProgressDialog.setMessage("로딩 중입니다.");
                    this.mProgressDialog.show();
                    // The user cannot cancel it, so it stays up until closeProgressDialog runs.
                    this.mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    // If creating or showing the dialog throws, the same steps run once more; a
                    // failure there is only logged by the outer catch.
                    this.mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    this.mProgressDialog.setMessage("로딩 중입니다.");
                    this.mProgressDialog.show();
                    this.mProgressDialog.setCancelable(false);
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeProgressDialog(){
        try {
            // Nulling the field after cancel lets the next showProgressDialog build a new dialog;
            // calling this again with no dialog does nothing.
            if (this.mProgressDialog != null) {
                this.mProgressDialog.cancel();
                this.mProgressDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
