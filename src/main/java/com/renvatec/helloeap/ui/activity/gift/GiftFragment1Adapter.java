/*
 * Feeds an ExpandableListView with voucher bundles grouped under titles. groupTitles and children
 * are parallel lists: the group at index i is titled groupTitles.get(i) and its rows are
 * children.get(i), so both must have the same length and order. The adapter keeps the caller's
 * lists rather than copies, so edits to them show after notifyDataSetChanged.
 */
package com.renvatec.helloeap.ui.activity.gift;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvatec.helloeap.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The voucher price list of GiftFragment1: one group per counsellor grade, each child a bundle
 * with its list price struck through, its sale price and its period of use.
 */
public class GiftFragment1Adapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> groupTitles;
    private final ArrayList<ArrayList<GiftFragment1.CompletedGiftList>> children;
    /**
     * Groups thousands, so 12000 becomes "12,000" where the locale uses comma grouping.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,###");

    public GiftFragment1Adapter(Context context, ArrayList<String> groupTitles,
                                ArrayList<ArrayList<GiftFragment1.CompletedGiftList>> children) {
        this.inflater = LayoutInflater.from(context);
        this.groupTitles = groupTitles;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if children has fewer entries than groupTitles.
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public GiftFragment1.CompletedGiftList getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and hasStableIds is false, so the list cannot track a row across
        // changes to the data.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is a recycled row; only a null one is inflated, so every text below is
        // rewritten on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_title)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_child, parent, false);
        }
        // A period of 0 shows empty text rather than a period line, clearing any text left by the
        // row's previous bundle.
        GiftFragment1.CompletedGiftList gift = getChild(groupPosition, childPosition);
        TextView tvBeforePrice = convertView.findViewById(R.id.tv_before_price);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(gift.getTitle());
        tvBeforePrice.setText(priceFormat.format(gift.getBeforePrice()) + "원");
        // ORing in the strike-through flag keeps the row's other paint flags and is harmless on a
        // reused row that already has it.
        tvBeforePrice.setPaintFlags(tvBeforePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) convertView.findViewById(R.id.tv_after_price)).setText(priceFormat.format(gift.getAfterPrice()) + "원");
        ((TextView) convertView.findViewById(R.id.tv_period)).setText(
                gift.getPeriod() == 0 ? "" : "사용기간 " + gift.getPeriod() + "일");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
