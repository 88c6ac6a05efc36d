/*
 * Shows the outcome of a self-diagnosis test: a date, an HTML result in a web view and, when there
 * is history, an expandable list with one group of past results. The intent's where_screen flag
 * picks the request. False sends the JSON answer set built by the questionnaire screen as the body
 * of a result request; true passes the result string to a second form of that request. Both
 * callbacks fill the same views and the lists Groups and psychologicalTestResultsHistory, which
 * the adapter was built with.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SelfDiagnosisTestResult;
import com.renvatec.helloeap.ui.custom.CustomExpandableListView;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.widget.WebViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfDiagnosisTestResultActivity extends BaseActivity {

    @BindView(R.id.imgBackWhiteLeft)
    ImageView imgBackWhiteLeft;

    @BindView(R.id.imgBackWhiteRight)
    ImageView imgBackWhiteRight;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.ecpan_list_result)
    CustomExpandableListView expandableStatic;

    @BindView(R.id.ll_list_none)
    LinearLayout ll_list_none;

    @BindView(R.id.ll_list_result)
    LinearLayout ll_list_result;

    @BindView(R.id.webSelfTestResult)
    WebViewInScrollView webSelfTestResult;

    SelfDiagnosisTestResultAdapter mAdapter;
    /**
     * Group titles; entry 0 pairs with entry 0 of psychologicalTestResultsHistory, since both
     * callbacks add one title and one list at index 0.
     */
    ArrayList<String> Groups;
    ArrayList<List<SelfDiagnosisTestResult.History>> psychologicalTestResultsHistory;


    @Override
    protected int injectLayout() {
        return R.layout.activity_self_diagnosis_test_stress_result;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {

        tvHeader.setText("\uc9c4\ub2e8 \uacb0\uacfc");

        // The history block stays hidden until a response reports at least one past result.
        ll_list_result.setVisibility(View.GONE);
        // The left arrow is hidden and the right icon, set to a close image, is used instead; its
        // click finishes the screen.
        imgBackWhiteLeft.setVisibility(View.GONE);
        imgBackWhiteRight.setVisibility(View.VISIBLE);
        imgBackWhiteRight.setImageResource(R.mipmap.btn_close);

        Bundle extras = getIntent().getExtras();

        Groups = new ArrayList<>();
        psychologicalTestResultsHistory = new ArrayList<>();

        mAdapter = new SelfDiagnosisTestResultAdapter(this, Groups, psychologicalTestResultsHistory);

        // The adapter is attached while the lists are empty; the callbacks fill them later and
        // call notifyDataSetChanged.
        expandableStatic.setAdapter(mAdapter);

        // Without extras no request is made, and the screen keeps its initial layout.
        if (extras != null) {
            // Defaults to false, so a missing flag takes the JSON-body path.
            boolean where = extras.getBoolean("where_screen", false);
            String extra_body = extras.getString("result");
            Dlog.e("extra_body : " + extra_body);
            if (where) {
                getSelfDiagnosisResult(extra_body);
            } else {
                getSelfDiagnosisTestResult(extra_body);
            }
        }
    }

    @OnClick(R.id.imgBackWhiteRight)
    void gotoBack() {
        finish();
    }

    /**
     * Posts extra_body, the JSON built on the questionnaire screen, as an application/json request
     * body.
     */
    private void getSelfDiagnosisTestResult(String extra_body) {
        showProgressDialog();
        // When the MediaType names no charset, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                extra_body);

        apiInterface.getSelfDiagnosisTestResult(SharePrefUtils.getToken(mContext), body).enqueue(new Callback<SelfDiagnosisTestResult>() {
            @Override
            public void onResponse(Call<SelfDiagnosisTestResult> call, Response<SelfDiagnosisTestResult> response) {
                closeProgressDialog();
                try {
                    // Retrofit gives a null body for a non-2xx response, so the resulting
                    // exception lands in the catch and the error toast appears.
                    if (response.body().getStatus() == 200) {
                        SelfDiagnosisTestResult.Data result = response.body().getData();
                        // getLastestResult supplies the latest date and HTML; on this path the
                        // HTML is loaded whether or not history exists.
                        String date = result.getLastestResult().getDate();
                        SelfDiagnosisTestResultActivity.this.tv_date.setText(date);

                        String content = result.getLastestResult().getStressSelfDiagnosisResult();
                        StringUtils.setContentWebViewByString(webSelfTestResult,
                                mContext, content);

                        Dlog.e("result.getHistory().size() : " + result.getHistory().size());

                        if (result.getHistory().size() > 0) {

                            ll_list_none.setVisibility(View.GONE);
                            ll_list_result.setVisibility(View.VISIBLE);

                            Groups.add("\uc9c0\ub09c \uacb0\uacfc \ubcf4\uae30");

                            // Clearing first leaves psychologicalTestResultsHistory holding only
                            // this response's history list.
                            psychologicalTestResultsHistory.clear();

                            psychologicalTestResultsHistory.add(0, result.getHistory());

                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Empty history: only the 'none' block is shown.
                            ll_list_result.setVisibility(View.GONE);
                            ll_list_none.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("결과를 불러오지 못했습니다.");
                }
            }

            @Override
            public void onFailure(Call<SelfDiagnosisTestResult> call, Throwable t) {
                closeProgressDialog();
                showToast("결과를 불러오지 못했습니다.");
            }
        });
    }

    /**
     * Used when where_screen is true; the extra goes to the other form of the result request as a
     * string instead of a JSON body.
     */
    private void getSelfDiagnosisResult(String path) {
        showProgressDialog();

        apiInterface.getSelfDiagnosisTestResult(SharePrefUtils.getToken(mContext), path).enqueue(new Callback<SelfDiagnosisTestResult>() {
            @Override
            public void onResponse(Call<SelfDiagnosisTestResult> call, Response<SelfDiagnosisTestResult> response) {
                closeProgressDialog();
                try {
                    if (response.body().getStatus() == 200) {
                        SelfDiagnosisTestResult.Data result = response.body().getData();
                        String date = result.getLastestResult().getDate();
                        SelfDiagnosisTestResultActivity.this.tv_date.setText(date);

                        Dlog.e("result.getHistory().size() : " + result.getHistory().size());

                        // Unlike the other path, an empty history leaves the web view unloaded:
                        // only the date and the 'none' block appear.
                        if(result.getHistory().size() == 0)
                        {
                            ll_list_result.setVisibility(View.GONE);
                            ll_list_none.setVisibility(View.VISIBLE);
                        }
                        else{
                           String content = result.getLastestResult().getStressSelfDiagnosisResult();
                           StringUtils.setContentWebViewByString(webSelfTestResult,
                                   mContext, content);

                            if (result.getHistory().size() > 0) {

                                ll_list_none.setVisibility(View.GONE);
                                ll_list_result.setVisibility(View.VISIBLE);

                                // Same group and history set-up as in getSelfDiagnosisTestResult,
                                // adding one title and one list at index 0.
                                Groups.add("\uc9c0\ub09c \uacb0\uacfc \ubcf4\uae30");

                                psychologicalTestResultsHistory.clear();

                                psychologicalTestResultsHistory.add(0, result.getHistory());

                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("결과를 불러오지 못했습니다.");
                }
            }

            @Override
            public void onFailure(Call<SelfDiagnosisTestResult> call, Throwable t) {
                // On a transport failure the dialog closes and an error toast appears; the views
                // keep their initial state.
                closeProgressDialog();
                showToast("결과를 불러오지 못했습니다.");
            }
        });
    }
}
