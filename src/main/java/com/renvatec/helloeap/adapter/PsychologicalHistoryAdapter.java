/*
 * Feeds an animated expandable list of psychological test history. Each group is one test category
 * named by a string in groupList, and childList holds that group's tests at the same index, so the
 * two lists must stay the same length. getGroupView compares the group name with the five category
 * constants to choose the icon, the title and an optional sub-test caption. It also switches the
 * arrow icon to match the expanded state. Child rows share one layout and only show or hide an
 * info line for the personality category. Group and child views are both recycled through view
 * holders kept in each view's tag.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.PsychologicalHistoryResponse;
import com.renvatec.helloeap.ui.activity.counselor.AnimatedExpandableListView;
import com.renvatec.helloeap.util.Dlog;

import java.util.ArrayList;

public class PsychologicalHistoryAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context mContext;

    /**
     * Group names as they appear in groupList. getGroupView and getRealChildView compare them with
     * TextUtils.equals, so a name must match exactly, spacing included.
     */
    public static final String PSY_TYPE_PERSONAL = "성격검사";
    public static final String PSY_TYPE_JOB_STRESS = "직무스트레스검사";
    public static final String PSY_TYPE_CAREER = "진로검사";
    public static final String PSY_TYPE_LEARNING = "자기조절 학습검사";
    public static final String PSY_TYPE_PARENT = "부모양육태도검사";

    /**
     * Type numbers 0 to 4 for the five categories; getRealChildType returns the same numbers,
     * chosen by group position.
     */
    public static final int TYPE_PSY_TYPE_PERSONAL = 0;
    public static final int TYPE_PSY_TYPE_JOB_STRESS = 1;
    public static final int TYPE_PSY_TYPE_CAREER = 2;
    public static final int TYPE_PSY_TYPE_LEARNING = 3;
    public static final int TYPE_PSY_TYPE_PARENT = 4;

    customButtonListener customListener;

    ArrayList<String> groupList;
    ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalTest>> childList;
    private LayoutInflater inflater = null;
    /**
     * Integers that getSelectedDetailId joins into a string; the list starts empty in the
     * constructor.
     */
    private ArrayList<Integer> selectedPositions;

    /**
     * These holders are kept in fields, so each one points at whichever row was bound last; every
     * get...View call reassigns it before use.
     */
    private GroupViewHolder groupViewHolder = null;
    private ChildViewHolder childViewHolder = null;

    public PsychologicalHistoryAdapter(Context context, ArrayList<String> groupList, ArrayList<ArrayList<PsychologicalHistoryResponse.PsychologicalTest>> childList) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        customListener = customListener;
        this.groupList = groupList;
        this.childList = childList;
        this.selectedPositions = new ArrayList<Integer>();
    }

    @Override
    public int getGroupTypeCount() {
        return 5;
    }

    @Override
    public int getRealChildTypeCount() {
        return 5;
    }

    /**
     * Picks the child view type from the group position alone. Positions 1 to 4 return themselves,
     * and every other position, including 0 and anything above 4, returns 0. The result therefore
     * always lies in the 0..4 range that getRealChildTypeCount allows: group 3 gives type 3, and
     * group 6 gives type 0.
     */
    @Override
    public int getRealChildType(int groupPosition, int childPosition) {

        if (groupPosition == 1){
            return 1;
        }else if (groupPosition == 2){
            return 2;
        }else if (groupPosition == 3){
            return 3;
        }else if (groupPosition == 4){
            return 4;
        }
        return 0;
    }

    /**
     * Joins the stored integers with commas, so [3, 7] gives "3,7" and an empty list gives an
     * empty string.
     */
    public String getSelectedDetailId() {
        // 관리번호 리스트 리턴

        return TextUtils.join(",", selectedPositions);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group, so children of different groups share ids;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Dlog.e("groupPosition : " + groupPosition + " childPosition : " + childPosition);
        // Only a new row is inflated and gets a holder in its tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_psychological_history_child, parent, false);
            childViewHolder.tvPersonalInfo = (TextView) convertView.findViewById(R.id.tv_personal_info);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches, so a recycled row that came from the personality
        // group does not keep its info line when it is reused for another group.
        if (groupList != null) {
            if (TextUtils.equals(PSY_TYPE_PERSONAL, groupList.get(groupPosition))) {
                childViewHolder.tvPersonalInfo.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.tvPersonalInfo.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_psychological_history_group, parent, false);
            groupViewHolder.ivTestType = (ImageView) convertView.findViewById(R.id.iv_psy_type);
            groupViewHolder.tvTestType = (TextView) convertView.findViewById(R.id.tv_test_type);
            groupViewHolder.tvSubTest = (TextView) convertView.findViewById(R.id.tv_test_sub);
            groupViewHolder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow icon is set from isExpanded on every bind, so it stays correct on recycled
        // rows.
        if (isExpanded) {
            groupViewHolder.ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_close);
        } else {
            groupViewHolder.ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_open);
        }
        if (groupList != null) {
            String groupName = groupList.get(groupPosition);
            // Each category branch sets the icon and the title and also sets the caption's
            // visibility, showing a fixed caption only for the personality and career groups.
            // Because every branch sets visibility, a recycled row never shows another group's
            // caption.
            if (TextUtils.equals(PSY_TYPE_PERSONAL, groupName)) {
                groupViewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_01);
                groupViewHolder.tvTestType.setText(groupName);
                groupViewHolder.tvSubTest.setVisibility(View.VISIBLE);
                groupViewHolder.tvSubTest.setText("성격5요인검사, 애니어그램, MBTI 성격유형검사");

            } else if (TextUtils.equals(PSY_TYPE_JOB_STRESS, groupName)) {
                groupViewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_02);
                groupViewHolder.tvTestType.setText(groupName);
                groupViewHolder.tvSubTest.setVisibility(View.GONE);

            }else if (TextUtils.equals(PSY_TYPE_CAREER, groupName)) {
                groupViewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_03);
                groupViewHolder.tvTestType.setText(groupName);
                groupViewHolder.tvSubTest.setVisibility(View.VISIBLE);
                groupViewHolder.tvSubTest.setText("진로발달 그림검사, 다면적 진로탐색검사");

            }else if (TextUtils.equals(PSY_TYPE_LEARNING, groupName)) {
                groupViewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_04);
                groupViewHolder.tvTestType.setText(groupName);
                groupViewHolder.tvSubTest.setVisibility(View.GONE);

            }else if (TextUtils.equals(PSY_TYPE_PARENT, groupName)) {
                groupViewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_05);
                groupViewHolder.tvTestType.setText(groupName);
                groupViewHolder.tvSubTest.setVisibility(View.GONE);

            }
        } else {
            convertView = inflater.inflate(R.layout.item_psychological_history_none, parent, false);
        }


        return convertView;
    }

    /**
     * Returning false for every child makes the list treat child rows as disabled, so they take no
     * click or selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder {
        ImageView ivTestType;
        TextView tvTestType;
        TextView tvSubTest;
        ImageView ivIndicator;
    }

    class ChildViewHolder {
        TextView tvPersonalInfo;
        TextView tvGroupName;
        LinearLayout llChildList;
    }

    /**
     * Callback for a button press carrying a position, a string value and a check count.
     */
    public interface customButtonListener {
        void onButtonClickListner(int position, String value, int checkCount);
    }
}
