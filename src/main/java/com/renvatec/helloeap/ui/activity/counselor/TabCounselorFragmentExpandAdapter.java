/*
 * Binds an expandable list in which each group row shows up to three topic tiles and each child
 * row shows a grid of sub-topics. A group string such as "3,7,12," is split into indexes into
 * topicResponses. Each tile is painted selected or not by looking its index up in
 * selectedPositions, which the owner fills before refreshing the list. Group tile taps change
 * nothing here and are only reported. Grid taps toggle the grid adapter's own selection and are
 * reported too; both go through customButtonListener with a "group" or "child" tag. Group and
 * child binds share one cached ViewHolder field, which each call reassigns first.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.SelectSubTopicAdapter;
import com.renvatec.helloeap.model.CategoryResponse;
import com.renvatec.helloeap.model.Topic;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.StringUtils;
import com.renvatec.helloeap.widget.CounselorTopicItem;
import com.renvatec.helloeap.widget.NonScrollableGridView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>주제에 대한 그룹리스트 ExpandableListView Adapter 클래스 </p>
 *
 * <p> 주제에 대한 기본적인 Expandable 클래스이며,<br>
 * 선택된 Topic을 기억하는 구조로 만들어져있음</p>
 */
public class TabCounselorFragmentExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Must be an Activity, because getRealChildView casts it when building each grid adapter; it
     * also supplies resources and the Picasso instance.
     */
    private Context mContext;
    //ListView 관련 변수
    private LayoutInflater inflater = null;
    /**
     * Shared by getGroupView and getRealChildView; each call reassigns it from a new holder or the
     * recycled view's tag before use, so it only holds the row being bound at that moment.
     */
    private ViewHolder viewHolder = null;
    /**
     * Points at the grid of whichever child row was bound last, not at the grid of a particular
     * group.
     */
    public NonScrollableGridView mChildGridView;
    /**
     * Indexed by the numbers parsed from each group string, so every such number must be a valid
     * position in this list.
     */
    List<CategoryResponse.Datum> topicResponses;
    ArrayList<String> groupList = null;
    /**
     * One list per group; only its size and values are used, by getRealChildrenCount and getChild,
     * while every child row shows the same sub-topic grid.
     */
    ArrayList<ArrayList<Integer>> childList = null;

    //주제 관련 선택
    public SelectSubTopicAdapter adapterChildTopic;
    /**
     * Backs every child grid and is indexed by grid position in the item click handler.
     */
    private List<Topic> subTopicResponses;
    /**
     * Integer topic indexes drawn highlighted in group rows; this class only reads it, so the
     * owner must update it and notify the list to repaint.
     */
    public List selectedPositions;

    customButtonListener customListner;

    public TabCounselorFragmentExpandAdapter(Context c,
                                             List<CategoryResponse.Datum> topicResponses,
                                             List<Topic> subTopicResponses,
                                             ArrayList<String> list,
                                             ArrayList<ArrayList<Integer>> childList,
                                             customButtonListener listener) {

        super();
        mContext = c;

        inflater = LayoutInflater.from(c);

        this.topicResponses = topicResponses;
        this.subTopicResponses = subTopicResponses;

        this.groupList = list;
        this.childList = childList;
        this.customListner = listener;

        selectedPositions = new ArrayList<>();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    /**
     * Inflates a row with a sub-topic grid only when no recycled view is given; a recycled row
     * keeps the grid adapter it was created with.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        Dlog.e("getRealChildView()");
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_tab_counselor_select_childview, null);
            viewHolder.tv_child_title = (TextView) convertView.findViewById(R.id.tv_child_title);
            viewHolder.ll_child_1 = (LinearLayout) convertView.findViewById(R.id.ll_child_1);
            viewHolder.gv_child_topic = (NonScrollableGridView) convertView.findViewById(R.id.gv_child_topic);

            // A new adapter is made per inflated row and the public field is overwritten, so it
            // refers only to the most recently created one.
            adapterChildTopic = new SelectSubTopicAdapter(subTopicResponses, ((Activity) mContext));

            viewHolder.gv_child_topic.setAdapter(adapterChildTopic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mChildGridView = viewHolder.gv_child_topic;

        Dlog.e("a : " + childList.get(groupPosition).get(childPosition).intValue());
        Dlog.e("groupPosition : " + groupPosition);
        Dlog.e("childPosition : " + childPosition);
        Dlog.e("subTopicResponses.size() : " + subTopicResponses.size());

        // Re-attached on every bind, so a recycled grid always gets a fresh handler.
        viewHolder.gv_child_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Reads the adapter from the tapped grid rather than from adapterChildTopic, which
                // may belong to another row.
                SelectSubTopicAdapter tappedAdapter = (SelectSubTopicAdapter) parent.getAdapter();
                // A position already in the grid's selection is removed, otherwise it is added;
                // tapping item 4 twice adds and then removes it. display then redraws the tile
                // with the new checked state.
                int index = tappedAdapter.selectedPositions.indexOf(position);
                if (index > -1) {
                    tappedAdapter.selectedPositions.remove(index);
                    ((CounselorTopicItem) v).display(false, subTopicResponses.get(position).getImageCheckUrl(),
                            subTopicResponses.get(position).getImageUncheckUrl());
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_group_3);
                    // Here index is the slot just removed from the grid's selection.
                    customListner.onButtonClickListner(imageView, position, "child", index);
                } else {
                    tappedAdapter.selectedPositions.add(position);
                    ((CounselorTopicItem) v).display(true, subTopicResponses.get(position).getImageCheckUrl(),
                            subTopicResponses.get(position).getImageUncheckUrl());
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_group_3);
                    // Here index is still -1, which tells the listener that the position was
                    // added.
                    customListner.onButtonClickListner(imageView, position, "child", index);
                }
            }
        });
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

    /**
     * Fills the three tile slots of a group row from its topic string, wires a click listener to
     * each used slot and blanks the unused ones.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_tab_counselor_select_groupview, parent, false);
            viewHolder.ll_group_1 = (LinearLayout) convertView.findViewById(R.id.ll_group_1);
            viewHolder.ll_group_2 = (LinearLayout) convertView.findViewById(R.id.ll_group_2);
            viewHolder.ll_group_3 = (LinearLayout) convertView.findViewById(R.id.ll_group_3);

            viewHolder.iv_group_1 = (ImageView) convertView.findViewById(R.id.iv_group_1);
            viewHolder.iv_group_2 = (ImageView) convertView.findViewById(R.id.iv_group_2);
            viewHolder.iv_group_3 = (ImageView) convertView.findViewById(R.id.iv_group_3);

            viewHolder.tv_group_1 = (TextView) convertView.findViewById(R.id.tv_group_1);
            viewHolder.tv_group_2 = (TextView) convertView.findViewById(R.id.tv_group_2);
            viewHolder.tv_group_3 = (TextView) convertView.findViewById(R.id.tv_group_3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 그룹 문자열은 끝에 구분자가 붙은 "번호,번호,...," 형태
        String topicNumber = groupList.get(groupPosition);
        // Drops the trailing separator before splitting, so "3,7,12," becomes "3,7,12" and then
        // ["3","7","12"]. An empty string throws here, and a string without the trailing comma
        // loses its last character ("3,7,12" would become "3,7,1").
        topicNumber = topicNumber.substring(0, topicNumber.length() - 1);
        String[] list = topicNumber.split(",");

        // Entry 0 fills slot 1, entry 1 fills slot 2, and every later entry fills slot 3.
        for (int i = 0; i < list.length; i++) {
            String imageCheckUrl = topicResponses.get(Integer.valueOf(list[i])).getImageCheckUrl();
            final String imageUncheckUrl = topicResponses.get(Integer.valueOf(list[i])).getImageUncheckUrl();
            if (i == 0) {
                // The tag carries the topic index, so the click handler reports the topic rather
                // than the slot, together with the captured groupPosition.
                viewHolder.ll_group_1.setTag(Integer.valueOf(list[i]));
                viewHolder.ll_group_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        Dlog.e("position : " + position);
                        ImageView imageView = (ImageView) v.findViewById(R.id.iv_group_1);
                        customListner.onButtonClickListner(imageView, position, "group", groupPosition);
                    }
                });

                // Integer.valueOf makes contains compare by value against the stored Integer
                // indexes.
                boolean isContains = selectedPositions.contains(Integer.valueOf(list[i]));
                if (isContains) {
                    viewHolder.ll_group_1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_yellow));
                } else {
                    viewHolder.ll_group_1.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                }
                // A selected tile loads the unchecked image and an unselected one loads the
                // checked image, resized to 98 by 68 dp converted to pixels.
                Picasso.with(mContext).load(isContains ? imageUncheckUrl : imageCheckUrl)
                        .resize((int) StringUtils.convertDpToPixel(98, mContext),
                                (int) StringUtils.convertDpToPixel(68, mContext)).into(viewHolder.iv_group_1);
            } else if (i == 1) {
                viewHolder.ll_group_2.setTag(Integer.valueOf(list[i]));
                viewHolder.ll_group_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        Dlog.e("position : " + position);
                        ImageView imageView = (ImageView) v.findViewById(R.id.iv_group_2);
                        customListner.onButtonClickListner(imageView, position, "group", groupPosition);
                    }
                });
                boolean isContains = selectedPositions.contains(Integer.valueOf(list[i]));
                if (isContains) {
                    viewHolder.ll_group_2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_yellow));
                } else {
                    viewHolder.ll_group_2.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                }

                Picasso.with(mContext).load(isContains ? imageUncheckUrl : imageCheckUrl)
                        .resize((int) StringUtils.convertDpToPixel(98, mContext),
                                (int) StringUtils.convertDpToPixel(68, mContext)).into(viewHolder.iv_group_2);
            } else {
                viewHolder.ll_group_3.setTag(Integer.valueOf(list[i]));
                viewHolder.ll_group_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        ImageView imageView = (ImageView) v.findViewById(R.id.iv_group_3);
                        Dlog.e("position : " + position);
                        customListner.onButtonClickListner(imageView, position, "group", groupPosition);
                    }
                });
                boolean isContains = selectedPositions.contains(Integer.valueOf(list[i]));

                if (isContains) {
                    viewHolder.ll_group_3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_yellow));
                } else {
                    viewHolder.ll_group_3.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                }

                Picasso.with(mContext).load(isContains ? imageUncheckUrl : imageCheckUrl)
                        .resize((int) StringUtils.convertDpToPixel(98, mContext),
                                (int) StringUtils.convertDpToPixel(68, mContext)).into(viewHolder.iv_group_3);
            }
        }

        // A recycled row may still hold the tag, listener and image of a longer group, so missing
        // slots are reset; for "5," both slots 2 and 3 are cleared.
        if (list.length < 3) {
            clearGroupSlot(viewHolder.ll_group_3, viewHolder.iv_group_3);
        }
        if (list.length < 2) {
            clearGroupSlot(viewHolder.ll_group_2, viewHolder.iv_group_2);
        }

        return convertView;
    }

    private void clearGroupSlot(LinearLayout layout, ImageView imageView) {
        layout.setTag(null);
        layout.setOnClickListener(null);
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        // Cancelling first stops an earlier load that is still in flight from filling the blanked
        // slot later.
        Picasso.with(mContext).cancelRequest(imageView);
        imageView.setImageDrawable(null);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** Adapter에서 Button의 Click Event의 직접 처리할 수 없으므로,<br>
     * Interface를 통해 각 Button Click Event에 대한 Listener를 재정의해야 함 **/
    public interface customButtonListener {
        /**
         * viewType is "group" or "child". For group taps, position is the topic index and
         * parentPosition the group. For child taps, position is the grid position and
         * parentPosition is either the removed selection slot or -1.
         */
        void onButtonClickListner(ImageView iv, int position, String viewType, int parentPosition);
    }

    /**
     * Holds views for both row kinds; each layout fills only its own fields, so the other fields
     * stay null.
     */
    class ViewHolder {
        /* Group 변수 */
        public LinearLayout ll_group_1, ll_group_2, ll_group_3;
        public ImageView iv_group_1, iv_group_2, iv_group_3;
        public TextView tv_group_1, tv_group_2, tv_group_3;
        /* Child 변수*/
        public TextView tv_child_title;
        public LinearLayout ll_child_1;
        public NonScrollableGridView gv_child_topic;
    }

    public static String toNumFormat(int num) {
        // Groups digits in threes using the default locale's separator, so 1234567 gives
        // "1,234,567" where that separator is a comma, and 0 gives "0".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(num);
    }
}
