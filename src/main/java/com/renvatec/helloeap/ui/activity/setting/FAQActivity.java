/*
 * Lists FAQ entries fetched from the API and opens a detail screen for the tapped entry. initViews
 * creates an empty list, hands it to the adapter, registers the item listener and starts the load.
 * The callback refills that same list and toggles a no-data label. Tapping a row passes its title
 * and content as intent extras named "title" and "message", which FAQDetailActivity reads back.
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
import com.renvatec.helloeap.adapter.FAQAdapter;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.FAQResponse;
import com.renvatec.helloeap.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.lvFAQ)
    ListView lvFAQ;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private FAQAdapter faqAdapter;
    /**
     * Shared by the adapter and onItemClick, so a row position indexes the same entry the adapter
     * shows.
     */
    private List<FAQResponse.Faq> faqs;

    /**
     * Initialize view and event
     */
    @Override
    protected void initViews() {
        tvHeader.setText("FAQ");

        faqs = new ArrayList<>();
        faqAdapter = new FAQAdapter(mContext, R.layout.item_faq, faqs);
        lvFAQ.setAdapter(faqAdapter);
        lvFAQ.setOnItemClickListener(this);

        loadData();
    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_faq;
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
        FAQResponse.Faq faq = faqs.get(position);
        Intent intent = new Intent(mContext, FAQDetailActivity.class);
        // These keys must match the ones read in FAQDetailActivity.initViews.
        intent.putExtra("message", faq.getContent());
        intent.putExtra("title", faq.getTitle());
        startActivity(intent);
    }

    private void loadData() {
        showProgressDialog();
        apiInterface.getFAQs().enqueue(new Callback<FAQResponse>() {
            @Override
            public void onResponse(Call<FAQResponse> call, Response<FAQResponse> response) {
                closeProgressDialog();

                // A null body or null data throws and shows a fixed text. The previous list is
                // left as it was, with the no-data text shown if it is empty.
                try {
                    if (response.body().getStatus() == 200) {
                        // The list is refilled in place, not reassigned, so the list object the
                        // adapter was built with is the one that changes before
                        // notifyDataSetChanged.
                        faqs.clear();
                        faqs.addAll(response.body().getData().getFaqs());
                        faqAdapter.notifyDataSetChanged();
                        // A successful response with zero entries shows the no-data label, and any
                        // entries hide it.
                        if (faqs.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-200 body status keeps the old list and label state and shows the
                        // server's message.
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Error");
                    if (faqs.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FAQResponse> call, Throwable t) {
                // Unlike the exception path, a transport failure never touches the no-data label
                // and leaves it as it was.
                closeProgressDialog();
                showToast("Error");
                LogUtils.LogE("TAG", t.getMessage());
            }
        });
    }
}
