/*
 * Keeps two header tabs in step with a ViewPager whose pages come from FindIDPasswordAdapter.
 * tabIndex records the current page. A tab tap sets it, restyles the tabs and moves the pager, and
 * a swipe sets it and restyles the tabs through the page-change listener. setupTab shows the
 * selected tab in white on the selected-tab image and the other tab in the hint color on a
 * transparent background.
 */
package com.renvatec.helloeap.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.adapter.FindIDPasswordAdapter;
import com.renvatec.helloeap.base.BaseActivity;

public class FindIDPasswordActivity extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvFindID)
    TextView tvFindID;
    @BindView(R.id.tvFindPassword)
    TextView tvFindPassword;
    @BindView(R.id.viewPagerFindIDPassword)
    ViewPager viewPagerFindIDPassword;

    private FindIDPasswordAdapter findIDPasswordAdapter;
    /**
     * 0 stands for the ID tab and 1 for the password tab; setupTab treats any non-zero value as
     * the password tab.
     */
    private int tabIndex = 0;

    @Override
    protected int injectLayout() {
        return R.layout.activity_find_id_password;
    }

    @Override
    protected void initViews() {
        tvHeader.setText("아이디/비밀번호 찾기");
        tabIndex = 0;
        // Styles the first tab before the pager is set up, matching the pager's starting page 0.
        setupTab(0);

        findIDPasswordAdapter = new FindIDPasswordAdapter(getSupportFragmentManager());
        viewPagerFindIDPassword.setAdapter(findIDPasswordAdapter);

        viewPagerFindIDPassword.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and also for setCurrentItem in the tab handlers, so one tap
                // may run setupTab twice with the same result.
                tabIndex = position;
                setupTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void doBack() {
        finish();
    }

    @OnClick(R.id.tvFindID)
    void switchTabFindID() {
        // Tapping the tab that is already selected does nothing.
        if (tabIndex != 0) {
            tabIndex = 0;
            setupTab(0);
            viewPagerFindIDPassword.setCurrentItem(tabIndex);
        }
    }

    @OnClick(R.id.tvFindPassword)
    void switchTabFindPassword() {
        if (tabIndex != 1) {
            tabIndex = 1;
            setupTab(1);
            viewPagerFindIDPassword.setCurrentItem(tabIndex);
        }
    }

    private void setupTab(int pos) {
        if (pos == 0) {
            tvFindID.setTextColor(getResources().getColor(R.color.colorWhite));
            tvFindID.setBackgroundResource(R.mipmap.selected_tabs);
            tvFindPassword.setTextColor(getResources().getColor(R.color.register_hint));
            tvFindPassword.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            tvFindPassword.setTextColor(getResources().getColor(R.color.colorWhite));
            tvFindPassword.setBackgroundResource(R.mipmap.selected_tabs);
            tvFindID.setTextColor(getResources().getColor(R.color.register_hint));
            tvFindID.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void initVariables() {

    }
}
