/*
 * Shows selectable reservation times. Each row displays the time text and an AM or PM icon. The
 * model's isChoose flag chooses the highlighted text color, a visible check mark and the "on"
 * variant of the icon, and isMorning chooses AM or PM. The adapter only reads these flags, so a
 * selection change shows only after the caller updates the ReservationTime items and the list
 * rebinds.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.ReservationTime;

import java.util.List;

public class ReservationTimeAdapter extends ArrayAdapter<ReservationTime> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<ReservationTime> reservationTimes;

    public ReservationTimeAdapter(Context context, int resource, List<ReservationTime> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.reservationTimes = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public TextView tvTime;
        public ImageView ivAmPm;
        /**
         * The check mark image, visible only for the chosen time.
         */
        public ImageView tvCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reserversion_time_new, parent, false);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.ivAmPm = (ImageView) convertView.findViewById(R.id.iv_ampm);
            viewHolder.tvCheck = (ImageView) convertView.findViewById(R.id.iv_check);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ReservationTime time = reservationTimes.get(position);
        viewHolder.tvTime.setText(time.getTime());

        // Every branch sets the text color, the check visibility and the icon, so a recycled row
        // keeps no state from its last item. The two flags give four icons: a chosen morning time
        // gets the AM "on" icon, and an unchosen afternoon time gets the PM "off" icon.
        if (time.isChoose()){
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
            if (time.isMorning()){
                viewHolder.ivAmPm.setImageResource(R.mipmap.icon_tilme_am_on);
            }else {
                viewHolder.ivAmPm.setImageResource(R.mipmap.icon_tilme_pm_on);
            }

        }else {
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.list_item_title));
            viewHolder.tvCheck.setVisibility(View.GONE);
            if (time.isMorning()){
                viewHolder.ivAmPm.setImageResource(R.mipmap.icon_tilme_am_off);
            }else {
                viewHolder.ivAmPm.setImageResource(R.mipmap.icon_tilme_pm_off);
            }
        }

        return convertView;
    }
}
