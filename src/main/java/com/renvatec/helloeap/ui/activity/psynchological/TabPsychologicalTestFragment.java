/*
 * Drives a two-tab screen: one tab lists paid psychological tests for selection and payment, the
 * other shows the user's past test history with downloadable result files. initView reads an
 * optional "vudid" argument and requests the test list. The expandable request list is built only
 * when that reply arrives, while the history is fetched each time its tab is opened and rebuilt as
 * nested plain views. Payment runs as a chain: the pay button checks login and the adapter's
 * selection, doCheckPayment asks the server, showDialogEnoughPayment validates e-mail and phone
 * into mEmail and mPhone, two confirmation dialogs follow, and doPayment submits and clears the
 * selection. vudId, mEmail, mPhone, interpretTestResult and the two adapters are state written by
 * one step and read by a later one.
 */
package com.renvatec.helloeap.ui.activity.psynchological;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.PsychologicalProgressAdapter;
import com.renvatec.helloeap.adapter.VoucherUseListAdapter;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.CheckPaymentPsychological;
import com.renvatec.helloeap.model.PsychologicalHistoryResponse;
import com.renvatec.helloeap.model.PsychologicalTestListResponse;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.counselor.AnimatedExpandableListView;
import com.renvatec.helloeap.ui.activity.counselor.DlpWebViewActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestAnxietyProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestDepressionProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestResultActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestStressProcessingActivity;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves the request list's header and footer, the history tab's free-result rows and
 * the counselor button, told apart by view id. The adapter's button callback only logs.
 */
public class TabPsychologicalTestFragment extends BaseFragment implements View.OnClickListener, PsychologicalProgressAdapter.customButtonListener {

    //
    //Psychological Test Progress
    //
    @BindView(R.id.lv_charged_test)
    AnimatedExpandableListView lvChargedTest;
    /**
     * Assigned only inside initTestListView, which runs after a status-200 list response. Its
     * selection (getSelectedDetailId and getSelectedDetailIdSize) is what every payment step
     * reads.
     */
    PsychologicalProgressAdapter progressAdapter;
    /**
     * groupRow and childRow are overwritten for every group and every test while initHistoryData
     * builds the history. emptyList is inflated once in initHistoryView and reused as the
     * placeholder whenever the history comes back empty.
     */
    View groupRow, childRow, emptyList;
    /**
     * Replaced wholesale by each successful list response. It is filled there, but the group and
     * child rows shown are built from fixed values in initTestListView.
     */
    List<PsychologicalTestListResponse.Data> mListData;
    /**
     * testResponse and detailResponse are allocated in initView, and nothing in this class adds to
     * them.
     */
    List<PsychologicalTestListResponse.PsychologicalTest> testResponse;
    List<List<PsychologicalTestListResponse.PsychologicalTestDetail>> detailResponse;

    /**
     * Parallel lists handed to the adapter by reference: title i heads group i, and
     * mElvChildMembers.get(i) holds that group's children.
     */
    ArrayList<String> mElvGroupTitles;
    ArrayList<ArrayList<ChildItem>> mElvChildMembers;
    ArrayList<ArrayList<ChildItem>> mElvChildContent = null;
    /**
     * Starts empty and is replaced by the last non-null voucher list in a successful list
     * response. The adapter is given whatever list this field points to at construction, so a
     * later reassignment does not reach an already built adapter.
     */
    List<PsychologicalTestListResponse.VoucherList> voucherList = new ArrayList<>();

    //
    //Psychological Test History
    //
    @BindView(R.id.layout_item_test_request)
    LinearLayout layoutTestRequest;
    @BindView(R.id.layout_item_test_history)
    LinearLayout layoutTestHistory;
    @BindView(R.id.tvTitleRequest)
    TextView tvTitleRequest;
    @BindView(R.id.tvTitleHistory)
    TextView tvTitleHistory;
    @BindView(R.id.lineRequest)
    TextView lineRequest;
    @BindView(R.id.lineHistory)
    TextView lineHistory;
    @BindView(R.id.lv_history_list)
    LinearLayout lvHistoryList;
    @BindView(R.id.iv_exmark)
    ImageView iv_exmark;
    @BindView(R.id.btn_go_psy_counselor)
    Button btnGoCounselor;

    /**
     * Holds the data of the latest successful history response. initHistoryData builds the history
     * views from it; historyResponse and historyDetail are only allocated.
     */
    ArrayList<PsychologicalHistoryResponse.Data> mHistoryData;
    ArrayList<PsychologicalHistoryResponse.PsychologicalTest> historyResponse;
    ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalHistory>> historyDetail;

    /**
     * Allocated in initView; nothing in this class fills these three lists.
     */
    ArrayList<String> mGroupHistory;
    ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalHistory>> mChildHistory;
    ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalTest>> mHistoryContent = null;

    boolean isGroupClicked = false;
    /**
     * Comes from the "vudid" argument, or 0 when there is none. It is sent with the list request
     * and with doCheckPayment2 and doPayment2. showDialogChooseTime2 overwrites it with the
     * voucher the user picks.
     */
    int vudId = 0;

    /**
     * Positions of the history groups that are currently expanded. It is rebuilt on every
     * initHistoryData call with every position in it, because each group starts expanded.
     */
    private ArrayList<Integer> selectedGroups;

