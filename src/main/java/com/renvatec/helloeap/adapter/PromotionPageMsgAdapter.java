/*
 * Lists promotion page messages, each with a title and a visit button. The button opens the
 * entry's link in an outside viewer through an ACTION_VIEW intent. It is hidden when an entry has
 * no link. Row views are reused through a ViewHolder stored in each view's tag.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.BusinessPageResponse;

import java.util.List;

public class PromotionPageMsgAdapter extends ArrayAdapter<BusinessPageResponse.ListOfPromotionPageLink> {
    private LayoutInflater inflater;
    private List<BusinessPageResponse.ListOfPromotionPageLink>  data;

    /**
     * btn_visit_link is kept as a plain View, so any clickable view type in the row layout works.
     */
    public static class ViewHolder {
        public TextView tvMessageAdvertise;
        public View btn_visit_link;

    }

    public PromotionPageMsgAdapter(Context context, int layoutId, List<BusinessPageResponse.ListOfPromotionPageLink> data) {
        super(context, layoutId, data);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pormotion_page_msg, parent, false);
            viewHolder.tvMessageAdvertise = (TextView) convertView.findViewById(R.id.tvMessageAdvertise);
            viewHolder.btn_visit_link = convertView.findViewById(R.id.btn_visit_link);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BusinessPageResponse.ListOfPromotionPageLink response = data.get(position);


        viewHolder.tvMessageAdvertise.setText(response.getTitle());

        // A null or empty link hides the button with GONE. Visibility is set in both cases because
        // the row may be recycled.
        if (response.getLink() == null || response.getLink().equals("")) {
            viewHolder.btn_visit_link.setVisibility(View.GONE);

        } else {
            viewHolder.btn_visit_link.setVisibility(View.VISIBLE);
        }


        viewHolder.btn_visit_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = response.getLink();
                if (!url.startsWith("http"))
                    url = "http://" + url;
                // The intent is started from the adapter's own context, so the system picks
                // whichever app handles the address.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(i);
            }
        });
        return convertView;
    }
}
