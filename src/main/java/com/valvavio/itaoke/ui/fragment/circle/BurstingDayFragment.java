/*
 * Shows a paged feed of posts in a pull-to-refresh list, where each post has a three-column grid
 * of goods pictures and a title that can be copied from a popup on long-press. Tapping a post's
 * share count starts one asynchronous chain per picture. The chain checks the storage permission,
 * converts the goods link with shareMoneyRequest, shortens it with showBitmap, and builds an
 * off-screen card in shareMoney. drawImg then renders that card to a bitmap and stores it in
 * MediaStore. uriList and pendingCount are shared by all callbacks of one share, so the share
 * chooser opens only once the stored cards number pendingCount; page is shared by the initial
 * load, load-more and refresh.
 */
package com.valvavio.itaoke.ui.fragment.circle;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.bean.CircleDayBean;
import com.valvavio.itaoke.ui.request.CircleRequest;
import com.valvavio.itaoke.ui.request.ShareMoneyRequest;
import com.valvavio.itaoke.ui.request.TranfromRequest;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.GlideCircleTransform;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreateView and must be bound before onActivityCreated uses
 * them.
 */
public class BurstingDayFragment extends Fragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private SimpleAdapter<CircleDayBean> mAdapter;
    /**
     * Backing list of mAdapter; load-more appends to it and a successful refresh replaces its
     * contents.
     */
    private ArrayList<CircleDayBean> mDatas = new ArrayList<>();
    /**
     * One-based page index, sent as a string; load-more raises it before the request and lowers it
     * again on failure, so the next attempt asks for the same page.
     */
    private int page = 1; //搜索时请求网络
    private int page_size = 10;//搜索时请求网络
    /**
     * MediaStore URIs of the cards built for the current share; cleared on each share tap and
     * appended by drawImg.
     */
    private List<Uri> uriList = new ArrayList<>();
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Number of cards the current share is waiting for, set from the post's picture count before
     * any request is sent.
     */
    private int pendingCount = 0;

    /**
     * Content of the copy popup; its click listener is replaced on every long-press, so it always
     * copies the title that was pressed last.
     */
    ImageView imageView;
    /**
     * Last touch coordinates inside a title view, written by the touch listener and read when the
     * popup is positioned.
     */
    private int posX;
    private int posY;
    private PopupWindow popupWindow = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's layout_* attributes are not applied from
        // the container.
        View inflate = inflater.inflate(R.layout.fragment_bursting_day, null);
        ButterKnife.bind(this, inflate);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The popup and its image are built once and reused for every long-press in the list.
        imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.ic_long_circle_copy);
        popupWindow = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(imageView);

        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        mAdapter = new SimpleAdapter<CircleDayBean>(getActivity(), mDatas, R.layout.item_circle_list) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final CircleDayBean data, int position) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                holder.setText(R.id.tv_item_circle_title, data.getTitle());
                holder.setText(R.id.tv_item_circle_shares, data.getShares());
                holder.setText(R.id.tv_item_circle_username, data.getUsername());
                holder.setText(R.id.tv_item_circle_time, data.getCreate_time());

                // Returning false leaves the event unconsumed, so long-click detection still runs
                // after the coordinates are stored.
                holder.getView(R.id.tv_item_circle_title).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        posX = (int) event.getX();
                        posY = (int) event.getY();
                        return false;
                    }
                });

                holder.setOnLongClickListener(R.id.tv_item_circle_title, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural
                        // size before the popup has ever been shown.
                        imageView.measure(0, 0);
//                      测量imageView所占空间的高度和宽度
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(data.getTitle());
                                popupWindow.dismiss();

                                ToastUtils.makeLongText("复制成功", getActivity());
                            }
                        });

                        int mHeight = imageView.getMeasuredHeight();
                        int mWidth = imageView.getMeasuredWidth();
                        // 获得新位置的X,Y坐标
                        int xoff = posX - mWidth / 2;
                        // showAsDropDown places the popup below the anchor, so yoff moves it up by
                        // the distance from the touch to the anchor's bottom plus its own height.
                        // With anchor height 120, posY 40 and popup height 60, yoff = -80 - 60 =
                        // -140, which puts the popup's bottom edge at the touch point. With posX
                        // 300 and width 200, xoff = 200, which centres the popup on the touch.
                        int yoff = 0 - (v.getHeight() - posY) - mHeight;
                        // The overload that takes a gravity exists only from KitKat onward, so
                        // older versions use the three-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
