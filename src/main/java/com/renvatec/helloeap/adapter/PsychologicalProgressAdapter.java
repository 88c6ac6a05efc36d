/*
 * Backs an animated expandable list of psychological test groups: each group row shows an icon, a
 * title and an info button, and each child row is a layout of option buttons whose numbers (1 to
 * 23) are collected in selectedPositions. The constructor reduces the voucher list to one number,
 * psychoTestIdList. That number decides which option buttons stay clickable when a child layout is
 * inflated, and which group is expanded the first time a group row is bound. Taps on option
 * buttons toggle membership in the shared selectedPositions list, which holds at most one entry
 * across every group, and restyle the buttons through the isChecked overloads. Callers read the
 * choice back through getSelectedDetailId, getSelectedDetailIdSize and getTestId, and call clear()
 * to drop the selection and force the child layouts to be rebuilt.
 */
package com.renvatec.helloeap.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.PsychologicalTestListResponse;
import com.renvatec.helloeap.ui.activity.counselor.AnimatedExpandableListView;
import com.renvatec.helloeap.ui.activity.psynchological.PsychologicalTestInfoActivity;
import com.renvatec.helloeap.ui.activity.psynchological.TabPsychologicalTestFragment;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestAnxietyProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestDepressionProcessingActivity;
import com.renvatec.helloeap.ui.activity.selfdiagnosis.SelfDiagnosisTestStressProcessingActivity;
import com.renvatec.helloeap.util.Dlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for AnimatedExpandableListView that supplies group rows through the usual getGroupView
 * and child rows through the base class's getRealChildView, getRealChildType and
 * getRealChildrenCount hooks. It also implements View.OnClickListener for three shortcut ids that
 * start the self-diagnosis test activities. All selection state lives in fields of this instance,
 * so the anonymous button listeners created for every inflated child layout read and write the
 * same selectedPositions list.
 */
public class PsychologicalProgressAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {

    /**
     * Context given to the constructor; it is used to build the inflater, fetch drawables and
     * colours while restyling buttons, show the single-selection toast and start the info and
     * self-diagnosis activities.
     */
    private Context mContext;

    /**
     * Group titles, indexed by group position. Child layouts are picked by position (0 personal, 1
     * job stress, 2 career, 3 learning, 4 parent, matching the TYPE_ constants), while icons and
     * subtitles are picked by comparing the title with the PSY_TYPE_ strings. The two only agree
     * when the titles sit in that same order.
     */
    ArrayList<String> groupList;
    /**
     * One inner list per group; getRealChildView never reads an item's contents, so only the size
     * matters. Each entry produces one full copy of that group's button layout, and an empty inner
     * list shows the group with no child rows.
     */
    ArrayList<ArrayList<TabPsychologicalTestFragment.ChildItem>> childList;
    /**
     * Vouchers given to the constructor; the shown code reads them only there, to derive
     * psychoTestIdList.
     */
    List<PsychologicalTestListResponse.VoucherList> voucherList;

    /**
     * Created once from mContext in the constructor and reused for every group and child
     * inflation.
     */
    private LayoutInflater inflater = null;

    /**
     * Shared selection for every child layout. Each click handler adds only when this list is
     * empty, so it holds zero or one position number. clear() swaps in a new list; the listeners
     * still see it, because they read the field through the adapter instance on every tap.
     */
    private ArrayList<Integer> selectedPositions; // 1~23

    /**
     * Raised by clear(), so that child views built before it are inflated again instead of reused.
     */
    private int childViewGeneration = 0;

    /**
     * Group positions that double as child view types: getRealChildView switches on these values
     * to choose a layout, getGroupView passes them to expandGroup, and getRealChildType returns
     * the same numbers.
     */
    public static final int TYPE_PSY_TYPE_PERSONAL = 0;
    public static final int TYPE_PSY_TYPE_JOB_STRESS = 1;
    public static final int TYPE_PSY_TYPE_CAREER = 2;
    public static final int TYPE_PSY_TYPE_LEARNING = 3;
    public static final int TYPE_PSY_TYPE_PARENT = 4;

    /**
     * Group titles that getGroupView matches against groupList entries to choose the icon and the
     * subtitle text. A title equal to none of these leaves the recycled row's previous icon and
     * text in place.
     */
    public static final String PSY_TYPE_PERSONAL = "성격검사";
    public static final String PSY_TYPE_JOB_STRESS = "직무스트레스검사";
    public static final String PSY_TYPE_CAREER = "진로검사";
    public static final String PSY_TYPE_LEARNING = "자기조절 학습검사";
    public static final String PSY_TYPE_PARENT = "부모양육태도검사";


    ArrayList<View> childViewList;

    /**
     * Holder of the most recent group row. Each getGroupView call overwrites it, either with a
     * fresh holder or with the one stored in the recycled view's tag, so it is only meaningful
     * inside that call.
     */
    private ViewHolder viewHolder = null;

    /**
     * Single test id taken from the vouchers in the constructor, or 0 when no usable one was
     * found. It is read when each child layout is inflated (to lock or unlock buttons) and during
     * the first group bind (to pick the group to expand). Nothing in this class changes it after
     * construction.
     */
    int psychoTestIdList = 0;
    /**
     * Result cache for getTestId; it keeps its value between calls, starting at 0.
     */
    int selectTestId = 0;

    /**
     * One-shot guard for the automatic expansion in getGroupView. It becomes true after the first
     * group row is bound, whether or not a group was expanded, and nothing resets it.
     */
    boolean expandGroup_stop_YN = false; // 한번 펼치고 나서는 안 펼치기


    /**
     * Stores the collaborators and starts with an empty selection and generation 0. It then scans
     * voucherList so that psychoTestIdList is ready before the list asks for any row.
     */
    public PsychologicalProgressAdapter(Context mContext, ArrayList<String> groupList, ArrayList<ArrayList<TabPsychologicalTestFragment.ChildItem>> childList, customButtonListener customListener, List<PsychologicalTestListResponse.VoucherList> voucherList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.customListener = customListener;
        this.groupList = groupList;
        this.childList = childList;
        this.selectedPositions = new ArrayList<>();
        this.childViewList = new ArrayList<>();
        this.voucherList = voucherList;

        // Every iteration overwrites psychoTestIdList, so only the last voucher decides. If its id
        // list has exactly one entry, that entry is used; otherwise the value is 0. For example,
        // vouchers with id lists [4] then [1, 2] give 0, while [1, 2] then [4] give 4. A null or
        // empty voucher list leaves the initial 0, which the child layouts treat as "unlock
        // everything".
        if (voucherList != null) {
            for (int i = 0; i < voucherList.size(); i++) {
                if (voucherList.get(i).getPsychoTestIdList() != null && voucherList.get(i).getPsychoTestIdList().size() == 1) {
                    psychoTestIdList = voucherList.get(i).getPsychoTestIdList().get(0);
                } else {
                    psychoTestIdList = 0;
                }
            }
        }
    }

    /**
     * Drops the current selection and invalidates every child layout built so far. Without the
     * generation bump, notifyDataSetChanged could hand back recycled child views that still show
     * old highlights and hold old flag arrays, even though the list they mirror is now empty.
     */
    public void clear() {
        Dlog.e("clear()");
        // A fresh list is assigned rather than clearing in place; the listeners look the field up
        // on every tap, so they pick up the new list.
        selectedPositions = new ArrayList<>();
        // getRealChildView reuses a child view only when its tag equals groupPosition + 5 *
        // childViewGeneration. With generation 0 a career child is tagged 2; after one clear() the
        // expected tag is 7, so the old view is inflated anew.
        childViewGeneration++;
        notifyDataSetChanged();
    }

    /**
     * Joins the selected position numbers with commas. Because the list holds at most one entry,
     * the result is either a single number such as "12" or an empty string when nothing is chosen.
     */
    public String getSelectedDetailId() {
        return TextUtils.join(",", selectedPositions);
    }

