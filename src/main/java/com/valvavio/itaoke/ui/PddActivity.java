/*
 * Shows a goods browser in one of two modes, chosen by the "type" extra being "pdd" or "jd".
 * onCreate runs four steps in order: read the type, style the header and banner, wire the back and
 * search controls, then load category tabs from the "tabs" extra and request goods for the first
 * category. A successful response fills the advert pager and one goods fragment per tab, and
 * listeners on both keep the tab strip and the goods pager in step. Any other type value leaves
 * the header unstyled and sends no request.
 */
package com.valvavio.itaoke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.fragment.JdGoodsFragment;
import com.valvavio.itaoke.ui.fragment.PddGoodsFragment;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.user.request.JdGetGoodsRequest;
import com.valvavio.itaoke.user.request.PddGetGoodsRequest;
import com.valvavio.itaoke.utils.ActivityGoto;
import com.valvavio.itaoke.utils.CountSign;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.RoundImageView1;
import com.valvavio.itaoke.utils.widgets.ViewPagerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PddActivity extends AppCompatActivity {
    @BindView(R.id.vp_goods)
    ViewPager vp_goods;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vp_ad)
    ViewPagerTransform vp_ad;
    @BindView(R.id.iv_search_list_back)
    ImageView iv_search_list_back;
    @BindView(R.id.ll_index_search)
    LinearLayout ll_index_search;
    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_index_search)
    TextView tv_index_search;
    /**
     * Starts empty so code that loops over it has a list to read; afterInitView replaces it with
     * the list passed in the intent.
     */
    private List<GoodsTypeBean> tabs = new ArrayList<>();
    /**
     * Set once in beforeInitView; later steps call equals on it, so an intent without a "type"
     * extra throws NullPointerException.
     */
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdd);
        ButterKnife.bind(this);
        // Order matters: type must be read before initView and afterInitView branch on it, and the
        // click listeners are in place before the request starts.
        beforeInitView();
        initView();
        bindListener();
        afterInitView();
    }

    public void beforeInitView() {
        type = getIntent().getStringExtra("type");
    }

    public void initView() {
        // Leaves 20 pixels between neighbouring advert pages.
        vp_ad.setPageMargin(20);
        if (type.equals("pdd")) {
            ll_index_search.setBackgroundResource(R.drawable.bg_topnav_pdd);
            ll_ad.setBackgroundResource(R.drawable.bg_banner_pdd);
        } else if (type.equals("jd")) {
            ll_index_search.setBackgroundResource(R.drawable.bg_topnav_jd);
            ll_ad.setBackgroundResource(R.drawable.bg_banner_jd);
        }
    }

    private void initViewPagerAd(PddGoodsBean posterBean) {
        // The adapter below reads this list on every call, so its size sets the number of advert
        // pages.
        final List<PddGoodsBean.AdBean> adBeanList = posterBean.getAd();
        vp_ad.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adBeanList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates a fresh widget_gallery_view and loads its advert image with
                // Glide; the tag records the page index.
                View view = View.inflate(container.getContext(), R.layout.widget_gallery_view, null);
                RoundImageView1 iv = (RoundImageView1) view.findViewById(R.id.headRIV);
                Glide.with(PddActivity.this).load(adBeanList.get(position).getImg_url()).into(iv);
                iv.setTag(position);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per page, so a tap on page 2 passes the third
                        // advert bean to ActivityGoto.
                        ActivityGoto.getInstance().openMenu(PddActivity.this, adBeanList.get(position));
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setAppBarExpand() {
        appbar.setExpanded(true);
    }

    private void initTabLayout() {
        // Adds one tab per category, labelled with its name, in list order.
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getName()));
        }
        vp_goods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page n selects tab n, so swiping the pager moves the strip.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the strip to the pager; the tab listener that follows moves the pager to whichever
        // tab is selected.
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
        // Builds one fragment per category from the pdd or jd category id, depending on type; an
        // unknown type leaves the list empty.
        ArrayList<Fragment> fragmentabLayoutist = new ArrayList<>();
        if (type.equals("pdd")) {
            for (int i = 0; i < tabs.size(); i++) {
                PddGoodsFragment fragmentFirst = PddGoodsFragment.newInstance(tabs.get(i).getPdd_catid());
                fragmentabLayoutist.add(fragmentFirst);
            }
        } else if (type.equals("jd")) {
            for (int i = 0; i < tabs.size(); i++) {
                JdGoodsFragment fragmentFirst = JdGoodsFragment.newInstance(tabs.get(i).getJd_catid());
                fragmentabLayoutist.add(fragmentFirst);
            }
        }
        // The adapter receives both the fragments and the tab list.
        BaseFragmentGoodsAdapter fragmentAdapter = new BaseFragmentGoodsAdapter(
                getSupportFragmentManager(), fragmentabLayoutist, tabs);
        vp_goods.setAdapter(fragmentAdapter);
        vp_goods.setCurrentItem(0);
        // Keeps every category page alive off screen; with 8 tabs all 8 fragments stay in memory,
        // not just the neighbours of the current one.
        vp_goods.setOffscreenPageLimit(tabs.size());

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
        // The categories come as a serialized GoodsTypeBean list under "tabs"; tabs.get(0) below
        // needs at least one entry or it throws IndexOutOfBoundsException.
        tabs = (List<GoodsTypeBean>) getIntent().getSerializableExtra("tabs");
        if (tabs == null) {
            // Opened from a page that holds no categories: they are loaded first.
            getCategory();
            return;
        }
        initTabLayout();
        if (type.equals("pdd")) {
            // Builds the request from the first tab's pdd category id and the stored uid, with
            // fixed values for the remaining arguments.
            PddGetGoodsRequest pddGetGoodsRequest = new PddGetGoodsRequest("", "", "1", "", tabs.get(0).getPdd_catid(), SpUtils.getString(App.getApp(), "uid"));
            HttpUtil.call(pddGetGoodsRequest, new CirclesHttpCallBack() {
                        @Override
                        public void onFail(String reason, String httpresult) {
                            Toast.makeText(PddActivity.this, httpresult, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object object, String result) {
                            // The raw response text is parsed into PddGoodsBean, whose ad list
                            // feeds the banner before the goods pages are built; onFail only
                            // shows the message, so a failed request leaves only the tabs added earlier.
                            PddGoodsBean posterBean = JsonUtil.json2Entity(result, PddGoodsBean.class);
                            initTabLayout();
                            initViewPagerAd(posterBean);
                            initViewPagerGoods();
                        }
                    }
                    , true);

        } else if (type.equals("jd")) {
            // Built from the first tab's jd category id, yet the response below is parsed into the
            // same PddGoodsBean shape as in the pdd branch.
            JdGetGoodsRequest jdGetGoodsRequest = new JdGetGoodsRequest("", "", "1", "", tabs.get(0).getJd_catid(), SpUtils.getString(App.getApp(), "uid"));
            HttpUtil.call(jdGetGoodsRequest, new CirclesHttpCallBack() {
                        @Override
                        public void onFail(String reason, String httpresult) {
                            Toast.makeText(PddActivity.this, httpresult, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object object, String result) {
                            PddGoodsBean posterBean = JsonUtil.json2Entity(result, PddGoodsBean.class);
                            initTabLayout();
                            initViewPagerAd(posterBean);
                            initViewPagerGoods();
                        }
                    }
                    , true);
        }
    }

    private void getCategory() {
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {
                return CountSign.getTempUrl(GOODS_TYPE, new HashMap<String, String>(), App.getApp());
            }
        }, new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> goodsTypeBeans, String info) {
                getIntent().putExtra("tabs", goodsTypeBeans);
                afterInitView();
            }

            @Override
            public void onFail(String code, String message) {
            }
        }, false);
    }

    public void bindListener() {
        // The back image closes this screen.
        iv_search_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The search text opens SearchActvity on top of this screen, leaving this one in the back
        // stack.
        tv_index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().setClass(PddActivity.this, SearchActvity.class));
            }
        });
    }
}