//                          新位置的x,y坐标,
                            popupWindow.showAsDropDown(v, xoff, yoff, Gravity.CENTER);
                        } else {
                            popupWindow.showAsDropDown(v, xoff, yoff);
                        }
                        // Returning false reports the long click as not handled.
                        return false;
                    }
                });

                holder.setOnClickListener(R.id.tv_item_circle_shares, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the stored "flag_1" value is false, the share does not run and the
                        // login screen opens instead.
                        boolean flag = SpUtils.getBoolean(App.getApp(), "flag_1");
                        if (flag) {
                            imageUris.clear();
                            uriList.clear();
                            // The count is set before any request starts, because drawImg compares
                            // the stored URIs against it to decide when to open the chooser.
                            pendingCount = data.getPic_data().size();
                            HttpUtil.showProgressDialg();
                            for (int i = 0; i < data.getPic_data().size(); i++) {
                                shard((GoodsInfo) data.getPic_data().get(i));
                            }
                            // With no pictures, no callback would ever hide the dialog, so it is
                            // hidden here.
                            if (pendingCount == 0) {
                                HttpUtil.hideProgressDialg();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                holder.setText(R.id.tv_item_circle_desc, data.getDesc());
                // An empty description hides its view, so the layout shows no blank line.
                if (data.getDesc().equals("")) {
                    holder.setVisible(R.id.tv_item_circle_desc, false);
                } else {
                    holder.setVisible(R.id.tv_item_circle_desc, true);
                }

                Glide.with(getActivity())
                        .load(data.getAvatar())
                        .transform(new GlideCircleTransform(getActivity()))
                        .into((ImageView) holder.getView(R.id.iv_item_circle_head));

                //多图展示
                ArrayList<GoodsInfo> mDatasChil = new ArrayList<>();
                // Each bind builds a new child adapter over a copy of this post's pictures.
                mDatasChil.addAll(data.getPic_data());
                SimpleAdapter<GoodsInfo> simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatasChil, R.layout.item_circle_img_list) {
                    @Override
                    protected void onBindViewHolder(ViewHolder holder, final GoodsInfo data, int position) {
                        // Status "0" swaps the price for the status label; the click handler below
                        // ignores these items as well.
                        if (data.getSales_sataus().equals("0")) {
                            //售罄
                            holder.setVisible(R.id.tv_goods_price, false);
                            holder.setVisible(R.id.tv_item_circle_sales_sataus, true);
                        } else {
                            holder.setVisible(R.id.tv_item_circle_sales_sataus, false);
                            holder.setVisible(R.id.tv_goods_price, true);
                        }
                        holder.setText(R.id.tv_goods_price, "￥" + data.getAfter_price());
                        Glide.with(getActivity()).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_circle_img));

                        holder.setOnClickListener(R.id.iv_item_circle_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only items whose status is not "0" open the detail page.
                                if (!data.getSales_sataus().equals("0")) {
                                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                                    // The detail page gets a relative page path carrying the
                                    // item's num_iid, plus the whole item as an extra.
                                    intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                                    intent.putExtra("title", "商品明细");
                                    intent.putExtra("shopItemInfo", data);

                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };

                // A three-column grid is set on the nested list on every bind, together with the
                // new child adapter.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerView.setAdapter(simpleAdapter);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // The first page is requested as soon as the activity is created, using the same request
        // shape as load-more.
        CircleRequest circleRequest = new CircleRequest(page + "", page_size + "", "0");
        HttpUtil.call(circleRequest, new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
            @Override
            public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String response) {
                smartRefreshLayout.finishLoadmore();
                // An empty page marks the list as having no more data; otherwise the items are
                // appended to the existing list.
                if (circleDayBeans.size() == 0) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    mDatas.addAll(circleDayBeans);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String message) {

            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent, so a failure must undo it.
                page++;
                CircleRequest circleRequest = new CircleRequest(page + "", page_size + "", "0");
                HttpUtil.call(circleRequest, new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String response) {
                        smartRefreshLayout.finishLoadmore();
                        if (circleDayBeans.size() == 0) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        } else {
                            mDatas.addAll(circleDayBeans);
                        }

                        mAdapter.notifyDataSetChanged();

                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Rolls the page back so the next load-more retries the page that failed.
                        page--;
                        smartRefreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page one.
                page = 1;
                CircleRequest circleRequest = new CircleRequest(page + "", page_size + "", "0");
                HttpUtil.call(circleRequest, new CirclesHttpCallBack<ArrayList<CircleDayBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CircleDayBean> circleDayBeans, String response) {
                        // On page one, the list is replaced rather than appended, and
                        // resetNoMoreData turns load-more back on after an earlier end of data.
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh();
                            mDatas.clear();
                            mDatas.addAll(circleDayBeans);
                            smartRefreshLayout.resetNoMoreData();
                            // Each successful refresh also resets the stored "auth_url" to empty
                            // and "auth_status" to -1.
                            SpUtils.putString(App.getApp(), "auth_url", "");
                            SpUtils.putInt(App.getApp(), "auth_status", -1);
                        } else {
                            smartRefreshLayout.finishLoadmore();
                            if (circleDayBeans.size() == 0) {
                                smartRefreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                mDatas.addAll(circleDayBeans);
                            }
                        }

                        mAdapter.notifyDataSetChanged();

                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * With the permission granted, the link conversion for this item starts. Otherwise the dialog
     * is hidden, and on Marshmallow and later the permission is requested with request code 1; no
     * card is built for this item in that case.
     */
    private void shard(GoodsInfo goodsSpreadBean) {
        //分享，需要写存储卡权限
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareMoneyRequest(goodsSpreadBean);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                HttpUtil.hideProgressDialg();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                HttpUtil.hideProgressDialg();
            }
        }
    }

    /**
     * Sends the converted link with the goods' title, picture, num_iid and shop type. The
     * "short_url" from the response is used, and the given url is the fallback when parsing fails
     * or the request fails, so shareMoney runs once the request has been built.
     */
    private void showBitmap(final Context context, final GoodsInfo goodsSpreadBean, final String url) {
        try {
            ShareMoneyRequest shareMoneyRequest = new ShareMoneyRequest(url, goodsSpreadBean.getTitle(), goodsSpreadBean.getPic_url(), goodsSpreadBean.getNum_iid(), goodsSpreadBean.getShop_type());
            HttpUtil.call(shareMoneyRequest, new CirclesHttpCallBack() {
                @Override
                public void onSuccess(Object object, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String string = jsonObject.getString("short_url");
                        shareMoney(goodsSpreadBean, context, string);
                    } catch (Exception e) {
                        e.printStackTrace();
                        shareMoney(goodsSpreadBean, context, url);
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    shareMoney(goodsSpreadBean, context, url);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share card off screen. The QR code is drawn at once; the goods picture is
     * downloaded on a background thread, and the card is captured on the main thread after it is
     * set, or without it when the download fails.
     */
    private void shareMoney(final GoodsInfo goodsSpreadBean, final Context context, String url) {
        // The card is inflated without a parent and is never attached to a window; drawImg
        // measures it and lays it out by hand.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_share_img, null);
        ((TextView) view.findViewById(R.id.txt_title)).setText("         " + goodsSpreadBean.getTitle());
        ((TextView) view.findViewById(R.id.tv_app_name)).setText("来自" + getString(R.string.app_name) + "的分享");
        final TextView txt_xianjia = (TextView) view.findViewById(R.id.txt_xianjia);
        txt_xianjia.setText(goodsSpreadBean.getZk_final_price());
        final TextView txt_quan = (TextView) view.findViewById(R.id.txt_quan);
        txt_quan.setText(goodsSpreadBean.getQuan_price());
        final TextView txt_quan_after = (TextView) view.findViewById(R.id.txt_quan_after);
        txt_quan_after.setText(goodsSpreadBean.getAfter_price());
        final ImageView img_qr_code = (ImageView) view.findViewById(R.id.img_qr_code);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        final Map<EncodeHintType, Integer> hints = new HashMap<>();
        // A margin of 1 keeps the quiet zone around the QR code small.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The card has not been laid out yet, so getWidth gives 0, and the QR code is encoded
            // at 256 by 256 pixels.
            int w = Math.max(img_qr_code.getWidth(), 256);
            BitMatrix result = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, w, w, hints);
            Bitmap bit = createBitmap(result);
            img_qr_code.setImageBitmap(bit);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The picture is fetched on a separate thread because Android forbids network access on
        // the main thread; the view work is posted back to the main looper.
        new Thread() {
            @Override
            public void run() {
                try {
                    // getBitmap returns null on a non-200 response or an undecodable stream; the
                    // card is then drawn without the picture.
                    final Bitmap goodsBitmap = getBitmap(goodsSpreadBean.getPic_url());
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the download ran, and
                            // getActivity is needed for the display metrics and for drawImg.
                            if (getActivity() == null) {
                                return;
                            }
                            DisplayMetrics metric = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                            int width = metric.widthPixels;     // 屏幕宽度（像素）
                            if (goodsBitmap != null) {
                                // The picture is scaled to the screen width, keeping its aspect
                                // ratio. For a 1080-pixel screen and a 540x800 bitmap, the scale
                                // is 2.0 and the image view becomes 1600 pixels high.
                                float scale = (float) width / (float) goodsBitmap.getWidth();
                                int goodsImgHeight = (int) (goodsBitmap.getHeight() * scale);
                                ImageView goodsImg = (ImageView) view.findViewById(R.id.img);
                                goodsImg.getLayoutParams().height = goodsImgHeight;
                                // Setting the parameters again makes the view pick up the new
                                // height before drawImg measures the card.
                                goodsImg.setLayoutParams(goodsImg.getLayoutParams());
                                goodsImg.setImageBitmap(goodsBitmap);
                            }
                            //绘制图片
                            drawImg(view);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a download error the card is still drawn without the picture, so the
                    // stored URIs can still reach pendingCount.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                drawImg(view);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Converts the item's click URL using the pid and the current user's uid, which requires a
     * logged-in user. The "click_url" from the response is used, and the original URL is the
     * fallback when parsing fails or the request fails, so showBitmap runs in every callback.
     */
    private void shareMoneyRequest(final GoodsInfo mGoodsInfo) {
        TranfromRequest tranfromRequest = new TranfromRequest(mGoodsInfo.getClick_url(), UserManager.getPid(), UserManager.getManager().getCurrentUser().getUser_token().getUid(), mGoodsInfo.getShop_type());
        HttpUtil.call(tranfromRequest, new CirclesHttpCallBack() {
            @Override
            public void onSuccess(Object object, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String click_url = jsonObject.getString("click_url");
                    showBitmap(getActivity(), mGoodsInfo, click_url);
                } catch (Exception e) {
                    e.printStackTrace();
                    showBitmap(getActivity(), mGoodsInfo, mGoodsInfo.getClick_url());
                }
            }

            @Override
            public void onFail(String code, String message) {
                showBitmap(getActivity(), mGoodsInfo, mGoodsInfo.getClick_url());
            }
        });
    }


    /**
     * Blocking download that must run off the main thread. It uses a 5-second connect timeout and
     * returns null for any status other than 200. The stream is closed and the connection
     * disconnected in finally blocks even when decoding throws.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        Bitmap bitmap = null;
        URL url = new URL(path);
        //获取连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            //使用GET方法访问网络
            conn.setConnectTimeout(5000);//超时时间
            conn.setRequestMethod("GET");//默认使用GET请求
            if (conn.getResponseCode() == 200) {//返回200表示请求成功
                InputStream inputStream = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } finally {
            conn.disconnect();
        }
        return bitmap;
    }

    /**
     * UNSPECIFIED specs let the detached card take its natural size, and layout at the origin
     * gives it bounds. It is then drawn through a software layer into an ARGB bitmap of that size,
     * and the bitmap is inserted into MediaStore.
     */
    private void drawImg(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        view.layout(0, 0, width, height);
        view.setWillNotCacheDrawing(false);
        view.setDrawingCacheEnabled(true);
        view.requestLayout();
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.draw(canvas);

        ImageView goodsImg = (ImageView) view.findViewById(R.id.img);
        final ArrayList<Uri> imageUris = new ArrayList<>();
        // insertImage returns the content URI of the stored image as a string, which is parsed
        // back into a Uri for the share intent.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
        uriList.add(uri);
        // The intent receives a new list holding every URI collected so far in this share.
        for (int i = 0; i < uriList.size(); i++) {
            imageUris.add(uriList.get(i));
        }

        // 所有图片都生成后再一起分享
        if (imageUris.size() == pendingCount) {
            HttpUtil.hideProgressDialg();
            Intent mulIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // Every stored card is shared under the image/jpeg type in one multi-item send.
            mulIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(mulIntent, "多文件分享"));
        }


    }

    /**
     * Turns the QR matrix into pixels, with set modules black and all other pixels transparent.
     * The array is row-major, so i is the x column and j is the y row: with w = 256, the module at
     * x 10, y 2 lands at index 10 + 2 * 256 = 522. The finished pixels are copied into a new ARGB
     * bitmap of the matrix's size.
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.TRANSPARENT;//透明
                if (matrix.get(i, j)) {
                    color = Color.BLACK;//黑
                }
                rawData[i + (j * w)] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
