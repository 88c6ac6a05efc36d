/*
 * Shows a four-image manual section with the same wiring as the other manual fragments. The image
 * IDs go to a ManualPagerAdapterClass, which makes one page fragment per ID. A page-change
 * listener forwards each selected index to the PageIndicator, whose dot count is set from the same
 * array.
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

public class ManualFragmentn3 extends Fragment {
    private PageIndicator pin;
    private ViewPager panel;
    /**
     * Four entries give four indicator dots and valid page indices 0 through 3. For example, index
     * 2 shows hello_info_03_03.
     */
    private int[] Images = {
            R.mipmap.hello_info_03_01
            ,R.mipmap.hello_info_03_02
            ,R.mipmap.hello_info_03_03
            ,R.mipmap.hello_info_03_04
    };
    private ManualPagerAdapterClass mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared fragment_manual_one layout is inflated, so the view IDs looked up below come
        // from that common layout.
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
                // The selected pager index is used as the dot index unchanged.
                pin.setCurrentPage(page);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        pin.setPageCount(Images.length);
        // No selection callback fires for the starting page, so dot 0 is set explicitly.
        pin.setCurrentPage(0);

        return rootView;
    }
}
