/*
 * Shows the server's notices in a list, fetching them again on every resume, and opens
 * NoticeDetailActivity with the tapped notice's fields as extras. initViews creates one list that
 * both the adapter and onItemClick use. loadData refills that list in place on a successful reply
 * and keeps the empty-state text in step with its size. The token is sent only for a logged-in
 * user.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.NoticeAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.NoticeResponse;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lvNotices)
    ListView lvNotices;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    private NoticeAdapter noticeAdapter;
    /**
     * Shared with noticeAdapter by reference, so it is only cleared and refilled, never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<NoticeResponse.Notice> notices;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_setting_notices;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("공지사항");
        notices = new ArrayList<>();
        noticeAdapter = new NoticeAdapter(mContext, R.layout.item_business_member_announcement, notices);
        lvNotices.setAdapter(noticeAdapter);
        lvNotices.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return to this screen, such as coming back from a
        // detail screen.
        loadData();
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes notices directly, since the list has no header rows added.
        NoticeResponse.Notice notice = notices.get(position);
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        intent.putExtra("message", notice.getContent());
        // The id is turned into text by concatenation, so an id of 42 is sent as the String "42"
        // and must be read back as a String extra.
        intent.putExtra("message_id",  "" +notice.getId());
        intent.putExtra("date", notice.getCreateDate());
        intent.putExtra("title", notice.getTitle());
        intent.putExtra("show", notice.getIsShowIcon());

        startActivity(intent);


    }

    private void loadData() {
        showProgressDialog();
        // Stays empty when no user is logged in, and the request is still made.
        String token = "";
        if (SharePrefUtils.isLogin(mContext)) {
            token = SharePrefUtils.getToken(mContext);
        }
        // Retrofit delivers these callbacks on the main thread, so they can touch the views
        // directly.
        apiInterface.getNotices(token, "Android").enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                closeProgressDialog();
                try {
                    // A missing body or data throws inside the try and is reported with a toast;
                    // the list is redrawn and the empty-state text follows it.
                    if (response.body().getStatus() == 200) {
                        // Clearing first makes a reload replace the list rather than append to it.
                        notices.clear();
                        notices.addAll(response.body().getData().getNotices());
                        noticeAdapter.notifyDataSetChanged();
                        if (notices.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-200 status keeps the previous list on screen.
                        showToast(response.body().getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Error");
                    noticeAdapter.notifyDataSetChanged();
                    tvNoData.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                }


            }

            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {
                // On a network failure the list and the empty-state text are left as they were.
                closeProgressDialog();
                showToast("Error");
                LogUtils.LogE("TAG", t.getMessage());

            }
        });
    }
}
