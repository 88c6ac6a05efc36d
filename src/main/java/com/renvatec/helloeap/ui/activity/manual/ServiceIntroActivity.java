/*
 * Decides at startup whether to skip onward or show a fixed five-page intro. On the intro path, a
 * ViewPager is wired to the inner PagerAdapterClass, which inflates a common page layout and fills
 * its images through setContentLayout. The page listener moves the PageIndicator and shows the
 * done button only on the last page. Tapping done runs goMain, which updates the stored flags and
 * opens the login screen in a fresh task, while Back presses are swallowed.
 */
package com.renvatec.helloeap.ui.activity.manual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.common.PageIndicator;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.ui.activity.MainActivity;
import com.renvatec.helloeap.util.SharePrefUtils;

public class ServiceIntroActivity extends Activity {
	private PageIndicator pin;
	private ViewPager panel;
	private PagerAdapterClass mAdapter;
	private ImageView mDone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The program starts here. The intro shows on a first run only: once it has been left,
		// the start goes on to the main screen, through the login screen when a member was logged
		// in; checkAutoLogin logs in again there only if the session was kept.
		if (SharePrefUtils.isFirstInstall(this)) {
			startActivity(new Intent(this, SharePrefUtils.isLogin(this) ? LoginActivity.class : MainActivity.class));
			// Finishing keeps this activity off the back stack, and the return skips building an
			// intro screen that would never be seen.
			finish();
			return;
		}
		setContentView(R.layout.activity_service_intro);
		
		pin = (PageIndicator) findViewById(R.id.pageIndicator);
		
		mDone = (ImageView) findViewById(R.id.tutorial_done);
		// Hidden at start because the done button is meant to appear only once the last page is
		// selected.
		mDone.setVisibility(View.GONE);
		mDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
		
		panel = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new PagerAdapterClass(this);
		panel.setAdapter(mAdapter);
		panel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				pin.setCurrentPage(page);
				// Index 4 is the last of five pages (0 to 4). The 5 in setPageCount and in
				// getCount must change together with this check.
				if( page == 4 ){
					mDone.setVisibility(View.VISIBLE);
				}else{
					mDone.setVisibility(View.GONE);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		pin.setPageCount(5);
		pin.setCurrentPage(0);
	}
	
	/**
	 * The empty body ignores Back, so the done button is the only way out of the intro.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	
	/**
	 * Keeps the title, subtitle and background views of the most recently inflated page in fields.
	 * setContentLayout writes to whichever page instantiateItem just built, so it must run right
	 * after those fields are set.
	 */
	private class PagerAdapterClass extends PagerAdapter{
		private LayoutInflater mInflater;
		private RelativeLayout mPhoneBg;
		private ImageView mTitle;
		private ImageView mSubTitle;
		
		public PagerAdapterClass(Context c) {
			mInflater = LayoutInflater.from(c);
		}
		
		@Override
		public int getCount() {
			return 5;
		}
		
		@Override
		public void startUpdate(View container) {} // ViewPager 변경시 호출
		
		@Override
		public Object instantiateItem(View container, int position) {
			// Each page is an outer viewpager_container that wraps one viewpager_common child.
			View view = mInflater.inflate(R.layout.viewpager_container, null);
			LinearLayout viewpager_container = (LinearLayout) view.findViewById(R.id.viewpager_container);
			
			// This holds for every position that getCount allows, so every page receives the
			// common layout and fresh field references.
			if( position ==0 || position==1 || position==2 || position==3 || position==4 ){
				View cmview = mInflater.inflate(R.layout.viewpager_common, null);
				
				mTitle = (ImageView) cmview.findViewById(R.id.viewpager_common_title);
				mSubTitle = (ImageView) cmview.findViewById(R.id.viewpager_common_subtitle);
				mPhoneBg = (RelativeLayout) cmview.findViewById(R.id.viewpager_common_bg);
				viewpager_container.addView(cmview);
			}
			
			// The call must come after the fields above point at this page's views; otherwise a
			// neighbouring page's images would be overwritten.
			setContentLayout(position);
			((ViewPager) container).addView(view, 0);
			
			return view;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		@Override
		public void finishUpdate(View container) {}
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key.
			return view == obj;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores what it is given.
			return null;
		}
		
		public void setContentLayout(int page) {
			// Each case pairs the text and image resources numbered page+1, for example page 2
			// uses intro_03, and all cases set a white background.
			switch (page) {
			case 0:
				mTitle.setBackgroundResource(R.mipmap.intro_01_landing_txt);
				mSubTitle.setBackgroundResource(R.mipmap.intro_01_landing_img);
				mPhoneBg.setBackgroundResource(R.color.white);
				break;
			case 1:
				mTitle.setBackgroundResource(R.mipmap.intro_02_landing_txt);
				mSubTitle.setBackgroundResource(R.mipmap.intro_02_landing_img);
				mPhoneBg.setBackgroundResource(R.color.white);
				break;
			case 2:
				mTitle.setBackgroundResource(R.mipmap.intro_03_landing_txt);
				mSubTitle.setBackgroundResource(R.mipmap.intro_03_landing_img);
				mPhoneBg.setBackgroundResource(R.color.white);
				break;
			case 3:
				mTitle.setBackgroundResource(R.mipmap.intro_04_landing_txt);
				mSubTitle.setBackgroundResource(R.mipmap.intro_04_landing_img);
				mPhoneBg.setBackgroundResource(R.color.white);
				break;
			case 4:
				mTitle.setBackgroundResource(R.mipmap.intro_05_landing_txt);
				mSubTitle.setBackgroundResource(R.mipmap.intro_05_landing_img);
				mPhoneBg.setBackgroundResource(R.color.white);
				break;
			}
		}
	}
	
	
	
	//*메인으로가기
	private void goMain(){
		Intent it = new Intent(ServiceIntroActivity.this, LoginActivity.class);
		// CLEAR_TASK together with NEW_TASK drops this activity and everything beneath it, so Back
		// from the login screen cannot return to the intro.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
		SharePrefUtils.setLogin(ServiceIntroActivity.this, false);
		SharePrefUtils.setFirstHideBusinessPageNotLogin(ServiceIntroActivity.this, true);
		// Setting this flag to true is what makes the next onCreate skip the intro and forward at
		// once.
		SharePrefUtils.setFirstInstall(ServiceIntroActivity.this, true);
		startActivity(it);
	}
}
