/*
 * Shows a banner pager and a tabbed pager of goods lists, with one page per goods category passed
 * in the fragment arguments. Once the activity is created, the search listener is set, the
 * category list is read from the "tabs" argument and one tab is added per category. A request is
 * then sent with the first category's id. When the response arrives and the view still exists, the
 * banner pager is filled from the response's ad list. The goods pager then gets one
 * PddGoodsFragment per category, linked to the tab strip in both directions.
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
import com.valvavio.itaoke.user.request.PddGetGoodsRequest;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.ViewPagerTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PddFragment extends Fragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before that.
     */
    @BindView(R.id.tl)
    TabLayout tabLayout;

    @BindView(R.id.vp_goods)
    ViewPager vp_goods;

    /**
     * Starts empty and is replaced in afterInitView by the list from the arguments. The tabs and
     * goods pages are built from it by index.
     */
    private List<GoodsTypeBean> tabs = new ArrayList<>();

    @BindView(R.id.vp_ad)
    ViewPagerTransform vp_ad;

    @BindView(R.id.tv_index_search)
    TextView tv_index_search;

    @BindView(R.id.ll_index_search)
    LinearLayout ll_index_search;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and then bound, so every @BindView field is set
        // before onActivityCreated uses it.
        View view = inflater.inflate(R.layout.fragment_pdd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The no-argument constructor lets the system recreate the fragment; the category list comes
     * from the arguments, not from a constructor.
     */
    public PddFragment() {
    }

    /**
     * Needs the view to exist, since appbar is only bound in onCreateView.
     */
    public void setAppBarExpand() {
        appbar.setExpanded(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The three steps run in this order. initView first sets the search listener on the bound
        // views, then afterInitView reads the arguments and starts the request whose callback
        // fills the pagers.
        super.onActivityCreated(savedInstanceState);
        beforeInitView();
        initView();
        afterInitView();
    }

    public void beforeInitView() {

    }

    public void initView() {
        // Gap between banner pages, in pixels as ViewPager takes it.
        vp_ad.setPageMargin(20);
        bindListener();
    }


    private void initViewPagerAd (PddGoodsBean posterBean){
        // The ad list is captured once, and the adapter's page count and pages both come from it,
        // so it must not be null.
        final List<PddGoodsBean.AdBean> adBeanList = posterBean.getAd();
        // Uses the child fragment manager, so the banner fragments belong to this fragment rather
        // than to the activity.
        vp_ad.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return adBeanList.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment ad = new ItemHomeAdFragment();
                Bundle bundle = new Bundle();
                // Each banner page gets one ad entry under "slideBean". The cast requires AdBean
                // instances to be Serializable, or it fails with ClassCastException.
                bundle.putSerializable("slideBean", (Serializable) adBeanList.get(position));
                ad.setArguments(bundle);
                return ad;
            }
        });
    }

    private void initTabLayout() {

        // Adds one tab per category, labelled with its name and in list order, so tab i stands for
        // category i.
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getName()));

        }
        // Selecting a page selects the tab at the same index, and the tab listener added below
        // does the reverse, keeping tab and page in step.
        vp_goods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // Page i is a PddGoodsFragment for the category id of tabs[i], so page order matches tab
        // order.
        ArrayList<Fragment> fragmentabLayoutist = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            PddGoodsFragment fragmentFirst = PddGoodsFragment.newInstance(tabs.get(i).getPdd_catid());
            fragmentabLayoutist.add(fragmentFirst);
        }
        // Fragments and categories reach the adapter as parallel lists of the same length.
        BaseFragmentGoodsAdapter fragmentAdapter = new BaseFragmentGoodsAdapter(getChildFragmentManager(),
                fragmentabLayoutist, tabs);
        //ViewPager加载adapter
        vp_goods.setAdapter(fragmentAdapter);
        vp_goods.setCurrentItem(0);
        // Once created, every category page is kept alive. With 8 categories, up to 8 pages on
        // either side of the current one stay in memory, so switching tabs does not rebuild a
        // list.
        vp_goods.setOffscreenPageLimit(tabs.size());
        // Sets up the same two-way page and tab link as initTabLayout, now that the pager has its
        // adapter.
        vp_goods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // The arguments must hold a non-empty "tabs" list, because the request below reads the
        // category id of element 0.
        tabs = (List<GoodsTypeBean>) getArguments().getSerializable("tabs");
        initTabLayout();
        // Only the first category's id and the "uid" value from shared preferences go into this
        // request. Each goods page is created later with its own category id.
        PddGetGoodsRequest jdGetGoodsRequest = new PddGetGoodsRequest("", "", "1", "",
                tabs.get(0).getPdd_catid(), SpUtils.getString(App.getApp(), "uid"));
        HttpUtil.call(jdGetGoodsRequest, new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                // Failure only shows the message, and neither pager is given an adapter.
                ToastUtils.showShort(App.getApp(), message);
            }

            @Override
            public void onSuccess(Object o, String string) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                // The raw response string is parsed, not the object argument. The banner uses the
                // parsed ad list, while the goods pager is built from the category list alone.
                PddGoodsBean posterBean = JsonUtil.json2Entity(string, PddGoodsBean.class);
                initViewPagerAd(posterBean);
                // Runs after the banner setup and calls setupWithViewPager again, tying the tabs
                // to the goods adapter that now exists.
                initViewPagerGoods();

            }
        }, true);
    }

    public void bindListener() {
        tv_index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search text opens SearchActvity in a new activity.
                startActivity(new Intent().setClass(getActivity(), SearchActvity.class));
            }
        });

    }
}
