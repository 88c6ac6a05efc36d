/*
 * Loads two lists for the logged-in member with the stored token: the tests in progress and the
 * finished results. Each load call clears and refills its own field list and then calls showList.
 * showList refreshes the adapter, sizes the ListView to all its rows and swaps in the empty notice
 * when the list has no rows. The processing adapter calls back onPayment with a row index into
 * processingTests, and the result adapter calls back onShowMore and onDownloadPDF. The two
 * requests run at the same time, and only the first one shows the progress dialog.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.MbtiProcessingAdapter;
import com.renvatec.helloeap.adapter.PsychologicalResultAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.PsychologicalProcessingResponse;
import com.renvatec.helloeap.model.PsychologicalResultResponse;
import com.renvatec.helloeap.ui.activity.counselor.DlpWebViewActivity;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The psychological tests (such as MBTI) a counselor requested for the member, each with its
 * payment button, and the results of the tests taken with their files. Opened from the main screen
 * and from the test notifications.
 */
public class MbtiActivity extends BaseActivity implements MbtiProcessingAdapter.OnPaymentListener, PsychologicalResultAdapter.ShowMoreListener {

    private ListView lvProcessing;
    private ListView lvResult;
    private TextView tvProcessingNone;
    private TextView tvResultNone;

    /**
     * The load calls clear and refill these lists in place, and each adapter is handed its list
     * once, at construction.
     */
    private final List<PsychologicalProcessingResponse.FinalPsychologicalTest> processingTests = new ArrayList<>();
    private final List<PsychologicalResultResponse.PsychologicalTestResult> testResults = new ArrayList<>();
    private MbtiProcessingAdapter processingAdapter;
    private PsychologicalResultAdapter resultAdapter;

    @Override
    protected int injectLayout() {
        return R.layout.activity_mbti;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvHeader)).setText("심리검사");
        findViewById(R.id.imgBackWhiteLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvProcessing = findViewById(R.id.lv_processing);
        lvResult = findViewById(R.id.lv_result);
        tvProcessingNone = findViewById(R.id.tv_processing_none);
        tvResultNone = findViewById(R.id.tv_result_none);

        // Each adapter is built on its still-empty list before either load starts, so a reply only
        // has to fill the list and notify the adapter.
        processingAdapter = new MbtiProcessingAdapter(mContext, R.layout.item_mbti_processing, processingTests, this);
        lvProcessing.setAdapter(processingAdapter);
        resultAdapter = new PsychologicalResultAdapter(mContext, R.layout.item_psychological_result, testResults, this);
        lvResult.setAdapter(resultAdapter);

        // Both requests go out at once and their replies may come back in either order. Each reply
        // touches only its own list, adapter and empty notice.
        loadProcessing();
        loadResults();
    }

    private void loadProcessing() {
        // The progress dialog is closed both in onResponse and in onFailure.
        showProgressDialog();
        apiInterface.getPsychologicalProcessing(SharePrefUtils.getToken(mContext)).enqueue(new Callback<PsychologicalProcessingResponse>() {
            @Override
            public void onResponse(Call<PsychologicalProcessingResponse> call, Response<PsychologicalProcessingResponse> response) {
                closeProgressDialog();
                try {
                    // Success is decided by the status field in the body, not by the HTTP code,
                    // and any other status shows the server's message. An exception while reading
                    // the reply, for example from a missing body, is only printed, and the list
                    // keeps its old rows.
                    if (response.body().getStatus() == 200) {
                        // Clearing before adding means a reload replaces the rows instead of
                        // appending copies of them.
                        processingTests.clear();
                        processingTests.addAll(response.body().getData());
                        showList(lvProcessing, processingAdapter, tvProcessingNone);
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PsychologicalProcessingResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void loadResults() {
        // This call runs without the progress dialog. A failed call changes nothing on screen.
        apiInterface.getPsychologicalResult(SharePrefUtils.getToken(mContext)).enqueue(new Callback<PsychologicalResultResponse>() {
            @Override
            public void onResponse(Call<PsychologicalResultResponse> call, Response<PsychologicalResultResponse> response) {
                try {
                    if (response.body().getStatus() == 200) {
                        testResults.clear();
                        testResults.addAll(response.body().getData());
                        showList(lvResult, resultAdapter, tvResultNone);
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PsychologicalResultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the list at the full height of its rows, or the empty notice when it has none.
     */
    private void showList(ListView listView, ArrayAdapter<?> adapter, TextView empty) {
        adapter.notifyDataSetChanged();
        // Both visibilities come from the same count, so only one of the list and the notice
        // shows. With 0 rows the list is GONE and the notice is VISIBLE.
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        empty.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        // Sizing runs last, after the notify and the visibility change, so it measures the new
        // rows.
        Utils.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Opens the payment page for the requested test.
     */
    @Override
    public void onPayment(int idx) {
        Intent intent = new Intent(mContext, DlpWebViewActivity.class);
        intent.putExtra("URL", "https://admin.portal.example/mobile/charge_eap_coupon");
        intent.putExtra("Y", "Y");
        // idx must be a row position in the current processingTests. levelVip is unboxed here and
        // passed on as an int extra.
        intent.putExtra("levelVip", processingTests.get(idx).getLevelVip().intValue());
        startActivity(intent);
    }

    @Override
    public void onShowMore(int position, boolean isShow) {
        resultAdapter.notifyDataSetChanged();
        // The adapter turns the row's open state after this call, so the height is measured later.
        lvResult.post(new Runnable() {
            @Override
            public void run() {
                Utils.setListViewHeightBasedOnChildren(lvResult);
            }
        });
    }

    /**
     * Opens a result file in the document viewer, as the test history does.
     */
    @Override
    public void onDownloadPDF(String url) {
        // Only http and https addresses are opened. A null url or any other scheme shows the
        // unreadable-file toast instead.
        if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {
            // The file address is encoded except for ':' and '/', so its own query characters
            // cannot break the viewer address it is appended to. For example, '?' becomes "%3F".
            Uri browserUri = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url, ":/"));
            startActivity(new Intent(Intent.ACTION_VIEW, browserUri));
        } else {
            showToast("읽을 수 없는 파일입니다.");
        }
    }
}
