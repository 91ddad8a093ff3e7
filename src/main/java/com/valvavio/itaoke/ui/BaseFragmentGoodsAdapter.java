package com.valvavio.itaoke.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.fragment.BaseFragmentOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of goods category pages: page i shows fragments.get(i), titled with the name of
 * category tabs.get(i), so a TabLayout set up with the pager names its tabs after the categories.
 */
public class BaseFragmentGoodsAdapter extends BaseFragmentOrderAdapter {

    public BaseFragmentGoodsAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<GoodsTypeBean> tabs) {
        super(fm, fragments, names(tabs));
    }

    private static List<String> names(List<GoodsTypeBean> tabs) {
        List<String> names = new ArrayList<>();
        for (GoodsTypeBean tab : tabs) {
            names.add(tab.getName());
        }
        return names;
    }
}
