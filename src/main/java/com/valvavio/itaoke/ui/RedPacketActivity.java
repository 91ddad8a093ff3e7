/*
 * Shows the user's red packets in three swipeable tabs: unused, used and expired. onCreate binds
 * the views, sets the title and creates the three fragments, then calls initFragment. initFragment
 * puts the fragments into a pager adapter in the same order as the tab titles and attaches the tab
 * strip to the pager. The back image closes the activity.
 */
package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet_expire;
import com.valvavio.itaoke.ui.tab.redpacket.Fragment_red_packet_used;

/**
 * 我的红包
 */
public class RedPacketActivity extends FragmentActivity {

  @BindView(R.id.left_img)
  ImageView iv_set_back;//返回


  /*我的红包*/
  @BindView(R.id.tabs_red_packet)
  PagerSlidingTabStrip tabs_red_packet;
  @BindView(R.id.red_packet_pager)
  ViewPager red_packet_pager;
  /**
   * Built in onCreate before initFragment reads them; the index order 1, 2, 3 matches the unused,
   * used and expired titles.
   */
  private Fragment fragment1;
  private Fragment fragment2;
  private Fragment fragment3;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_red_packet);

    ButterKnife.bind(this);

    ((TextView) findViewById(R.id.center_text)).setText("我的红包");

    fragment1 = new Fragment_red_packet();// 未使用
    fragment2 = new Fragment_red_packet_used();// 已使用
    fragment3 = new Fragment_red_packet_expire();// 已过期

    // Must come after the three fragments are created, otherwise the adapter array would hold
    // nulls.
    initFragment();

    iv_set_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  public void initFragment() {
    // titles[i] labels fragments[i], so both arrays must keep the same order and length.
    String[] titles = new String[] { "未使用", "已使用", "已过期" };
    Fragment[] fragments = new Fragment[] { fragment1, fragment2, fragment3 };

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
    // Looked up again by the same id, so this is the same view as the bound tabs_red_packet field.
    PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_red_packet);
    red_packet_pager.setAdapter(adapter);
    red_packet_pager.setCurrentItem(0);
    // Called after setAdapter so the pager already holds its three pages when the strip is
    // attached.
    tabStrip.setViewPager(red_packet_pager);

    // Every callback is empty, so page changes trigger no extra work here.
    tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

  }

}
