/*
 * Binds a list of announcements to list rows that show each title and a "new" icon. getView
 * inflates item_business_member_announcement only when no recycled row is given, and caches the
 * row's views in a ViewHolder stored as its tag. It then fills those views from the list passed to
 * the constructor.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.BusinessAnnouncementResponse;

import java.util.List;

public class BusinessAnnouncementAdapter extends ArrayAdapter<BusinessAnnouncementResponse.Announcement> {
    private LayoutInflater inflater;
    private List<BusinessAnnouncementResponse.Announcement> businessAnnouncements;

    public BusinessAnnouncementAdapter(Context context, int resource, List<BusinessAnnouncementResponse.Announcement> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the same list reference handed to the superclass, so getView reads items from the
        // list the ArrayAdapter counts.
        businessAnnouncements = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_business_member_announcement, parent,false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.icNew = (ImageView) convertView.findViewById(R.id.icNew);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusinessAnnouncementResponse.Announcement businessAnnouncement = businessAnnouncements.get(position);

        holder.tvTitle.setText(businessAnnouncement.getTitle());

        // Only a flag of exactly 1 shows the icon; any other value hides it with GONE, which also
        // frees its space. Both branches set visibility, so a recycled row never keeps a stale
        // state.
        if (businessAnnouncement.getIsShowIcon() == 1) {
            holder.icNew.setVisibility(View.VISIBLE);
        } else {
            holder.icNew.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvTitle;
        public ImageView icNew;
    }
}