    /**
     * Maps the first selected position to the test id it belongs to. For example, [20] falls into
     * the 18 to 22 case and returns 14, while [8] returns 2. The caller must ensure something is
     * selected: on an empty list get(0) throws IndexOutOfBoundsException. A position outside 1 to
     * 23 matches no case and returns whatever selectTestId held from the previous call.
     */
    public int getTestId() {

        // Only index 0 is read, which is enough because the click handlers never let a second
        // position in.
        switch (selectedPositions.get(0)) {

            // Positions 1 to 3 are the first personal triple, the buttons that psychoTestIdList 4
            // unlocks.
            case 1:
            case 2:
            case 3:
                selectTestId = 4;
                break;

            // Positions 4 to 6 are the second personal triple, unlocked by psychoTestIdList 5.
            case 4:
            case 5:
            case 6:
                selectTestId = 5;
                break;

            // Position 7 is the single job-stress button, unlocked by psychoTestIdList 13.
            case 7:
                selectTestId = 13;
                break;

            // Positions 8 and 9 are the career pair, unlocked by psychoTestIdList 2.
            case 8:
            case 9:
                selectTestId = 2;
                break;

            // Positions 10 to 12 are the career triple, unlocked by psychoTestIdList 1.
            case 10:
            case 11:
            case 12:
                selectTestId = 1;
                break;

            // Positions 13 to 15 are the learning triple, unlocked by psychoTestIdList 3.
            case 13:
            case 14:
            case 15:
                selectTestId = 3;
                break;

            // Positions 16 and 17 are the parent pair, unlocked by psychoTestIdList 6.
            case 16:
            case 17:
                selectTestId = 6;
                break;

            // Positions 18 to 22 cover the single button 18 and the pairs 19/20 and 21/22 in the
            // personal layout; psychoTestIdList 14 unlocks all five, and they all report the same
            // id.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                selectTestId = 14;
                break;

            // Position 23 is the single career button, unlocked by psychoTestIdList 7.
            case 23:
                selectTestId = 7;
                break;
        }

        return selectTestId;
    }

    /**
     * Returns the number of selected positions, 0 or 1 under the single-selection rule; the null
     * check makes a missing list count as 0.
     */
    public int getSelectedDetailIdSize() {

        if (selectedPositions != null && selectedPositions.size() != 0) {
            return selectedPositions.size();
        } else {
            return 0;
        }
    }

    /**
     * Empties the list in place without redrawing, so buttons keep their highlight and the
     * per-layout flag arrays keep their values. Only clear() also rebuilds the child layouts.
     */
    public void removeAllSelected() {
        selectedPositions.clear();
    }

