/*
 * Adapts counselor topic categories to a list of CounselorTopicItem views, marking an item checked
 * when its position is in selectedPositions. Callers change the selection by editing that public
 * list, which the adapter reads only at bind time.
 */
package com.renvatec.helloeap.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.helloeap.model.CategoryResponse;
import com.renvatec.helloeap.widget.CounselorTopicItem;

import java.util.ArrayList;
import java.util.List;

public class SelectCounselorTopicAdapter extends BaseAdapter {
    private Activity activity;

    private List<CategoryResponse.Datum> topicResponses;
    /**
     * Raw list tested with contains(position), where the int is boxed to an Integer, so entries
     * must be Integer positions to match; a Long or String entry never matches.
     */
    public List selectedPositions;

    public SelectCounselorTopicAdapter(List<CategoryResponse.Datum> triggers, Activity activity) {
        this.topicResponses = triggers;
        this.activity = activity;
        selectedPositions = new ArrayList();
    }

    @Override
    public int getCount() {
        return topicResponses.size();
    }

    @Override
    public Object getItem(int i) {
        return topicResponses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CounselorTopicItem counselorTopicItem;
        // Recycled views are cast straight to CounselorTopicItem, so the parent must hold only
        // views this adapter created.
        if (convertView == null) {
            counselorTopicItem = new CounselorTopicItem(activity);
        } else {
            counselorTopicItem = (CounselorTopicItem) (convertView);
        }

        // Appending an empty string turns the description into a String, so a null description
        // becomes the text "null".
        counselorTopicItem.setChecked(topicResponses.get(position).getComment(), topicResponses.get(position).getDecription() + "", selectedPositions.contains(position), topicResponses.get(position).getImageCheckUrl(), topicResponses.get(position).getImageUncheckUrl());

        return counselorTopicItem;
    }


}
