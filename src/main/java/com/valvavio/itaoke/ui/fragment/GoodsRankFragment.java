package com.valvavio.itaoke.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.BaseFragmentGoodsAdapter;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.fragment.goodsrank.GoodsRankDetailsFragment;
import com.valvavio.itaoke.utils.CountSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热销榜: one rank list (GoodsRankDetailsFragment) per goods category, the categories loaded from
 * itaoke.app.cat.get as MainActivity.getCategory loads them. Shown as a main tab and inside
 * GoodsRankActivity.
 */
public class GoodsRankFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<GoodsTypeBean> tabs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_rank, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_goods_rank);
        viewPager = (ViewPager) view.findViewById(R.id.vp_goods_rank);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(0xFF333333, 0xFFE53935);
        tabLayout.setSelectedTabIndicatorColor(0xFFE53935);
        getCategory();
        return view;
    }

    /**
     * Loads the goods categories; the pages are built once they arrive. A failure leaves the page
     * empty.
     */
    private void getCategory() {
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {
                Map<String, String> mapTemp = new HashMap<String, String>();
                return CountSign.getTempUrl(GOODS_TYPE, mapTemp, App.getApp());
            }
        }, new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> goodsTypeBeans, String info) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null || goodsTypeBeans == null) {
                    return;
                }
                tabs.clear();
                tabs.addAll(goodsTypeBeans);
                initViewPager();
            }

            @Override
            public void onFail(String code, String message) {
            }
        }, false);
    }

    private void initViewPager() {
        // One rank list per category, in the order of tabs, so tab index equals page index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(GoodsRankDetailsFragment.newInstance(tabs.get(i).getId()));
        }
        BaseFragmentGoodsAdapter adapter = new BaseFragmentGoodsAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The tab titles come from the adapter's page titles (the category names).
        tabLayout.setupWithViewPager(viewPager);
    }
}
