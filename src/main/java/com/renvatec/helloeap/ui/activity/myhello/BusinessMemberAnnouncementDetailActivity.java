/*
 * Displays one announcement from the extras that BusinessMemberAnnouncementActivity puts in its
 * intent: the title, the content loaded into a web view through StringUtils, and the formatted
 * date. When the show extra equals 1, it also calls the server's readAnnouncement endpoint with
 * the message_id read earlier in initViews.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.util.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessMemberAnnouncementDetailActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.webViewContent)
    WebView webViewContent;

    /**
     * Set from the intent before readAnnouncement runs, which sends it as the announcement id.
     */
    private String idMessage;

    @Override
    protected int injectLayout() {
        return R.layout.activity_annoucement_detail;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("기업회원 공지사항");
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is filled in and no read request is sent.
        if (bundle != null) {
            idMessage = bundle.getString("message_id");
            tvTitle.setText(bundle.getString("title"));
            StringUtils.setContentWebViewByString(webViewContent,mContext,bundle.getString("message"));
            // The pattern gives month.day, then the weekday name, then 24-hour time.
            tvDate.setText(TimeUtils.convertTimestampToString(bundle.getLong("date"), "MM.dd. EEEE HH:mm"));
            // Any value other than 1 skips the read call, including a missing extra, which getInt
            // reads as 0.
            if(bundle.getInt("show") == 1) {
                readAnnouncement();
            }
        }
    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    private void readAnnouncement() {
        // Both the response and the failure are ignored, so the screen does not change either way.
        apiInterface.readAnnouncement(SharePrefUtils.getToken(mContext), idMessage).enqueue(new Callback<SucessResponse>() {
            @Override
            public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {

            }

            @Override
            public void onFailure(Call<SucessResponse> call, Throwable t) {
            }
        });
    }
}
