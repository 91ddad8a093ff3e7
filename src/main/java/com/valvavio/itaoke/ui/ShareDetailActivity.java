/*
 * Shows one shared post with its author, text, up to nine pictures, an optional product to buy,
 * its comments, a like toggle and a share action. onCreate binds the views, adds a separately
 * inflated header to the comment list, and asks ShareManager for the post. init() then fills the
 * header and the adapter replaces the list. Writing a comment opens ShareCommentActivity for a
 * result; on return the post is fetched and drawn again the same way. The like button flips the
 * hasLive flag and the shown count after each successful praise call. The share button builds a
 * web link from the launch settings that UserManager holds.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.adapter.ScrollListViewAdapter;
import com.valvavio.itaoke.ui.bean.OrderDetailBean;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.PhoneInfoUtils;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.TaobaoUtil;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.ExpandTextView;
import com.valvavio.itaoke.utils.widgets.RoundImageView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 晒单详情Activty
 */
public class ShareDetailActivity extends Activity {
    /**
     * These fields live in the activity layout and are filled by ShareDetailActivity_ViewBinding;
     * the header fields below are looked up by hand from vHead instead.
     */
    @BindView(R.id.left_img)
    ImageView iv_back;
    @BindView(R.id.right_img)
    ImageView iv_share;
    @BindView(R.id.tv_write_comment)
    TextView tv_write_comment;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.lv_list)
    ListView lv_list;
    /**
     * Separate from the activity layout, so its children must be found through vHead, not through
     * the binding.
     */
    private View vHead;
    private ScrollListViewAdapter scrollListViewAdapter;
    RoundImageView riv_head;
    TextView tv_nick_name, tv_goods_des, tv_price, tv_where_buy,bt_shop;
    ExpandTextView etv_content;
    ImageView iv_goods;
    LinearLayout layout_buy;
    /**
     * Null until the first successful load; the share button checks it before using the first
     * picture as a thumbnail.
     */
    String[] goodsPic;
    /**
     * uid is read once at creation and is later used as the pid part of the share link.
     */
    private String share_id, uid;
    /**
     * Starts from the caller's extra and is flipped after each successful praise call, so it
     * follows what the user has done on this screen.
     */
    boolean hasLive;//是否点赞

    /**
     * 装载图片的ImageView的id数组
     */
    int[] imagesResID = new int[]{
            R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5,
            R.id.image_6, R.id.image_7, R.id.image_8, R.id.image_9,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        ButterKnife.bind(this);
        // Inflated with no parent so it can be handed to the ListView as a header.
        vHead = View.inflate(this, R.layout.item_share_detail_head, null);
        riv_head = (RoundImageView) vHead.findViewById(R.id.riv_head);
        tv_nick_name = (TextView) vHead.findViewById(R.id.tv_nick_name);
        tv_goods_des = (TextView) vHead.findViewById(R.id.tv_goods_des);
        tv_price = (TextView) vHead.findViewById(R.id.tv_price);
        etv_content = (ExpandTextView) vHead.findViewById(R.id.etv_content);
        iv_goods = (ImageView) vHead.findViewById(R.id.iv_goods);
        layout_buy = (LinearLayout) vHead.findViewById(R.id.layout_buy);
        tv_where_buy = (TextView) vHead.findViewById(R.id.tv_where_buy);
        bt_shop=(TextView)vHead.findViewById(R.id.bt_shop);
        // The header is added here, before any adapter is set, because older ListView versions
        // accept headers only before setAdapter.
        lv_list.addHeaderView(vHead);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageResource(R.drawable.icon_share);
        ((TextView) findViewById(R.id.center_text)).setText("晒单详情");
        // Defaults to false when the caller passes no flag, so the post is then drawn as not
        // liked.
        hasLive = getIntent().getBooleanExtra("hasLive", false);//是否点赞
        share_id = getIntent().getStringExtra("share_id");
        uid = SpUtils.getString(this, "uid");
        //请求网络，获取数据
        ShareManager.getManager().shareDetail(share_id, new CirclesHttpCallBack<OrderDetailBean>() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean, String msg) {
                // The screen may be closed by the time the answer arrives.
                if (isFinishing()) {
                    return;
                }
                // The header is filled first; a fresh adapter is then built from the same
                // response, replacing any earlier list.
                init(orderDetailBean, ShareDetailActivity.this);
                List<OrderDetailBean.Comment> commentList = orderDetailBean.getComment();
                scrollListViewAdapter = new ScrollListViewAdapter(ShareDetailActivity.this, commentList);
                lv_list.setAdapter(scrollListViewAdapter);
            }

            @Override
            public void onFail(String code, String msg) {
                // Without data there is nothing to show, so a failed load closes the screen.
                finish();
            }
        });
        // Back and share handlers do not depend on the response, so they are attached right away.
        initView();

        tv_write_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so a user who logs in after opening this
                // screen is let through.
                String uid = SpUtils.getString(App.getApp(), "uid");
                String token = SpUtils.getString(App.getApp(), "token");
                if (uid.isEmpty() || token.isEmpty()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShareCommentActivity.class);
                    intent.putExtra("share_id", share_id);
                    intent.putExtra("uid", uid);
                    intent.putExtra("token", token);
                    // Request code 1 is the one onActivityResult reacts to.
                    startActivityForResult(intent,1);
                }
            }
        });
        // Only built here; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the post is reloaded whether the comment screen
        // returned 1 or 0.
        if(requestCode==1){
            ShareManager.getManager().shareDetail(share_id, new CirclesHttpCallBack<OrderDetailBean>() {

                @Override
                public void onSuccess(OrderDetailBean orderDetailBean, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    init(orderDetailBean, ShareDetailActivity.this);
                    List<OrderDetailBean.Comment> commentList = orderDetailBean.getComment();
                    scrollListViewAdapter = new ScrollListViewAdapter(ShareDetailActivity.this, commentList);
                    lv_list.setAdapter(scrollListViewAdapter);
                }

                // A failed reload leaves the content already on screen unchanged.
                @Override
                public void onFail(String code, String msg) {
                }
            });

        }
    }

    /**
     * 共享的初始化信息的方法
     */
    public void init(final OrderDetailBean orderDetailBean, Context context) {
        // A null response leaves every view as it was.
        if (orderDetailBean != null) {
            Glide.with(context)
                    .load(orderDetailBean.getAvatar())
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.img_head_default)
                    .into(riv_head);
            tv_nick_name.setText(orderDetailBean.getNickname());
            etv_content.setText(orderDetailBean.getContent());
            // Picture URLs come as one comma-separated string; for "a,b" slots 1 and 2 show those
            // images and slots 3 to 9 are hidden. URLs beyond the ninth are ignored, and an empty
            // string still yields one empty entry, which makes the first slot visible.
            goodsPic = orderDetailBean.getImg().split(",");
            for (int i = 0; i < imagesResID.length; i++) {
                ImageView imageView = (ImageView) findViewById(imagesResID[i]);
                if (i < goodsPic.length) {
                    showPic(imageView, goodsPic[i], context);
                } else {
                    hidePic(imageView);
                }
            }
            // A post with no product hides both the buy block and its caption.
            if (orderDetailBean.getItem() == null) {
                layout_buy.setVisibility(View.GONE);
                tv_where_buy.setVisibility(View.GONE);
            } else {
                layout_buy.setVisibility(View.VISIBLE);
                tv_where_buy.setVisibility(View.VISIBLE);
                final OrderDetailBean.Item item = orderDetailBean.getItem();
                tv_goods_des.setText(item.getTitle());
                tv_price.setText(item.getPrice());
                Glide.with(this)
                        .load(item.getPic_url())
                        .error(R.drawable.img_error)
                        .into(iv_goods);
                bt_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception while opening the shop link is caught and turned into a
                        // message instead of a crash.
                        try {
                            TaobaoUtil.onAliShop(ShareDetailActivity.this, item.getClick_url(), OpenType.Native);
                        }catch (Exception e){
                            ToastUtils.showLong(App.getApp(),"抱歉，此链接无法购买！");
                            e.printStackTrace();
                        }
                    }
                });
            }
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The count is the size of the returned comment list, e.g. three comments give "评论3".
            tv_comment.setText("评论" + orderDetailBean.getComment().size());//设置评论
            tv_like.setText("喜欢" + orderDetailBean.getPraise());//设置喜欢的个数
            // setCompoundDrawables draws nothing without bounds, so both icons get bounds; both
            // use the red icon's size, which keeps the text from shifting when the icon changes.
            final Drawable left_like_clike = context.getResources().getDrawable(R.drawable.icon_like_red);
            final Drawable left_like_unclike = context.getResources().getDrawable(R.drawable.icon_like);
            left_like_clike.setBounds(0, 0, left_like_clike.getMinimumWidth(), left_like_clike.getMinimumHeight());
            left_like_unclike.setBounds(0, 0, left_like_clike.getMinimumWidth(), left_like_clike.getMinimumHeight());

            tv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same request is sent for both like and unlike; the client decides the
                    // direction by flipping hasLive after success.
                    ShareManager.getManager().praise(SpUtils.getString(ShareDetailActivity.this, "uid"),
                            SpUtils.getString(ShareDetailActivity.this, "token"), "share", orderDetailBean.getId(), "",
                            new CirclesHttpCallBack() {
                                @Override
                                public void onSuccess(Object o, String msg) {
                                    hasLive = !hasLive;
                                    if (hasLive) {
                                        // The count is kept as text and parsed each time; for
                                        // example "5" becomes "6" on a like and goes back to "5"
                                        // on the next success. Text that is not a number makes
                                        // parseInt throw.
                                        orderDetailBean.setPraise(String.valueOf(Integer.parseInt(orderDetailBean.getPraise()) + 1));
                                    } else {
                                        orderDetailBean.setPraise(String.valueOf(Integer.parseInt(orderDetailBean.getPraise()) - 1));
                                    }
                                    if (hasLive) {
                                        tv_like.setCompoundDrawables(left_like_clike, null, null, null);
                                        tv_like.setTextColor(getResources().getColor(R.color.red));
                                    } else {
                                        tv_like.setCompoundDrawables(left_like_unclike, null, null, null);
                                        tv_like.setTextColor(getResources().getColor(R.color.gainsboro));
                                    }
                                    tv_like.setText("喜欢" + orderDetailBean.getPraise());
                                    // On success the message string is parsed as JSON and its
                                    // "msg" field is shown, whereas onFail shows its message as
                                    // given.
                                    String parObject = JSON.parseObject(msg).getString("msg");

                                    ToastUtils.showLong(App.getApp(), parObject);
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    // A refusal's message is plain text.
                                    ToastUtils.showLong(App.getApp(), msg);
                                }
                            });
                }
            });
            // Sets the initial icon and colour from hasLive; the not-liked colour here is gray,
            // while toggling uses gainsboro.
            if (hasLive) {//点过赞
                tv_like.setCompoundDrawables(left_like_clike, null, null, null);
                tv_like.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                tv_like.setCompoundDrawables(left_like_unclike, null, null, null);
                tv_like.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * 显示图片
     */
    public void showPic(ImageView imageView, String url, Context context) {
        // Visibility is set again on every call, because an earlier load with fewer pictures may
        // have hidden this slot.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .error(R.drawable.img_error)
                .into(imageView);
    }

    /**
     * 隐藏图片
     */
    public void hidePic(ImageView imageView) {
        // GONE also frees the slot's space in the layout.
        imageView.setVisibility(View.GONE);
    }


    public void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDetailActivity.this.finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing runs only once storage permission is granted; from API 23 it is
                // requested with code 20, and below that only a hint is shown. In both cases the
                // user has to tap again.
                if (!PhoneInfoUtils.selfPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", ShareDetailActivity.this)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                20);
                    } else {
                        ToastUtils.showShort(ShareDetailActivity.this, "请打开应用存储SDcard权限！");
                    }
                } else {
                    // Title, description and base link all come from the launch response that
                    // UserManager holds.
                    String title = UserManager.getManager().getLaunchResponse().getShare_my().getTitle();
                    String desc = UserManager.getManager().getLaunchResponse().getShare_my().getDesc();
                    // Parameters are appended with "&", so the base link is expected to already
                    // carry a query; with base B, share 42 and uid 7 the result is
                    // B&shareId=42&pid=7.
                    String url = UserManager.getManager().getLaunchResponse().getShare_order_url() + "&shareId=" + share_id + "&pid=" + uid;
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    // A thumbnail is attached only once pictures have loaded, and it uses the
                    // first one.
                    if (goodsPic != null) {
                        UMImage image = new UMImage(ShareDetailActivity.this, goodsPic[0]);
                        web.setThumb(image);
                    }
                    web.setDescription(desc);

                    // The share panel offers four targets, and every outcome is reported through
                    // umShareListener.
                    new ShareAction(ShareDetailActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                            .withMedia(web)
                            .open();
                }
            }
        });

    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            // Platforms are matched by their enum name; only QQ and WEIXIN get their own message,
            // and every other target gets the generic one.
            if (platform.toString().equals("QQ")) {
                ToastUtils.showLong(App.getApp(), "手机QQ分享成功");
            } else if (platform.toString().equals("WEIXIN")) {
                ToastUtils.showLong(App.getApp(), "微信好友分享成功");
            } else {
                ToastUtils.showLong(App.getApp(), "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showLong(App.getApp(), "分享失败");
            // The error may come without a throwable, so it is logged only when one is present.
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showLong(App.getApp(), "分享取消");
        }
    };

    private GoogleApiClient client;

    /**
     * A fresh Action with the same name, URL and status is built for each call, so start and end
     * describe the same action.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ShareDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Indexing is ended before the client is disconnected, the reverse of onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
