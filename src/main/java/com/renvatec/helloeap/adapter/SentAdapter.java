/*
 * Fills a list row for each sent message with the counselor's full name, the message body and its
 * receive time as text. Each row view is inflated once, and its three text views are kept in a
 * ViewHolder stored in the view's tag, so a recycled row skips the lookups.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.SentResponse;
import com.renvatec.helloeap.util.TimeUtils;

import java.util.List;

/**
 * Sent message rows: the counselor the message went to, its date and its body for each
 * SentResponse.MessageList.
 */
public class SentAdapter extends ArrayAdapter<SentResponse.MessageList> {
    private LayoutInflater inflater;
    private int layoutId;
    private List<SentResponse.MessageList> messageLists;

    public SentAdapter(Context context, int layoutId, List<SentResponse.MessageList> objects) {
        super(context, layoutId, objects);
        this.messageLists = objects;
        this.layoutId = layoutId;
        // layoutId must contain tvCounselorName, tvDate and tvMessageBody, or the lookups below
        // give null and setText throws.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, while a reused row already carries
        // its holder in the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder.tvCounselorName = (TextView) convertView.findViewById(R.id.tvCounselorName);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvMessageBody = (TextView) convertView.findViewById(R.id.tvMessageBody);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SentResponse.MessageList messageList = messageLists.get(position);
        viewHolder.tvCounselorName.setText(messageList.getFullNameCounselor());
        viewHolder.tvMessageBody.setText(messageList.getContentMessage());
        // Read with SimpleDateFormat letters, the pattern gives year.month.day with dots, the full
        // weekday name and the time as 24-hour hours and minutes.
        viewHolder.tvDate.setText(TimeUtils.convertTimestampToString(messageList.getRecieveDate(), "yyyy.MM.dd. EEEE HH:mm"));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvCounselorName;
        public TextView tvDate;
        public TextView tvMessageBody;
    }
}
