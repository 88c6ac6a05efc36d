/*
 * Shows a grid-style picker of counselling topics, lets the user choose topics and sub-topics, and
 * opens the counsellor list for that choice. initView builds the expandable list and a shared
 * adapter, then getTopics fetches the topics and fills the lists the adapter already holds,
 * packing them into rows of three. Taps on topic icons come back from the adapter through
 * onButtonClickListner, which updates selectedCounselor, selectedChildTopic and the adapter's
 * selectedPositions. The footer button's onClick checks those selections and then pushes
 * CounselorListFragment with the chosen ids joined into one string. Two popup dialogs depend on
 * flags from the topic response.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.CategoryResponse;
import com.renvatec.helloeap.model.Topic;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabCounselorFragment extends BaseFragment implements View.OnClickListener, TabCounselorFragmentExpandAdapter.customButtonListener {
    /**
     * Footer button that submits the selection; its background shows whether any topic is
     * selected.
     */
    Button bt_select_tipic;
    private AnimatedExpandableListView mEListView;
    private TabCounselorFragmentExpandAdapter adapterCounselorTopic;

    /**
     * Ids of the selected top-level topics, in tap order; onClick joins them into the "topic"
     * argument.
     */
    private ArrayList<Integer> selectedCounselor;
    /**
     * Ids of the selected sub-topics; onClick appends them after the top-level ids.
     */
    private ArrayList<Integer> selectedChildTopic;
    /**
     * The same list instance is handed to the adapter, so the callback refills it in place rather
     * than replacing it.
     */
    private List<CategoryResponse.Datum> topicResponses;
    /**
     * Sub-topics of the topic whose children were last loaded, also shared with the adapter; each
     * load clears it first.
     */
    private List<Topic> subTopicResponses;

    //Grouping array
    ArrayList<String> mElvGroupTitles;
    /**
     * One entry per row, holding a one-element list with that row's index, or the tapped topic
     * position when a group is expanded.
     */
    ArrayList<ArrayList<Integer>> mElvChildMembers;
    private ArrayList<Integer> mElvChildContent = null;
    //Grouping array index
    private int numberChild = 0;
    /**
     * Set by the response loop to the index of the last topic that has a sub-topic list.
     */
    private int indexChild = 0;
    /**
     * Loaded once in initView so the exclusivity check in onButtonClickListner can reuse it.
     */
    String mToastCounselError = "";
    /**
     * Position of the topic whose sub-topic group is expanded, or -1 when none is.
     */
    int mPosition = -1;

    /**
     * Flags read from the topic response; both stay -1 until it arrives, so neither popup fires
     * before then.
     */
    int mShowPopup, mInterpretTestResult;

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_counselor_select;
    }

    @Override
    protected void resumeVariables() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.fabCheck("상담하기");
    }

    /**
     * Runs the setup in a fixed order: it configures the list, attaches the header and footer,
     * creates the lists, binds the adapter, and only then requests topics, because the callback
     * writes into those lists.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView()");

        // Records that this screen was reached, keyed by the screen's Korean title.
        MyApplication.globalLgawAdbrixFirstTime("상담분야");
        mToastCounselError = getResources().getString(R.string.toast_counsel_error);
        // Resets both flags for each new view, so a fresh screen waits for the server again.
        mShowPopup = -1;
        mInterpretTestResult = -1;

        MyApplication myApplication = (MyApplication) getActivity().getApplication();

        mainActivity.setHideShowRight(2);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("상담분야 선택", true);
        mainActivity.exTitle = getResources().getString(R.string.comment_select_topic);

        mEListView = (AnimatedExpandableListView) view.findViewById(R.id.elv_counsel_select);
        mEListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mEListView.setDividerHeight(1);
        mEListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);


        // Returning true consumes group clicks so the list never expands or collapses on its own;
        // expansion happens only from onButtonClickListner with animation.
        mEListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                        int groupPosition, long arg3) {
                Dlog.e("onGroupClick groupPosition : " + groupPosition);

                return true;
            }
        });
        // Returning false leaves child clicks to the default handling; selection of children
        // arrives through the adapter callback instead.
        mEListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Dlog.e("onChildClick childPosition : " + i1);

                return false;
            }
        });

        mEListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                Dlog.e("onGroupCollapse : " + groupPosition);
            }
        });

        mEListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Dlog.e("그룹이 열릴 경우 이벤트 onGroupExpand : " + groupPosition);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Inflated with no parent, then attached through addHeaderView and addFooterView, which
        // must run before setAdapter.
        View mHeader = inflater.inflate(R.layout.fragment_tab_counselor_select_header, null, false);
        View headerFooter = inflater.inflate(R.layout.fragment_tab_counselor_select_footer, null, false);
        bt_select_tipic = (Button) headerFooter.findViewById(R.id.bt_select_tipic);
        bt_select_tipic.setOnClickListener(this);

        //add the header and footer view to the list
        mEListView.addHeaderView(mHeader);
        mEListView.addFooterView(headerFooter);

        selectedCounselor = new ArrayList<Integer>();
        selectedChildTopic = new ArrayList<Integer>();
        topicResponses = new ArrayList<CategoryResponse.Datum>();
        subTopicResponses = new ArrayList<Topic>();

        //Grouping
        mElvGroupTitles = new ArrayList<>();
        mElvChildMembers = new ArrayList<>();

        mElvChildContent = new ArrayList<Integer>();

        // The adapter keeps references to these lists and to this fragment as its button listener,
        // so later in-place edits plus notifyDataSetChanged refresh the grid.
        adapterCounselorTopic = new TabCounselorFragmentExpandAdapter(getActivity(), topicResponses, subTopicResponses, mElvGroupTitles, mElvChildMembers, this);
        mEListView.setAdapter(adapterCounselorTopic);
        getTopics();
    }

    /**
     * Requests the topic list asynchronously; the progress dialog shown here is closed in both
     * onResponse and onFailure.
     */
    private void getTopics() {
        Dlog.e("getTopics()");
        showProgressDialog();
        String mToken = "";
        // A logged-out user sends an empty token rather than none.
        if (SharePrefUtils.isLogin(mContext)) {
            mToken = SharePrefUtils.getToken(mContext);
        }
        Call<CategoryResponse> call = apiInterface.getTopics(mToken);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                closeProgressDialog();
                try {
                    // A null body or data throws here, and the catch below swallows it, leaving
                    // the lists as they were.
                    mShowPopup = response.body().getData().getNewPDFExist();
                    mInterpretTestResult = response.body().getData().getInterpretTestResult();

                    // A value of 1 shows the informational popup before the topics are laid out.
                    if (mShowPopup == 1) {

                        String mDialogConfirmTitle = getResources().getString(R.string.interpretation_counsel_popup_title);
                        String mDialogConfirmBody = getResources().getString(R.string.interpretation_counsel_popup_body);
                        showDialogConfirm(mContext, mDialogConfirmTitle, mDialogConfirmBody);
                    }

                    // Clears and refills the existing list rather than assigning a new one, so the
                    // adapter's reference stays valid.
                    topicResponses.clear();
                    topicResponses.addAll(response.body().getData().getList());

                    //Group Creation
                    int mElvGroupNumber = 0, mElvChildNumber = 0, mElvGroupContent = 0;
                    //add Grouping
                    if (topicResponses.size() > 0) {
                        // Splits the topics into full rows of three plus a remainder. For example,
                        // 7 topics give 2 full rows and 1 leftover.
                        mElvGroupNumber = topicResponses.size() / 3;
                        mElvChildNumber = topicResponses.size() % 3;
                        String mElvGroupTitle = "";
                        //Add Manually
                        if (mElvGroupNumber == 0) {
                            if (mElvChildNumber > 0) {
                                for (int i = 1; i <= mElvChildNumber; i++) {
                                    int mElvPositionIndex = i - 1;
                                    mElvGroupTitle += mElvPositionIndex + ",";
                                }
                                mElvGroupTitles.add(0, mElvGroupTitle);

                                mElvChildContent = new ArrayList<Integer>();
                                mElvChildContent.add(0);
                                mElvChildMembers.add(mElvChildContent);
                            }

                        } else {
                            // Converts the row count into the number of topics that fill complete
                            // rows. For example, 2 rows become 6.
                            mElvGroupNumber = mElvGroupNumber * 3;
                            for (int i = 1; i <= mElvGroupNumber; i++) {
                                int mElvPositionIndex = i - 1;
                                // Every third index closes a row. With 6 topics, i=3 stores
                                // "0,1,2," at row 0 and i=6 stores "3,4,5," at row 1, after which
                                // mElvGroupContent is 2.
                                if (i % 3 == 0) {
                                    mElvGroupTitle += mElvPositionIndex + ",";
                                    mElvGroupTitles.add(mElvGroupContent, mElvGroupTitle);

                                    mElvChildContent = new ArrayList<Integer>();
                                    mElvChildContent.add(mElvGroupContent);
                                    mElvChildMembers.add(mElvGroupContent, mElvChildContent);
                                    mElvGroupContent++;
                                    mElvGroupTitle = "";
                                } else {
                                    mElvGroupTitle += mElvPositionIndex + ",";
                                }
                            }

                            // Leftover topics form a final short row. With 7 topics the loop runs
                            // for i=7 only, storing "6," at row 2 with child list [2].
                            if(mElvChildNumber > 0) {
                                int mElvChildNumberAdding = 0;
                                mElvChildNumberAdding = mElvGroupNumber + mElvChildNumber;
                                mElvGroupTitle = "";
                                for (int i = mElvGroupNumber + 1; i <= mElvChildNumberAdding; i++) {
                                    int mElvPositionIndex = i - 1;
                                    mElvGroupTitle += mElvPositionIndex + ",";
                                }
                                mElvGroupTitles.add(mElvGroupContent, mElvGroupTitle);

                                mElvChildContent = new ArrayList<Integer>();
                                mElvChildContent.add(mElvGroupContent);
                                mElvChildMembers.add(mElvGroupContent, mElvChildContent);

                            }
                        }

                    }

                    // Refreshes the grid after the rows are built.
                    adapterCounselorTopic.notifyDataSetChanged();
                    // Each topic with sub-topics overwrites subTopicResponses, so only the last
                    // such topic's children remain loaded.
                    for (int i = 0; i < topicResponses.size(); i++) {

                        CategoryResponse.Datum mDatum = topicResponses.get(i);
                        List<Topic> mChildTopic = mDatum.getListConCuaCha();
                        if (mChildTopic != null) {
                            indexChild = i;
                            subTopicResponses.clear();
                            subTopicResponses.addAll(topicResponses.get(i).getListConCuaCha());
                        }
                    }
                    for (int mIndexElv = 0; mIndexElv < mElvGroupTitles.size(); mIndexElv++) {
                    }
                    Dlog.e("");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Dlog.e("onFailure" + t.getMessage());
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onButtonClickListner(ImageView _Guy, int position, String value, int groupPosition) {
        Dlog.e("onButtonClickListner position : " + position);
        Dlog.e("onButtonClickListner value : " + value);
        Dlog.e("onButtonClickListner groupPosition : " + groupPosition);

        int mTopicId = topicResponses.get(position).getId();
        // Topic 58 cannot be combined with others. Tapping 58 while [3] is selected is rejected,
        // and so is tapping 5 while [58] is selected. Tapping 58 when only [58] is selected passes
        // through, so it can be deselected.
        if (selectedCounselor.size() != 0 && !(selectedCounselor.size() == 1 && selectedCounselor.contains(58) && mTopicId == 58)) {

            Dlog.e("else");
            if (selectedCounselor.contains(58)) {
                showToast(mToastCounselError);
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                _Guy.startAnimation(shake);
                return;
            } else if (mTopicId == 58) {
                showToast(mToastCounselError);
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                _Guy.startAnimation(shake);
                return;
            }
        }

        // Toggles a top-level topic. isExpand is computed and logged only; the actual choice rests
        // on whether the position is already in selectedPositions.
        if (value.equals("group")) {
            boolean isExpand = true;
            int selectedIndex = adapterCounselorTopic.selectedPositions.indexOf(position);
            Dlog.e("onButtonClickListner selectedIndex : " + selectedIndex);
            isExpand = !mEListView.isGroupExpanded(groupPosition);

            Dlog.e("isExpand : " + isExpand);
            if (selectedIndex > -1) {

                // A selected topic with sub-topics is deselected only if it is the expanded one
                // and no sub-topic is chosen; otherwise the tap does nothing.
                if (topicResponses.get(position).getListConCuaCha() != null) {
                    if (mPosition == position && selectedChildTopic.size() == 0) {
                        mEListView.collapseGroupWithAnimation(groupPosition);
                        mPosition = -1;
                        adapterCounselorTopic.selectedPositions.remove(selectedIndex);
                        selectedCounselor.remove(topicResponses.get(position).getId());
                    }
                } else {
                    adapterCounselorTopic.selectedPositions.remove(selectedIndex);
                    selectedCounselor.remove(topicResponses.get(position).getId());

                }
            } else {
                // On selection the position goes into the adapter's highlight list and the id into
                // selectedCounselor, keeping the two lists in step.
                adapterCounselorTopic.selectedPositions.add(position);
                selectedCounselor.add(topicResponses.get(position).getId());
                // A topic with sub-topics loads them into the shared list, is remembered in
                // mPosition, expands its row, and gets a child entry holding its position inserted
                // at that row.
                if (topicResponses.get(position).getListConCuaCha() != null) {
                    subTopicResponses.clear();
                    subTopicResponses.addAll(topicResponses.get(position).getListConCuaCha());

                    mPosition = position;
                    mEListView.expandGroupWithAnimation(groupPosition);
                    mElvChildContent = new ArrayList<>();
                    mElvChildContent.add(position);
                    mElvChildMembers.add(groupPosition, mElvChildContent);
                }

            }
            adapterCounselorTopic.notifyDataSetChanged();

        } else if (value.equals("child")) {
            // A non-negative groupPosition removes the sub-topic id; a negative one adds it.
            if (groupPosition > -1) {
                selectedChildTopic.remove(subTopicResponses.get(position).getId());
            } else {
                selectedChildTopic.add(subTopicResponses.get(position).getId());
            }
        }


        // The dark filled background signals that at least one topic is chosen; otherwise the
        // outlined style is shown.
        if (selectedCounselor.size() > 0) {
            bt_select_tipic.setBackground(getResources().getDrawable(R.drawable.bg_button_corner_20_dark_blue));
        } else {
            bt_select_tipic.setBackground(getResources().getDrawable(R.drawable.bg_button_transparent_stroke_white_20));
        }

    }

    /**
     * Shakes the icon of every view currently in the adapter's child grid, to draw attention to
     * the sub-topics; onClick calls it when topic 9 has no sub-topic chosen.
     */
    public void getViewByPosition() {
        TabCounselorFragmentExpandAdapter adapterCounselorTopic = this.adapterCounselorTopic;

        int mCountChild = adapterCounselorTopic.mChildGridView.getChildCount();
        Dlog.e("getViewByPosition() : " + mCountChild);
        for (int i = 0; i < mCountChild; i++) {
            ViewGroup viewList = (ViewGroup) adapterCounselorTopic.mChildGridView.getChildAt(i);
            final ImageView imgIcons = (ImageView) viewList.findViewById(R.id.imgIcons);

            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            imgIcons.startAnimation(shake);
        }
    }


    @Override
    public void onClick(View v) {
        Dlog.e("onClick : " + v.getId());
        int id_ = v.getId();
        String toastMsgSelect = null;
        Bundle bundle = null;
        if (id_ == R.id.bt_select_tipic) {
            if (selectedCounselor.size() == 0) {
                toastMsgSelect = "상담분야를 선택해 주세요";
                showToast(toastMsgSelect);
            } else if (selectedCounselor.contains(9) && selectedChildTopic.size() == 0) {
                toastMsgSelect = "자녀양육 상담분야를 선택해 주세요";
                showToast(toastMsgSelect);
                getViewByPosition();
            } else if (selectedCounselor.contains(58)){

                Dlog.e("mInterpretTestResult : " + mInterpretTestResult );
                // A result flag of 0 shows the second dialog and stays on this screen; -1 (no
                // response yet) and other values continue.
                if(mInterpretTestResult == 0) {
                    String mDialogConfirmTitle = getResources().getString(R.string.interpretation_counsel_popup_title_no_pdf);
                    String mDialogConfirmBody = getResources().getString(R.string.interpretation_counsel_popup_body_no_pdf);
                    String mDialogConfirmBody2 = getResources().getString(R.string.interpretation_counsel_popup_body2_no_pdf);
                    showDialogConfirm_2(mContext, mDialogConfirmTitle, mDialogConfirmBody, mDialogConfirmBody2);
                    return;
                }
                bundle = new Bundle();
                String topics = TextUtils.join(",", selectedCounselor.toArray());
                if (selectedCounselor.size() == 0) {
                    bundle.putString("topic", "0");
                } else {
                    // Sub-topic ids are appended to the top-level ids before joining. For example,
                    // [9] plus [21,22] gives "9,21,22".
                    if(selectedChildTopic.size()>0){
                        for(int i=0;i<selectedChildTopic.size();i++){
                            selectedCounselor.add(selectedChildTopic.get(i));
                        }
                        topics=TextUtils.join(",", selectedCounselor.toArray());

                    }
                    bundle.putString("topic", topics);
                }
                // Both selections are cleared after the bundle is built, so a later visit starts
                // with no ids.
                selectedCounselor.clear();
                selectedChildTopic.clear();

                CounselorListFragment counselorListFragment = new CounselorListFragment();
                // Pushes the counsellor list under the tab title, with the joined topic ids in the
                // bundle.
                mainActivity.pushFragments("상담하기", counselorListFragment, false, true, bundle);
            } else {
                // Same bundle and navigation as the topic 58 branch, without the test-result
                // check.
                bundle = new Bundle();
                String topics = TextUtils.join(",", selectedCounselor.toArray());
                if (selectedCounselor.size() == 0) {
                    bundle.putString("topic", "0");
                } else {
                    if(selectedChildTopic.size()>0){
                        for(int i=0;i<selectedChildTopic.size();i++){
                            selectedCounselor.add(selectedChildTopic.get(i));
                        }
                        topics=TextUtils.join(",", selectedCounselor.toArray());

                    }
                    bundle.putString("topic", topics);
                }
                selectedCounselor.clear();
                selectedChildTopic.clear();

                CounselorListFragment counselorListFragment = new CounselorListFragment();
                mainActivity.pushFragments("상담하기", counselorListFragment, false, true, bundle);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void showDialogConfirm(final Context mContext, String mTitle, String textBody) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line);

        // set the custom dialog components - text, image and button
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up nearly the full width
        DisplayMetrics metrics = new DisplayMetrics();
        // Width is the screen width minus 30dp, so the dialog spans nearly the full width. The
        // height wraps its content.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView message = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button positiveButton = (Button) dialog.findViewById(R.id.btPositive);

        // if button is clicked, close the custom dialog
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        title.setText(mTitle);
        message.setText(StringUtils.fromHtml(textBody));
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Variant with two body texts and an icon layout, used when the test result flag is 0. Bodies
     * are set as plain text.
     */
    private void showDialogConfirm_2(final Context mContext, String mTitle, String textBody, String textBody2) {
        Dlog.e("showDialogConfirm_2()");
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_line_icon);

        // set the custom dialog components - text, image and button
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up nearly the full width
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        lp.width = screenWidth - (int) StringUtils.convertDpToPixel(30, mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView message = (TextView) dialog.findViewById(R.id.tvMessageBody);
        TextView message2 = (TextView) dialog.findViewById(R.id.tvMessageBody2);
        Button positiveButton = (Button) dialog.findViewById(R.id.btPositive);

        // if button is clicked, close the custom dialog
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Returning true consumes every key; back is handled only by dismissing here, and all
        // other keys are swallowed while the dialog is shown.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        title.setText(mTitle);
        message.setText(textBody);
        message2.setText(textBody2);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

}
