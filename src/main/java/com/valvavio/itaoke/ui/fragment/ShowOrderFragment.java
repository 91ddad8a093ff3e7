/*
 * Builds the share-order screen: a title bar with a publish button and an optional back arrow, and
 * a ViewPager with two tabs that hold the public list and the user's own list. The uid and token
 * are read in onResume. They gate both the publish button and the second tab: an empty value sends
 * the user to LoginActivity, and on the tab path the pager also returns to the first tab. The
 * chosen tab is mirrored into the shared preference isMyShareOrder, which is reset to false each
 * time the pager is built.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.PublishShareActivity;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.fragment.shareorder.Fragment_all_order;
import com.valvavio.itaoke.ui.fragment.shareorder.Fragment_my_order;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

@SuppressLint("ValidFragment")
public class ShowOrderFragment extends Fragment {

    @BindView(R.id.center_text)
    TextView center_text;

    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.left_img)
    ImageView left_img;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    private Fragment fragment0;
    private Fragment fragment1;

    private String uid;
    private String token;

    /**
     * When true, the back arrow is shown and calls the host's onBackPressed; the no-arg
     * constructor passes false, which hides it.
     */
    boolean isOnlyActivity;

    /**
     * Fragments recreated by the framework go through this constructor, so a recreated instance
     * always hides the back arrow.
     */
    public ShowOrderFragment() {
        this(false);
    }

    public ShowOrderFragment(boolean isOnlyActivity) {
        this.isOnlyActivity = isOnlyActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_order, null);
        // Binding must come before initTitle and initFragment, because both touch the bound views.
        ButterKnife.bind(this, view);
        initTitle();
        initFragment();
        return view;
    }

    public void initTitle() {
        center_text.setText("晒单");
        right_img.setVisibility(View.VISIBLE);
        // Only a standalone host gets a visible back arrow.
        left_img.setVisibility(isOnlyActivity ? View.VISIBLE : View.INVISIBLE);
        right_img.setImageResource(R.drawable.icon_share_order);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid or token counts as logged out; the values are those stored when the
                // fragment last resumed.
                if (uid.equals("") || token.equals("")) {
                    ToastUtils.showLong(App.getApp(), "请先登录！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PublishShareActivity.class);
                    startActivity(intent);
                }

            }
        });
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These are re-read on every resume, so returning from LoginActivity picks up the fresh
        // credentials before the next tap.
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
    }

    public void initFragment() {


        fragment0 = new Fragment_all_order();
        fragment1 = new Fragment_my_order();

        String[] titles = {"晒单广场", "我的晒单"};
        Fragment[] fragments = {fragment0, fragment1};
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The first tab is shown first, so the flag starts false to match it, even if it was left
        // true earlier.
        SpUtils.putBoolean(App.getApp(), "isMyShareOrder", false);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guests cannot stay on the personal tab. Login is launched and the pager is moved
                // back to the first tab before the flag is touched.
                if (position == 1 && (uid.equals("") || token.equals(""))) {
                    ToastUtils.showLong(App.getApp(), "请先登录！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    viewPager.setCurrentItem(0);
                    return;
                }
                // Reached only when no jump back happened, so the flag follows the tab shown.
                if (position == 1) {
                    // The flag becomes true only when a logged-in user lands on the second tab.
                    SpUtils.putBoolean(App.getApp(), "isMyShareOrder", true);
                } else
                    SpUtils.putBoolean(App.getApp(), "isMyShareOrder", false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
