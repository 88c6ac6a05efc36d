/*
 * Shows the business-member announcement list and opens one announcement in
 * BusinessMemberAnnouncementDetailActivity when a row is tapped. initViews binds an adapter to the
 * announcements list and then calls loadData. The asynchronous callback from loadData refills that
 * same list and toggles the no-data text. Because the list is shared by reference with the
 * adapter, onItemClick reads the entry at the tapped position straight from it and passes its
 * fields on as intent extras.
 */
package com.renvatec.helloeap.ui.activity.myhello;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.BusinessAnnouncementAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.BusinessAnnouncementResponse;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessMemberAnnouncementActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lvBusinessMemberAnnouncement)
    ListView lvBusinessMemberAnnouncement;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * The adapter also holds this list, so it is cleared and refilled in place and never
     * reassigned; a new instance would leave the adapter showing stale entries.
     */
    private List<BusinessAnnouncementResponse.Announcement> announcements;
    private BusinessAnnouncementAdapter announcementAdapter;

    @Override
    protected int injectLayout() {
        return R.layout.activity_business_member_announcement;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("기업회원 공지사항");
        announcements = new ArrayList<>();
        // The adapter receives the same list instance that loadData later fills, so
        // notifyDataSetChanged is all that is needed to redraw.
        announcementAdapter = new BusinessAnnouncementAdapter(mContext, R.layout.item_business_member_announcement, announcements);
        lvBusinessMemberAnnouncement.setAdapter(announcementAdapter);
        lvBusinessMemberAnnouncement.setOnItemClickListener(this);
        // Runs last so the adapter and list view exist before the callback writes into them.
        loadData();
    }

    @Override
    protected void initVariables() {

    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into announcements because the list view's adapter is
        // backed by that same list.
        BusinessAnnouncementResponse.Announcement itemSelected = announcements.get(position);
        // These extra keys must match the ones BusinessMemberAnnouncementDetailActivity reads from
        // its bundle.
        Intent intent = new Intent(mContext , BusinessMemberAnnouncementDetailActivity.class);
        intent.putExtra("message", itemSelected.getContent());
        // The id is turned into a String because the detail screen reads message_id with
        // getString.
        intent.putExtra("message_id", ""+itemSelected.getId());
        intent.putExtra("date", itemSelected.getCreateDate());
        intent.putExtra("title", itemSelected.getTitle());
        intent.putExtra("show", itemSelected.getIsShowIcon());
        startActivity(intent);
    }

    private void loadData() {
        showProgressDialog();

        // The request carries the stored token, and its callback arrives later, after the progress
        // dialog is already showing.
        apiInterface.getAnnouncement(SharePrefUtils.getToken(mContext)).enqueue(new Callback<BusinessAnnouncementResponse>() {
            @Override
            public void onResponse(Call<BusinessAnnouncementResponse> call, Response<BusinessAnnouncementResponse> response) {
                closeProgressDialog();
                try {
                    // A missing body or data throws inside this try; the list keeps its previous
                    // contents and the empty-state text shows if it has none.
                    if (response.body().getStatus() == 200) {
                        // Clearing before adding replaces the old entries instead of appending, so
                        // a repeated load never duplicates rows.
                        announcements.clear();
                        announcements.addAll(response.body().getData().getAnnouncements());
                        announcementAdapter.notifyDataSetChanged();
                        // The empty-state text appears when the server returns zero
                        // announcements.
                        if (announcements.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-200 status leaves the current list untouched and only passes the
                        // server message to showToast.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (announcements.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<BusinessAnnouncementResponse> call, Throwable t) {
                // On a network failure the list and the no-data text keep their previous state,
                // and only the message is logged.
                closeProgressDialog();
                LogUtils.LogE("TAG", t.getMessage());
            }
        });
    }
}
