/*
 * Shows companies in a RecyclerView and tracks one chosen company by id and name. Each bind
 * highlights the row whose id equals mID. A tap updates mID and mCompanyName, clearing the
 * selection when the same name is tapped again, and reports the result through
 * OnItemClickCounselor. The adapter does not rebind rows after a tap itself, so the highlight
 * changes once the caller refreshes the list.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.Company;
import com.renvatec.helloeap.util.Dlog;

import java.util.List;

public class CompanyChooseAdapter extends RecyclerView.Adapter<CompanyChooseAdapter.CompanyEntitiesHolder> {
    private List<Company.InfoCompany> companyEntities;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickCounselor itemClickCounselor;
    private final int REQUEST_TO_SWITCH_TAG = 1368;
    private String mCompanyName;
    /**
     * -1 means nothing is selected and is paired with an empty mCompanyName.
     */
    private int mID = -1;


    public static class CompanyEntitiesHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public LinearLayout ll_bg;

        View view;

        public CompanyEntitiesHolder(View itemView) {
            super(itemView);

            view = itemView;

            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public CompanyChooseAdapter(Context context, int resource, List<Company.InfoCompany> objects, OnItemClickCounselor onItemClickCounselor) {
        mContext = context;
        companyEntities = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemClickCounselor = onItemClickCounselor;
        mCompanyName = "";
        mID = -1;
    }

    @Override
    public CompanyEntitiesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyEntitiesHolder(inflater.inflate(R.layout.item_company_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyEntitiesHolder holder, final int position) {
        Company.InfoCompany companyEntity = companyEntities.get(position);

        holder.tv_title.setText(companyEntity.getCompanyName());

        // Rows are highlighted by id match, while the toggle in the click handler compares names.
        if (companyEntity.getId() == mID) {
            holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_company_item_bg));
        } else {
            holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dlog.e("onClick() : " + position);
                // Re-reads the item at tap time from the shared list, using the position captured
                // at bind time.
                Company.InfoCompany companyEntity = companyEntities.get(position);

                // mID is taken from the tapped item before the name check, so a repeated tap sets
                // it and then resets it to -1.
                mID = companyEntity.getId();
                String companyName = companyEntity.getCompanyName();

                // Clicking the selected company again clears the selection
                if (companyName.equals(mCompanyName)) {
                    mCompanyName = "";
                    mID = -1;
                } else {
                    mCompanyName = companyName;
                }

                // Reports the new selection. For example, tapping company id 7 named "A" with
                // nothing selected reports (7, "A"), and tapping it again reports (-1, "").
                itemClickCounselor.onItemClickCounselor(mID, mCompanyName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyEntities.size();
    }

    public interface OnItemClickCounselor {
        void onItemClickCounselor(int ID, String companyName);
    }
}
