/*
 * Shows reservable time slots as list rows and reports taps through a callback. getView recycles
 * rows through a ViewHolder and zero-pads single-character times. It picks background and text
 * colour from two flags on each TimeReservation: not orderable, orderable and selected, or
 * orderable and unselected. A tapped row only forwards its position, so the caller owns the
 * selection state and must update the list and refresh the adapter for new colours to show.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.TimeReservation;

import java.util.List;

public class ChooseTimeReservationAdapter extends ArrayAdapter<TimeReservation> {
    private List<TimeReservation> timeReservations;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemSelectedTimeReservation onItemSelectedTimeReservation;

    /**
     * Receives the tapped row position; the adapter itself changes no state on a tap.
     */
    public interface OnItemSelectedTimeReservation {
        void onItemSelectedTimeReservation(int pos);
    }

    public ChooseTimeReservationAdapter(Context context, int resource, List<TimeReservation> timeReservations, OnItemSelectedTimeReservation onItemSelectedTimeReservation) {
        super(context, resource, timeReservations);
        this.timeReservations = timeReservations;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onItemSelectedTimeReservation = onItemSelectedTimeReservation;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ChooseTimeReservationAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new ChooseTimeReservationAdapter.ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_choose_time_reservation, parent, false);

            // Get a reference to all the views on item_choose_time_reservation.xml
            holder.tvReservationTime = (TextView) convertView.findViewById(R.id.tvItemChooseTime);

            convertView.setTag(holder);
        } else {
            holder = (ChooseTimeReservationAdapter.ViewHolder) convertView.getTag();
        }

        TimeReservation timeReservation = timeReservations.get(pos);

        // A one-character time gets a leading zero, e.g. "9" shows as "09", while "10" is shown as
        // is.
        holder.tvReservationTime.setText(timeReservation.getReservationTime().length() == 1 ? "0"+timeReservation.getReservationTime() : timeReservation.getReservationTime());

        // The can-order flag is checked first, so a slot that cannot be ordered uses the
        // unavailable style even if it is marked selected.
        if (timeReservation.isCanOrder()) {
            if (timeReservation.isSelected()) {
                holder.tvReservationTime.setBackgroundResource(R.drawable.bg_item_choose_time_selected);
                holder.tvReservationTime.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else {
                holder.tvReservationTime.setBackgroundResource(R.drawable.bg_item_choose_time_can_order);
                holder.tvReservationTime.setTextColor(ContextCompat.getColor(context, R.color.text_button_green));
            }
        } else {
            holder.tvReservationTime.setBackgroundResource(R.drawable.bg_item_choose_time_can_not_order);
            holder.tvReservationTime.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it had when created. Taps on unavailable slots are forwarded too.
        holder.tvReservationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelectedTimeReservation.onItemSelectedTimeReservation(pos);
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvReservationTime;
    }
}
