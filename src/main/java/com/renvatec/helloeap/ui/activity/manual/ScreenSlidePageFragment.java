/*
 * Displays one image from a manual's image list. newInstance stores the full resource array and
 * the page index in the argument Bundle, and onCreate reads them back into fields. onCreateView
 * then shows the ID at that index over a white background. Because the data lives in the
 * arguments, a fragment the framework recreates gets the same page again.
 */
package com.renvatec.helloeap.ui.activity.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.Dlog;

public class ScreenSlidePageFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    public static final String ARG_ICON = "icon";

    private int mPageNumber;
    private int[] mIcons;

    /**
     * Data goes through arguments rather than a constructor because the framework recreates
     * fragments with the no-argument constructor and reapplies their arguments.
     */
    public static Fragment newInstance(int[] icons, int page) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_ICON, icons);
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was built through newInstance; a fragment
        // constructed directly would fail here.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        mIcons = getArguments().getIntArray(ARG_ICON);
        Dlog.e("onCreate()");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.e("onCreateView()");
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.manual_viewpager_common, container, false);
        RelativeLayout mBg = (RelativeLayout) rootView.findViewById(R.id.viewpager_common_bg);
        mBg.setBackgroundResource(R.color.white);
        ImageView mSubtitle = (ImageView) rootView.findViewById(R.id.viewpager_common_subtitle);
        Dlog.e("mIcons[mPageNumber] : " + mIcons[mPageNumber]);
        // The page must lie within the array. For example, page 1 of a two-ID array shows the
        // second ID, while an index of 2 would throw ArrayIndexOutOfBoundsException.
        mSubtitle.setImageResource(mIcons[mPageNumber]);
        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

}
