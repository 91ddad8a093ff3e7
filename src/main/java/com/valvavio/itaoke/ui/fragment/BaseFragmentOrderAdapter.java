/*
 * Feeds a ViewPager fragments by position from a list the caller owns, with optional tab titles
 * from a parallel list. The list passed in is stored, not copied, so getItem and getCount read the
 * caller's list directly.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentOrderAdapter extends FragmentPagerAdapter
{
	/**
	 * Each constructor replaces this initial list with the one it is given.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;
    /**
     * manager is set only by the three-argument constructor; the two-argument one leaves it null.
     */
    FragmentManager manager;
    public BaseFragmentOrderAdapter( FragmentManager fm, List<Fragment> fragmentList ) {
        super( fm );
        this.fragmentList = fragmentList;
    }

    public BaseFragmentOrderAdapter( FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles ) {
        super( fm );
        this.manager= fm;
        this.fragmentList = fragmentList;
        this.mTitles = mTitles;
    }
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public FragmentManager getManager() {
        return manager;
    }

    @Override
    public CharSequence getPageTitle( int position ) {
        // The titles line up with fragmentList by position. mTitles is set only by the
        // three-argument constructor.
        return mTitles.get( position );
    }

	@Override
	public Fragment getItem(int position)
	{
		// FragmentPagerAdapter calls getItem only when it has no cached fragment for a position,
		// so each entry is handed over once and then kept.
		return fragmentList.get(position);
	}

	@Override
	public int getCount()
	{
		return fragmentList.size();
	}

}
