/*
 * Shows the user's counseling reservations as rows with counselor data, the avatar, the reserved
 * start time and a status line. The status line either reports a cancellation or counts down to
 * the start time. The countdown is measured against the device clock when the row is bound, so it
 * only changes when the list redraws. Row views are reused through a ViewHolder stored in each
 * view's tag.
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
import com.renvatec.helloeap.model.MyReservationResponse;
import com.renvatec.helloeap.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyReservationAdapter extends ArrayAdapter<MyReservationResponse.Reservations> {
    private LayoutInflater inflater;
    private List<MyReservationResponse.Reservations> reservations;
    private Context context;

    public MyReservationAdapter(Context context, int resouce, List<MyReservationResponse.Reservations> objects) {
        super(context, resouce, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reservations = objects;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reservation, parent, false);
            viewHolder.imgTime = (ImageView) convertView.findViewById(R.id.imgTime);
            viewHolder.imgCounselorAvatar = (ImageView) convertView.findViewById(R.id.imgCounselorAvatar);
            viewHolder.tvCounselorName = (TextView) convertView.findViewById(R.id.tvCounselorName);
            viewHolder.tvCounselorVip = (TextView) convertView.findViewById(R.id.tvCounselorVip);
            viewHolder.tvReservationTime = (TextView) convertView.findViewById(R.id.tvReservationTime);
            viewHolder.tvRemainTime = (TextView) convertView.findViewById(R.id.tvRemainTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyReservationResponse.Reservations reservation = reservations.get(position);
        viewHolder.tvCounselorName.setText(reservation.getFullNameCounselor());
        reservation.getLevelVip().intValue();
        viewHolder.tvCounselorVip.setText("심리상담사");
        viewHolder.tvReservationTime.setText(TimeUtils.convertTimestampToString(reservation.getStartTimeCounseling(), "yyyy.MM.dd. EEEE HH:mm"));

        String thumbnailUrl = reservation.getThumbnailUrlCounselor();
        Picasso.with(context)
                .load(thumbnailUrl)
                .into(viewHolder.imgCounselorAvatar);

        // A cancel flag of 1 replaces the countdown with the cancellation text.
        if (reservation.getIsCancelCounseling() == 1) {
            viewHolder.tvRemainTime.setText("예약취소완료");
        } else {
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            // The number of milliseconds left until the reservation starts. Zero or a negative
            // value means the start time has passed.
            long subValue = (reservation.getStartTimeCounseling()) - (currentTime);

            String remainTime = "";
            // The bands are tried from largest to smallest. The int thresholds, up to 86,400,000
            // ms for a day, are widened for the long comparison. A day or more shows whole days,
            // so 2.5 days gives "02".
            if (subValue >= 1000 * 60 * 60 * 24) {
                remainTime = String.format("%02d일 남음", TimeUnit.MILLISECONDS.toDays(subValue));
            } else if (subValue < 1000 * 60 * 60 * 24 && subValue >= 1000 * 60 * 60) {
                remainTime = String.format("%02d시간 %02d분 남음",
                        TimeUnit.MILLISECONDS.toHours(subValue),
                        TimeUnit.MILLISECONDS.toMinutes(subValue) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(subValue))
                );
            } else if (subValue < 1000 * 60 * 60 && subValue >= 1000 * 60) {
                // Between one minute and one hour, the whole hours are zero, so the minutes are
                // the full count and the seconds are the remainder. For example, 330,000 ms gives
                // 05 minutes and 30 seconds.
                remainTime = String.format("%02d분 %02d초 남음",
                        TimeUnit.MILLISECONDS.toMinutes(subValue) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(subValue)),
                        TimeUnit.MILLISECONDS.toSeconds(subValue) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(subValue)));
            } else if (subValue < 1000 * 60 && subValue > 0) {
                // Under a minute but still positive, only seconds are shown, so 45,000 ms gives
                // 45.
                remainTime = String.format("%02d초 남음",
                        TimeUnit.MILLISECONDS.toSeconds(subValue) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(subValue)));
            } else {
                // Reached when subValue is zero or negative, so at exactly the start time the row
                // already reports that the time has passed.
                remainTime = "상담시작시간 경과";
            }
            viewHolder.tvRemainTime.setText(remainTime);
        }

        return convertView;
    }

    public static class ViewHolder {

        public ImageView imgTime;
        public ImageView imgCounselorAvatar;
        public TextView tvCounselorName;
        public TextView tvCounselorVip;
        public TextView tvReservationTime;
        public TextView tvRemainTime;
    }
}
