/*
 * Shows a paged, searchable list of counselors fetched through apiInterface.getCounselors,
 * filtered by a topic and a vudid taken from the fragment arguments. initView sets up the header
 * for the member type, builds the adapter and an endless-scroll listener, and loads page 1.
 * getCounselors then either replaces the list (page 1) or appends to it (later pages).
 * mCurrentPage and mTotaltPage are shared by the scroll listener, the search action, the network
 * callbacks and onActivityResult. A tapped counselor opens CounselorDetailActivity, and its result
 * reloads page 1 and may switch the main tab.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.CounselorAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.Counselor;
import com.renvatec.helloeap.model.CounselorListResponse;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CounselorListFragment extends BaseFragment implements
        CounselorAdapter.OnItemClickCounselor {
    /**
     * The adapter is built over the counselors list, so that list must be changed in place
     * (clear/add) rather than replaced for the adapter to see updates.
     */
    private CounselorAdapter counselorAdapter;
    private List<Counselor> counselors;
    private EndlessRecyclerViewScrollListener scrollListener;
    //for pagination
    int mCurrentPage = 1; //currently showing data in following page number
    int mTotaltPage = 1; // total page count reported by the server

    @BindView(R.id.imgBackWhiteRight)
    ImageView imgBackWhiteRight;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;

    @BindView(R.id.lnBg)
    LinearLayout lnBg;

    @BindView(R.id.edSearchCounselor)
    ClearEditText edSearchCounselor;

    @BindView(R.id.recyclerCounselor)
    RecyclerView recyclerCounselor;
    /**
     * The last keyword sent to the server. It is refreshed from the search field only when page 1
     * is requested.
     */
    private String keySearch = "";
    /**
     * Overwritten from the "topic" argument in initView before any request is made. getCounselors
     * later turns "0" into "".
     */
    private String checkCounselor = "1";
    private int vudId = 0;

    /**
     * Tracks whether the search bar is open, and is flipped by each tap on imgBackWhiteRight.
     */
    private boolean isShowSearchFunction = false;

    /**
     * Request code passed when starting CounselorDetailActivity. onActivityResult checks for it
     * before switching tabs.
     */
    private final int REQUEST_TO_SWITCH_TAG = 1368;

    @Override
    protected int getLayout() {
        return R.layout.fragment_psychological_counselor;
    }

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void resumeVariables() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView()");
        MyApplication.globalLgawAdbrixFirstTime("상담사 목록");
        Bundle bundle = this.getArguments();
        // Topic and vudid come from the fragment arguments, so the arguments bundle must be set
        // before this runs.
        // The counsellor tab of "Y" members opens this list with no topic, which means all ("0").
        checkCounselor = bundle.getString("topic", "0");
        vudId = bundle.getInt("vudid");

        // Members whose stored type is "Y" use the main activity's shared header. All other
        // members hide that header and use this layout's own header, whose right image opens the
        // search bar.
        if ("Y".equals(SharePrefUtils.getType
                (mContext))) {
            mainActivity.setHideShowRight(3);
            mainActivity.setHideShowHeader(true);
            mainActivity.setTitle("심리상담사 선택",true);
            lnBg.setVisibility(View.GONE);
        } else {
            mainActivity.setHideShowHeader(false);
            imgBackWhiteRight.setVisibility(View.VISIBLE);
            tvHeader.setText("심리상담사 선택");
            lnBg.setVisibility(View.VISIBLE);
        }

        Dlog.e("checkCounselor : " + checkCounselor);

        counselors = new ArrayList<>();
        counselors.clear();
        counselorAdapter = new CounselorAdapter(mContext, R.layout
                .item_psychological_counselor, counselors, this);

        recyclerCounselor.setAdapter(counselorAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerCounselor.setLayoutManager(layoutManager);

        //for pagination
        mCurrentPage = 1; //currently showing data in following page number
        mTotaltPage = 1;
        // onLoadMore asks for a new page only while the server reports more pages. For example,
        // with mTotaltPage 3 and mCurrentPage 3, scrolling to the end logs and fetches nothing.
        scrollListener = new EndlessRecyclerViewScrollListener
                (layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView
                    view) {
                Dlog.e("onLoadMore : " + page);
                if (mCurrentPage < mTotaltPage) {
                    mCurrentPage++;
                    getCounselors(mCurrentPage);
                } else {
                    Dlog.e("onLoadMore : 끝 else");
                }
            }
        };

        // Adds the scroll listener to RecyclerView
        recyclerCounselor.addOnScrollListener(scrollListener);

        // The search bar starts hidden. showSearchFunction toggles it.
        lnSearch.setVisibility(View.GONE);

        edSearchCounselor
                .setOnEditorActionListener(new TextView
                        .OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Returning true consumes the keyboard's search action. Any other action
                        // falls through to default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // search
                            performSearch();
                            return true;
                        }
                        return false;
                    }
                });

        // Initial load of the first page, with the list emptied first.
        mCurrentPage = 1;
        counselors.clear();
        getCounselors(mCurrentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dlog.e("onResume()");
    }

    private void getCounselors(final int page) {
        showProgressDialog();
        // The keyword is read from the field only for page 1, so later pages keep the same keyword.
        if (page == 1) {
            keySearch = edSearchCounselor.getText().toString().trim();
        }
        // Converts the "all topics" value to an empty string, and the field keeps that value.
        // Later requests, the recommend-only filter below and the topic passed to the detail
        // screen all see "".
        if (checkCounselor.equals("0")) {
            checkCounselor = "";
        }
        apiInterface.getCounselors(SharePrefUtils.getToken(mContext), page,
                checkCounselor, keySearch
                , SharePrefUtils.getType(mContext), vudId)
                .enqueue(new Callback<CounselorListResponse>() {
                    @Override
                    public void onResponse(Call<CounselorListResponse> call,
                                           Response<CounselorListResponse>
                                                   response) {
                        // Any exception while reading the response (for example a missing body)
                        // lands in the catch, which refreshes the adapter and shows a "could not
                        // load the list" toast.
                        try {
                            // A page-1 response replaces the list instead of appending to it. This
                            // covers the first load, a new search and a reload after the detail
                            // screen.
                            if (page == 1) {
                                counselors.clear();
                                counselorAdapter.notifyDataSetChanged();
                            }

                            closeProgressDialog();
                            int status = response.body().getStatus();
                            Dlog.e("status : " + status);

                            // Only a 200 status updates the page count and adds rows. Any other
                            // status leaves the list as it is, which is empty after a page-1
                            // request.
                            if (status == 200) {
                                mTotaltPage = response.body().getData()
                                        .getTotalPages();

                                Dlog.e("mTotaltPage : " + mTotaltPage);

                                Dlog.e("getCurrentPage : " + response.body()
                                        .getData().getCurrentPage());
                                Dlog.e("getTotalElement : " + response.body()
                                        .getData().getTotalElements());

                                // With a topic set, every returned counselor is kept. With an
                                // empty topic, only those whose getRenvatecRecommend() is 1 are
                                // added.
                                if (!checkCounselor.equals("")) {
                                    counselors.addAll(response.body().getData
                                            ().getContent());
                                } else {
                                    List<Counselor> counselorList =
                                            response.body().getData().getContent();
                                    for (int i =
                                         0; i < counselorList.size(); i++) {
                                        if (counselorList.get(i)
                                                .getRenvatecRecommend().intValue() ==
                                                1) {
                                            counselors.add(counselorList.get(i));
                                        }
                                    }
                                }
                                counselorAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            counselorAdapter.notifyDataSetChanged();
                            showToast("목록을 불러오지 못했습니다.");
                        }
                    }

                    @Override
                    public void onFailure(Call<CounselorListResponse> call,
                                          Throwable t) {
                        closeProgressDialog();
                        // Rolls the counter back when a later page fails, so the next scroll asks
                        // for the same page again. For example, if page 3 fails, mCurrentPage goes
                        // from 3 to 2 and the next onLoadMore requests 3 again. The mCurrentPage
                        // == page check skips the rollback if the counter has already moved on.
                        if (page > 1 && mCurrentPage == page) {
                            mCurrentPage--;
                        }
                    }
                });
    }

    @OnClick(R.id.imgBackWhiteRight)
    void showSearchFunction() {
        if (!isShowSearchFunction) {
            isShowSearchFunction = true;
            lnSearch.setVisibility(View.VISIBLE);
        } else {
            isShowSearchFunction = false;
            lnSearch.setVisibility(View.GONE);
        }
    }

    //search
    @OnClick(R.id.imgSearch)
    void doSearch() {
        performSearch();
    }

    /**
     * A keyword of zero or one character after trimming (for example "a") is rejected with a toast
     * and no request is made. Two or more characters reset to page 1, empty the list and fetch.
     */
    private void performSearch() {
        keySearch = edSearchCounselor.getText().toString().trim();
        if (keySearch.length() == 0 || keySearch.length() == 1) {
            showToast("검색어는 두 글자 이상 입력해야 합니다.");
            return;
        }
        mCurrentPage = 1;
        counselors.clear();
        counselorAdapter.notifyDataSetChanged();
        getCounselors(mCurrentPage);
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void goBack() {
        mainActivity.onBackPressed();
    }

    /**
     * Passes the counselor's id, VIP level, the current topic and vudid to the detail screen. The
     * screen is started from the host activity with REQUEST_TO_SWITCH_TAG.
     */
    @Override
    public void onItemClickCounselor(int position) {
        Counselor data = counselors.get(position);

        Bundle bundle = new Bundle();
        bundle.putInt("counselor_id", data.getId());
        bundle.putInt("counselor_lever_vip", data.getLevelVip());
        bundle.putString("topic", checkCounselor);
        bundle.putInt("vudid", vudId);

        MyApplication.globalLgawAdbrix("상담사 상세페이지", data
                .getGuidanceUsername());

        Intent intent = new Intent(mContext, CounselorDetailActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REQUEST_TO_SWITCH_TAG);
    }

    /**
     * Every result reloads page 1, which replaces the list. Only RESULT_OK for
     * REQUEST_TO_SWITCH_TAG additionally switches the main activity to tab 0, posted one second
     * later on a Handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dlog.e("resultCode : " + resultCode + " == resultCode : " +
                requestCode);
        mCurrentPage = 1;
        getCounselors(mCurrentPage);

        if (resultCode == Activity.RESULT_OK && requestCode ==
                REQUEST_TO_SWITCH_TAG) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.setCurrentTab(0);
                }
            }, 1000L);
        }
    }
}
