/*
 * Shows the user's share posters in a gallery-style ViewPager and shares the selected one through
 * the social share panel. After the view exists, onActivityCreated requests the poster list for
 * the stored uid, and the response fills the rule text and the poster list and sets up the pager.
 * Page selections update position, which the share button maps onto the poster list.
 */
package com.valvavio.itaoke.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.GallyPageTransformer;
import com.valvavio.itaoke.ui.adapter.PosterViewPageAdapter;
import com.valvavio.itaoke.ui.bean.PosterBean;
import com.valvavio.itaoke.ui.request.PosterListRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class GoodsShareFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_share_poster)
    TextView tv_share_poster;
    @BindView(R.id.tv_poster_rule)
    TextView tv_poster_rule;
    private ViewPager vp;
    /**
     * Posters from the response, appended on each successful request; the share button reads them
     * by position modulo their count.
     */
    private List<PosterBean.ListBean> mDatas = new ArrayList<>();
    /**
     * Last selected pager index; it is 1 until a page is selected, so sharing before then uses the
     * second poster, or the first when only one exists.
     */
    private int position = 1;
    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_activity_poster, null);
        ButterKnife.bind(this,view);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_title.setText("分享海报");
        // The pager is looked up through the activity's view tree rather than this fragment's
        // view, so it must already be attached when this runs.
        vp = (ViewPager) getActivity().findViewById(R.id.vp);
        HttpUtil.call(new PosterListRequest(SpUtils.getString(getActivity(), "uid")), new CirclesHttpCallBack<PosterBean>() {
            // Failures are ignored; the pager then has no adapter, and share does nothing while
            // mDatas is empty.
            @Override
            public void onFail(String code, String message) {
            }

            @Override
            public void onSuccess(PosterBean posterBean, String body) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                tv_poster_rule.setText(posterBean.getDesc());
                mDatas.addAll(posterBean.getList());
                // Keeps up to three pages on each side of the current one built.
                vp.setOffscreenPageLimit(3);
                // The pager is narrower than the screen, at 3 / 4.5 of its width; for example,
                // 1080 px gives 720 px.
                int pagerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 3f / 4.5f);
                ViewGroup.LayoutParams lp = vp.getLayoutParams();
                // When the pager has no layout params yet, new ones are made with this width and
                // full height.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.width = pagerWidth;
                }
                vp.setLayoutParams(lp);
                vp.setPageTransformer(true, new GallyPageTransformer());
                vp.setAdapter(new PosterViewPageAdapter(mDatas, getActivity()));
                // start at a large index so the posters can be swiped in both directions
                vp.setCurrentItem(2000);
            }
        });
        vp.setOnPageChangeListener(this);
        iv_back.setOnClickListener(this);
        tv_share_poster.setOnClickListener(this);
        iv_back.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_poster:
                if (mDatas.isEmpty()) {
                    break;
                }
                // Maps the large pager index onto a poster; for example, index 2000 with 3 posters
                // gives poster 2000 % 3 = 2.
                UMImage image = new UMImage(getActivity(), mDatas.get(position % mDatas.size()).getUrl());
                // Opens the share panel limited to WeChat, WeChat Moments, QQ and Qzone; the
                // listener ignores every outcome.
                new ShareAction(getActivity()).withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .open();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
