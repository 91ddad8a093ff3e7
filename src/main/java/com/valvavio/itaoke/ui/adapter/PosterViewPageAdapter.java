/*
 * ViewPager adapter that shows poster images as an endless carousel. It reports a huge page count
 * and maps each page to a poster by position modulo the list size. Each page inflates an image
 * layout, loads the poster URL with Glide, and on tap opens PhotoPreview over all poster URLs,
 * starting at the tapped poster. The page view itself is the key object: it is added to the
 * container in instantiateItem, matched by identity in isViewFromObject and removed in
 * destroyItem.
 */
package com.valvavio.itaoke.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.PosterBean;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PosterViewPageAdapter extends PagerAdapter {

    private List<PosterBean.ListBean> mDatas;
    private Context context;

    public PosterViewPageAdapter(List<PosterBean.ListBean> images, Context context) {
        this.context = context;
        mDatas = images;
    }

    @Override
    public int getCount() {
        // The page count is the largest int so the user can keep swiping; an empty list has no
        // pages, so the modulo below never divides by zero.
        return mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return 1f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_viewpage_img,
                parent, false);
        final ImageView iv_viewpage_img = (ImageView) view.findViewById(R
                .id.iv_viewpage_img);
        // Example: with 3 posters, page 7 shows poster 7 % 3 = 1, the second one.
        Glide.with(context).load(mDatas.get(position % mDatas.size()).getUrl()).into(iv_viewpage_img);

              //设置图片监听

              view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ArrayList<String> photoPaths = new ArrayList<>();
                  // The URL list is rebuilt at tap time, so the preview reflects the current
                  // contents of mDatas.
                  for (int i = 0;i< mDatas.size();i++){
                      photoPaths.add(mDatas.get(i).getUrl());
                  }
                  PhotoPreview.builder()
                          .setPhotos(photoPaths)
                          .setCurrentItem(position % mDatas.size())
                          .setShowDeleteButton(false)
                          .start((Activity) context);
              }
          });
        // The view must be added and returned, since isViewFromObject compares the returned key to
        // the page view.
        parent.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it releases the page.
        container.removeView((View) object);
    }
}
