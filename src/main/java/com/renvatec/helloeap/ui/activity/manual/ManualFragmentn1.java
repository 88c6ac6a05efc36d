/*
 * Shows a two-image manual section that can be swiped. onCreateView inflates the shared manual
 * layout and hands the image array to a ManualPagerAdapterClass built on the child fragment
 * manager. A page-change listener keeps the PageIndicator in step with the pager.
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

public class ManualFragmentn1 extends Fragment {
	private PageIndicator pin;
	private ViewPager panel;
	private ManualPagerAdapterClass mAdapter;
	/**
	 * The order here is the page order. The array length sets both the adapter's page count and
	 * the indicator's dot count, so adding an ID updates both.
	 */
	private int[] Images = {
			R.mipmap.hello_info_01_01
			,R.mipmap.hello_info_01_02
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_manual_one, container, false);

		Dlog.e("initView()");
		pin = (PageIndicator) rootView.findViewById(R.id.pageIndicator);
		panel = (ViewPager) rootView.findViewById(R.id.viewpager);
		// The child fragment manager is used because the page fragments live inside this fragment.
		mAdapter = new ManualPagerAdapterClass(getChildFragmentManager(), getActivity(), Images );
		panel.setAdapter(mAdapter);
		panel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				Dlog.e("onPageSelected() : " + page);
				pin.setCurrentPage(page);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		pin.setPageCount(Images.length);
		// The listener only reports later selections, so the first page is marked by hand.
		pin.setCurrentPage(0);

		return rootView;
	}
}
