/*
 * Binds inbox message rows for an Android list, each showing the counselor's name, a fixed title
 * label, the message body, the received time, the counselor's avatar and a marker for unread
 * messages. The constructor keeps the list it passes to ArrayAdapter, and getView reads rows from
 * that field by position. Row views are reused through a ViewHolder stored in each view's tag, so
 * child views are looked up only once per inflated row.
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
import com.renvatec.helloeap.model.InboxResponse;
import com.renvatec.helloeap.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InboxAdapter extends ArrayAdapter<InboxResponse.MessageList> {
    private LayoutInflater inflater;
    private List<InboxResponse.MessageList> messageLists;
    private Context context;

    public InboxAdapter(Context context, int layoutId, List<InboxResponse.MessageList> objects) {
        super(context, layoutId, objects);
        // getView reads rows from this field directly rather than through getItem.
        this.messageLists = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are found once and stored in the tag. Otherwise the stored holder is
        // taken back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inbox, parent, false);
            viewHolder.imgCounselorAvatar = (ImageView) convertView.findViewById(R.id.imgCounselorAvatar);
            viewHolder.imgNew = (ImageView) convertView.findViewById(R.id.imgNew);
            viewHolder.tvCounselorName = (TextView) convertView.findViewById(R.id.tvCounselorName);
            viewHolder.tvCounselorVip = (TextView) convertView.findViewById(R.id.tvCounselorVip);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvMessageBody = (TextView) convertView.findViewById(R.id.tvMessageBody);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InboxResponse.MessageList messageList = messageLists.get(position);
        // A status of 0 shows the new-message marker, and any other value hides it as INVISIBLE,
        // which keeps its space so the row layout does not shift. Both branches set visibility
        // because a recycled row may still carry the previous row's state.
        if(messageList.getStatusMessage() == 0){
            viewHolder.imgNew.setVisibility(View.VISIBLE);
        }else {
            viewHolder.imgNew.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvCounselorName.setText(messageList.getFullNameCounselor());
        messageList.getLevelVip().intValue();
        viewHolder.tvCounselorVip.setText("심리상담사");

        viewHolder.tvMessageBody.setText(messageList.getContentMessage());
        // The received timestamp is shown with the full date, the weekday name and the 24-hour
        // time.
        viewHolder.tvDate.setText(TimeUtils.convertTimestampToString(messageList.getRecieveDate(), "yyyy.MM.dd. EEEE HH:mm"));

        String thumbnailUrl = messageList.getThumbnailUrlCounselor();
        Picasso.with(context)
                .load(thumbnailUrl)
                .into(viewHolder.imgCounselorAvatar);
        return convertView;
    }


    /**
     * Holds the child views found when a row is first inflated, so a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {

        public ImageView imgCounselorAvatar;
        public ImageView imgNew;
        public TextView tvCounselorName;
        public TextView tvCounselorVip;
        public TextView tvDate;
        public TextView tvMessageBody;

    }
}
