package com.valvavio.itaoke.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valvavio.itaoke.ui.fragment.BaseFragmentOrderAdapter;

import java.util.Arrays;

/**
 * Pager adapter over fixed arrays: page i shows fragments[i] under the tab title titles[i].
 */
public class TabPagerAdapter extends BaseFragmentOrderAdapter {

    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm, Arrays.asList(fragments), Arrays.asList(titles));
    }
}
