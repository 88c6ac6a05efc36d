/*
 * Shows a grid of counseling topics loaded from the API and lets the user toggle them. For the one
 * topic that carries a child list, the user can also pick child topics in a second grid. The
 * chosen ids are then handed to CounselorListFragment as a comma-separated "topic" string.
 * initView wires both grids and starts getTopics, whose callback fills the shared lists and
 * records which topic owns the children. The click handlers keep selectedCounselor,
 * selectedChildTopic, numberChild and the adapters' selectedPositions in step, and paint
 * btSelectOneTopic dark blue when a submittable selection exists, or transparent otherwise.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.SelectCounselorTopicAdapter;
import com.renvatec.helloeap.adapter.SelectSubTopicAdapter;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.model.CategoryResponse;
import com.renvatec.helloeap.model.Topic;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.widget.CounselorTopicItem;
import com.renvatec.helloeap.widget.NonScrollableGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabCounselorFragment2 extends BaseFragment {
    private SelectCounselorTopicAdapter adapterCounselorTopic;
    private SelectSubTopicAdapter adapterChildTopic;
    /**
     * Filled in place by getTopics (clear, then addAll) and read by grid position in the click
     * handler, so positions line up with the adapter that was given this same list.
     */
    private List<CategoryResponse.Datum> topicResponses = null;
    /**
     * Child topics of the topic at indexChild, refilled by getTopics in the same in-place way.
     */
    private List<Topic> subTopicResponses = null;
    private NonScrollableGridView gvCounselorList;
    private NonScrollableGridView gvChildTopic;
    /**
     * 1 while the child-bearing topic is selected, 0 otherwise; it is subtracted from selection
     * counts so that picking only that topic, with no child, does not count as a complete choice.
     */
    private int numberChild = 0;
    /**
     * Grid position of the topic that has a child list; 0 until the response arrives, then -1 when
     * no topic has children, so no grid click can match it.
     */
    private int indexChild = 0;
    /**
     * Ids of the selected parent topics in click order; created in initView, so every click
     * handler relies on initView having run first.
     */
    private ArrayList<Integer> selectedCounselor;
    /**
     * Ids of selected child topics, kept as strings built from getId() + "" so removal matches
     * them by equals.
     */
    private ArrayList<String> selectedChildTopic;


    @BindView(R.id.lnTopic)
    LinearLayout lnTopic;
    @BindView(R.id.lnChildTopic)
    LinearLayout lnChildTopic;
    @BindView(R.id.btSelectOneTopic)
    Button btSelectOneTopic;
    @BindView(R.id.imgCancelSelectChild)
    ImageView imgCancelSelectChild;

    @OnClick(R.id.btSelectTopic)
    void selectTopic() {
        Bundle bundle = new Bundle();
        String topic = "";
        // Appends "id," for each selection, e.g. [3, 7] gives "3,7," and the substring below trims
        // it to "3,7".
        for (int i = 0; i < selectedCounselor.size(); i++) {
            topic += String.valueOf(selectedCounselor.get(i)) + ",";
        }
        // With nothing chosen the list screen gets "0", and substring is never run on "" (length -
        // 1 would be -1 and throw).
        if (selectedCounselor.size() == 0) {
            bundle.putString("topic","0");
        } else bundle.putString("topic", topic.substring(0, topic.length() - 1));
        // Both lists are cleared before the push so a later return here starts without
        // carried-over ids.
        selectedCounselor.clear();
        selectedChildTopic.clear();
        mainActivity.pushFragments("상담하기", new CounselorListFragment(), false, true, bundle);
    }

    @OnClick(R.id.btSelectOneTopic)
    void selectOneTopic() {
        // With the child-bearing topic selected but no child chosen, the press opens the child
        // grid instead of submitting, and the header is hidden while that panel shows.
        if (selectedChildTopic.size() == 0 && numberChild == 1) {
            lnChildTopic.setVisibility(View.VISIBLE);
            lnTopic.setVisibility(View.GONE);
            mainActivity.setHideShowHeader(false);
            if (selectedChildTopic.size() >= 1) {
                btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
            } else {
                btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
            }
        } else if (selectedCounselor.size() + selectedChildTopic.size() - numberChild >= 1) {
            // Reset before leaving, so the child-bearing topic is not discounted on the next
            // count.
            numberChild = 0;
            Bundle bundle = new Bundle();
            // Parent topic ids go into the bundle first, followed by the chosen child topic ids.
            ArrayList<Object> topicIds = new ArrayList<Object>(selectedCounselor);
            topicIds.addAll(selectedChildTopic);
            bundle.putString("topic", TextUtils.join(",", topicIds.toArray()));
            mainActivity.pushFragments("상담하기", new CounselorListFragment(), false, true, bundle);
        } else {
            // Reached when the adjusted count is zero, for example when no topic is selected.
            showToast("상담분야를 선택해 주세요");
        }
    }

    @OnClick(R.id.imgCancelSelectChild)
    void cancelSelectChild() {
        // Clears the child grid's highlight state as well as the id list so both agree;
        // numberChild is left unchanged, so the parent topic stays selected.
        adapterChildTopic.selectedPositions.clear();
        adapterChildTopic.notifyDataSetChanged();
        selectedChildTopic.clear();
        mainActivity.setHideShowHeader(true);
        lnChildTopic.setVisibility(View.GONE);
        lnTopic.setVisibility(View.VISIBLE);
        // selectedChildTopic is empty at this point, so only the parent selections decide the
        // button look.
        if (selectedCounselor.size() + selectedChildTopic.size() >= 1) {
            btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
        } else {
            btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_counselor_list2;
    }

    @Override
    protected void initVariables(View view, Bundle bundle) {
    }

    /**
     * Sets up the header, creates the selection lists and both grid adapters over the shared topic
     * lists, attaches the toggle handlers, then calls getTopics; the lists must exist first
     * because its callback fills them.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView()");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        mainActivity.setHideShowRight(2);
        mainActivity.setHideShowHeader(true);
        mainActivity.setTitle("상담분야 선택", true);
        gvCounselorList = view.findViewById(R.id.gvCounselorList);
        gvChildTopic = view.findViewById(R.id.gvChildTopic);
        // The child grid stays hidden until selectOneTopic reveals it.
        lnChildTopic.setVisibility(View.GONE);
        selectedCounselor = new ArrayList<>();
        selectedChildTopic = new ArrayList<>();

        //region Init Counselor List Grid view
        topicResponses = new ArrayList<>();
        subTopicResponses = new ArrayList<>();
        adapterCounselorTopic = new SelectCounselorTopicAdapter(topicResponses, getActivity());
        gvCounselorList.setAdapter(adapterCounselorTopic);
        gvCounselorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedPositions holds grid positions; indexOf finds one already selected, and
                // remove(index) then drops it by index, not by value.
                int index = adapterCounselorTopic.selectedPositions.indexOf(position);
                if (index > -1) {
                    adapterCounselorTopic.selectedPositions.remove(index);
                    ((CounselorTopicItem) view).display(false, topicResponses.get(position).getImageCheckUrl(), topicResponses.get(position).getImageUncheckUrl());
                    selectedCounselor.remove(topicResponses.get(position).getId());
                    // Deselecting the child-bearing topic also drops every child choice and hides
                    // the child grid, so no child ids outlive their parent.
                    if (position == indexChild) {
                        numberChild = 0;
                        lnChildTopic.setVisibility(View.GONE);
                        adapterChildTopic.selectedPositions.clear();
                        adapterChildTopic.notifyDataSetChanged();
                        selectedChildTopic.clear();
                    }
                    // e.g. only the child-bearing topic was selected and is now kept by another
                    // path: 1 + 0 - 1 = 0 turns the button transparent.
                    if (selectedCounselor.size() + selectedChildTopic.size() - numberChild >= 1) {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
                    } else {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
                    }
                } else {
                    adapterCounselorTopic.selectedPositions.add(position);
                    ((CounselorTopicItem) view).display(true, topicResponses.get(position).getImageCheckUrl(), topicResponses.get(position).getImageUncheckUrl());
                    selectedCounselor.add(topicResponses.get(position).getId());
                    // Selecting the topic at indexChild marks that a child choice is now expected.
                    if (position == indexChild) {
                        numberChild = 1;
                    }
                    // This count does not subtract numberChild, so selecting the child-bearing
                    // topic alone already turns the button dark blue, in line with selectOneTopic
                    // then opening the child grid.
                    if (selectedCounselor.size() + selectedChildTopic.size() >= 1) {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
                    } else {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
                    }
                }
            }
        });
        //endregion
        //region Init Child Topic

        adapterChildTopic = new SelectSubTopicAdapter(subTopicResponses, getActivity());
        gvChildTopic.setAdapter(adapterChildTopic);
        gvChildTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle as the parent grid, but ids are stored as strings and the button
                // look depends only on child selections.
                int index = adapterChildTopic.selectedPositions.indexOf(position);
                if (index > -1) {
                    adapterChildTopic.selectedPositions.remove(index);
                    ((CounselorTopicItem) view).display(false, subTopicResponses.get(position).getImageCheckUrl(), subTopicResponses.get(position).getImageUncheckUrl());
                    selectedChildTopic.remove(subTopicResponses.get(position).getId() + "");
                    if (selectedChildTopic.size() >= 1) {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
                    } else {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
                    }
                } else {
                    adapterChildTopic.selectedPositions.add(position);
                    ((CounselorTopicItem) view).display(true, subTopicResponses.get(position).getImageCheckUrl(), subTopicResponses.get(position).getImageUncheckUrl());
                    selectedChildTopic.add(subTopicResponses.get(position).getId() + "");
                    if (selectedChildTopic.size() >= 1) {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_corner_20_dark_blue);
                    } else {
                        btSelectOneTopic.setBackgroundResource(R.drawable.bg_button_transparent_stroke_white_20);
                    }

                }

            }
        });
        //endregion
        getTopics();
    }

    @Override
    protected void resumeVariables() {
    }

    private void getTopics() {
        Dlog.e("getTopics()");
        // The dialog is closed in both the response and the failure callback.
        showProgressDialog();
        String token = "";
        // Logged-out users send an empty token.
        if (SharePrefUtils.isLogin(mContext)) token = SharePrefUtils.getToken(mContext);
        apiInterface.getTopics(token).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                closeProgressDialog();
                // Any exception while reading the body, such as a null body from an unsuccessful
                // response, is only printed, and the lists may be left cleared or partly filled.
                try {
                    topicResponses.clear();
                    topicResponses.addAll(response.body().getData().getList());
                    adapterCounselorTopic.notifyDataSetChanged();
                    // Reset before the scan so a response with no child lists leaves no stale
                    // position behind.
                    indexChild = -1;
                    for (int i = 0; i < topicResponses.size(); i++) {
                        // Each topic with a child list overwrites indexChild and the child grid,
                        // so the last such topic wins. With none, indexChild stays -1.
                        if (topicResponses.get(i).getListConCuaCha() != null) {
                            indexChild = i;
                            subTopicResponses.clear();
                            subTopicResponses.addAll(topicResponses.get(i).getListConCuaCha());
                            adapterChildTopic.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // String.valueOf keeps a null message from breaking the log call.
                LogUtils.LogE("TAG", String.valueOf(t.getMessage()));
                closeProgressDialog();
            }
        });
    }
}
