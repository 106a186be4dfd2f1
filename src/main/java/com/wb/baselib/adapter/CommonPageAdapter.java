/*
 * Feeds a list of fragments and their tab titles to a ViewPager through FragmentStatePagerAdapter,
 * and can replace the whole fragment list at once. Titles are read by the same index as fragments,
 * so titles needs an entry for every fragment position.
 */
package com.wb.baselib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class CommonPageAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager fm;
    private List<String> titles;
    private List<Fragment> mFragments;

    public CommonPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.mFragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setFragment(ArrayList<Fragment> fragments) {
        if (mFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : mFragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            // Runs the removals at once, so the old fragments are gone from the manager before the
            // new list is installed and notifyDataSetChanged rebuilds the pages.
            fm.executePendingTransactions();
        }
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and recreate each page on
        // notifyDataSetChanged, and setFragment depends on that to show the new list.
        return POSITION_NONE;
    }

}
