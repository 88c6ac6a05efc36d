/*
 * Binds announcement rows, each with a title and a new icon, reusing row views through a
 * ViewHolder stored in each view's tag.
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
import com.renvatec.helloeap.model.NoticeResponse;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<NoticeResponse.Notice> {
    private LayoutInflater inflater;
    private List<NoticeResponse.Notice> notices;
    private Context context;
    public NoticeAdapter(Context context, int layoutId, List<NoticeResponse.Notice> objects) {
        super(context, layoutId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notices = objects;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_business_member_announcement, parent, false);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.icNew = (ImageView) convertView.findViewById(R.id.icNew);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NoticeResponse.Notice notice = notices.get(position);
        viewHolder.tvTitle.setText(notice.getTitle());
        // The new icon is shown only when the notice's flag is 1 and SharePrefUtils reports a
        // logged-in user. Otherwise it is set to GONE, which removes its space from the row. Both
        // branches set visibility because a recycled row keeps whatever the last bind left.
        if(notice.getIsShowIcon() == 1 && SharePrefUtils.isLogin(context)){
            viewHolder.icNew.setVisibility(View.VISIBLE);
        }else {
            viewHolder.icNew.setVisibility(View.GONE);
        }

        return convertView;
    }



    /**
     * Caches the title and icon views found when a row is inflated.
     */
    public static class ViewHolder {
        public TextView tvTitle;
        public ImageView icNew;
    }
}
