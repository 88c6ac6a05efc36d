/*
 * Backs an expandable list of past results from two lists handed in by the caller: group titles
 * and, at the same index, each title's result rows. The constructor keeps references to those
 * lists without copying, and every count and row is read from them live. A caller therefore
 * changes the lists and then notifies the adapter. Group rows show the title and an arrow that
 * follows the open state. Child rows show date, score and band, and cannot be selected.
 */
package com.renvatec.helloeap.ui.activity.selfdiagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.SelfDiagnosisTestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Earlier self-diagnosis results: one group per title, one row per result with its date, score and
 * band. groups and children are index-aligned and owned by the caller.
 */
public class SelfDiagnosisTestResultAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> groups;
    private final ArrayList<List<SelfDiagnosisTestResult.History>> children;

    public SelfDiagnosisTestResultAdapter(Context context, ArrayList<String> groups, ArrayList<List<SelfDiagnosisTestResult.History>> children) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This throws when children holds fewer entries than groups, so the two lists must keep
        // the same length.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The arrow is chosen from isExpanded on every bind: an open group gets the close arrow and a
     * closed one gets the open arrow.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Row views are recycled. A reused view still carries its previous texts, so every field
        // is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_self_diagnosis_result_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(groups.get(groupPosition));
        ((ImageView) convertView.findViewById(R.id.iv_indicator)).setImageResource(
                isExpanded ? R.mipmap.btn_aqua_dwarrow_close : R.mipmap.btn_aqua_dwarrow_open);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_self_diagnosis_result_child, parent, false);
        }
        // Date and band are shown as they come. The score gets the 점 suffix, so 12 shows as "12점".
        SelfDiagnosisTestResult.History history = children.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(history.getDate());
        ((TextView) convertView.findViewById(R.id.tv_point)).setText(history.getPoint() + "점");
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(history.getResult());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves result rows inert to taps. Only the group rows open and close.
        return false;
    }
}
