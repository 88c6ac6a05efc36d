/*
 * Shows a two-image manual section in a ViewPager. Each image becomes its own page fragment
 * through ManualPagerAdapterClass. A page-change listener moves the PageIndicator to the selected
 * page, so the indicator and the pager share one index counted over Images.
 */
package com.renvatec.helloeap.ui.activity.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.common.PageIndicator;
import com.renvatec.helloeap.util.Dlog;

public class ManualFragmentn2 extends Fragment {
    private PageIndicator pin;
    private ViewPager panel;
    /**
     * Array length drives both the adapter count and the indicator dots, so for these two IDs the
     * valid pages are 0 and 1.
     */
    private int[] Images = {
            R.mipmap.hello_info_02_01
            ,R.mipmap.hello_info_02_02
    };
    private ManualPagerAdapterClass mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout of the first manual section, so that layout must keep the
        // pageIndicator and viewpager IDs found below.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_manual_one, container, false);

        Dlog.e("initView()");
        pin = (PageIndicator) rootView.findViewById(R.id.pageIndicator);
        panel = (ViewPager) rootView.findViewById(R.id.viewpager);
        mAdapter = new ManualPagerAdapterClass(getChildFragmentManager(), getActivity(), Images );
        panel.setAdapter(mAdapter);
        panel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                Dlog.e("onPageSelected() : " + page);
                // Page indices from the pager map directly to indicator dots because both are
                // sized from Images.
                pin.setCurrentPage(page);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        pin.setPageCount(Images.length);
        // Marked by hand because no selection event arrives for the initial page.
        pin.setCurrentPage(0);

        return rootView;
    }
}
