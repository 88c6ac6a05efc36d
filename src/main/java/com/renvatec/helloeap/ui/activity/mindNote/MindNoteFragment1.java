/*
 * Shows a paged list of mind notes from the server and lets the user add sympathy to one of them.
 * initView builds the adapter around one shared list, attaches a scroll listener and requests page
 * 1. Each list response appends its entries to that list and refreshes the adapter, and the scroll
 * listener asks for the next page while mCurrentPage is below mTotaltPage. A sympathy tap in the
 * adapter comes back through onItemClickCounselor to setSympathy, which patches one entry and
 * redraws only that row. Both requests share one progress dialog field.
 */
package com.renvatec.helloeap.ui.activity.mindNote;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.renvatec.helloeap.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteFragment1 extends Fragment implements MindNoteFragment1Adapter.OnItemClickCounselor {
    /**
     * Once created, the same fragment object is returned by every later newInstance call.
     */
    private static MindNoteFragment1 mInstance;

    public static MindNoteFragment1 newInstance() {
        if (mInstance == null) {
            mInstance = new MindNoteFragment1();
        }
        return mInstance;
    }

    protected Context mContext;
    protected ApiInterface apiInterface;
    protected MyApplication mApplication;
    private View mRootView;

    /**
     * At most one dialog at a time, and null means none is shown. The list and sympathy requests
     * both use it, so when they overlap the first response to arrive closes it.
     */
    private ProgressDialog mProgressDialog; // 로딩
    /**
     * 1-based number of the last page requested.
     */
    int mCurrentPage = 1;
    /**
     * Starts at 1 so no extra pages load until a non-empty response reports the real total.
     */
    int mTotaltPage = 1;
    private EndlessRecyclerViewScrollListener scrollListener;

    MindNoteFragment1Adapter mindnoteAdapter;
    /**
     * The adapter holds this same list object, so appending here and then notifying the adapter is
     * how new rows appear.
     */
    private List<MindnoteEntities> mMindnoteEntities;

    @Override
    public void onDestroy() {
        // Cancels any open dialog before the fragment is destroyed, so it does not stay on screen
        // after a request is cut short.
        closeProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dlog.e("onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dlog.e("onCreateView()");
        MyApplication.globalLgawAdbrixFirstTime("마인드노트(모두보기)");
        mContext = getActivity();

        MainActivity.getInstance().exTitle = getResources().getString(R.string.comment_mindnote_list);

        mRootView = inflater.inflate(R.layout.fragment_mindnote_one, container, false);
        // A fresh ApiInterface is created each time the view is built.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

        initView(mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dlog.e("onActivityCreated()");
        if (savedInstanceState != null) {
            for (String key : savedInstanceState.keySet())
                Dlog.e(key);
        }
        super.onActivityCreated(savedInstanceState);
    }
    RecyclerView recycler_mind_note_list;
    LinearLayout ll_bin;

    private void initView(View mView) {
        Dlog.e("initView()");
        recycler_mind_note_list = (RecyclerView) mView.findViewById(R.id.recycler_mind_note_list);
        ll_bin = (LinearLayout) mView.findViewById(R.id.ll_bin);
        // Starts with the empty placeholder hidden and the list shown, until the first response
        // decides which one to display.
        ll_bin.setVisibility(View.INVISIBLE);
        recycler_mind_note_list.setVisibility(View.VISIBLE);
        /**
         * mMindnoteEntities 초기화
         */
        mMindnoteEntities = new ArrayList<>();
        mMindnoteEntities.clear();

        // The adapter is given the list by reference, so later addAll calls are seen by it.
        mindnoteAdapter = new MindNoteFragment1Adapter(mContext, R.layout.fragment_mindnote_one_item, mMindnoteEntities, this);
        recycler_mind_note_list.setAdapter(mindnoteAdapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_mind_note_list.setLayoutManager(layoutManager);

        // Paging restarts every time the view is rebuilt, matching the new empty list.
        mCurrentPage = 1;
        mTotaltPage = 1;

        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Dlog.e("onLoadMore : " + page);
                // Example: if page 1 reports 3 pages, later calls request page 2 and then page 3.
                // Once mCurrentPage is 3, further calls do nothing. The counter goes up before the
                // request is sent.
                if (mCurrentPage < mTotaltPage) {
                    mCurrentPage += 1;
                    getMindNoteAllList(mCurrentPage);
                }
            }
        };

        recycler_mind_note_list.addOnScrollListener(scrollListener);

        getMindNoteAllList(1);

    }

    private void getMindNoteAllList(final int page) {
        Dlog.e("getMindNoteAllList() : " + page);
        showProgressDialog();
        // When not logged in, an empty token is sent and the list is still requested.
        String token = "";
        if (SharePrefUtils.isLogin(mContext))
            token = SharePrefUtils.getToken(mContext);
        Call<MindNoteAllResponse> call = apiInterface.getMindNoteAllList(token, page);
        call.enqueue(new Callback<MindNoteAllResponse>() {
            @Override
            public void onResponse(Call<MindNoteAllResponse> call, Response<MindNoteAllResponse> response) {
                try {
                    closeProgressDialog();
                    // Only status 200 updates the list. Any exception in this block, such as one
                    // from a missing body, is caught and printed, with the dialog already closed.
                    if (response.body().getStatus() == 200) {
                        List<MindnoteEntities> mToDoListResponse = response.body().getData().getMindnoteEntities();
                        // Pages are appended and never replace earlier ones, so rows build up in
                        // the order responses arrive.
                        mMindnoteEntities.addAll(mToDoListResponse);

                        // This checks the whole list, not just this page, so the empty placeholder
                        // appears only when nothing has loaded at all. The total page count is
                        // only taken from a response when the list is not empty.
                        if (mMindnoteEntities.size() == 0) {
                            ll_bin.setVisibility(View.VISIBLE);
                            recycler_mind_note_list.setVisibility(View.INVISIBLE);

                        } else {
                            mTotaltPage = response.body().getData().getTotalPage();
                            ll_bin.setVisibility(View.INVISIBLE);
                            recycler_mind_note_list.setVisibility(View.VISIBLE);
                            mindnoteAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MindNoteAllResponse> call, Throwable t) {
                Dlog.e("onFailure() : " + t.toString());
                closeProgressDialog();
                // Rolls the counter back only when this was the most recent page and not the
                // first, so a later onLoadMore asks for it again. Example: page 3 fails while
                // mCurrentPage is 3, so the counter becomes 2 and the next load asks for page 3.
                if (page > 1 && page == mCurrentPage) {
                    mCurrentPage -= 1;
                }
            }
        });
    }

    @Override
    public void onItemClickCounselor(int pos, int passId) {
        // pos is the adapter position and passId is the mind note id taken from that row's diary.
        setSympathy(pos, passId);
    }

    private void setSympathy(int pos, int mindnote_id) {
        Dlog.e("setSympathy() : " + mindnote_id);
        showProgressDialog();
        // The token is read without the login check used by the list request.
        String token = SharePrefUtils.getToken(mContext);
        Call<MindNoteSympathyResponse> call = apiInterface.setSympathy(token, mindnote_id);

        call.enqueue(new Callback<MindNoteSympathyResponse>() {
            @Override
            public void onResponse(Call<MindNoteSympathyResponse> call, Response<MindNoteSympathyResponse> response) {
                try {
                    closeProgressDialog();
                    if (response.body().getStatus() == 200) {
                        int mSympathyCount = response.body().getData().getSympathyCount();
                        MindNoteSympathyResponse.Sympathy mMindnoteSympathy = response.body().getData().getMindnoteSympathy();

                        // Copies the server's count and state into the existing entry. pos must
                        // still point at the same entry it had when the row was tapped.
                        MindnoteEntities.Diary diary = mMindnoteEntities.get(pos).getDiary();
                        diary.setSympathy(mSympathyCount);
                        diary.setSympathyState(mMindnoteSympathy.getSympathyState());

                        mMindnoteEntities.get(pos).setDiary(diary);

                        // Redraws only the changed row rather than the whole list.
                        mindnoteAdapter.notifyItemChanged(pos);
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
     * Creates and shows a dialog only when none is open, so a second call while one is showing
     * does nothing. The dialog cannot be cancelled by the user and goes away only through
     * closeProgressDialog.
     */
    public void showProgressDialog() {

        try {
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
                    mProgressDialog.setMessage("로딩 중입니다.");
                    mProgressDialog.show();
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

    }

    /**
     * Can be called when no dialog is open. Setting the field to null lets the next
     * showProgressDialog call create a new dialog.
     */
    public void closeProgressDialog() {

        try {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
