/*
 * Feeds notification entries into a RecyclerView. onCreateViewHolder inflates one row layout, and
 * NotificationHolder looks up its views once. onBindViewHolder fills the holder for a position
 * with the content text, the creation time and a read or unread icon. Taps on a row go to the
 * PushActionListener supplied at construction, identified by position.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.NotificationContent;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder>{
    private List<NotificationContent> notifications;
    private LayoutInflater inflater;
    private PushActionListener pushActionListener;

    public NotificationAdapter(Context context, List<NotificationContent> objects, PushActionListener pushActionListener) {
        notifications = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pushActionListener = pushActionListener;
    }


    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, final int position) {
        NotificationContent notification = notifications.get(position);
        holder.tvNotificationMessage.setText(notification.getContent());

        holder.tvNotificationDate.setText(TimeUtils.convertTimestampToString(notification.getCreateDate(), "yyyy.MM.dd. HH:mm"));

        // Both icons are set explicitly so a recycled holder never keeps the previous entry's read
        // state.
        if(notification.getRead()){
            holder.imgNotificationIcon.setImageResource(R.mipmap.icon_notice_read);
        }else {
            holder.imgNotificationIcon.setImageResource(R.mipmap.icon_notice_noread);
        }

        // The owner receives the adapter position given at bind time and looks the entry up
        // itself.
        holder.lnNotification.setOnClickListener(v -> pushActionListener.onPushAction(position));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the supplied list, so the owner must notify the adapter
        // after changing that list.
        return notifications.size();
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {

        TextView tvNotificationMessage;
        TextView tvNotificationDate;
        ImageView imgNotificationIcon;
        LinearLayout lnNotification;


        /**
         * The view lookups happen once per holder, and each later bind only sets values.
         */
        public NotificationHolder(View itemView) {
            super(itemView);

            tvNotificationMessage = (TextView) itemView.findViewById(R.id.tvNotificationMessage);
            tvNotificationDate= (TextView) itemView.findViewById(R.id.tvNotificationDate);
            imgNotificationIcon = (ImageView) itemView.findViewById(R.id.imgNotificationIcon);
            lnNotification = (LinearLayout) itemView.findViewById(R.id.lnNotification);
        }
    }

    public interface PushActionListener{
        /**
         * idx is the position of the tapped entry in the supplied list.
         */
        void onPushAction(int idx);
    }
}
