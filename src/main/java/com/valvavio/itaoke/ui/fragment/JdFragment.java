/*
 * Builds a goods page with a banner pager, a search entry, a category tab strip and a pager of
 * goods lists. onActivityCreated runs beforeInitView, initView and afterInitView in that order,
 * and the last of these reads the categories from the tabs argument and requests goods for the
 * first category. The raw JSON of the response is parsed into PddGoodsBean; its ads fill the
 * banner pager, and the goods pager gets one JdGoodsFragment per category. Listeners in both
 * directions keep tab selection and page selection in step.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.BaseFragmentGoodsAdapter;
import com.valvavio.itaoke.ui.SearchActvity;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.user.request.JdGetGoodsRequest;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.ViewPagerTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class JdFragment extends Fragment {
	@BindView(R.id.vp_ad)
	ViewPagerTransform vp_ad;
	@BindView(R.id.vp_goods)
	ViewPager vp_goods;
	@BindView(R.id.tv_index_search)
	TextView tv_index_search;
	@BindView(R.id.ll_index_search)
	LinearLayout ll_index_search;
	@BindView(R.id.tl)
	TabLayout tabLayout;
	@BindView(R.id.appbar)
	AppBarLayout appbar;
	@BindView(R.id.root)
	RelativeLayout root;

	/**
	 * afterInitView replaces this with the list from the tabs argument; its order sets both the
	 * tab order and the page order.
	 */
	private List<GoodsTypeBean> tabs = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 生成的View
		View view = inflater.inflate(R.layout.fragment_jd, null);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		beforeInitView();
		initView();
		afterInitView();
	}
	
	/**
	 * Expands the app bar so the banner and search header show again.
	 */
	public void setAppBarExpand(){
		appbar.setExpanded(true);
	}

	/**
	 * Empty; it runs first in onActivityCreated.
	 */
	public void beforeInitView() {

	}

	public void initView() {
		// Leaves 20 px between banner pages.
		vp_ad.setPageMargin(20);
		bindListener();
	}

	/**
	 * Each banner page is a new ItemHomeAdFragment holding one ad under slideBean, the key that
	 * fragment reads back; the child fragment manager ties those pages to this fragment.
	 */
	private void initViewPagerAd(PddGoodsBean posterBean) {
		final List<PddGoodsBean.AdBean> adBeanList = posterBean.getAd();
		vp_ad.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				// The page count follows the ad list from the response.
				return adBeanList.size();
			}

			@Override
			public Fragment getItem(int position) {
				ItemHomeAdFragment ad = new ItemHomeAdFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("slideBean", (Serializable) adBeanList.get(position));
				ad.setArguments(bundle);
				return ad;
			}
		});
	}

	private void initTabLayout() {
		for (int i = 0; i < tabs.size(); i++) {
			tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getName()));
		}
		vp_goods
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Selecting the tab that matches the swiped page keeps the strip in step.
						tabLayout.getTabAt(position).select();

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		// Links the strip to the pager; it is called again after the goods adapter is set.
		tabLayout.setupWithViewPager(vp_goods);
		tabLayout
				.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						vp_goods.setCurrentItem(tab.getPosition());
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				});

	}

	private void initViewPagerGoods() {
		ArrayList<Fragment> fragmentabLayoutist = new ArrayList<>();
		for (int i = 0; i < tabs.size(); i++) {
			JdGoodsFragment fragmentFirst = JdGoodsFragment
					.newInstance(tabs.get(i).getJd_catid());
			fragmentabLayoutist.add(fragmentFirst);
		}
		BaseFragmentGoodsAdapter fragmentAdapter = new BaseFragmentGoodsAdapter(
				getChildFragmentManager(), fragmentabLayoutist, tabs);
		vp_goods.setAdapter(fragmentAdapter);
		vp_goods.setCurrentItem(0);
		// The offscreen limit equals the category count, so goods pages stay created once they are
		// built; for example, 5 categories keep up to 5 pages on each side.
		vp_goods.setOffscreenPageLimit(tabs.size());
		vp_goods
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						tabLayout.getTabAt(position).select();

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		tabLayout.setupWithViewPager(vp_goods);
		tabLayout
				.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						vp_goods.setCurrentItem(tab.getPosition());
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				});

	}

	public void afterInitView() {
		// The tabs argument must hold a non-empty list, and only the first category's jd_catid
		// goes into the request.
		tabs = (List<GoodsTypeBean>) getArguments().getSerializable("tabs");
		initTabLayout();
		final JdGetGoodsRequest jdGetGoodsRequest = new JdGetGoodsRequest("",
				"", "1", "", tabs.get(0).getJd_catid(),
				SpUtils.getString(App.getApp(), "uid"));
		HttpUtil.call(jdGetGoodsRequest, new CirclesHttpCallBack() {
			@Override
			public void onFail(String code, String message) {
				// Failures show the server message in a short toast.
				ToastUtils.showShort(App.getApp(), message);
            }

			@Override
			public void onSuccess(Object response, String json) {
				// The view may be gone by the time the answer arrives.
				if (getView() == null) {
					return;
				}
				// The untyped callback parses the raw JSON into PddGoodsBean itself.
				final PddGoodsBean posterBean = JsonUtil.json2Entity(json,
						PddGoodsBean.class);

				initViewPagerAd(posterBean);
				// The goods pager is built only after a successful response, so no goods page
				// shows under the tabs until then.
				initViewPagerGoods();
			}
		}, true);
	}

	public void bindListener() {
		tv_index_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the search screen.
				startActivity(new Intent()
						.setClass(getActivity(), SearchActvity.class));
			}
		});
	}
}
