/*
 * Feeds a ViewPager one ScreenSlidePageFragment per image resource ID. The page count is the array
 * length, and each page fragment receives the whole array plus its own index.
 */
package com.renvatec.helloeap.ui.activity.manual;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvatec.helloeap.util.Dlog;

public class ManualPagerAdapterClass extends FragmentPagerAdapter {
    private LayoutInflater mInflater;
    private RelativeLayout mPhoneBg;
    private ImageView mSubTitle;
    private int[] icons;

    public ManualPagerAdapterClass(FragmentManager fragmentManager, Context c, int[] icons) {
        super(fragmentManager);
        Dlog.e("ManualPagerAdapterClass()");
        mInflater = LayoutInflater.from(c);
        this.icons = icons;
    }

    @Override
    public int getCount() {
        Dlog.e("getCount() : " + icons.length);
        // An empty array gives a pager with no pages.
        return icons.length;
    }

    @Override
    public Fragment getItem(int position) {
        Dlog.e("getItem() : " + position);
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet. The
        // page picks its image from the array using this index.
        return ScreenSlidePageFragment.newInstance(icons, position);
    }
}
