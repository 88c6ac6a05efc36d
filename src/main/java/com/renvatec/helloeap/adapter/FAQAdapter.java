/*
 * Shows FAQ entries in a list, one row per entry, by inflating the given row layout once per
 * recycled view and caching its title view in the view's tag.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.FAQResponse;

import java.util.List;

/**
 * FAQ rows showing each entry's title. The row layout is the one FAQActivity passes in.
 */
public class FAQAdapter extends ArrayAdapter<FAQResponse.Faq> {
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * This is the same list handed to the superclass, so positions here match the superclass
     * count.
     */
    private List<FAQResponse.Faq> faqs;

    public FAQAdapter(Context context, int layoutId, List<FAQResponse.Faq> objects) {
        super(context, layoutId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        this.faqs = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; the holder spares repeated
        // findViewById calls on reused rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every call, because a recycled row still shows its previous entry's
        // text.
        viewHolder.tvTitle.setText(faqs.get(position).getTitle());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvTitle;
    }
}