    /**
     * Written only when the e-mail dialog accepts both fields, or just the e-mail when the phone
     * then fails. The confirmation dialog and both payment requests read them.
     */
    private String mEmail, mPhone;
    /**
     * Reset to false in initView and set to true when any history row carries a file URL. It then
     * stays true until initView runs again, and it decides what the counselor button does.
     */
    private boolean interpretTestResult;

    /**
     * Filled by doCheckPayment2 and displayed by showDialogChooseTime2, which also reads the
     * user's chosen vudid back from it.
     */
    VoucherUseListAdapter voucherUseListAdapter = new VoucherUseListAdapter();

    @Override
    protected int getLayout() {
        return R.layout.fragment_psychological_test_2;
    }

    @Override
    protected void initVariables(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void resumeVariables() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.fabCheck("심리검사");
    }

    /**
     * Order matters here. Arguments are read before the list request so that vudId goes with it,
     * the lists are allocated before any response callback clears or appends to them, and
     * initHistoryView runs before a history load can need emptyList.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so a bundle without "vudid" leaves vudId at
        // 0, the same as having no arguments.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            vudId = bundle.getInt("vudid");
        }

        interpretTestResult = false;

        mainActivity.setHideShowRight(2);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("심리검사", true);
        mainActivity.exTitle = getResources().getString(R.string.comment_psychometry);

        // These must exist before loadPsychologicalProgress and loadPsychologicalHistory are
        // called, because their callbacks call clear and addAll on them.
        mListData = new ArrayList<>();
        testResponse = new ArrayList<>();
        detailResponse = new ArrayList<>();

        mElvGroupTitles = new ArrayList<>();
        mElvChildMembers = new ArrayList<>();
        mElvChildContent = new ArrayList<>();

        mHistoryData = new ArrayList<>();
        historyResponse = new ArrayList<>();
        historyDetail = new ArrayList<>();

        mGroupHistory = new ArrayList<>();
        mChildHistory = new ArrayList<>();
        mHistoryContent = new ArrayList<>();

        // The request is asynchronous. The request tab stays without list rows until the callback
        // runs initTestListView, and stays so if the reply fails.
        loadPsychologicalProgress();
        initHistoryView(view);

        // A set push flag opens the history tab and loads it at once. The flag is then cleared, so
        // the next creation of this fragment starts on the request tab again.
        if (!SharePrefUtils.isPushPsychologicalTest(mContext)) {
            setTab(0);
        } else {
            setTab(1);
            loadPsychologicalHistory();
            SharePrefUtils.setPushPsychologicalTest(mContext, false);
        }
    }

    //
    //심리검사(Psychological Test Progress)
    //
    private void initTestListView() {

        // Each call appends these five titles and adds another header and footer, and the rows
        // shown come from fixed values rather than mListData. The history tab matches group names
        // against the same five strings.
        mElvGroupTitles.add("성격검사");
        mElvGroupTitles.add("직무스트레스검사");
        mElvGroupTitles.add("진로검사");
        mElvGroupTitles.add("자기조절 학습검사");
        mElvGroupTitles.add("부모양육태도검사");

        ArrayList<ChildItem> childItemArrayList = new ArrayList<>();
        ArrayList<ChildItem> mentalHealthArrayList = new ArrayList<>();
        ArrayList<ChildItem> careerArrayList = new ArrayList<>();

        // The only child item created here, with id 4 and detailId 1. The two other lists declared
        // above receive nothing.
        childItemArrayList.add(new ChildItem("성격검사", "성격5요인검사", "초등4-6학년", 4, 1));

        // The same list instance is stored at all five positions, so every group shows the same
        // single child, and a change to that list shows under all five.
        mElvChildMembers.add(0, childItemArrayList);
        mElvChildMembers.add(1, childItemArrayList);
        mElvChildMembers.add(2, childItemArrayList);
        mElvChildMembers.add(3, childItemArrayList);
        mElvChildMembers.add(4, childItemArrayList);

        // The adapter keeps these references. Titles, members and the voucher list current at this
        // moment are what it draws, and selection state lives in the adapter.
        progressAdapter = new PsychologicalProgressAdapter(getActivity(), mElvGroupTitles, mElvChildMembers, this, voucherList);
        lvChargedTest.setAdapter(progressAdapter);

        // Inflated with a null parent, then attached as non-selectable header and footer, so they
        // scroll with the list but are not list items. Their buttons route to this fragment's
        // onClick.
        View vHeader = (((Activity) mContext).getLayoutInflater()).inflate(R.layout.item_psychological_test_header, null, false);
        View vFooter = (((Activity) mContext).getLayoutInflater()).inflate(R.layout.item_psychological_test_free, null, false);

        lvChargedTest.addHeaderView(vHeader, null, false);
        lvChargedTest.addFooterView(vFooter, null, false);

        vFooter.findViewById(R.id.ll_goto_stress).setOnClickListener(this);
        vFooter.findViewById(R.id.ll_goto_depression).setOnClickListener(this);
        vFooter.findViewById(R.id.ll_goto_anxiety).setOnClickListener(this);

        vHeader.findViewById(R.id.btn_pay_test).setOnClickListener(this);

        // Returning false lets ExpandableListView run its default expand and collapse for the
        // tapped group; the listener itself only logs the position.
        lvChargedTest.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View v, int groupPosition, long id) {
                Dlog.e("onGroupClick groupPosition : " + groupPosition);

                return false;
            }
        });
    }

    //
    //심리검사 이력(Psychological Test History)
    //
    private void initHistoryView(View view) {
        // The three free-result rows and the counselor button live in the history tab layout and
        // all route to onClick.
        view.findViewById(R.id.ll_result_stress).setOnClickListener(this);
        view.findViewById(R.id.ll_result_depression).setOnClickListener(this);
        view.findViewById(R.id.ll_result_anxiety).setOnClickListener(this);
        btnGoCounselor.setOnClickListener(this);
        // Inflated without a parent so it can later be added to lvHistoryList. The one instance is
        // reused, and removeAllViews detaches it before each re-add.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyList = inflater.inflate(R.layout.item_psychological_history_none, null);
    }

    /**
     * Switches tabs without a reload; the request list is loaded once, in initView.
     */
    @OnClick(R.id.tvTitleRequest)
    void gotoTestRequest() {
        setTab(0);
    }

