/*
 * Supplies the two pages of the find ID/password pager, building a new fragment for each page the
 * pager asks for.
 */
package com.renvatec.helloeap.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvatec.helloeap.ui.fragment.FindIDFragment;
import com.renvatec.helloeap.ui.fragment.FindPasswordFragment;

/**
 * The two pages of FindIDPasswordActivity: 0 find ID, 1 find password.
 */
public class FindIDPasswordAdapter extends FragmentPagerAdapter {

    public FindIDPasswordAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is resumed; the other page stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the password page.
        if (position == 0) {
            return new FindIDFragment();
        }
        return new FindPasswordFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
