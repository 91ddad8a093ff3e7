package com.valvavio.itaoke.ui.brand.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.BaseFragmentGoodsAdapter;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.brand.request.BrandCatsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌: one BrandFragment per brand category, the categories loaded from
 * itaoke.app.brand.cats.get. When that request fails or brings none, the categories passed in the
 * "tabs" argument (MainActivity's goods categories) are used instead. The flag says whether the
 * fragment fills its own activity (BrandActivity), which shows the back button.
 */
@SuppressLint("ValidFragment")
public class BrandCatsFragment extends Fragment {

    boolean isOnlyActivity;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<GoodsTypeBean> tabs = new ArrayList<>();

    /**
     * Kept so the system can recreate the fragment (as MainActivity's tab); the back button is then
     * hidden.
     */
    public BrandCatsFragment() {
        this(false);
    }

    public BrandCatsFragment(boolean isOnlyActivity) {
        this.isOnlyActivity = isOnlyActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_cats, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_brand);
        viewPager = (ViewPager) view.findViewById(R.id.vp_brand);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(0xFF333333, 0xFFE53935);
        tabLayout.setSelectedTabIndicatorColor(0xFFE53935);

        View backImg = view.findViewById(R.id.left_img);
        backImg.setVisibility(isOnlyActivity ? View.VISIBLE : View.GONE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        getBrandCats();
        return view;
    }

    private void getBrandCats() {
        HttpUtil.call(new BrandCatsRequest(), new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> cats, String info) {
                if (cats == null || cats.isEmpty()) {
                    showCats(argumentTabs());
                } else {
                    showCats(cats);
                }
            }

            @Override
            public void onFail(String code, String message) {
                showCats(argumentTabs());
            }
        }, false);
    }

    /**
     * The "tabs" argument, or an empty list when there is none (BrandActivity passes none).
     */
    private List<GoodsTypeBean> argumentTabs() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("tabs") != null) {
            return (List<GoodsTypeBean>) bundle.getSerializable("tabs");
        }
        return new ArrayList<>();
    }

    private void showCats(List<GoodsTypeBean> cats) {
        // The view may be gone by the time the answer arrives.
        if (getView() == null) {
            return;
        }
        tabs.clear();
        tabs.addAll(cats);
        // One brand page per category, in the order of tabs, so tab index equals page index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(new BrandFragment(tabs.get(i).getId()));
        }
        BaseFragmentGoodsAdapter adapter = new BaseFragmentGoodsAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The tab titles come from the adapter's page titles (the category names).
        tabLayout.setupWithViewPager(viewPager);
    }
}
