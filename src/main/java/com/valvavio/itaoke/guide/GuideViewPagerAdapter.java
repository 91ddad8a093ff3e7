/*
 * Supplies guide pages to a ViewPager from either a list of views or a list of image views,
 * depending on which constructor was used. Each page object is the view itself: instantiateItem
 * adds it to the pager and returns it, and destroyItem removes it again.
 */
package com.valvavio.itaoke.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页面的vp的适配器
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    private Context context;

    public GuideViewPagerAdapter(Context context, List<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
        this.context = context;
    }

    private List<ImageView> imageViewList;

    @Override
    public int getCount() {
        // Each constructor sets only one list, so this method and the others agree on which list
        // is used; a null list gives zero pages.
        return views != null ? views.size() : imageViewList != null ? imageViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself.
        return view == object;
    }

    /**
     * 파괴
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (imageViewList != null) {
            ((ViewPager) container).removeView(imageViewList.get(position));
        } else {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    /**
     * 생성
     */

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (imageViewList != null) {
            ((ViewPager) container).addView(imageViewList.get(position), 0);
            return imageViewList.get(position);
        } else {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
