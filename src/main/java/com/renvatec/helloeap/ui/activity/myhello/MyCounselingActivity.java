/*
 * Lists completed counseling sessions grouped by year. Each time the screen resumes, it fetches
 * the list again and flattens it into one list: a header string for each year, followed by that
 * year's session items, all shown through MyCounselingAdapter. An empty result shows a placeholder
 * and a tip instead of the list. Tapping evaluation on a session stores its ids and opens the
 * evaluation screen. The topic link returns RESULT_OK with "counselor_view" set to true.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.MyCounselingAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.MyCounselingResponse;
import com.renvatec.helloeap.ui.activity.home.EvaluateSatisfactionWriteActivity;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCounselingActivity extends BaseActivity implements MyCounselingAdapter.OnItemEvaluationListener {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.lvMyCounseling)
    ListView lvMyCounseling;
    @BindView(R.id.rlNoHelloCoin)
    RelativeLayout rlNoCounseling;
    @BindView(R.id.lnTip)
    LinearLayout lnTip;
    @BindView(R.id.lnGotoCounselingTopic)
    LinearLayout lnGotoCounselingTopic;

    private MyCounselingAdapter myCounselingAdapter;
    /**
     * Holds both String year headers and CompletedCounselingList items. The same instance is given
     * to the adapter, so it must be changed in place and then notified; assigning a new list would
     * leave the adapter showing the old one.
     */
    private ArrayList<Object> listMyCounseling;

    @Override
    protected int injectLayout() {
        return R.layout.activity_my_counseling;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        tvHeader.setText("상담내역");
        listMyCounseling = new ArrayList<>();
        // The adapter reports evaluation taps back through onClickEvaluation, because this
        // activity implements the listener.
        myCounselingAdapter = new MyCounselingAdapter(mContext, listMyCounseling, this);
        lvMyCounseling.setAdapter(myCounselingAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after returning from another screen, such as
        // the evaluation screen.
        getMyCounseling();
    }

    @OnClick({R.id.imgBackWhiteLeft})
    void onBack() {
        finish();
    }

    private void getMyCounseling() {
        showProgressDialog();
        apiInterface.getMyCounseling(SharePrefUtils.getToken(mContext), "1").enqueue(new Callback<MyCounselingResponse>() {
            @Override
            public void onResponse(Call<MyCounselingResponse> call, Response<MyCounselingResponse> response) {
                closeProgressDialog();
                try {
                    // A null body or a status other than 200 shows the body's message, or the HTTP
                    // reason when there is no body.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        MyCounselingResponse myCounselingResponse = response.body();
                        List<MyCounselingResponse.CompletedCounselingListByYear> years = myCounselingResponse.getData().getCompletedCounselingListByYears();
                        // Clearing before rebuilding keeps repeated resumes from adding the same
                        // rows twice.
                        listMyCounseling.clear();
                        // If the year list itself is null, size() throws; the exception is caught
                        // and printed, and the list keeps its cleared state.
                        if (years.size() > 0) {
                            for (int i = 0; i < years.size(); i++) {
                                MyCounselingResponse.CompletedCounselingListByYear completedCounseling = years.get(i);

                                // Each header combines that year's session count and the year. For
                                // example, years holding 3 and 2 sessions produce 2 headers and 5
                                // items, 7 rows in all.
                                String yearCounseling = "총 " + completedCounseling.getCompletedCounselingList().size() + "건" + " (" + completedCounseling.getYear() + "년)";

                                listMyCounseling.add(yearCounseling);
                                listMyCounseling.addAll(completedCounseling.getCompletedCounselingList());
                            }
                            //has infos
                            rlNoCounseling.setVisibility(View.GONE);
                            lnTip.setVisibility(View.GONE);
                            lvMyCounseling.setVisibility(View.VISIBLE);
                        } else {
                            //no infos
                            rlNoCounseling.setVisibility(View.VISIBLE);
                            lnTip.setVisibility(View.VISIBLE);
                            lvMyCounseling.setVisibility(View.GONE);
                        }

                        // Runs in both branches, so an empty result also clears any rows shown
                        // earlier.
                        myCounselingAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response.body() != null ? response.body().getMessage() : response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MyCounselingResponse> call, Throwable t) {
                closeProgressDialog();
                // Adding "" turns a null failure message into the text "null" before logging.
                LogUtils.LogE("TAG", t.getMessage() + "");
            }
        });
    }

    @OnClick({R.id.lnGotoCounselingTopic})
    void setLnGotoCounselingTopic() {
        Intent intent = new Intent();
        // The caller receives this flag with RESULT_OK. Leaving through the back arrow sets no
        // result.
        intent.putExtra("counselor_view", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClickEvaluation(int position) {
        // The position indexes the mixed list, so it must point at a session item; a header
        // position would fail the cast.
        MyCounselingResponse.CompletedCounselingList item = (MyCounselingResponse.CompletedCounselingList) listMyCounseling.get(position);
        // The ids are stored in preferences as Strings, but passed in the extras below in their
        // original types.
        SharePrefUtils.setCounselorSession(mContext, item.getId() + "");
        SharePrefUtils.setCounselorID(mContext, item.getCounselorId() + "");

        Intent intent = new Intent(mContext, EvaluateSatisfactionWriteActivity.class);
        intent.putExtra("counselor_id", item.getCounselorId());
        intent.putExtra("counselor_session", item.getId());
        intent.putExtra("type", "Y");
        startActivity(intent);
    }
}