    /**
     * Repaints a two-button pair from its flags, where index 0 is the left button and index 1 the
     * right. For example, {true, false} gives a blue left edge and a gray right_2 edge, {false,
     * true} gives gray left_2 and blue right, and {false, false} gives gray left_2 and gray right.
     * The click handlers call it after changing a flag, so its choice overrides the background
     * they set just before.
     */
    public void isChecked(boolean[] checkAge, LinearLayout bg_corner_left, LinearLayout bg_corner_right) {

        // When both flags are set, only the left background is replaced; the right one keeps
        // whatever it last had.
        if (checkAge[0] && checkAge[1]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left_2));
        } else if (checkAge[0] && !checkAge[1]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right_2));
        } else if (!checkAge[0] && checkAge[1]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
        } else {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
        }
    }


    /**
     * Repaints a three-button row from its flags (left, centre, right). Each button's colour
     * follows its own flag, and whenever the centre flag is set, both edges switch to their _2
     * drawable variants. For example, {false, true, false} gives gray left_2, a blue centre and
     * gray right_2, while {true, false, true} gives blue left, a gray centre and blue right. The
     * eight branches cover every flag combination.
     */
    public void isChecked(boolean[] checkAge, LinearLayout bg_corner_left, LinearLayout bg_center, LinearLayout bg_corner_right) {

        if (checkAge[0] && checkAge[1] && !checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left_2));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right_2));
        } else if (checkAge[0] && !checkAge[1] && !checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
        } else if (checkAge[0] && !checkAge[1] && checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
        } else if (checkAge[0] && checkAge[1] && checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left_2));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right_2));
        } else if (!checkAge[0] && checkAge[1] && !checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right_2));
        } else if (!checkAge[0] && checkAge[1] && checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right_2));
        } else if (!checkAge[0] && !checkAge[1] && checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
        } else if (!checkAge[0] && !checkAge[1] && !checkAge[2]) {
            bg_corner_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
            bg_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
            bg_corner_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
        }
    }

    /**
     * Shortcut handler for three row ids, each starting its self-diagnosis activity from mContext.
     * Any other view id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_goto_anxiety: // 심리검사 불안검사 바로가기
                mContext.startActivity(new Intent(mContext, SelfDiagnosisTestAnxietyProcessingActivity.class));
                break;

            case R.id.ll_goto_depression: // 심리검사 우울검사 바로가기
                mContext.startActivity(new Intent(mContext, SelfDiagnosisTestDepressionProcessingActivity.class));
                break;

            case R.id.ll_goto_stress: // 심리검사 스트레스검사 바로가기
                mContext.startActivity(new Intent(mContext, SelfDiagnosisTestStressProcessingActivity.class));
                break;
        }
    }

    /**
     * Returns the title string at that position; getGroupView and getRealChildView cast the result
     * back to String.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * Child rows themselves are never selectable; all interaction goes through the listeners on
     * the buttons inside each child layout.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPos) {
        return false;
    }

    /**
     * Ids are plain positions (see getGroupId and getChildId), so they are not stable across data
     * changes, as this method reports.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Five group types, one per group. The same value is the multiplier in the child view tag
     * (groupPosition + getGroupTypeCount() * childViewGeneration), so changing it also changes the
     * tags compared in getRealChildView.
     */
    @Override
    public int getGroupTypeCount() {
        return 5;
    }

    /**
     * One child type per group layout, matching the five layouts inflated in getRealChildView.
     */
    @Override
    public int getRealChildTypeCount() {
        return 5;
    }

    /**
     * Gives child rows of groups 1 to 4 their group position as type and everything else type 0.
     * Group 0 (personal) therefore shares type 0 with any position beyond 4.
     */
    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        switch (groupPosition) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * One child row per entry in that group's inner list; a position past the end of childList
     * throws IndexOutOfBoundsException.
     */
    @Override
    public int getRealChildrenCount(int groupPos) {
        return childList.get(groupPos).size();
    }

    /**
     * Binds a group row. It inflates and caches view lookups once per row, then sets the info
     * icon, the expand indicator, the type icon, the title and the subtitle, and attaches a
     * listener that opens the info screen. On the first call only, it expands the group chosen by
     * psychoTestIdList.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // lookups are stored in a ViewHolder tag. A recycled row brings its holder back through
        // getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_psychological_test_group, parent, false);
            viewHolder.ivTestType = (ImageView) convertView.findViewById(R.id.iv_psy_type);
            viewHolder.ivTestInfo = (ImageView) convertView.findViewById(R.id.iv_view_test_info);
            viewHolder.tvTestType = (TextView) convertView.findViewById(R.id.tv_test_type);
            viewHolder.tvSubTest = (TextView) convertView.findViewById(R.id.tv_test_sub);
            viewHolder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind, so a recycled row always shows the info button image.
        viewHolder.ivTestInfo.setImageResource(R.mipmap.btn_psy_info);

        // The close-arrow image is shown while the group is expanded, and the open-arrow image
        // while it is collapsed.
        if (isExpanded) { // 펼쳐짐
            viewHolder.ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_close);
        } else {
            viewHolder.ivIndicator.setImageResource(R.mipmap.btn_aqua_dwarrow_open);
        }

        // The title is compared by value with the PSY_TYPE_ constants. Personal and career show a
        // visible subtitle listing their sub-tests; job stress, learning and parent hide it. For
        // example, the entry equal to PSY_TYPE_CAREER gets icon_psy_03 and a visible subtitle.
        final String group = (String) getGroup(groupPosition);
        if (TextUtils.equals(PSY_TYPE_PERSONAL, group)) { // 성격검사
            viewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_01);
            viewHolder.tvTestType.setText(group);
            viewHolder.tvSubTest.setVisibility(View.VISIBLE);
            viewHolder.tvSubTest.setText("성격5요인검사, 애니어그램, MBTI 성격유형검사");

        } else if (TextUtils.equals(PSY_TYPE_JOB_STRESS, group)) { // 직무스트레스검사
            viewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_02);
            viewHolder.tvTestType.setText(group);
            viewHolder.tvSubTest.setVisibility(View.GONE);

        } else if (TextUtils.equals(PSY_TYPE_CAREER, group)) { // 진로검사
            viewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_03);
            viewHolder.tvTestType.setText(group);
            viewHolder.tvSubTest.setVisibility(View.VISIBLE);
            viewHolder.tvSubTest.setText("진로탐색검사, 진로사고검사, 진로발달검사");

        } else if (TextUtils.equals(PSY_TYPE_LEARNING, group)) { // 자기조절 학습검사
            viewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_04);
            viewHolder.tvTestType.setText(group);
            viewHolder.tvSubTest.setVisibility(View.GONE);
            viewHolder.tvSubTest.setText("자기조절 학습검사");

        } else if (TextUtils.equals(PSY_TYPE_PARENT, group)) { // 부모양육태도검사
            viewHolder.ivTestType.setImageResource(R.mipmap.icon_psy_05);
            viewHolder.tvTestType.setText(group);
            viewHolder.tvSubTest.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, capturing this row's title.
        // PsychologicalTestInfoActivity receives the title as the "type" extra, so the string must
        // match what that screen expects.
        viewHolder.ivTestInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PsychologicalTestInfoActivity.class);
                intent.putExtra("type", group);
                mContext.startActivity(intent);
            }
        });

        // parent is cast directly, so this adapter must be attached to an
        // AnimatedExpandableListView; any other list would throw ClassCastException here.
        AnimatedExpandableListView eListView = (AnimatedExpandableListView) parent;
        // Runs during the first group bind only, on whichever group row is drawn first.
        // psychoTestIdList picks the group whose buttons it unlocks: for example, 7 expands the
        // career group (position 2) and 14 expands personal (position 0). Values 0 and any
        // unlisted id expand nothing.
        if (!expandGroup_stop_YN) { // 한번 펼치고 나서는 안 펼치기
            switch (psychoTestIdList) {
                // TYPE_PSY_TYPE_PERSONAL = 0; 성격
                // TYPE_PSY_TYPE_JOB_STRESS = 1; 직무스트레스
                // TYPE_PSY_TYPE_CAREER = 2; 진로
                // TYPE_PSY_TYPE_LEARNING = 3; 학습
                // TYPE_PSY_TYPE_PARENT = 4; 부모양육
                case 1:
                case 2:
                case 7:
                    eListView.expandGroup(TYPE_PSY_TYPE_CAREER);
                    break;
                case 3:
                    eListView.expandGroup(TYPE_PSY_TYPE_LEARNING);
                    break;
                case 4:
                case 5:
                    eListView.expandGroup(TYPE_PSY_TYPE_PERSONAL);
                    break;
                case 6:
                    eListView.expandGroup(TYPE_PSY_TYPE_PARENT);
                    break;
                case 13:
                    eListView.expandGroup(TYPE_PSY_TYPE_JOB_STRESS);
                    break;
                case 14:
                    eListView.expandGroup(TYPE_PSY_TYPE_PERSONAL);
                    break;
                default:
                    break;
            }
            // Set outside the switch, so even a value that matched no case stops any later
            // attempt; a collapsed group is never reopened by this code.
            expandGroup_stop_YN = true;
        }

        return convertView;
    }

    /**
     * Builds or reuses the child layout of a group. A freshly inflated layout gets one click
     * listener per option button, with flag arrays held in the listeners' closures, and then a
     * lock pass driven by psychoTestIdList. The view is tagged with its group and the current
     * generation so that recycling can check it later. childPosition does not affect the result:
     * every child of a group receives the same layout.
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        final String group = (String) getGroup(groupPosition);
        final View view;

        // A recycled child view is reused only when its Integer tag names this same group and was
        // built since the last clear(), because each group inflates a different layout with its
        // own buttons. A reused view keeps its
        // listeners, flag arrays, lock state and highlight as they were, since none of the setup
        // below runs for it.
        if (convertView != null && ((Integer) convertView.getTag()).intValue() == groupPosition + getGroupTypeCount() * childViewGeneration) {
            view = convertView;
        } else {
            // Group positions 0 to 4 each inflate their own item_psychological_test_child layout,
            // named _1 to _5.
            switch (groupPosition) {
                case TYPE_PSY_TYPE_PERSONAL: // 성격
                    // Personal layout: the triple 1 to 3, the triple 4 to 6, the single button 18,
                    // and the pairs 19/20 and 21/22.
                    view = inflater.inflate(R.layout.item_psychological_test_child_1, parent, false);

                    final LinearLayout bg_1_left = (LinearLayout) view.findViewById(R.id.ll_detail_4_1);
                    final LinearLayout bg_1_center = (LinearLayout) view.findViewById(R.id.ll_detail_4_2);
                    final LinearLayout bg_1_right = (LinearLayout) view.findViewById(R.id.ll_detail_4_3);

                    final TextView tv_name_1_left = (TextView) view.findViewById(R.id.tv_detail_4_1);
                    final TextView tv_name_1_center = (TextView) view.findViewById(R.id.tv_detail_4_2);
                    final TextView tv_name_1_right = (TextView) view.findViewById(R.id.tv_detail_4_3);

                    final ImageView item_check1_4 = (ImageView) view.findViewById(R.id.iv_detail_4_1);
                    final ImageView item_check2_4 = (ImageView) view.findViewById(R.id.iv_detail_4_2);
                    final ImageView item_check3_4 = (ImageView) view.findViewById(R.id.iv_detail_4_3);

                    // Highlight flags for buttons 1 to 3. They belong to this inflated view alone
                    // and are shared only by its three listeners, so a rebuilt view starts over
                    // with all false.
                    final boolean[] checkAge_1 = new boolean[]{false, false, false}; // 좌, 중, 우 체크 여부

                    // Toggle pattern used by every option button. If the position is not selected,
                    // the tap is refused with a toast while any other position is held (in any
                    // group); otherwise the position is added and the button turns blue, bold,
                    // with its check mark shown. If the position is already selected, it is
                    // removed and the button returns to gray. The row's flag array is then updated
                    // and isChecked repaints the whole row.
                    bg_1_left.setOnClickListener(new View.OnClickListener() { // 성격검사 1번 (성격)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            // The position is boxed so that contains and indexOf compare by value
                            // against the Integer elements.
                            final Integer integer_1 = Integer.valueOf(1);
                            boolean isSelected1 = selectedPositions.contains(integer_1);
                            Dlog.e("1 : " + isSelected1);
                            if (!isSelected1) {
                                // The list is shared across every child layout, so with position
                                // 10 selected in the career group, a tap on 1 here shows the toast
                                // and changes nothing.
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_1);
                                bg_1_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_1_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_left.setTypeface(tv_name_1_left.getTypeface(), Typeface.BOLD);
                                item_check1_4.setVisibility(View.VISIBLE);
                                checkAge_1[0] = true;
                            } else {
                                // indexOf supplies a real index for remove(int). Passing the
                                // position number itself as an int would pick the same overload
                                // and treat it as an index, so remove(2) on a one-element list
                                // would throw IndexOutOfBoundsException.
                                int selectedIdx = selectedPositions.indexOf(integer_1);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
                                    tv_name_1_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_left.setTypeface(Typeface.DEFAULT);
                                    item_check1_4.setVisibility(View.INVISIBLE);
                                    checkAge_1[0] = false;
                                }
                            }
                            // Runs after both branches, and also after a deselect, so the
                            // neighbours are repainted as well. Selecting the centre, for
                            // instance, changes the left and right buttons to their _2 edge
                            // variants. Without this call, the neighbours would keep the shape set
                            // by their own last tap.
                            isChecked(checkAge_1, bg_1_left, bg_1_center, bg_1_right);
                        }
                    });

                    // Position 2, the centre of the first triple; it uses the centre drawables and
                    // flag index 1.
                    bg_1_center.setOnClickListener(new View.OnClickListener() { // 성격검사 2번 center (성격)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_2 = Integer.valueOf(2);
                            boolean isSelected2 = selectedPositions.contains(integer_2);
                            Dlog.e("2 : " + isSelected2);
                            if (!isSelected2) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_2);
                                bg_1_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
                                tv_name_1_center.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_center.setTypeface(tv_name_1_center.getTypeface(), Typeface.BOLD);
                                item_check2_4.setVisibility(View.VISIBLE);
                                checkAge_1[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_2);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
                                    tv_name_1_center.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_center.setTypeface(Typeface.DEFAULT);
                                    item_check2_4.setVisibility(View.INVISIBLE);
                                    checkAge_1[1] = false;
                                }
                            }
                            isChecked(checkAge_1, bg_1_left, bg_1_center, bg_1_right);
                        }
                    });

                    // Position 3, the right end of the first triple; it uses the right-edge
                    // drawables and flag index 2.
                    bg_1_right.setOnClickListener(new View.OnClickListener() { // 성격검사 3번 (성격)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_3 = Integer.valueOf(3);
                            boolean isSelected3 = selectedPositions.contains(integer_3);

                            Dlog.e("3 : " + isSelected3);
                            if (!isSelected3) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_3);
                                bg_1_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_1_right.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_right.setTypeface(tv_name_1_right.getTypeface(), Typeface.BOLD);
                                item_check3_4.setVisibility(View.VISIBLE);
                                checkAge_1[2] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_3);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_1_right.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_right.setTypeface(Typeface.DEFAULT);
                                    item_check3_4.setVisibility(View.INVISIBLE);
                                    checkAge_1[2] = false;
                                }
                            }
                            isChecked(checkAge_1, bg_1_left, bg_1_center, bg_1_right);
                        }
                    });

                    // Second personal triple, positions 4 to 6, with its own flag array so that
                    // its repaint never touches buttons 1 to 3.
                    final LinearLayout bg_5_left = (LinearLayout) view.findViewById(R.id.ll_detail_5_4); // 성격검사 4번 (성격)
                    final LinearLayout bg_5_center = (LinearLayout) view.findViewById(R.id.ll_detail_5_5); // 성격검사 5번 (성격)
                    final LinearLayout bg_5_right = (LinearLayout) view.findViewById(R.id.ll_detail_5_6); // 성격검사 6번 (성격)

                    final TextView tv_name_5_left = (TextView) view.findViewById(R.id.tv_detail_5_4);
                    final TextView tv_name_5_center = (TextView) view.findViewById(R.id.tv_detail_5_5);
                    final TextView tv_name_5_right = (TextView) view.findViewById(R.id.tv_detail_5_6);

                    final ImageView item_check4_4 = (ImageView) view.findViewById(R.id.iv_detail_5_4);
                    final ImageView item_check5_4 = (ImageView) view.findViewById(R.id.iv_detail_5_5);
                    final ImageView item_check6_4 = (ImageView) view.findViewById(R.id.iv_detail_5_6);

                    // Flags for buttons 4 to 6, in the same left, centre, right order as
                    // checkAge_1.
                    final boolean[] checkAge_5_2 = new boolean[]{false, false, false}; // 1. 좌, 2. 중, 3. 우 체크 여부

                    // Position 4 follows the same toggle as position 1, with the left-edge
                    // drawables.
                    bg_5_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_4 = Integer.valueOf(4);
                            boolean isSelected4 = selectedPositions.contains(integer_4);
                            Dlog.e("4 : " + isSelected4);
                            if (!isSelected4) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_4);
                                bg_5_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_5_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_5_left.setTypeface(tv_name_5_left.getTypeface(), Typeface.BOLD);
                                item_check4_4.setVisibility(View.VISIBLE);
                                checkAge_5_2[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_4);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_5_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
                                    tv_name_5_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_5_left.setTypeface(Typeface.DEFAULT);
                                    item_check4_4.setVisibility(View.INVISIBLE);
                                    checkAge_5_2[0] = false;
                                }
                            }
                            isChecked(checkAge_5_2, bg_5_left, bg_5_center, bg_5_right);
                        }
                    });

                    // Position 5 follows the same toggle as position 2, in the centre of this
                    // triple.
                    bg_5_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_5 = Integer.valueOf(5);
                            boolean isSelected5 = selectedPositions.contains(integer_5);
                            Dlog.e("5 : " + isSelected5);
                            if (!isSelected5) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_5);
                                bg_5_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
                                tv_name_5_center.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_5_center.setTypeface(tv_name_5_center.getTypeface(), Typeface.BOLD);
                                item_check5_4.setVisibility(View.VISIBLE);
                                checkAge_5_2[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_5);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_5_center.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
                                    tv_name_5_center.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_5_center.setTypeface(Typeface.DEFAULT);
                                    item_check5_4.setVisibility(View.INVISIBLE);
                                    checkAge_5_2[1] = false;
                                }
                            }
                            isChecked(checkAge_5_2, bg_5_left, bg_5_center, bg_5_right);
                        }
                    });

                    // Position 6 follows the same toggle as position 3, on the right edge.
                    bg_5_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_6 = Integer.valueOf(6);
                            boolean isSelected6 = selectedPositions.contains(integer_6);
                            Dlog.e("6 : " + isSelected6);
                            if (!isSelected6) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_6);
                                bg_5_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_5_right.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_5_right.setTypeface(tv_name_5_right.getTypeface(), Typeface.BOLD);
                                item_check6_4.setVisibility(View.VISIBLE);
                                checkAge_5_2[2] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_6);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_5_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_5_right.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_5_right.setTypeface(Typeface.DEFAULT);
                                    item_check6_4.setVisibility(View.INVISIBLE);
                                    checkAge_5_2[2] = false;
                                }
                            }
                            isChecked(checkAge_5_2, bg_5_left, bg_5_center, bg_5_right);
                        }
                    });

                    // Position 18 is a standalone button: it toggles between the stroke_blue and
                    // stroke_gray backgrounds and has no flag array or isChecked pass.
                    final LinearLayout bg_18 = (LinearLayout) view.findViewById(R.id.ll_detail_14_18); // 성격검사 18번 (성격)
                    final TextView tv_name_18 = (TextView) view.findViewById(R.id.tv_detail_14_18);
                    final ImageView item_check_18 = (ImageView) view.findViewById(R.id.iv_detail_14_18);
                    // Same add or remove rules as the other buttons, including the cross-group
                    // single-selection toast.
                    bg_18.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_18 = Integer.valueOf(18);
                            boolean isSelected18 = selectedPositions.contains(integer_18);
                            if (!isSelected18) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_18);
                                bg_18.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_blue));
                                tv_name_18.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_18.setTypeface(tv_name_18.getTypeface(), Typeface.BOLD);
                                item_check_18.setVisibility(View.VISIBLE);
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_18);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_18.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_gray));
                                    tv_name_18.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_18.setTypeface(Typeface.DEFAULT);
                                    item_check_18.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });

                    // Pair 19/20 shares the checkSex flags and is repainted with the two-button
                    // isChecked.
                    final LinearLayout bg_14_19_left = (LinearLayout) view.findViewById(R.id.ll_detail_14_19); // 성격검사 19번 (성격) 좌
                    final TextView tv_name_19_left = (TextView) view.findViewById(R.id.tv_detail_14_19);
                    final ImageView item_check_19_left = (ImageView) view.findViewById(R.id.iv_detail_14_19);
                    final LinearLayout bg_14_20_right = (LinearLayout) view.findViewById(R.id.ll_detail_14_20); // 성격검사 20번 (성격) 우
                    final TextView tv_name_20_right = (TextView) view.findViewById(R.id.tv_detail_14_20);
                    final ImageView item_check_20_right = (ImageView) view.findViewById(R.id.iv_detail_14_20);

                    // Left and right flags for buttons 19 and 20; they are local to this inflated
                    // layout.
                    final boolean[] checkSex = new boolean[]{false, false}; // 1. 좌, 2. 우 체크 여부

                    // Position 19 is the left half: it turns blue_left when selected and
                    // gray_left_2 when deselected, before isChecked settles both halves.
                    bg_14_19_left.setOnClickListener(new View.OnClickListener() { // 성격검사 19번 (성격)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_17 = Integer.valueOf(19);
                            boolean isSelected17 = selectedPositions.contains(integer_17);
                            Dlog.e("18 : " + isSelected17);
                            if (!isSelected17) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_17);
                                bg_14_19_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_19_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_19_left.setTypeface(tv_name_19_left.getTypeface(), Typeface.BOLD);
                                item_check_19_left.setVisibility(View.VISIBLE);
                                checkSex[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_17);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_14_19_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
                                    tv_name_19_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_19_left.setTypeface(Typeface.DEFAULT);
                                    item_check_19_left.setVisibility(View.INVISIBLE);
                                    checkSex[0] = false;
                                }
                            }
                            isChecked(checkSex, bg_14_19_left, bg_14_20_right);
                        }
                    });

                    // Position 20 is the right half of the pair; its flag sits at index 1.
                    bg_14_20_right.setOnClickListener(new View.OnClickListener() { // 성격검사 20번 (성격)
                        @Override
                        public void onClick(View v) {

                            final Integer integer_18 = Integer.valueOf(20);
                            boolean isSelected18 = selectedPositions.contains(integer_18);
                            Dlog.e("19 : " + isSelected18);
                            if (!isSelected18) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_18);
                                bg_14_20_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_20_right.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_20_right.setTypeface(tv_name_20_right.getTypeface(), Typeface.BOLD);
                                item_check_20_right.setVisibility(View.VISIBLE);
                                checkSex[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_18);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_14_20_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_20_right.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_20_right.setTypeface(Typeface.DEFAULT);
                                    item_check_20_right.setVisibility(View.INVISIBLE);
                                    checkSex[1] = false;
                                }
                            }
                            isChecked(checkSex, bg_14_19_left, bg_14_20_right);
                        }
                    });

                    // Pair 21/22 works like 19/20 but has its own flag array, checkSex2, so the
                    // two pairs repaint independently.
                    final LinearLayout bg_14_21_left = (LinearLayout) view.findViewById(R.id.ll_detail_14_21); // 성격검사 21번 (성격) 좌
                    final TextView tv_name_21_left = (TextView) view.findViewById(R.id.tv_detail_14_21);
                    final ImageView item_check_21_left = (ImageView) view.findViewById(R.id.iv_detail_14_21);
                    final LinearLayout bg_14_22_right = (LinearLayout) view.findViewById(R.id.ll_detail_14_22); // 성격검사 22번 (성격) 우
                    final TextView tv_name_22_right = (TextView) view.findViewById(R.id.tv_detail_14_22);
                    final ImageView item_check_22_right = (ImageView) view.findViewById(R.id.iv_detail_14_22);

                    final boolean[] checkSex2 = new boolean[]{false, false}; // 1. 좌, 2. 우 체크 여부

                    // Position 21 is the left half of the second pair.
                    bg_14_21_left.setOnClickListener(new View.OnClickListener() { // 성격검사 21번 (성격)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_19 = Integer.valueOf(21);
                            boolean isSelected19 = selectedPositions.contains(integer_19);
                            Dlog.e("18 : " + isSelected19);
                            if (!isSelected19) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_19);
                                bg_14_21_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_21_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_21_left.setTypeface(tv_name_21_left.getTypeface(), Typeface.BOLD);
                                item_check_21_left.setVisibility(View.VISIBLE);
                                checkSex2[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_19);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_14_21_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
                                    tv_name_21_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_21_left.setTypeface(Typeface.DEFAULT);
                                    item_check_21_left.setVisibility(View.INVISIBLE);
                                    checkSex2[0] = false;
                                }
                            }
                            isChecked(checkSex2, bg_14_21_left, bg_14_22_right);
                        }
                    });

                    // Position 22 is the right half of the second pair.
                    bg_14_22_right.setOnClickListener(new View.OnClickListener() { // 성격검사 22번 (성격)
                        @Override
                        public void onClick(View v) {

                            final Integer integer_20_1 = Integer.valueOf(22);
                            boolean isSelected20_1 = selectedPositions.contains(integer_20_1);
                            Dlog.e("19 : " + isSelected20_1);
                            if (!isSelected20_1) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_20_1);
                                bg_14_22_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_22_right.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_22_right.setTypeface(tv_name_22_right.getTypeface(), Typeface.BOLD);
                                item_check_22_right.setVisibility(View.VISIBLE);
                                checkSex2[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_20_1);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_14_22_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_22_right.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_22_right.setTypeface(Typeface.DEFAULT);
                                    item_check_22_right.setVisibility(View.INVISIBLE);
                                    checkSex2[1] = false;
                                }
                            }
                            isChecked(checkSex2, bg_14_21_left, bg_14_22_right);
                        }
                    });

                    // Lock pass for the personal layout. It must run after the listeners are
                    // attached: View.setOnClickListener makes a view clickable, so
                    // setClickable(false) only holds when called afterwards. Every button gets an
                    // unselected background here, either plain gray for open buttons or
                    // gray_color_gray for locked ones, never one taken from selectedPositions. A
                    // new layout therefore always starts unhighlighted.
                    switch (psychoTestIdList) {
                        // No usable voucher id, so every personal button is open.
                        case 0: // 조회된 결과 없을 때 - 다 풀기
                            // 성격검사
                            bg_1_left.setClickable(true);
                            bg_1_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_1_center.setClickable(true);
                            bg_1_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_1_right.setClickable(true);
                            bg_1_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 성격검사 (그룹형태 리스트)
                            bg_5_left.setClickable(true);
                            bg_5_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_5_center.setClickable(true);
                            bg_5_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_5_right.setClickable(true);
                            bg_5_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 성격검사 성별/연령별
                            bg_18.setClickable(true);
                            bg_18.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray));

                            // 성격검사 성별
                            bg_14_19_left.setClickable(true);
                            bg_14_19_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_14_20_right.setClickable(true);
                            bg_14_20_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 성격검사 연령
                            bg_14_21_left.setClickable(true);
                            bg_14_21_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_14_22_right.setClickable(true);
                            bg_14_22_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        // Id 14 opens 18 to 22 and locks both triples; getTestId maps those same
                        // positions back to 14.
                        case 14: // 성격검사 성별/연령별
                            // 성격검사
                            bg_1_left.setClickable(false);
                            bg_1_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center.setClickable(false);
                            bg_1_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right.setClickable(false);
                            bg_1_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 (그룹형태 리스트)
                            bg_5_left.setClickable(false);
                            bg_5_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_5_center.setClickable(false);
                            bg_5_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_5_right.setClickable(false);
                            bg_5_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 성별/연령별
                            bg_18.setClickable(true);
                            bg_18.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray));

                            // 성격검사 성별
                            bg_14_19_left.setClickable(true);
                            bg_14_19_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_14_20_right.setClickable(true);
                            bg_14_20_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 성격검사 연령
                            bg_14_21_left.setClickable(true);
                            bg_14_21_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_14_22_right.setClickable(true);
                            bg_14_22_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        // Id 4 opens only the first triple (positions 1 to 3), matching
                        // getTestId's mapping of 1 to 3 to 4.
                        case 4: // 성격검사
                            // 성격검사
                            bg_1_left.setClickable(true);
                            bg_1_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_1_center.setClickable(true);
                            bg_1_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_1_right.setClickable(true);
                            bg_1_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 성격검사 (그룹형태 리스트)
                            bg_5_left.setClickable(false);
                            bg_5_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_5_center.setClickable(false);
                            bg_5_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_5_right.setClickable(false);
                            bg_5_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            // 성격검사 성별/연령별
                            bg_18.setClickable(false);
                            bg_18.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 성격검사 성별
                            bg_14_19_left.setClickable(false);
                            bg_14_19_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_20_right.setClickable(false);
                            bg_14_20_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 연령
                            bg_14_21_left.setClickable(false);
                            bg_14_21_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_22_right.setClickable(false);
                            bg_14_22_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;

                        // Id 5 opens only the second triple (positions 4 to 6).
                        case 5: // 성격검사 (그룹형태 리스트)
                            // 성격검사
                            bg_1_left.setClickable(false);
                            bg_1_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center.setClickable(false);
                            bg_1_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right.setClickable(false);
                            bg_1_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 (그룹형태 리스트)
                            bg_5_left.setClickable(true);
                            bg_5_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_5_center.setClickable(true);
                            bg_5_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_5_right.setClickable(true);
                            bg_5_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            // 성격검사 성별/연령별
                            bg_18.setClickable(false);
                            bg_18.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 성격검사 성별
                            bg_14_19_left.setClickable(false);
                            bg_14_19_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_20_right.setClickable(false);
                            bg_14_20_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 연령
                            bg_14_21_left.setClickable(false);
                            bg_14_21_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_22_right.setClickable(false);
                            bg_14_22_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;

                        // Any other id, such as 13 or 3 belonging to another group, locks every
                        // personal button.
                        default: // 그 외 - 모두 잠금
                            // 성격검사
                            bg_1_left.setClickable(false);
                            bg_1_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center.setClickable(false);
                            bg_1_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right.setClickable(false);
                            bg_1_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 (그룹형태 리스트)
                            bg_5_left.setClickable(false);
                            bg_5_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_5_center.setClickable(false);
                            bg_5_center.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_5_right.setClickable(false);
                            bg_5_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 성별/연령별
                            bg_18.setClickable(false);
                            bg_18.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 성격검사 성별
                            bg_14_19_left.setClickable(false);
                            bg_14_19_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_20_right.setClickable(false);
                            bg_14_20_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 성격검사 연령
                            bg_14_21_left.setClickable(false);
                            bg_14_21_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_14_22_right.setClickable(false);
                            bg_14_22_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;
                    }


                    break;

                case TYPE_PSY_TYPE_JOB_STRESS: // 직무스트레스
                    // Job-stress layout with a single option button, position 7.
                    view = inflater.inflate(R.layout.item_psychological_test_child_2, parent, false);

                    final LinearLayout bg_13 = (LinearLayout) view.findViewById(R.id.ll_detail_13_7);
                    final TextView tv_name_13 = (TextView) view.findViewById(R.id.tv_detail_13_7);
                    final ImageView item_check_13 = (ImageView) view.findViewById(R.id.iv_detail_13_7);

                    // Standalone toggle between the stroke_blue and stroke_gray backgrounds, with
                    // no flag array; it still refuses to add while another position is held.
                    bg_13.setOnClickListener(new View.OnClickListener() { // 직무스트레스검사 7번 (직무스트레스)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_7 = Integer.valueOf(7);
                            boolean isSelected7 = selectedPositions.contains(integer_7);
                            if (!isSelected7) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_7);
                                bg_13.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_blue));
                                tv_name_13.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_13.setTypeface(tv_name_13.getTypeface(), Typeface.BOLD);
                                item_check_13.setVisibility(View.VISIBLE);
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_7);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_13.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_gray));
                                    tv_name_13.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_13.setTypeface(Typeface.DEFAULT);
                                    item_check_13.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });

                    // Position 7 is open when no id was found (0) or when the id is 13, the value
                    // getTestId returns for it. Every other id locks it. As above, this runs after
                    // the listener is attached so that the lock holds.
                    switch (psychoTestIdList) {
                        case 0:
                        case 13: // 직무스트레스검사
                            bg_13.setClickable(true);
                            bg_13.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray));
                            break;

                        default:
                            bg_13.setClickable(false);
                            bg_13.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));
                            break;
                    }
                    break;

                case TYPE_PSY_TYPE_CAREER: // 진로
                    // Career layout: the triple 10 to 12, the single button 23, and the pair 8/9.
                    view = inflater.inflate(R.layout.item_psychological_test_child_3, parent, false);

                    // 일반 진로검사
                    final LinearLayout bg_1_left_2 = (LinearLayout) view.findViewById(R.id.ll_detail_1_10);
                    final LinearLayout bg_1_center_2 = (LinearLayout) view.findViewById(R.id.ll_detail_1_11);
                    final LinearLayout bg_1_right_2 = (LinearLayout) view.findViewById(R.id.ll_detail_1_12);

                    final TextView tv_name_1_left_2 = (TextView) view.findViewById(R.id.tv_detail_1_10);
                    final TextView tv_name_1_center_2 = (TextView) view.findViewById(R.id.tv_detail_1_11);
                    final TextView tv_name_1_right_2 = (TextView) view.findViewById(R.id.tv_detail_1_12);

                    final ImageView item_check1_2 = (ImageView) view.findViewById(R.id.iv_detail_1_10);
                    final ImageView item_check2_2 = (ImageView) view.findViewById(R.id.iv_detail_1_11);
                    final ImageView item_check3_2 = (ImageView) view.findViewById(R.id.iv_detail_1_12);

                    // Flags for buttons 10 to 12, used by the three-button isChecked.
                    final boolean[] checkAge_2 = new boolean[]{false, false, false}; // 좌, 중, 우 체크 여부

                    // Position 10 is the left end of the career triple.
                    bg_1_left_2.setOnClickListener(new View.OnClickListener() { // 일반 진로검사 10번 (진로)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_8 = Integer.valueOf(10);
                            boolean isSelected10 = selectedPositions.contains(integer_8);
                            Dlog.e("10 : " + isSelected10);
                            if (!isSelected10) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_8);
                                bg_1_left_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_1_left_2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_left_2.setTypeface(tv_name_1_left_2.getTypeface(), Typeface.BOLD);
                                item_check1_2.setVisibility(View.VISIBLE);
                                checkAge_2[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_8);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_left_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
                                    tv_name_1_left_2.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_left_2.setTypeface(Typeface.DEFAULT);
                                    item_check1_2.setVisibility(View.INVISIBLE);
                                    checkAge_2[0] = false;
                                }
                            }
                            isChecked(checkAge_2, bg_1_left_2, bg_1_center_2, bg_1_right_2);
                        }
                    });

                    // Position 11 is the centre of the career triple.
                    bg_1_center_2.setOnClickListener(new View.OnClickListener() { // 일반 진로검사 11번 (진로)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_9 = Integer.valueOf(11);
                            boolean isSelected11 = selectedPositions.contains(integer_9);
                            Dlog.e("11 : " + isSelected11);
                            if (!isSelected11) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_9);
                                bg_1_center_2.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
                                tv_name_1_center_2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_center_2.setTypeface(tv_name_1_center_2.getTypeface(), Typeface.BOLD);
                                item_check2_2.setVisibility(View.VISIBLE);
                                checkAge_2[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_9);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_center_2.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
                                    tv_name_1_center_2.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_center_2.setTypeface(Typeface.DEFAULT);
                                    item_check2_2.setVisibility(View.INVISIBLE);
                                    checkAge_2[1] = false;
                                }
                            }
                            isChecked(checkAge_2, bg_1_left_2, bg_1_center_2, bg_1_right_2);
                        }
                    });

                    // Position 12 is the right end of the career triple.
                    bg_1_right_2.setOnClickListener(new View.OnClickListener() { // 일반 진로검사 12번 (진로)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_10 = Integer.valueOf(12);
                            boolean isSelected12 = selectedPositions.contains(integer_10);
                            Dlog.e("12 : " + isSelected12);

                            if (!isSelected12) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_10);
                                bg_1_right_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_1_right_2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_1_right_2.setTypeface(tv_name_1_right_2.getTypeface(), Typeface.BOLD);
                                item_check3_2.setVisibility(View.VISIBLE);
                                checkAge_2[2] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_10);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_1_right_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_1_right_2.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_1_right_2.setTypeface(Typeface.DEFAULT);
                                    item_check3_2.setVisibility(View.INVISIBLE);
                                    checkAge_2[2] = false;
                                }
                            }
                            isChecked(checkAge_2, bg_1_left_2, bg_1_center_2, bg_1_right_2);
                        }
                    });

                    // Position 23 is a standalone stroke-style toggle, like 7 and 18.
                    final LinearLayout bg_7_left = (LinearLayout) view.findViewById(R.id.ll_detail_7_23);
                    final TextView tv_name_23_left = (TextView) view.findViewById(R.id.tv_detail_7_23);
                    final ImageView item_check_23_left = (ImageView) view.findViewById(R.id.iv_detail_7_23);

                    bg_7_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_23 = Integer.valueOf(23);
                            boolean isSelected23 = selectedPositions.contains(integer_23);
                            if (!isSelected23) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_23);
                                bg_7_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_blue));
                                tv_name_23_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_23_left.setTypeface(tv_name_23_left.getTypeface(), Typeface.BOLD);
                                item_check_23_left.setVisibility(View.VISIBLE);
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_23);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_7_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_10_stroke_gray));
                                    tv_name_23_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_23_left.setTypeface(Typeface.DEFAULT);
                                    item_check_23_left.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });

                    // Pair for positions 8 and 9, repainted through the two-button isChecked.
                    final LinearLayout bg_2_left_2 = (LinearLayout) view.findViewById(R.id.ll_detail_2_8); // 파란색 처리되는 부분
                    final LinearLayout bg_2_right_2 = (LinearLayout) view.findViewById(R.id.ll_detail_2_9); // 파란색 처리되는 부분

                    final TextView tv_name_2_left_2 = (TextView) view.findViewById(R.id.tv_detail_2_8);
                    final TextView tv_name_2_right_2 = (TextView) view.findViewById(R.id.tv_detail_2_9);

                    final ImageView item_check1_2_2 = (ImageView) view.findViewById(R.id.iv_detail_2_8);
                    final ImageView item_check2_2_2 = (ImageView) view.findViewById(R.id.iv_detail_2_9);

                    // Left and right flags for buttons 8 and 9.
                    final boolean[] checkAge_2_2 = new boolean[]{false, false}; // 1. 좌, 2. 우 체크 여부

                    // Position 8 is the left half of the pair; it deselects to gray_left_2, the
                    // same shape isChecked gives an unselected left half.
                    bg_2_left_2.setOnClickListener(new View.OnClickListener() { // 자녀 진로검사 8번 (진로)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_11 = Integer.valueOf(8);
                            boolean isSelected13 = selectedPositions.contains(integer_11);
                            if (!isSelected13) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_11);
                                bg_2_left_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_2_left_2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_2_left_2.setTypeface(tv_name_2_left_2.getTypeface(), Typeface.BOLD);
                                item_check1_2_2.setVisibility(View.VISIBLE);
                                checkAge_2_2[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_11);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_2_left_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
                                    tv_name_2_left_2.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_2_left_2.setTypeface(Typeface.DEFAULT);
                                    item_check1_2_2.setVisibility(View.INVISIBLE);
                                    checkAge_2_2[0] = false;
                                }
                            }
                            isChecked(checkAge_2_2, bg_2_left_2, bg_2_right_2);
                        }
                    });

                    // Position 9 is the right half of the pair.
                    bg_2_right_2.setOnClickListener(new View.OnClickListener() { // 자녀 진로검사 9번 (진로)
                        @Override
                        public void onClick(View v) {

                            final Integer integer_12 = Integer.valueOf(9);
                            boolean isSelected14 = selectedPositions.contains(integer_12);
                            if (!isSelected14) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_12);
                                bg_2_right_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_2_right_2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_2_right_2.setTypeface(tv_name_2_right_2.getTypeface(), Typeface.BOLD);
                                item_check2_2_2.setVisibility(View.VISIBLE);
                                checkAge_2_2[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_12);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_2_right_2.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_2_right_2.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_2_right_2.setTypeface(Typeface.DEFAULT);
                                    item_check2_2_2.setVisibility(View.INVISIBLE);
                                    checkAge_2_2[1] = false;
                                }
                            }
                            isChecked(checkAge_2_2, bg_2_left_2, bg_2_right_2);
                        }
                    });

                    // Lock pass for the career layout, run after the listeners for the same reason
                    // as the personal pass. Each career id opens exactly the buttons that
                    // getTestId maps back to it, and 0 opens all of them.
                    switch (psychoTestIdList) {
                        // No usable voucher id, so the triple, the single button and the pair are
                        // all open.
                        case 0: // 조회된 결과 없을 때 - 다 풀기
                            // 일반 진로검사
                            bg_1_left_2.setClickable(true);
                            bg_1_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_1_center_2.setClickable(true);
                            bg_1_center_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_1_right_2.setClickable(true);
                            bg_1_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 집단 진로검사
                            bg_7_left.setClickable(true);
                            bg_7_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray));

                            // 자녀 진로검사
                            bg_2_left_2.setClickable(true);
                            bg_2_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_2_right_2.setClickable(true);
                            bg_2_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        // Id 1 opens only the triple 10 to 12.
                        case 1: // 일반 진로검사
                            // 일반 진로검사
                            bg_1_left_2.setClickable(true);
                            bg_1_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_1_center_2.setClickable(true);
                            bg_1_center_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_1_right_2.setClickable(true);
                            bg_1_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));

                            // 집단 진로검사
                            bg_7_left.setClickable(false);
                            bg_7_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 자녀 진로검사
                            bg_2_left_2.setClickable(false);
                            bg_2_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_2_right_2.setClickable(false);
                            bg_2_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;

                        // Id 2 opens only the pair 8/9.
                        case 2: // 자녀 진로검사
                            // 일반 진로검사
                            bg_1_left_2.setClickable(false);
                            bg_1_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center_2.setClickable(false);
                            bg_1_center_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right_2.setClickable(false);
                            bg_1_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 집단 진로검사
                            bg_7_left.setClickable(false);
                            bg_7_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 자녀 진로검사
                            bg_2_left_2.setClickable(true);
                            bg_2_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_2_right_2.setClickable(true);
                            bg_2_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        // Id 7 opens only the single button 23.
                        case 7: // 집단 진로검사
                            // 일반 진로검사
                            bg_1_left_2.setClickable(false);
                            bg_1_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center_2.setClickable(false);
                            bg_1_center_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right_2.setClickable(false);
                            bg_1_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 집단 진로검사
                            bg_7_left.setClickable(true);
                            bg_7_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray));

                            // 자녀 진로검사
                            bg_2_left_2.setClickable(false);
                            bg_2_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_2_right_2.setClickable(false);
                            bg_2_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;

                        // Ids belonging to other groups lock every career button.
                        default: // 그 외 - 모두 잠금
                            // 일반 진로검사
                            bg_1_left_2.setClickable(false);
                            bg_1_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_1_center_2.setClickable(false);
                            bg_1_center_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_1_right_2.setClickable(false);
                            bg_1_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));

                            // 집단 진로검사
                            bg_7_left.setClickable(false);
                            bg_7_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_10_stroke_gray_color_gray));

                            // 자녀 진로검사
                            bg_2_left_2.setClickable(false);
                            bg_2_left_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_2_right_2.setClickable(false);
                            bg_2_right_2.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;
                    }
                    break;

                case TYPE_PSY_TYPE_LEARNING: // 학습
                    // Learning layout with one triple, positions 13 to 15, repainted through the
                    // three-button isChecked.
                    view = inflater.inflate(R.layout.item_psychological_test_child_4, parent, false);

                    final LinearLayout bg_3_left_3 = (LinearLayout) view.findViewById(R.id.ll_detail_3_13);
                    final LinearLayout bg_3_center_3 = (LinearLayout) view.findViewById(R.id.ll_detail_3_14);
                    final LinearLayout bg_3_right_3 = (LinearLayout) view.findViewById(R.id.ll_detail_3_15);

                    final TextView tv_name_3_left_3 = (TextView) view.findViewById(R.id.tv_detail_3_13);
                    final TextView tv_name_3_center_3 = (TextView) view.findViewById(R.id.tv_detail_3_14);
                    final TextView tv_name_3_right_3 = (TextView) view.findViewById(R.id.tv_detail_3_15);

                    final ImageView item_check1_3 = (ImageView) view.findViewById(R.id.iv_detail_3_13);
                    final ImageView item_check2_3 = (ImageView) view.findViewById(R.id.iv_detail_3_14);
                    final ImageView item_check3_3 = (ImageView) view.findViewById(R.id.iv_detail_3_15);

                    // Flags for buttons 13 to 15, local to this inflated layout.
                    final boolean[] checkAge_3 = new boolean[]{false, false, false}; // 좌, 중, 우 체크 여부

                    // Position 13 is the left end of the learning triple.
                    bg_3_left_3.setOnClickListener(new View.OnClickListener() { // 자기조절 학습검사 13번 (학습)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_13 = Integer.valueOf(13);
                            boolean isSelected13 = selectedPositions.contains(integer_13);
                            Dlog.e("13 : " + isSelected13);
                            if (!isSelected13) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_13);
                                bg_3_left_3.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_3_left_3.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_3_left_3.setTypeface(tv_name_3_left_3.getTypeface(), Typeface.BOLD);
                                item_check1_3.setVisibility(View.VISIBLE);
                                checkAge_3[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_13);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_3_left_3.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left));
                                    tv_name_3_left_3.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_3_left_3.setTypeface(Typeface.DEFAULT);
                                    item_check1_3.setVisibility(View.INVISIBLE);
                                    checkAge_3[0] = false;
                                }
                            }
                            isChecked(checkAge_3, bg_3_left_3, bg_3_center_3, bg_3_right_3);
                        }
                    });

                    // Position 14 is the centre of the learning triple.
                    bg_3_center_3.setOnClickListener(new View.OnClickListener() { // 자기조절 학습검사 14번 (학습)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_14 = Integer.valueOf(14);
                            boolean isSelected14 = selectedPositions.contains(integer_14);
                            Dlog.e("14 : " + isSelected14);
                            if (!isSelected14) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_14);
                                bg_3_center_3.setBackground(mContext.getDrawable(R.drawable.bg_button_center_blue));
                                tv_name_3_center_3.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_3_center_3.setTypeface(tv_name_3_center_3.getTypeface(), Typeface.BOLD);
                                item_check2_3.setVisibility(View.VISIBLE);
                                checkAge_3[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_14);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_3_center_3.setBackground(mContext.getDrawable(R.drawable.bg_button_center_gray));
                                    tv_name_3_center_3.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_3_center_3.setTypeface(Typeface.DEFAULT);
                                    item_check2_3.setVisibility(View.INVISIBLE);
                                    checkAge_3[1] = false;
                                }
                            }
                            isChecked(checkAge_3, bg_3_left_3, bg_3_center_3, bg_3_right_3);
                        }
                    });

                    // Position 15 is the right end of the learning triple.
                    bg_3_right_3.setOnClickListener(new View.OnClickListener() { // 자기조절 학습검사 15번 (학습)
                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_15 = Integer.valueOf(15);
                            boolean isSelected15 = selectedPositions.contains(integer_15);

                            Dlog.e("15 : " + isSelected15);
                            if (!isSelected15) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_15);
                                bg_3_right_3.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_3_right_3.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_3_right_3.setTypeface(tv_name_3_right_3.getTypeface(), Typeface.BOLD);
                                item_check3_3.setVisibility(View.VISIBLE);
                                checkAge_3[2] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_15);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_3_right_3.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_3_right_3.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_3_right_3.setTypeface(Typeface.DEFAULT);
                                    item_check3_3.setVisibility(View.INVISIBLE);
                                    checkAge_3[2] = false;
                                }
                            }
                            isChecked(checkAge_3, bg_3_left_3, bg_3_center_3, bg_3_right_3);
                        }
                    });

                    // The triple is open for id 0 or 3 (3 being getTestId's value for 13 to 15)
                    // and locked for any other id.
                    switch (psychoTestIdList) {
                        case 0:
                        case 3: // 자기조절 학습검사
                            // 자기조절 학습검사
                            bg_3_left_3.setClickable(true);
                            bg_3_left_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left));

                            bg_3_center_3.setClickable(true);
                            bg_3_center_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray));

                            bg_3_right_3.setClickable(true);
                            bg_3_right_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        default: // 자기조절 학습검사
                            // 자기조절 학습검사
                            bg_3_left_3.setClickable(false);
                            bg_3_left_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left));

                            bg_3_center_3.setClickable(false);
                            bg_3_center_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_center_gray_color_gray));

                            bg_3_right_3.setClickable(false);
                            bg_3_right_3.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;
                    }
                    break;

                case TYPE_PSY_TYPE_PARENT: // 부모양육
                    // Parent layout with one pair, positions 16 and 17, repainted through the
                    // two-button isChecked.
                    view = inflater.inflate(R.layout.item_psychological_test_child_5, parent, false);

                    final LinearLayout bg_6_left = (LinearLayout) view.findViewById(R.id.ll_detail_6_16);
                    final LinearLayout bg_6_right = (LinearLayout) view.findViewById(R.id.ll_detail_6_17);

                    final TextView tv_name_6_left = (TextView) view.findViewById(R.id.tv_detail_6_16);
                    final TextView tv_name_6_right = (TextView) view.findViewById(R.id.tv_detail_6_17);

                    final ImageView item_check1_6 = (ImageView) view.findViewById(R.id.iv_detail_6_16);
                    final ImageView item_check2_6 = (ImageView) view.findViewById(R.id.iv_detail_6_17);


                    // Left and right flags for buttons 16 and 17.
                    final boolean[] checkAge_6 = new boolean[]{false, false}; // 좌, 우 체크 여부

                    // Position 16 is the left half of the pair.
                    bg_6_left.setOnClickListener(new View.OnClickListener() { // 부모양육태도검사 16번 (부모양육)

                        @Override
                        public void onClick(View v) {
                            Bundle tag = (Bundle) v.getTag();

                            final Integer integer_16 = Integer.valueOf(16);
                            boolean isSelected16 = selectedPositions.contains(integer_16);
                            Dlog.e("16 : " + isSelected16);
                            if (!isSelected16) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_16);
                                bg_6_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_left));
                                tv_name_6_left.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_6_left.setTypeface(tv_name_6_left.getTypeface(), Typeface.BOLD);
                                item_check1_6.setVisibility(View.VISIBLE);
                                checkAge_6[0] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_16);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_6_left.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_left_2));
                                    tv_name_6_left.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_6_left.setTypeface(Typeface.DEFAULT);
                                    item_check1_6.setVisibility(View.INVISIBLE);
                                    checkAge_6[0] = false;
                                }
                            }
                            isChecked(checkAge_6, bg_6_left, bg_6_right);
                        }
                    });


                    // Position 17 is the right half of the pair.
                    bg_6_right.setOnClickListener(new View.OnClickListener() { // 부모양육태도검사 17번 (부모양육)
                        @Override
                        public void onClick(View v) {

                            final Integer integer_17 = Integer.valueOf(17);
                            boolean isSelected17 = selectedPositions.contains(integer_17);

                            if (!isSelected17) {
                                if (selectedPositions.size() != 0) { // 여러개 선택 불가
                                    Toast.makeText(mContext, "심리검사는 복수 선택이 불가합니다.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(integer_17);
                                bg_6_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_blue_right));
                                tv_name_6_right.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                tv_name_6_right.setTypeface(tv_name_6_right.getTypeface(), Typeface.BOLD);
                                item_check2_6.setVisibility(View.VISIBLE);
                                checkAge_6[1] = true;
                            } else {
                                int selectedIdx = selectedPositions.indexOf(integer_17);
                                if (selectedIdx != -1) { // -1이 아닌 다른 값이면 remove
                                    selectedPositions.remove(selectedIdx);
                                    bg_6_right.setBackground(mContext.getDrawable(R.drawable.bg_button_corner_gray_right));
                                    tv_name_6_right.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    tv_name_6_right.setTypeface(Typeface.DEFAULT);
                                    item_check2_6.setVisibility(View.INVISIBLE);
                                    checkAge_6[1] = false;
                                }
                            }
                            isChecked(checkAge_6, bg_6_left, bg_6_right);
                        }
                    });

                    // The pair is open for id 0 or 6 (getTestId's value for 16 and 17) and locked
                    // otherwise.
                    switch (psychoTestIdList) {
                        case 0:
                        case 6: // 부모양육태도검사
                            // 부모양육태도검사
                            bg_6_left.setClickable(true);
                            bg_6_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_left_2));

                            bg_6_right.setClickable(true);
                            bg_6_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_right));
                            break;

                        default: // 부모양육태도검사
                            // 부모양육태도검사
                            bg_6_left.setClickable(false);
                            bg_6_left.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_left_2));

                            bg_6_right.setClickable(false);
                            bg_6_right.setBackground(view.getContext().getDrawable(R.drawable.bg_button_corner_gray_color_gray_right));
                            break;
                    }
                    break;

                // For a group position outside 0 to 4 nothing is inflated; the recycled view is
                // handed back and retagged.
                default:
                    view = convertView;
                    break;
            }

            // The tag records both the group and the generation. Group positions stay below the
            // multiplier of 5, so no two groups or generations share a value: group 4 in
            // generation 0 is 4, while group 0 in generation 1 is 5.
            view.setTag(Integer.valueOf(groupPosition + getGroupTypeCount() * childViewGeneration));
        }
        return view;
    }

    /**
     * Cached lookups for one group row, stored as that row's tag so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        ImageView ivTestType;
        ImageView ivTestInfo;
        TextView tvTestType;
        TextView tvSubTest;
        ImageView ivIndicator;
    }

    /**
     * Listener handed in through the constructor and kept for the adapter's lifetime.
     */
    customButtonListener customListener;

    /**
     * Callback contract that the constructor accepts.
     */
    public interface customButtonListener {
        void onButtonClickListner(int position, String value, int count);
    }
}
