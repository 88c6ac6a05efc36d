/*
 * Shows a fixed price table of counseling vouchers in an expandable list, with a text header above
 * the groups. initView adds the header, calls setUpExpList to build two parallel lists, and hands
 * them to GiftFragment1Adapter; group i shows the child list at index i of listDataMembers. Every
 * group is expanded once the adapter is set, and group clicks are consumed so the groups stay
 * open.
 */
package com.renvatec.helloeap.ui.activity.gift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseFragment;
import com.renvatec.helloeap.util.Dlog;

import java.util.ArrayList;

public class GiftFragment1 extends BaseFragment {

    /**
     * Created in initView only after setUpExpList has run; the expansion loop reads its group
     * count.
     */
    GiftFragment1Adapter mGiftFragment1Adapter;

    /**
     * Assigned by GiftFragment1_ViewBinding from the view with id elv_payment and set back to null
     * on unbind.
     */
    @BindView(R.id.elv_payment)
    ExpandableListView mEListView;

    View mView;

    /**
     * Matched to listDataMembers by index, so both lists must keep the same length and order; a
     * title without a child list, or the reverse, breaks that pairing.
     */
    ArrayList<String> listGroupTitles;
    ArrayList<ArrayList<CompletedGiftList>> listDataMembers;

    @Override
    protected int getLayout() {
        Dlog.e("getLayout()");
        return R.layout.fragment_gift_one;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Dlog.e("initView()");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with the list as parent but not attached, so the list's layout params are
        // applied while addHeaderView does the attaching.
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.fragment_gift_headerview, mEListView, false);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        TextView tvBody = (TextView) headerView.findViewById(R.id.tv_body);
        tvTitle.setText("심리상담은 매주 1회씩 꾸준히 \n참석하는 것이 가장 효과적입니다.");
        tvBody.setText("고민의 기간이 길었다면, 나 자신에 대해 자세히\n알고 싶다면 여러 번의 상담을 받는 것을 권장합니다.");
        mEListView.addHeaderView(headerView);

        // Fills both data lists; it has to run before the adapter is created below, which would
        // otherwise receive null lists.
        setUpExpList();
        mEListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent))); // 리스트의 각 그룹간 구분선 설정
        mEListView.setDividerHeight(1); // 리스트의 각 그룹간 구분선 높이 설정
        // With transcript mode off the list does not scroll itself to the bottom when its data
        // changes.
        mEListView.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_DISABLED);

        mEListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 리스트의 특정 그룹이 클릭되면 호출됩니다.
                Dlog.e("onChildClick groupPosition : " + groupPosition);
                // Returning true marks the click as handled, so the list skips its default
                // collapse and expand and the groups opened below stay open.
                return true;
            }
        });

        mEListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // 리스트의 특정 차일드 그룹이 클릭되면 호출됩니다.
                // 트리거 되었을 경우는 true 아닌 경우는 false를 반환
                Dlog.e("onChildClick childPosition : " + childPosition);
                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });

        mEListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) { // 그룹이 닫혀질 때 호출됩니다.
            }
        });
        mEListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) { // 그룹이 열려질 때 호출됩니다.
            }
        });

        mGiftFragment1Adapter = new GiftFragment1Adapter(getActivity(), listGroupTitles, listDataMembers);
        mEListView.setAdapter(mGiftFragment1Adapter);

        // 확장가능한 리스트가 화면에 display될 때 모든 아이템이 펼쳐지도록 함
        for (int i = 0; i < mGiftFragment1Adapter.getGroupCount(); i++) {
            // Runs after setAdapter because expandGroup needs the groups to exist; with the two
            // groups built here it opens groups 0 and 1.
            mEListView.expandGroup(i);
        }
    }

    @Override
    protected void initVariables(View view, Bundle savedInstanceState) {
        Dlog.e("initVariables()");
    }

    @Override
    protected void resumeVariables() {
        Dlog.e("resumeVariables()");
    }


    /**
     * Builds two groups, each with two vouchers; the child list added first belongs to the first
     * title. For example, the second row of the first group has beforePrice 333000, afterPrice
     * 312000 and period 60.
     */
    private void setUpExpList() {
        // 그룹 타이틀
        listGroupTitles = new ArrayList<>();
        listGroupTitles.add("심리상담사");
        listGroupTitles.add("심리상담사");

        listDataMembers = new ArrayList<>(); //차일드 그룹

        ArrayList<CompletedGiftList> listChannel1 = new ArrayList<>();
        listChannel1.add(new CompletedGiftList("11", "심리상담사 50분 상담권 3매", 165000, 157000, 0));
        listChannel1.add(new CompletedGiftList("11", "심리상담사 50분 상담권 6매", 333000, 312000, 60));

        ArrayList<CompletedGiftList> listChannel2 = new ArrayList<>();
        listChannel2.add(new CompletedGiftList("11", "심리상담사 50분 상담권 3매", 216000, 206000, 30));
        listChannel2.add(new CompletedGiftList("11", "심리상담사 50분 상담권 6매", 432000, 410000, 60));

        listDataMembers.add(listChannel1);
        listDataMembers.add(listChannel2);
    }

    /**
     * Inner, non-static class, so each row keeps a reference to the enclosing fragment; it holds
     * one voucher's id, title, before and after price and period.
     */
    public class CompletedGiftList {
        private String id;
        private String title;
        private int beforePrice;
        private int afterPrice;
        private int period;

        public CompletedGiftList(String id, String title, int beforePrice, int afterPrice, int period) {
            this.id = id;
            this.title = title;
            this.beforePrice = beforePrice;
            this.afterPrice = afterPrice;
            this.period = period;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBeforePrice() {
            return beforePrice;
        }

        public void setBeforePrice(int beforePrice) {
            this.beforePrice = beforePrice;
        }

        public int getAfterPrice() {
            return afterPrice;
        }

        public void setAfterPrice(int afterPrice) {
            this.afterPrice = afterPrice;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }
    }

}