    /**
     * Unlike the request tab, every tap on the history title refetches and rebuilds the history.
     */
    @OnClick(R.id.tvTitleHistory)
    void gotoHistory() {
        setTab(1);
        loadPsychologicalHistory();
    }

    @OnClick(R.id.iv_exmark)
    void exmark() {
        Utils.displayPopupWindow(iv_exmark, mContext, getResources().getString(R.string.comment_select_psycholgical_history));
    }

    /**
     * Index 0 selects the request tab, and any other value selects history. Each branch swaps
     * visibility, title colors and underline colors so exactly one tab looks active.
     */
    private void setTab(int tabIndex) {
        if (tabIndex == 0) {
            layoutTestRequest.setVisibility(View.VISIBLE);
            layoutTestHistory.setVisibility(View.GONE);
            tvTitleRequest.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            tvTitleHistory.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite_gray));
            lineRequest.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            lineHistory.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            layoutTestRequest.setVisibility(View.GONE);
            layoutTestHistory.setVisibility(View.VISIBLE);
            tvTitleRequest.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite_gray));
            tvTitleHistory.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            lineRequest.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            lineHistory.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
    }

    /**
     * Builds a three-level tree of plain views: a group row per data item, a block per test inside
     * it, and a row per history entry inside that. lvHistoryList is emptied first so a reload
     * replaces rather than duplicates the previous tree.
     */
    private void initHistoryData(final ArrayList<PsychologicalHistoryResponse.Data> datas) {

        // A fresh list per rebuild discards the expand state of the previous tree. The click
        // listeners read this field at click time, so they always see the current list.
        selectedGroups = new ArrayList<>();

        lvHistoryList.removeAllViews();

        for (int i = 0; i < datas.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            groupRow = inflater.inflate(R.layout.item_psychological_history_group, null);

            LinearLayout llGroupItem = groupRow.findViewById(R.id.ll_group_item);
            TextView tvType = groupRow.findViewById(R.id.tv_test_type);
            TextView tvSub = groupRow.findViewById(R.id.tv_test_sub);
            ImageView ivType = groupRow.findViewById(R.id.iv_psy_type);
            ImageView ivIndicator = groupRow.findViewById(R.id.iv_indicator);
            LinearLayout llChildList = groupRow.findViewById(R.id.lv_history_group_list);

            // Names outside the five known titles skip every branch, leaving the icon and subtitle
            // as the layout defines them while tvType still shows the name.
            String strName = datas.get(i).getName();

            if (TextUtils.equals("성격검사", strName)) {

                ivType.setImageResource(R.mipmap.icon_psy_01);
                tvSub.setVisibility(View.VISIBLE);
                tvSub.setText("성격5요인검사, 애니어그램, MBTI 성격유형검사");
            } else if (TextUtils.equals("직무스트레스검사", strName)) {

                ivType.setImageResource(R.mipmap.icon_psy_02);
                tvSub.setVisibility(View.GONE);
            } else if (TextUtils.equals("진로검사", strName)) {

                ivType.setImageResource(R.mipmap.icon_psy_03);
                tvSub.setVisibility(View.VISIBLE);
                tvSub.setText("진로탐색검사, 진로사고검사, 진로발달검사");
            } else if (TextUtils.equals("자기조절 학습검사", strName)) {

                // For this title the subtitle text is set but the view is hidden, so the text is
                // not shown.
                ivType.setImageResource(R.mipmap.icon_psy_04);
                tvSub.setVisibility(View.GONE);
                tvSub.setText("자기조절 학습검사");
            } else if (TextUtils.equals("부모양육태도검사", strName)) {

                ivType.setImageResource(R.mipmap.icon_psy_05);
                tvSub.setVisibility(View.GONE);
            }

            tvType.setText(strName);

            // Every group starts expanded with the close-arrow icon, and its position is recorded
            // in selectedGroups to match.
            llChildList.setVisibility(View.VISIBLE);
            ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_close);
            selectedGroups.add(i);
            // The group's position becomes its view id so the shared listener can look it up in
            // selectedGroups. Autoboxing makes contains and indexOf compare by value. For example,
            // group 2 starts recorded, the first tap removes it and collapses, and the second adds
            // it back and expands.
            llGroupItem.setId(i);

            llGroupItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dlog.e("v.getId() : " + v.getId());
                    boolean isSelected = selectedGroups.contains(v.getId());
                    Dlog.e("isSelected : " + isSelected);

                    if (!isSelected) {
                        selectedGroups.add(v.getId());
                        llChildList.setVisibility(View.VISIBLE);
                        ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_close);
                    } else {
                        // ArrayList.remove(int) removes by index, not by value, so the position of
                        // the id is found first. Passing v.getId() directly would remove whichever
                        // element sits at that index.
                        int position = selectedGroups.indexOf(v.getId());
                        if (position != -1) {
                            selectedGroups.remove(position);
                            llChildList.setVisibility(View.GONE);
                            ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_open);
                        }
                    }
                }
            });

            // One block per test in this group, holding the test's name and a list of its dated
            // results.
            for (int j = 0; j < datas.get(i).getList().size(); j++) {

                childRow = inflater.inflate(R.layout.item_psychological_history_child, null);

                TextView tvName = childRow.findViewById(R.id.tv_group_name);
                LinearLayout llHistoryList = childRow.findViewById(R.id.lv_history_child_list);

                PsychologicalHistoryResponse.PsychologicalTest test = datas.get(i).getList().get(j);
                tvName.setText(test.getName());

                // The block is freshly inflated, so this only clears views that the layout itself
                // may already contain before the result rows are added.
                llHistoryList.removeAllViews();

                for (int k = 0; k < test.getList().size(); k++) {

                    // This local childRow hides the field only inside the k loop. It is the row
                    // for a single history entry.
                    View childRow = inflater.inflate(R.layout.item_history_list_child, null);

                    TextView tvChildDate = childRow.findViewById(R.id.tv_date);
                    LinearLayout llChildDownload = childRow.findViewById(R.id.ll_download);
                    TextView tvChildDownload = childRow.findViewById(R.id.tv_download);
                    ImageView ivDownload = childRow.findViewById(R.id.iv_download);

                    PsychologicalHistoryResponse.PsychologicalHistory history = test.getList().get(k);

                    // SimpleDateFormat uses the default locale, and format is given
                    // history.getDate() directly. For example, a date in the fourth day of March
                    // of some year renders as year.03.04.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    tvChildDate.setText(format.format(history.getDate()));

                    // A null or empty URL counts as pending.
                    if (TextUtils.isEmpty(history.getFileUrl())) {

                        tvChildDownload.setText("대기중");
                        ivDownload.setImageResource(R.mipmap.btn_gray_download);
                    } else {

                        // A single downloadable row anywhere in the history is enough to make the
                        // counselor button open counseling instead of the no-file dialog.
                        interpretTestResult = true;

                        tvChildDownload.setText("다운로드");
                        ivDownload.setImageResource(R.mipmap.btn_blue_download_copy);

                        // The URL is kept as the view's tag and read back at click time. The
                        // anonymous listener captures llChildDownload, which is effectively final.
                        llChildDownload.setTag(history.getFileUrl());
                        llChildDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String url = (String) llChildDownload.getTag();
                                onDownloadPDF(url);
                            }
                        });
                    }

                    llHistoryList.addView(childRow);
                }

                // Outside the k loop, childRow again names the field, which is the test block
                // inflated at the top of this j iteration. So the finished block, with all its
                // result rows, is added to the group's child list.
                llChildList.addView(childRow);
            }

            // The group row is appended only after all of its test blocks are built, so groups
            // appear in response order.
            lvHistoryList.addView(groupRow);
        }
    }

    public void onDownloadPDF(String url) {

        // Only http and https URLs are handed on. The URL, its query characters encoded, is
        // appended to the Google Docs viewer address, and the result goes to whatever app handles
        // ACTION_VIEW.
        if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {

            String googleDocs = "https://docs.google.com/gview?embedded=true&url=";
            Uri browserUri = Uri.parse(googleDocs + Uri.encode(url, ":/"));
            Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
            startActivity(intent);
        } else {
            showToast("읽을 수 없는 파일입니다.");
        }
    }

    /**
     * The progress dialog is closed in both callbacks. A non-200 status shows the server message,
     * and a network failure only closes the dialog.
     */
    private void loadPsychologicalProgress() {

        showProgressDialog();

        Call<PsychologicalTestListResponse> call = apiInterface.getPsychologicalList(SharePrefUtils.getToken(mContext), vudId);
        call.enqueue(new Callback<PsychologicalTestListResponse>() {
            @Override
            public void onResponse(Call<PsychologicalTestListResponse> call, Response<PsychologicalTestListResponse> response) {

                // Closed before the body is read, so the dialog goes away even when parsing throws
                // into the catch below.
                closeProgressDialog();

                // Retrofit's body() is null for an unsuccessful HTTP response. The resulting
                // exception is caught and printed here, leaving the request list unbuilt.
                try {

                    if (response.body().getStatus() == 200) {

                        mListData.clear();
                        mListData.addAll(response.body().getData());

                        if (response.body().getData() != null) {
                            // The last data item with a non-null voucher list wins. For items
                            // [A(null), B(list1), C(list2)], voucherList ends as list2, and with
                            // no non-null list it keeps its previous value.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (response.body().getData().get(i).getVoucherList() != null) {
                                    voucherList = response.body().getData().get(i).getVoucherList();
                                }
                            }
                        }

                        // Called after the voucher scan so the adapter is constructed with the
                        // vouchers just found.
                        initTestListView();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PsychologicalTestListResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });

    }

    /**
     * Sends only the stored token. Each successful reply replaces mHistoryData and either rebuilds
     * the tree or shows the empty placeholder.
     */
    private void loadPsychologicalHistory() {

        Dlog.e("loadPsychologicalHistory()");

        showProgressDialog();

        Call<PsychologicalHistoryResponse> call = apiInterface.getPsychologicalHistory(SharePrefUtils.getToken(mContext));
        call.enqueue(new Callback<PsychologicalHistoryResponse>() {
            @Override
            public void onResponse(Call<PsychologicalHistoryResponse> call, Response<PsychologicalHistoryResponse> response) {

                closeProgressDialog();

                try {

                    int status = response.body().getStatus();
                    Dlog.e("status : " + status);

                    if (status == 200) {

                        mHistoryData.clear();
                        mHistoryData.addAll(response.body().getData());

                        Dlog.e("mHistoryData : " + mHistoryData.size());

                        if (mHistoryData.size() > 0) {

                            initHistoryData(mHistoryData);
                        } else {

                            // removeAllViews also detaches emptyList if a previous empty reply
                            // added it. Without that, addView would throw IllegalStateException
                            // because the view would still have a parent.
                            lvHistoryList.removeAllViews();
                            lvHistoryList.addView(emptyList);
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<PsychologicalHistoryResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });

    }

    /**
     * Opens the self-diagnosis result screen with a "result" key and "where_screen" set to true.
     * onClick passes "stress", "depression" or "anxietyDisorders".
     */
    private void goFreeTestResult(String where) {

        Intent intent = new Intent(mContext, SelfDiagnosisTestResultActivity.class);
        intent.putExtra("result", where);
        intent.putExtra("where_screen", true);
        startActivity(intent);
    }

    /**
     * Ids are matched with a plain switch. Any id that is not listed, such as a view this fragment
     * never registered, falls through and nothing happens.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_result_stress:
                goFreeTestResult("stress");
                break;
            case R.id.ll_result_depression:
                goFreeTestResult("depression");
                break;
            case R.id.ll_result_anxiety:
                goFreeTestResult("anxietyDisorders");
                break;

            case R.id.ll_goto_stress:
                startActivity(new Intent(mContext, SelfDiagnosisTestStressProcessingActivity.class));
                break;
            case R.id.ll_goto_depression:
                startActivity(new Intent(mContext, SelfDiagnosisTestDepressionProcessingActivity.class));
                break;
            case R.id.ll_goto_anxiety:
                startActivity(new Intent(mContext, SelfDiagnosisTestAnxietyProcessingActivity.class));
                break;

            case R.id.btn_pay_test:

                // A logged-out user gets a toast and the login screen. NEW_TASK together with
                // CLEAR_TASK finishes the activities already in the task, so Back does not return
                // here.
                if (SharePrefUtils.isLogin(mContext)) {

                    // With nothing selected, an explanatory dialog is shown instead of a server
                    // call. Otherwise the selected detail id string starts the voucher check.
                    if (progressAdapter.getSelectedDetailIdSize() == 0) {

                        String title = getString(R.string.dialog_psy_info_confirm_title);
                        String message = getActivity().getString(R.string.dialog_psy_info_confirm_body);
                        showDialogConfirm(getActivity(), title, message);
                    } else {
                        doCheckPayment(progressAdapter.getSelectedDetailId());
                    }
                } else {
                    showToast("로그인이 필요합니다.");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                break;

            case R.id.btn_go_psy_counselor:

                // This is true only if the history was loaded in this fragment instance and has at
                // least one file URL. Otherwise a two-message dialog explains that no result file
                // exists yet.
                if (interpretTestResult) {
                    mainActivity.RepopFragments_test();
                } else {

                    String title = getResources().getString(R.string.interpretation_counsel_popup_title_no_pdf);
                    String message = getResources().getString(R.string.interpretation_counsel_popup_body_no_pdf);
                    String message2 = getResources().getString(R.string.interpretation_counsel_popup_body2_no_pdf);
                    showDialogConfirm_2(mContext, title, message, message2);
                }
        }
    }

    /**
     * Callback from PsychologicalProgressAdapter; it only logs the three values it receives.
     */
    @Override
    public void onButtonClickListner(int position, String value, int groupPosition) {
        Dlog.e("onButtonClickListner position : " + position);
        Dlog.e("onButtonClickListner value : " + value);
        Dlog.e("onButtonClickListner groupPosition : " + groupPosition);
    }

    /**
     * The single-button dialog pattern used throughout this class. It has no title bar and a
     * transparent window background, and its width is the screen width minus convertDpToPixel(30).
     * On a 1080-pixel screen where that returns 90, the dialog is 990 pixels wide.
     */
    private void showDialogConfirm(final Context context, String title, String message) {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView; Android rejects feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        // copyFrom keeps the window's existing attributes, so only the width and height set below
        // change.
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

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
        tvMessageBody.setText(message);

        // Outside taps do not close it, but Back still does, because the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Checks the selected tests' vouchers before payment
     */
    private void doCheckPayment(String testDetailId) {

        // Sends the selected detail ids as one string. Status 200 leads to the e-mail and phone
        // dialog, and any other status shows the charge alert in the confirm dialog.
        showProgressDialog();

        Call<SucessResponse> call = apiInterface.getPsychologicalUserVoucherCheck(SharePrefUtils.getToken(mContext), testDetailId);
        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {

                closeProgressDialog();

                try {

                    if (response.body().getStatus() == 200) {

                        String title = getActivity().getString(R.string.dialog_psy_info_email_title);
                        String body = getActivity().getString(R.string.dialog_psy_info_email_body);

                        showDialogEnoughPayment(mContext, title, body);
                    } else {

                        String alter = getResources().getString(R.string.ALERT_MSG_CHARGE_CONTENT);
                        showDialogConfirm(mContext, "안내", alter);
                    }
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

    /**
     * The adapter is cleared first so vouchers from an earlier check do not pile up. Three
     * outcomes follow: usable vouchers exist (mode 0), some vouchers are held but none usable
     * (mode 1), or none at all (mode 2). Negative counts match no branch, and no dialog opens.
     */
    private void doCheckPayment2(int testId) {

        voucherUseListAdapter.clearItems();
        showProgressDialog();

        Call<CheckPaymentPsychological> call = apiInterface.getPsychologicalUserVoucherCheck(SharePrefUtils.getToken(mContext), vudId, testId);
        call.enqueue(new Callback<CheckPaymentPsychological>() {
            @Override
            public void onResponse(Call<CheckPaymentPsychological> call, Response<CheckPaymentPsychological> response) {

                closeProgressDialog();

                try {

                    if (response.body().getStatus() == 200) {

                        CheckPaymentPsychological.Data data = response.body().getData();

                        if (data.getUseVoucherCnt() > 0) {

                            // Rows come from the size of the returned list, not from the count
                            // field, and each row gets the voucher name, its vudId and its end
                            // date.
                            for (int i = 0; i < data.getUseVoucherList().size(); i++) {
                                voucherUseListAdapter.addItem(data.getUseVoucherList().get(i).getVoucherName(),
                                        data.getUseVoucherList().get(i).getVudId(),
                                        data.getUseVoucherList().get(i).getToDate());
                            }


                            showDialogChooseTime2(getActivity(), 0);


                        } else {

                            if (data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() > 0) {

                                showDialogChooseTime2(getActivity(), 1);
                            } else if (data.getUseVoucherCnt() == 0 && data.getAllUseVoucherCnt() == 0) {

                                showDialogChooseTime2(getActivity(), 2);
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
            public void onFailure(Call<CheckPaymentPsychological> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * Works like doPayment but sends vudId and a single numeric test id. getSelectedDetailId must
     * be decimal digits here, because Integer.valueOf throws NumberFormatException on anything
     * else before the request is made.
     */
    private void doPayment2() {

        showProgressDialog();

        int testId = Integer.valueOf(progressAdapter.getSelectedDetailId()).intValue();
        Call<SucessResponse> call = apiInterface.checkComplete(SharePrefUtils.getToken(mContext), vudId, mEmail, mPhone, testId);
        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {

                closeProgressDialog();

                try {

                    if (response.body().getStatus() == 200) {

                        showToast("심리검사 신청이 완료되었습니다. 확인 후 메일로 인증코드를 보내드립니다.");
                        // Setting the same adapter again makes the list rebuild its rows, and
                        // removeAllSelected then empties the selection, so the next pay press
                        // starts from zero selected tests.
                        lvChargedTest.setAdapter(progressAdapter);
                        progressAdapter.removeAllSelected();

                    } else {
                        showToast(response.body().getMessage());
                    }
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

    /**
     * numberVoucher picks the layout: 0 shows the voucher list to choose from, while 1 and 2 show
     * a message panel instead. In mode 0 nothing here enables the positive button until the
     * adapter reports an item click; modes 1 and 2 enable it directly.
     */
    public void showDialogChooseTime2(Context context, int numberVoucher) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_choose_cost2);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        LinearLayout ll_listview = dialog.findViewById(R.id.ll_listview);
        final Button btn_positive = dialog.findViewById(R.id.btPositive);
        Button btn_negative = dialog.findViewById(R.id.btNegative);
        RelativeLayout rl_non = dialog.findViewById(R.id.rl_non);
        ListView list = dialog.findViewById(R.id.list);

        TextView tv_empty = dialog.findViewById(R.id.tv_empty);
        TextView tv_empty2 = dialog.findViewById(R.id.tv_empty2);

        btn_positive.setText("확인");
        btn_negative.setText("취소");

        list.setAdapter(voucherUseListAdapter);
        // With more than five vouchers the list and its container are sized to exactly five rows,
        // so the rest scroll. Five or fewer keep the layout's own height.
        if (voucherUseListAdapter.getCount() > 5) {
            justifyListViewHeightBasedOnChildren(list, ll_listview, 5);
        }

        voucherUseListAdapter.setItemClick(new VoucherUseListAdapter.ItemClick() {
            @Override
            public void onClick() {
                btn_positive.setEnabled(true);
            }
        });

        // Any other value matches no case, and the list and message panel keep their layout
        // visibility.
        switch (numberVoucher) {
            case 0:
                list.setVisibility(View.VISIBLE);
                rl_non.setVisibility(View.GONE);
                break;
            case 1:
                tv_empty.setText("현재 보유하고 있는 심리검사권이 아닙니다.\n새로 구입하시겠습니까?");
                tv_empty2.setText("보유하신 검사권은 마이헬로>이용권에서 확인 가능합니다.");
                btn_positive.setEnabled(true);
                list.setVisibility(View.GONE);
                rl_non.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_empty.setText("현재 보유하고 있는 심리검사권이 없습니다.\n구입 페이지로 이동하시겠습니까?\n");
                tv_empty2.setText("심리검사권을 구입하신 후 다시 선택해 주세요.");
                btn_positive.setEnabled(true);
                list.setVisibility(View.GONE);
                rl_non.setVisibility(View.VISIBLE);
                break;
        }

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (numberVoucher == 0) {
                    // Replaces vudId with the voucher the user tapped. doPayment2 sends this
                    // value, so the choice must happen before that request.
                    vudId = voucherUseListAdapter.getVudid();
                    String title = getActivity().getString(R.string.dialog_psy_info_email_title);
                    String body = getActivity().getString(R.string.dialog_psy_info_email_body);
                    showDialogEnoughPayment(mContext, title, body);

                } else {
                    mainActivity.gotoVoucherNumberInformation();
                }
            }
        });

        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sums the measured heights of the first membernumber rows, adds the dividers between them and
     * a fixed extra dimension, then applies the total to both the ListView and its container. A
     * membernumber of 0 or a null adapter changes nothing. The adapter must have at least
     * membernumber items.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView, LinearLayout ll_listview, int membernumber) {

        ListAdapter adapter = listView.getAdapter();

        if (membernumber != 0) {

            if (adapter == null) {
                return;
            } else {

                int totalHeight = 0;
                for (int i = 0; i < membernumber; i++) {

                    // pass a zero spec to indicate that we do not care
                    // about the dimensions of our list or its items.
                    View listItem = adapter.getView(i, null, listView);
                    listItem.measure(0, 0);
                    totalHeight = totalHeight + listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // n rows have n-1 dividers between them. For example, five rows of 120 pixels with
                // 2-pixel dividers and a 20-pixel extra give 600 + 8 + 20 = 628 pixels.
                params.height = totalHeight + (listView.getDividerHeight() * (membernumber - 1));

                params.height = params.height + (int) getResources().getDimension(R.dimen.listview_add_layout);
                listView.setLayoutParams(params);
                listView.requestLayout();

                // The container gets the same height so it neither clips the list nor leaves empty
                // space below it.
                ViewGroup.LayoutParams params2 = ll_listview.getLayoutParams();
                params2.height = totalHeight + (listView.getDividerHeight() * (membernumber - 1));

                params2.height = params2.height + (int) getResources().getDimension(R.dimen.listview_add_layout);
                ll_listview.setLayoutParams(params2);
            }
        }
    }

    /**
     * Asks for the e-mail address and phone number used for the payment
     */
    private void showDialogEnoughPayment(final Context context, String title, String message) {

        Dlog.e("showDialogEnoughPayment");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_enough_payment);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        final EditText ed_email = (EditText) dialog.findViewById(R.id.ed_email);
        final EditText ed_phone = (EditText) dialog.findViewById(R.id.ed_phone);

        // For login type 0 the e-mail field is prefilled with the stored e-mail, falling back to
        // the username. Other login types, or an empty result, leave it blank with a hint. The
        // phone is always prefilled from preferences.
        String userEmail = "";
        userEmail = SharePrefUtils.getEmail(mContext);
        int loginsns = 0;
        loginsns = SharePrefUtils.getLoginSnsType(mContext);

        if (loginsns == 0) {

            if (TextUtils.isEmpty(userEmail)) {

                // If getUsername throws, the exception is printed and userEmail keeps the value
                // read above. TextUtils.isEmpty treats null as empty, so a null from either call
                // ends in the hint branch.
                try {
                    userEmail = SharePrefUtils.getUsername(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(userEmail)) {

                ed_email.setText("");
                ed_email.setHint("abcd@mail.example");
            } else {

                ed_email.setText(userEmail);
            }
        } else {

            ed_email.setText("");
            ed_email.setHint("abcd@mail.example");
        }
        ed_phone.setText(SharePrefUtils.getUserPhone(mContext));

        final Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: both empty, then each empty, then both formats
                // invalid, then e-mail format, then phone format. For example, a valid e-mail with
                // phone "abc" ends at the phone-format message.
                String strEmail = ed_email.getText().toString().trim();
                String strPhone = ed_phone.getText().toString().trim();

                if (TextUtils.isEmpty(strEmail) && TextUtils.isEmpty(strPhone)) {

                    showToast("이메일과 휴대폰 번호를 입력해 주세요.");
                } else {

                    // trim only removes characters up to U+0020, while \p{Z} also strips
                    // separators such as U+00A0 and U+3000. The both-empty check ran before this,
                    // so two fields holding only U+3000 get the e-mail-missing message instead of
                    // the combined one.
                    strEmail = strEmail.replaceAll("(^\\p{Z}+|\\p{Z}+$)", "");
                    strPhone = strPhone.replaceAll("(^\\p{Z}+|\\p{Z}+$)", "");

                    if (TextUtils.isEmpty(strEmail)) {
                        showToast("이메일 주소를 입력해 주세요.");
                    } else {

                        if (TextUtils.isEmpty(strPhone)) {
                            showToast("휴대폰 번호를 입력해 주세요.");
                        } else {

                            if (!StringUtils.isValidEmail(strEmail) && !StringUtils.isValidCellPhoneNumber(strPhone)) {

                                showToast("이메일과 휴대폰 번호 형식이 맞지 않습니다.");
                            } else {

                                if (StringUtils.isValidEmail(strEmail)) {

                                    // mEmail is stored before the phone is checked. A later
                                    // phone-format failure leaves the new e-mail in mEmail and the
                                    // previous value in mPhone.
                                    mEmail = strEmail;

                                    if (StringUtils.isValidCellPhoneNumber(strPhone)) {

                                        mPhone = strPhone;
                                        // Only when both fields are valid is the dialog closed and
                                        // the confirmation dialog opened, which shows the stored
                                        // mEmail and mPhone.
                                        dialog.dismiss();
                                        showDialogInfoPaymentConfirm(mContext);
                                    } else {
                                        showToast("휴대폰 번호 형식이 맞지 않습니다.");
                                    }
                                } else {
                                    showToast("이메일 형식이 맞지 않습니다.");
                                }
                            }
                        }
                    }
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
     * Shows mEmail and mPhone for the user to confirm. Positive continues to the count dialog, and
     * negative ends the flow with nothing sent.
     */
    private void showDialogInfoPaymentConfirm(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_payment_psychology);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tv_body_1 = dialog.findViewById(R.id.tv_body1);
        TextView tv_body_2 = dialog.findViewById(R.id.tv_body2);
        TextView tv_bottom = dialog.findViewById(R.id.tv_bottom);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        int testNumber = progressAdapter.getSelectedDetailIdSize();

        String popuptitle = getResources().getString(R.string.payment_user_info_confirm);
        String popupquestion = getResources().getString(R.string.payment_user_info_Question);

        tvTitle.setText(popuptitle);
        tv_body_1.setText(mEmail);
        tv_body_2.setText(mPhone);

        tv_bottom.setText(popupquestion);
        // Centered, unlike the other body lines, whose alignment comes from the shared layout.
        tv_bottom.setGravity(Gravity.CENTER);
        btPositive.setText("확인");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialogPayment(mContext);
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
     * Normal Payment
     */
    private void showDialogPayment(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_payment_psychology);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tv_body_1 = dialog.findViewById(R.id.tv_body1);
        TextView tv_body_2 = dialog.findViewById(R.id.tv_body2);
        TextView tv_bottom = dialog.findViewById(R.id.tv_bottom);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        int testNumber = progressAdapter.getSelectedDetailIdSize();
        tv_body_1.setText("심리검사 (" + testNumber + "건)");
        tv_body_2.setText("심리검사권 " + testNumber + "매 차감");

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the request starts, so a second tap cannot send the
                // payment twice from this dialog.
                doPayment();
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
     * Sends mEmail, mPhone and the selected detail id string. On status 200 the list is rebuilt
     * and its selection cleared, and otherwise the server message is shown.
     */
    private void doPayment() {

        showProgressDialog();

        Call<SucessResponse> call = apiInterface.getPsychologicalUserVoucher(SharePrefUtils.getToken(mContext), mEmail, mPhone, progressAdapter.getSelectedDetailId());
        call.enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {

                closeProgressDialog();

                try {

                    if (response.body().getStatus() == 200) {

                        showToast("심리검사 신청이 완료되었습니다. 확인 후 메일로 인증코드를 보내드립니다.");
                        lvChargedTest.setAdapter(progressAdapter);
                        progressAdapter.removeAllSelected();

                    } else {
                        showToast(response.body().getMessage());
                    }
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

    /**
     * The positive button opens the in-app web view with a charge page URL and the extras "Y",
     * levelVip 2 and tab 2. The negative button and Back only close the dialog.
     */
    private void showDialogNoEnoughPayment(final Context context, String title, String messageBody, String messageBody2) {

        Dlog.e("showDialogNoEnoughPayment");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_cancel_line_icon);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = dialog.findViewById(R.id.tvMessageBody2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);
        Button btNegative = (Button) dialog.findViewById(R.id.btNegative);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(mContext, DlpWebViewActivity.class);
                intent.putExtra("URL", "https://admin.portal.example/mobile/charge_eap_coupon");
                intent.putExtra("Y", "Y");
                intent.putExtra("levelVip", 2);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });

        // Returning true consumes every key event, not only Back, so no key reaches the dialog's
        // default handling while it is shown.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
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
        tvMessageBody.setText(messageBody);
        tvMessageBody2.setText(messageBody2);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Single-button dialog with a title and two message lines; onClick uses it when no
     * downloadable result exists. Its key listener consumes every key and closes the dialog on
     * Back.
     */
    private void showDialogConfirm_2(final Context context, String title, String messageBody, String messageBody2) {

        Dlog.e("showDialogConfirm_2()");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_confirm_line_icon);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        lp.width = width - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = dialog.findViewById(R.id.tvMessageBody);
        TextView tvMessageBody2 = dialog.findViewById(R.id.tvMessageBody2);
        Button btPositive = (Button) dialog.findViewById(R.id.btPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return true;
            }
        });

        tvTitle.setText(title);
        tvMessageBody.setText(messageBody);
        tvMessageBody2.setText(messageBody2);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Row model for the request list: a group title, test name, detailed test name, id and
     * detailId. Being a non-static inner class, each instance keeps a reference to this fragment;
     * here it is only built with the five-argument constructor.
     */
    public class ChildItem {

        private int id;
        private int detailId;
        private String TitleName;
        private String testName;
        private String detailTestName;

        public ChildItem() {
        }

        public ChildItem(String TitleName, String testName, String detailTestName, int id, int detailId) {
            this.TitleName = TitleName;
            this.testName = testName;
            this.detailTestName = detailTestName;
            this.id = id;
            this.detailId = detailId;
        }

        public String getTitleName() {
            return TitleName;
        }

        public void setTitleName(String titleName) {
            TitleName = titleName;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public String getDetailTestName() {
            return detailTestName;
        }

        public void setDetailTestName(String detailTestName) {
            this.detailTestName = detailTestName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }
    }
}
