/*
 * Loads one notice by the id passed in the message_id extra and shows its title, its content in a
 * WebView and its formatted creation time. initViews reads the extra and starts getNoticeDetail,
 * whose callback fills the views once the response arrives. The request carries the user's token
 * only while the user is logged in.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.NoticeDetailResponse;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.webViewContent)
    WebView webViewContent;

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    /**
     * Set from the intent before the request is made; it is null when other extras exist but
     * message_id does not.
     */
    private String idMessage;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_annoucement_detail;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("공지사항");
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, no request is sent and the views keep their layout defaults.
        if (bundle != null) {
            idMessage = bundle.getString("message_id");
            getNoticeDetail();
        }
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    private void getNoticeDetail() {
        showProgressDialog();
        String token = "";
        // Logged-out users send an empty token rather than the stored one.
        if (SharePrefUtils.isLogin(mContext)) {
            token = SharePrefUtils.getToken(mContext);
        }
        apiInterface.getNoticeDetail(token, idMessage).enqueue(new Callback<NoticeDetailResponse>() {
            @Override
            public void onResponse(Call<NoticeDetailResponse> call, Response<NoticeDetailResponse> response) {
                closeProgressDialog();
                // A null body, such as for an HTTP error status, shows the code and reason, for
                // example 404 Not Found.
                if (response.body() == null) {
                    showToast(response.code() + " " + response.message());
                    return;
                }
                try {
                    if (response.body().getStatus() == 200) {
                        NoticeDetailResponse.NoticeDetail notice = response.body().getData().getNoticeDetail();
                        tvTitle.setText(notice.getTitle());
                        // StringUtils renders the content string into the WebView.
                        StringUtils.setContentWebViewByString(webViewContent, mContext,notice.getContent());
                        // createDate is shown as month.day. followed by the full weekday name and
                        // 24-hour time.
                        tvDate.setText(TimeUtils.convertTimestampToString(notice.getCreateDate(), "MM.dd. EEEE HH:mm"));

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Missing data or a failed view update is only printed, which can leave the
                    // screen partly filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NoticeDetailResponse> call, Throwable t) {
                // A network failure closes the progress dialog without showing any message.
                closeProgressDialog();
            }
        });
    }
}
