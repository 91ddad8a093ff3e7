/*
 * Shows four account-history lists (shopping, distribution, points and withdrawals) as swipeable
 * pages under a tab strip, with a back button in the title bar. onCreate builds the fragments
 * before initFragment, which reads them into the adapter array. initTitle then wires the back
 * image.
 */
package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;
import com.valvavio.itaoke.ui.tab.acountdetail.Fragment_acount_detail;
import com.valvavio.itaoke.ui.tab.acountdetail.Fragment_credit_detail;
import com.valvavio.itaoke.ui.tab.acountdetail.Fragment_fenxiao_detail;
import com.valvavio.itaoke.ui.tab.acountdetail.Fragment_tixian_detail;

public class AccountDetailActivity extends FragmentActivity{

	private Fragment fragment0;
	private Fragment fragment1;
	private Fragment fragment2;
	private Fragment fragment3;
	@BindView(R.id.pager)
	ViewPager viewPager;
	@BindView(R.id.left_img)
	ImageView iv_left_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws. ButterKnife.bind
		// must follow setContentView so the bound views exist.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_detail);
		ButterKnife.bind(this);
		TextView center_title = (TextView) findViewById(R.id.center_text);
		center_title.setText("账户明细");
		// The four fragments must be stored in these fields before initFragment runs. Calling it
		// earlier would put nulls into the adapter array.
		fragment0 = new Fragment_acount_detail();
		fragment1 = new Fragment_fenxiao_detail();
		fragment2 = new Fragment_credit_detail();
		fragment3 = new Fragment_tixian_detail();
		initFragment();
		initTitle();
	}


	public void initFragment(){
		// Titles and fragments are listed in matching order, so keep both arrays in step when
		// adding or moving a page.
		String [] titles = new String[]{
				"购物明细",
				"分销明细",
				"积分明细",
				"提现记录"
		};
		Fragment []fragments = new Fragment[]{
				fragment0,
				fragment1,
				fragment2,
				fragment3
		};
		TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager(),fragments,titles);
		PagerSlidingTabStrip tabStrip=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		tabStrip.setViewPager(viewPager);
		// All three callbacks are empty, so page changes trigger no extra work.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,  int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	private void initTitle() {

		iv_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountDetailActivity.this.finish();
			}
		});
	}
}
