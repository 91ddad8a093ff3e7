/*
 * Sets up a two-page swipeable screen with a tab strip. onCreateView pairs each title with the
 * fragment at the same index and gives both arrays to a TabPagerAdapter on the child fragment
 * manager. It then opens the first page and links the strip to the pager, so the tabs follow the
 * pages.
 */
package com.valvavio.itaoke.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.fragment.circle.BurstingDayFragment;
import com.valvavio.itaoke.ui.fragment.circle.MaterialFragment;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;

/**
 * 卖家秀 (circle): two tabs, the daily hot goods posts and the promotion material posts, each
 * loading its own part of itaoke.app.circle.index. Shown as a main tab and inside CircleActivity.
 */
public class CircleFragment extends Fragment {

    private PagerSlidingTabStrip tabs_circle;
    private ViewPager circle_pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, null);
        tabs_circle = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_circle);
        circle_pager = (ViewPager) view.findViewById(R.id.circle_pager);

        String[] titles = new String[]{"每日爆款", "宣传素材"};
        // Index i of fragments is the page labelled titles[i], so both arrays must keep the same
        // length and order.
        Fragment[] fragments = new Fragment[]{new BurstingDayFragment(), new MaterialFragment()};
        // The child fragment manager makes the pages belong to this fragment, not to the host
        // activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        circle_pager.setAdapter(adapter);
        circle_pager.setCurrentItem(0);
        // The strip is linked last, once the pager already has its adapter and current page.
        tabs_circle.setViewPager(circle_pager);
        return view;
    }
}
