/*
 * Shows a paged, pull-to-refresh list of circle posts fetched with CircleRequest, each with title,
 * share count, author, time, description, avatar and one or several pictures. onCreateView
 * inflates and binds the list. onActivityCreated then builds a copy bubble popup and the row
 * adapter, sends the first page request and wires refresh and load-more; all of these write into
 * the shared mDatas list and the page counter. Long-pressing a title shows the bubble at the last
 * touch point, and tapping the bubble copies the title to the clipboard. The share action saves
 * every picture of a post on a worker thread and hands the files to a multi-file send chooser.
 */
package com.valvavio.itaoke.ui.fragment.circle;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.CircleDayBean;
import com.valvavio.itaoke.ui.request.CircleRequest;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.utils.GlideCircleTransform;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.file.FileUtils;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MaterialFragment extends Fragment {
    /**
     * Looked up in the host activity's view tree rather than bound, so it is only set once
     * onActivityCreated has run.
     */
    SmartRefreshLayout materiaRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private SimpleAdapter<CircleDayBean> mAdapter;
    /**
     * Backing list of mAdapter; the success callbacks change it and then notify the adapter.
     */
    private ArrayList<CircleDayBean> mDatas = new ArrayList<>();
    /**
     * One-based page number sent with each request; reset to 1 by refresh and moved forward by
     * load-more.
     */
    private int page = 1;
    private int page_size = 10;
    private int size = 0;
    /**
     * Last touch point on a title in that view's own coordinates, written by the touch listener
     * and read by the long-press listener to place the popup.
     */
    private int touchX;
    private int touchY;
    ImageView imageView;
    /**
     * One popup and one imageView serve every row; each long press replaces the bubble's click
     * listener, so the copy uses the title of the row just pressed.
     */
    private PopupWindow popupWindow = null;
    /**
     * File Uris gathered by drawImg for the current share; cleared before each share starts.
     */
    ArrayList<Uri> imageUris=new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_materia, null);
        ButterKnife.bind(this, view);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because the view and popup need the activity as their context.
        imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.ic_long_circle_copy);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(imageView);
        // A transparent drawable; together with outside touchability, a tap outside the bubble
        // dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The refresh layout belongs to the activity's layout rather than this fragment's, so it
        // is found through getActivity and must exist there.
        materiaRefreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.materiaRefreshLayout);

        mAdapter = new SimpleAdapter<CircleDayBean>(getActivity(), mDatas, R.layout.item_circle_list) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, final CircleDayBean data, final int position) {
                // The per-row nested picture grid; this local shadows the fragment's list field.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                //title
                holder.setText(R.id.tv_item_circle_title, data.getTitle());
                //shares
                holder.setText(R.id.tv_item_circle_shares, data.getShares());
                //username
                holder.setText(R.id.tv_item_circle_username, data.getUsername());
                //time
                holder.setText(R.id.tv_item_circle_time, data.getCreate_time());
                //desc
                holder.setText(R.id.tv_item_circle_desc, data.getDesc());

                holder.getView(R.id.tv_item_circle_title).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the event unconsumed, so long-press detection on
                        // the same view still runs.
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                        return false;
                    }
                });
                holder.setOnLongClickListener(R.id.tv_item_circle_title, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //创建一个popwindow弹出的布局
                        imageView.measure(0, 0);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 得到剪贴板管理器
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                cm.setText(data.getTitle());
                                popupWindow.dismiss();
                                ToastUtils.makeLongText("复制成功", getActivity());
                            }
                        });
                        // measure(0, 0) passes UNSPECIFIED specs, so these are the bubble's
                        // natural size. Example: mWidth 200 and touchX 300 give xoff 300 − 100 =
                        // 200; a title 60 high touched at touchY 20 with mHeight 80 gives yoff −40
                        // − 80 = −120, so the bubble's bottom edge sits 40 above the title's
                        // bottom, exactly at the touch point.
                        int mHeight = imageView.getMeasuredHeight();
                        int mWidth = imageView.getMeasuredWidth();
                        int xoff = touchX - mWidth / 2;
                        // Offsets are relative to the bottom-left corner of the long-pressed
                        // title. touchX and touchY hold the last touch point on the title, so the
                        // bubble is centred horizontally on it and placed just above it.
                        int yoff = 0 - (v.getHeight() - touchY) - (mHeight);
                        // The showAsDropDown overload taking a gravity exists only from API 19;
                        // older versions use the plain offset form.
                        if (Build.VERSION.SDK_INT >= 19) {
                            popupWindow.showAsDropDown(v, xoff, yoff, Gravity.CENTER);
                        } else {
                            popupWindow.showAsDropDown(v, xoff, yoff);
                        }

                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                //desc是否显示
                if (data.getDesc().equals("")) {
                    holder.setVisible(R.id.tv_item_circle_desc, false);
                } else {
                    holder.setVisible(R.id.tv_item_circle_desc, true);
                }
                //分享
                holder.setOnClickListener(R.id.tv_item_circle_shares, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sharing runs only when the stored boolean flag_1 is true; otherwise the
                        // user is sent to LoginActivity.
                        if (SpUtils.getBoolean(App.getApp(), "flag_1")) {
                            imageUris.clear();
                            //Intent共享文件数组，多文件分享用List<uri>
                            HttpUtil.showProgressDialg();
                            // The progress dialog shown above is hidden inside drawImg once all
                            // pictures are saved.
                            drawImg(data.getPic_mat());
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
                //头像加载
                Glide.with(getActivity())
                        .load(data.getAvatar())
                        .transform(new GlideCircleTransform(getActivity()))
                        .into((ImageView) holder.getView(R.id.iv_item_circle_head));
                // Two or more pictures use a three-column grid of thumbnails and hide the single
                // large image; one or no picture uses the large image instead.
                if (data.getPic_mat().size() > 1) {
                    // A new adapter is built on every bind, over this post's own picture list.
                    SimpleAdapter<String> simpleAdapter = new SimpleAdapter<String>(getActivity(), data.getPic_mat(), R.layout.item_circle_img_list) {
                        @Override
                        protected void onBindViewHolder(ViewHolder holder, String photo, int size) {
                            holder.setVisible(R.id.tv_goods_price, false);
                            Glide.with(getActivity())
                                    .load(photo)
                                    .placeholder(R.drawable.img_head_default)
                                    .into((ImageView) holder.getView(R.id.iv_item_circle_img));
                            holder.setOnClickListener(R.id.iv_item_circle_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PhotoPreview.builder()
                                            .setPhotos(data.getPic_mat())
                                            .setCurrentItem(size)
                                            .setShowDeleteButton(false)
                                            .start(getActivity());
                                }
                            });
                        }
                    };
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setAdapter(simpleAdapter);
                    holder.setVisible(R.id.imageView, false);
                } else {
                    // Removes any grid adapter left over from a recycled row that held several
                    // pictures.
                    recyclerView.setAdapter(null);
                    holder.setVisible(R.id.imageView, true);
                    // With an empty picture list nothing is loaded into the large image.
                    if (data.getPic_mat().size() > 0) {
                        Glide.with(getActivity())
                                .load(data.getPic_mat().get(0))
                                .placeholder(R.drawable.img_head_default)
                                .into((ImageView) holder.getView(R.id.imageView));

                    }


                }
                // Opens the full-screen preview at the first picture; with several pictures this
                // view is hidden, so in practice only the single-picture case reaches it.
                holder.setOnClickListener(R.id.imageView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPreview.builder()
                                .setPhotos(data.getPic_mat())
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .start(getActivity());
                    }
                });


            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);


        // First page load. A failure does nothing and leaves the list empty; success takes the
        // page == 1 branch, replacing the list and re-enabling load-more.
        HttpUtil.call(new CircleRequest("" + page, "" + page_size, "1"), new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String msg) {

                if (page == 1) {
                    materiaRefreshLayout.finishRefresh();
                    mDatas.clear();
                    mDatas.addAll(circleDayBeans);
                    materiaRefreshLayout.resetNoMoreData();
                } else {
                    materiaRefreshLayout.finishLoadmore();
                    // An empty page marks the end of the data, so load-more is switched off
                    // instead of appending nothing.
                    if (circleDayBeans.size() == 0) {
                        {
                            materiaRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        mDatas.addAll(circleDayBeans);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        //刷新
        materiaRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is incremented before the request is sent and is rolled back in onFail,
                // so a failed load retries the same page on the next attempt.
                page++;
                HttpUtil.call(new CircleRequest("" + page, "" + page_size, "1"), new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        page--;
                        materiaRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String msg) {

                        // After the increment page is normally at least 2, so the else branch is
                        // taken, unless a refresh reset page to 1 while this request was in
                        // flight.
                        if (page == 1) {
                            materiaRefreshLayout.finishRefresh();
                            mDatas.clear();
                            mDatas.addAll(circleDayBeans);
                            materiaRefreshLayout.resetNoMoreData();
                        } else {
                            materiaRefreshLayout.finishLoadmore();
                            // Same end-of-data rule as the first load: an empty page disables
                            // further load-more.
                            if (circleDayBeans.size() == 0) {
                                {
                                    materiaRefreshLayout.finishLoadmoreWithNoMoreData();
                                }
                            } else {
                                mDatas.addAll(circleDayBeans);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        materiaRefreshLayout.finishLoadmore();


                    }
                });

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page here also makes the next load-more ask for page 2.
                page = 1;
                // The list is cleared only when the reload returns successfully. If the request
                // fails, the current list is kept.
                HttpUtil.call(new CircleRequest("" + page, "" + page_size, "1"), new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
                    @Override
                    public void onFail(String code, String message) {
                        // Only the spinner is stopped; mDatas and the no-more-data state stay as
                        // they were.
                        materiaRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String msg) {
                        // A successful refresh replaces the whole list with the first page.
                        mDatas.clear();
                        mDatas.addAll(circleDayBeans);
                        mAdapter.notifyDataSetChanged();
                        materiaRefreshLayout.finishRefresh();
                    }
                });
            }
        });


    }

    /**
     * Saves each picture of a post to storage on a new thread and, once all are saved, starts a
     * send-multiple chooser with their file Uris. The activity is captured before the thread
     * starts so the worker never calls getActivity itself.
     */
    private void drawImg(final List<String> photo) {
        final List<File> files = new ArrayList<File>();
        final FragmentActivity activity = getActivity();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pictures are saved one after another in list order, so the Uris keep the post's
                // picture order.
                for (int i = 0; i < photo.size(); i++) {
                    File file = FileUtils.saveImageToSdCard(activity, photo.get(i));
                    files.add(file);
                }
                for (File f : files) {
                    imageUris.add(Uri.fromFile(f));
                }
                // The dialog is hidden and the chooser opened only when there is one Uri per
                // picture, e.g. three URLs giving three saved files and three Uris.
                if (imageUris.size() == photo.size()) {
                    HttpUtil.hideProgressDialg();
                    Intent mulIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    // The whole set is sent under a single JPEG MIME type, whatever each source
                    // picture's format.
                    mulIntent.setType("image/jpeg");
                    activity.startActivity(Intent.createChooser(mulIntent, "多文件分享"));

                }


            }
        }).start();

    }


}
