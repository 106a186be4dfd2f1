/*
 * Gives a ViewPager a fixed list of fragments and a separate titles array. setTitle replaces the
 * titles and calls notifyDataSetChanged so the tab labels refresh. titles needs at least as many
 * entries as fragments, or getPageTitle throws.
 */
package com.soldetec.www.module_course.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The detail's pages with their titles; pages not shown are told so (setUserVisibleHint), which
 * the lazy ones wait for.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private String[] titles;

    @SuppressWarnings("deprecation")
    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // The deprecated one-argument constructor keeps the visibility-hint behavior the lazy
        // pages rely on.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
