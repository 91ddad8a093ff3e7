package com.valvavio.itaoke.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet_expire;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet_used;

/**
 * 我的红包 as a main tab: the same three tabs as RedPacketActivity (unused, used, expired) in the
 * same layout, with the back image hidden because a tab has nothing to go back to.
 */
public class RedPacketFragment extends Fragment {

    @BindView(R.id.left_img)
    ImageView iv_set_back;//返回

    @BindView(R.id.tabs_red_packet)
    PagerSlidingTabStrip tabs_red_packet;
    @BindView(R.id.red_packet_pager)
    ViewPager red_packet_pager;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_red_packet, null);
        unbinder = ButterKnife.bind(this, view);

        ((TextView) view.findViewById(R.id.center_text)).setText("我的红包");
        iv_set_back.setVisibility(View.GONE);

        initFragment();
        return view;
    }

    public void initFragment() {
        // titles[i] labels fragments[i], in RedPacketActivity's order.
        String[] titles = new String[]{"未使用", "已使用", "已过期"};
        Fragment[] fragments = new Fragment[]{
                new Fragment_red_packet(),// 未使用
                new Fragment_red_packet_used(),// 已使用
                new Fragment_red_packet_expire()// 已过期
        };

        // Child fragment manager: the pages belong to this fragment, not to the host activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        red_packet_pager.setAdapter(adapter);
        red_packet_pager.setCurrentItem(0);
        tabs_red_packet.setViewPager(red_packet_pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
