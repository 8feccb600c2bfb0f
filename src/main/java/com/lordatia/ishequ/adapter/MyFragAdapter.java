/*
 * Supplies the main screen's pager with fragments from a list held by reference;
 * FragmentPagerAdapter calls getItem only for a position whose fragment it has not yet added to
 * the FragmentManager.
 */
package com.lordatia.ishequ.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tab pages, one fragment a page.
 */
public class MyFragAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
