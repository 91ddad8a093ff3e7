/*
 * Pages over a fixed array of fragments, with tab titles kept in a separate array that
 * setTabTitles overwrites.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FansListFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;
    /**
     * getPageTitle reads this array by position, so it needs an entry for each fragment in list;
     * each title starts as "0个".
     */
    private String[] tabTitles = { "0个", "0个", "0个" };
    private Context context;
    private Fragment[] list;

    public FansListFragmentPagerAdapter(FragmentManager fm, Fragment[] list, Context context) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    public void setTabTitles(int index, String title) {
        // index must be 0 to 2 or the write throws ArrayIndexOutOfBoundsException.
        tabTitles[index] = title;
    }

    @Override
    public Fragment getItem(int position) {
        return list[position];
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
