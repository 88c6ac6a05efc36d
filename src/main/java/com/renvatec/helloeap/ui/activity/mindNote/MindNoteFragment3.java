/*
 * Shows the signed-in user's mind notes for one month in a list, with arrows to move between
 * months and a button that opens a line chart for the month on screen. The month is kept in
 * mCalendar. Each month change goes through setDate, which refreshes the header and reloads that
 * month from the server with getMindNoteHistory. The list object is shared with
 * MindNoteFragment3Adapter, so each change is followed by notifyDataSetChanged. The adapter calls
 * back into this fragment when a sympathy is tapped (setSympathy) or a row is tapped (forwarded to
 * the parent listener). A single progress dialog field is shown while requests are in flight.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteFragment3 extends Fragment implements MindNoteFragment3Adapter.OnItemClickCounselor, View.OnClickListener{
    /**
     * Cached instance that newInstance hands back, so later calls return the same fragment object
     * rather than a new one.
     */
    private static MindNoteFragment3 mInstance;
    private OnFragmentInteractionListener mListener;
    private View mRootView;
    protected Context mContext;

    protected ApiInterface apiInterface;
    protected MyApplication mApplication;
    private ProgressDialog mProgressDialog;

    /**
     * The month on screen. Only its year and month are used for requests and labels.
     */
    Calendar mCalendar;

    ImageView iv_arrow_gray_left, iv_arrow_gray_right, iv_graph;
    TextView tv_date;

    LinearLayout ll_bin;

    /**
     * The same list object is passed to the adapter, so filling or clearing it here changes what
     * the ListView shows once notifyDataSetChanged is called.
     */
    private List<MindnoteEntities> mMindnoteEntities;

    MindNoteFragment3Adapter mindnoteAdapter;

    ListView recycler_mind_note_list;

    // 스크롤 리스너
    private EndlessRecyclerViewScrollListener scrollListener;

    // 프래그먼트 생성 시 이용
    public static MindNoteFragment3 newInstance() {
        if (mInstance == null) {
            mInstance = new MindNoteFragment3();
        }
        return mInstance;
    }

    public MindNoteFragment3() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View view) {
        Dlog.e("onClick : "+view.getId());
        switch (view.getId()){
            case R.id.iv_arrow_gray_left:
                setPreviousMonth();
                setDate();
                break;
            case R.id.iv_arrow_gray_right:
                setNextMonth();
                setDate();
                break;
            case R.id.iv_graph:
                Intent intent = new Intent(mContext, MindNoteLineChartActivity.class);
                // The chart screen receives the shown month as epoch milliseconds under the "date"
                // key, not a formatted string.
                intent.putExtra("date",mCalendar.getTimeInMillis());
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
    }

    // 최초 호출
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceState);
    }

    // 프래그먼트 만들 때 이용
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.e("onCreateView()");
        // Sets the title on the running MainActivity, so that activity must exist before this view
        // is created.
        MainActivity.getInstance().exTitle = getResources().getString(R.string.comment_mindnote_history);

        mContext = getActivity();

        mRootView = inflater.inflate(R.layout.fragment_mindnote_three, container, false);

        // The listener is only set when the parent fragment implements the interface;
        // onViewClickCounselor relies on it being set.
        if (getParentFragment() instanceof MindNoteFragment3.OnFragmentInteractionListener) {
            mListener = (MindNoteFragment3.OnFragmentInteractionListener) getParentFragment();
        }

        // The API client is created before initView because initView ends in setDate, which sends
        // the first request through apiInterface.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

        initView(mRootView);

        return mRootView;
    }


    // 생성된 view 가 layout 에 붙여질 때 이용
    @Override
    public void onActivityCreated(Bundle bundle) {
        Dlog.e("onActivityCreated()");

        if(bundle != null){
            // Only logs the keys of any saved state; nothing is restored from it.
            for(String key : bundle.keySet()){
                Dlog.e(key);
            }
        }

        super.onActivityCreated(bundle);
    }


    /**
     * @MethodName initView
     * 화면 입력값들을 전역변수와 매핑 하고, 각 객체이벤트 등록 함수
     **/
    private void initView(View view) {
        Dlog.e("initView()");
        iv_arrow_gray_left = (ImageView)view.findViewById(R.id.iv_arrow_gray_left);
        iv_arrow_gray_right = (ImageView)view.findViewById(R.id.iv_arrow_gray_right);
        tv_date = (TextView)view.findViewById(R.id.tv_date);
        iv_graph = (ImageView)view.findViewById(R.id.iv_graph);

        iv_arrow_gray_left.setOnClickListener(this);
        iv_arrow_gray_right.setOnClickListener(this);
        iv_graph.setOnClickListener(this);

        recycler_mind_note_list = (ListView)view.findViewById(R.id.recycler_mind_note_list);
        ll_bin = (LinearLayout)view.findViewById(R.id.ll_bin);

        // Starts with the list shown and the empty-state view hidden; the history response
        // switches them when the month has no entries.
        ll_bin.setVisibility(View.GONE);
        recycler_mind_note_list.setVisibility(View. VISIBLE);



        mMindnoteEntities = new ArrayList<>();
        mMindnoteEntities.clear();
        mindnoteAdapter = new MindNoteFragment3Adapter(mContext, R.layout.fragment_mindnote_one_item, mMindnoteEntities, this);
        recycler_mind_note_list.setAdapter(mindnoteAdapter);


        // 캘린더 객체
        mCalendar = Calendar.getInstance();

        // Loads the current month as soon as the views are bound.
        setDate();
    }

    private void setDate()
    {
        // The "yyyy-MM" string is the month key sent to the server, and it is also compared
        // against the current month below.
        String date = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy-MM");//이번년 이번 월
        String dateToolbar = TimeUtils.convertTimestampToString(mCalendar.getTimeInMillis(), "yyyy년 M월");//이번년 이번 월


        tv_date.setText(dateToolbar);

        String dateNow = TimeUtils.convertTimestampToString((new Date().getTime()), "yyyy-MM");

        Dlog.e("date : "+date);
        Dlog.e("dateNow : "+dateNow);

        // Hides the forward arrow while the current month is shown, so the user cannot move into
        // future months. INVISIBLE keeps its space so the header does not shift.
        if(date.equals(dateNow))
        {
            iv_arrow_gray_right.setVisibility(View.INVISIBLE);
        }
        else
        {
            iv_arrow_gray_right.setVisibility(View.VISIBLE);
        }


        getMindNoteHistory(date);
    }

    /**********************************************************
     * 해당 날짜의 마음노트 조회 조회
     * @param date
     */
    private void getMindNoteHistory(String date){
        Dlog.e("getMindNoteHistory() : "+ date);

        showProgressDialog();

        // Empties the list before the request so the previous month's rows are not shown while
        // loading or after a failed request.
        mMindnoteEntities.clear();
        mindnoteAdapter.notifyDataSetChanged();

        // Sends the stored token with the month key. Retrofit on Android delivers enqueue
        // callbacks on the main thread, so the views can be updated directly in them.
        Call<MindNoteAllResponse> call = apiInterface.getMindNoteHistory(SharePrefUtils.getToken(mContext), date);
        call.enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {
                    closeProgressDialog();


                    // A status other than 200 leaves the list empty, as cleared before the request.
                    // A null body throws and is caught below.
                    if(response.body().getStatus() == 200 ){

                        mMindnoteEntities.clear();

                        // Replaces the contents instead of appending, so a second response for the
                        // same month does not duplicate rows.
                        mMindnoteEntities.addAll(response.body().getData().getMindnoteEntities());
                        if(mMindnoteEntities.size() == 0)
                        {
                            // An empty month shows the empty-state view and hides the list.
                            ll_bin.setVisibility(View.VISIBLE);
                            recycler_mind_note_list.setVisibility(View. GONE);
                        }
                        else
                        {
                            ll_bin.setVisibility(View.GONE);
                            mindnoteAdapter.notifyDataSetChanged();
                            recycler_mind_note_list.setVisibility(View. VISIBLE);
                        }
                    }

                }catch (Exception e){
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : "+t.toString());
                closeProgressDialog();
            }
        });
    }

    /**********************************************************
     * 공감  요청
     * @param id
     */
    @Override
    public void onItemClickCounselor(final int position, int id){
        setSympathy(position,id);
    }

    @Override
    public void onViewClickCounselor(Long id){
        // Despite the parameter name, the adapter passes the diary date in milliseconds here, and
        // it is forwarded unchanged to the parent.
        mListener.messageFromParentFragmentToActivity(id);
    }

    /**********************************************************
     * 공감  요청
     * @param id
     */
    private void setSympathy(final int position, final int id){
        Dlog.e("setSympathy() : "+ id);

        showProgressDialog();

        // Sends the mind note id with the token; the response carries the new sympathy count and
        // state.
        Call<MindNoteSympathyResponse> call = apiInterface.setSympathy(SharePrefUtils.getToken(mContext), id);
        call.enqueue(new Callback<MindNoteSympathyResponse>() {
            @Override
            public void onResponse(Call<MindNoteSympathyResponse> call, Response<MindNoteSympathyResponse> response) {
                try {
                    closeProgressDialog();


                    if(response.body().getStatus() == 200 ){

                        int sympathyCount = response.body().getData().getSympathyCount();
                        MindNoteSympathyResponse.Sympathy mindnoteSympathy = response.body().getData().getMindnoteSympathy();

                        // The position is looked up in the list as it stands when the response
                        // arrives. Only the diary's count and state are updated, then the row is
                        // redrawn.
                        MindnoteEntities.Diary diary = mMindnoteEntities.get(position).getDiary();

                        diary.setSympathy(sympathyCount);
                        diary.setSympathyState(mindnoteSympathy.getSympathyState());

                        mMindnoteEntities.get(position).setDiary(diary);

                        mindnoteAdapter.notifyDataSetChanged();


                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteSympathyResponse> call, Throwable t) {
                Dlog.e("onFailure() : "+t.toString());
                closeProgressDialog();

            }
        });
    }

    private void setNextMonth() {
        // At the last month of the year the year is increased and the month set to the first month
        // with day 1. For example, December moves to January of the next year. Otherwise add moves
        // one month forward and clamps the day to the new month's length.
        if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMaximum(Calendar.MONTH)) {
            mCalendar.set((mCalendar.get(Calendar.YEAR) + 1), mCalendar.getActualMinimum(Calendar.MONTH), 1);
        } else {
            mCalendar.add(Calendar.MONTH, 1);
        }
    }

    protected void setPreviousMonth() {
        // The mirror of setNextMonth: January moves to December of the previous year on day 1, and
        // any other month steps back by one.
        if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMinimum(Calendar.MONTH)) {
            mCalendar.set((mCalendar.get(Calendar.YEAR) - 1), mCalendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            mCalendar.add(Calendar.MONTH, -1);
        }
    }


    /**********************************************************
     * Custom Loading 처리
     **/

    public void showProgressDialog() {
        try {
            // A dialog is only created when none is showing, so overlapping requests share one
            // dialog, and the first close removes it.
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    // If building or showing the dialog fails, the same steps are tried once more;
                    // an error there is caught by the outer block.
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
    }

    public void closeProgressDialog() {
        try {
            if (mProgressDialog != null) {
                // The field is cleared after cancel so the next showProgressDialog builds a fresh
                // dialog.
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the parent fragment to receive the value from a tapped row.
     */
    public interface OnFragmentInteractionListener{
        void messageFromParentFragmentToActivity(Long id);
    }
}
