package com.renvatec.helloeap.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.helloeap.model.Topic;
import com.renvatec.helloeap.widget.CounselorTopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One CounselorTopicItem per sub-topic, drawn as checked when its position is in
 * selectedPositions. Sub-topics carry only their two icons.
 */
public class SelectSubTopicAdapter extends BaseAdapter {
    private Activity activity;

    private List<Topic> subTopics;
    /**
     * Grid positions of the chosen sub-topics. The callers toggle them through indexOf(position)
     * and remove(index).
     */
    public List selectedPositions;

    public SelectSubTopicAdapter(List<Topic> subTopics, Activity activity) {
        this.subTopics = subTopics;
        this.activity = activity;
        selectedPositions = new ArrayList();
    }

    @Override
    public int getCount() {
        return subTopics.size();
    }

    @Override
    public Object getItem(int i) {
        return subTopics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CounselorTopicItem counselorTopicItem;
        if (convertView == null) {
            counselorTopicItem = new CounselorTopicItem(activity);
        } else {
            counselorTopicItem = (CounselorTopicItem) convertView;
        }
        Topic topic = subTopics.get(position);
        counselorTopicItem.display(selectedPositions.contains(position), topic.getImageCheckUrl(), topic.getImageUncheckUrl());
        return counselorTopicItem;
    }
}
