/*
 * Shows the current user's fan summary above a three-tab pager of fan lists. On creation it wires
 * the title bar and builds three FansListFragment pages for indexes 0, 1 and 2, each tied to a
 * tab. It then calls loadData(0), which requests the summary with the stored uid and token and
 * passes the reply to setData. setData fills the totals and rewrites all three tab titles. setData
 * relies on fields set in bindViews, so it must not run before onCreate.
 */
package com.valvavio.itaoke.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.FansListFragmentPagerAdapter;
import com.valvavio.itaoke.ui.fragment.FansListFragment;
import com.valvavio.itaoke.ui.request.AgenFansRequest;
import com.valvavio.itaoke.ui.response.AgenFansResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;

/**
 * 我的粉丝列表
 */
public class FansListActivity extends FragmentActivity {
    private TextView mTxt_fans_money;
    private TextView mTxt_fans_count;
    private TabLayout mSliding_tabs;
    private ViewPager mViewpager;
    private FansListFragmentPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.center_text)).setText("我的粉丝");
        mTxt_fans_count = (TextView) findViewById(R.id.txt_fans_count);
        mTxt_fans_money = (TextView) findViewById(R.id.txt_fans_money);
        mSliding_tabs = (TabLayout) findViewById(R.id.sliding_tabs);
        // The TabLayout's first child is used as the row that holds the tab views, so middle
        // dividers set on it draw a vertical line between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) mSliding_tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Fragment order fixes the tab index, and setData titles tabs 0, 1 and 2 in this same
        // order.
        Fragment[] list = new Fragment[]{FansListFragment.newInstance(0),
                FansListFragment.newInstance(1), FansListFragment.newInstance(2)};
        mPagerAdapter = new FansListFragmentPagerAdapter(getSupportFragmentManager(), list, this);
        mViewpager.setAdapter(mPagerAdapter);
        // Tabs are built from the adapter, so this must follow setAdapter.
        mSliding_tabs.setupWithViewPager(mViewpager);
        loadData(0);
    }

    public void loadData(int pageId){
        UserInfoBean.userToken user_token = UserManager.getManager().getCurrentUser().getUser_token();
        // pageId is zero-based while the request expects a one-based page, so 0 becomes "1".
        String pagestr = String.valueOf(pageId+1);
        String type = "1";
        AgenFansRequest request = new AgenFansRequest(user_token.getUid(),user_token.getToken(),type,pagestr,"time_desc");
        HttpUtil.call(request,new CirclesHttpCallBack<AgenFansResponse>(){

            // Failures are ignored, so the counters and tab titles keep whatever the layout and
            // adapter first showed.
            @Override
            public void onFail(String fail_code, String fail_msg) {

            }

            @Override
            public void onSuccess(AgenFansResponse bean, String success_msg) {
                setData(bean);
            }
        });
    }

    public void setData(AgenFansResponse bean){
        mTxt_fans_count.setText("累计粉丝 "+bean.getTotal_fans()+" 人");
        mTxt_fans_money.setText(bean.getTotal_amount());
        // Each count is written both into the adapter and onto the existing tab so the two agree;
        // for example one_fans 12 gives "12个" on the first tab.
        mPagerAdapter.setTabTitles(0,bean.getOne_fans()+"个");
        mPagerAdapter.setTabTitles(1,bean.getTwo_fans()+"个");
        mPagerAdapter.setTabTitles(2,bean.getThree_fans()+"个");
        // getTabAt(0..2) is non-null here only because exactly three fragments were given to the
        // pager.
        mSliding_tabs.getTabAt(0).setText(bean.getOne_fans()+"个");
        mSliding_tabs.getTabAt(1).setText(bean.getTwo_fans()+"个");
        mSliding_tabs.getTabAt(2).setText(bean.getThree_fans()+"个");
    }

}
