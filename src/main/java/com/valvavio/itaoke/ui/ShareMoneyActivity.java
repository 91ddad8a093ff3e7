/*
 * Lets the user share a goods item passed in the launching intent, either as an image poster or as
 * text. init fills an image grid and an editable text template, then chains two requests.
 * TranfromRequest converts the click URL, and ShareMoneyRequest uses the result to fetch a short
 * URL, a token and optional images into shareMoneyResponse. Each channel button downloads the
 * first selected image on a worker thread and posts it back to the main looper. It is then drawn,
 * together with a QR code of the short URL, into an offscreen poster bitmap that the Umeng
 * ShareAction sends. The text button opens ShareMoneyDialog, which fills the template placeholders
 * from shareMoneyResponse and copies the result to the clipboard.
 */
package com.valvavio.itaoke.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.ShareMoneyImgAdapter;
import com.valvavio.itaoke.ui.request.ShareMoneyRequest;
import com.valvavio.itaoke.ui.request.TranfromRequest;
import com.valvavio.itaoke.ui.response.ShareMoneyResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.file.FileUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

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

public class ShareMoneyActivity extends Activity{

    private GridView mGridview;
    private EditText mEdit;
    private TextView mBt_weixin, mBt_weixin_circle, mBt_qq, mBt_qzone;
    private View mLeftBack;
    TextView mTxt_selct_count;
    private TextView mCenter, txt_share_txt;
    private TextView mTxt_fanli;
    /**
     * Holds the image URLs shown in the grid and tracks which of them the user has selected; shard
     * reads the selection from it.
     */
    ShareMoneyImgAdapter mAdapter;
    /**
     * Starts as an empty response so its getters can be read before the network reply arrives;
     * shareMoneyRequest replaces it on success. Both the poster (short URL) and the text dialog
     * (short URL and token) read it at click time.
     */
    ShareMoneyResponse shareMoneyResponse;
    GoodsInfo mGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money);
        bindViews();
        // The goods item must arrive as the "goods" serializable extra, because init dereferences
        // it straight away.
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods");
        // Created before init so the dialog and share handlers have a non-null object even if both
        // requests fail.
        shareMoneyResponse = new ShareMoneyResponse();
        init();
    }

    private void bindViews() {
        mTxt_fanli = (TextView) findViewById(R.id.txt_fanli);
        mGridview = (GridView) findViewById(R.id.gridview);
        mEdit = (EditText) findViewById(R.id.edit);
        mBt_weixin = (TextView) findViewById(R.id.bt_weixin);
        mBt_weixin_circle = (TextView) findViewById(R.id.bt_weixin_circle);
        mBt_qq = (TextView) findViewById(R.id.bt_qq);
        mBt_qzone = (TextView) findViewById(R.id.bt_qzone);
        mTxt_selct_count = (TextView) findViewById(R.id.txt_selct_count);
        mLeftBack = findViewById(R.id.left_img);
        mCenter = (TextView) findViewById(R.id.center_text);
        txt_share_txt = (TextView) findViewById(R.id.txt_share_txt);
    }

    private void init() {
        mCenter.setText("分享赚");
        mTxt_fanli.setText("可赚" + mGoodsInfo.getShare_money() + "元");
        // With no image list, the grid falls back to a single-item list holding the main picture
        // URL, so the adapter always has at least that entry.
        if (mGoodsInfo.getImages() != null) {
            mAdapter = new ShareMoneyImgAdapter(this, mGoodsInfo.getImages());
        }else {
            List<String> list = new ArrayList<>();
            list.add(mGoodsInfo.getPic_url());
            mAdapter = new ShareMoneyImgAdapter(this, list);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Grid is sized to fit every image in one row: each cell is 80dp plus the 5dp horizontal
        // spacing set below, e.g. 3 images at density 2.0 gives 3*85*2 = 510px.
        int gridviewWidth = (int) (mAdapter.getCount() * (80 + 5) * density);
        int itemWidth = (int) (80 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview.setLayoutParams(params);
        mGridview.setColumnWidth(itemWidth);
        mGridview.setHorizontalSpacing((int) (5 * density));
        // NO_STRETCH keeps every column at exactly itemWidth, so the computed grid width matches
        // the real content width.
        mGridview.setStretchMode(GridView.NO_STRETCH);
        // One column per image lays every image out in a single row.
        mGridview.setNumColumns(mAdapter.getCount()); // 设置列数量=列表集合数
        mAdapter.setLininter(new ShareMoneyImgAdapter.OnSelectLininter() {
            @Override
            public void onSelect(int count) {
                // The red span runs from index 2 to length-1, which covers only the number. For
                // example, "已选12张" has length 5, so the span covers indices 2 to 4, the "12".
                SpannableString spannableString = new SpannableString("已选" + count + "张");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, spannableString.length() - 1, 0);
                mTxt_selct_count.setText(spannableString);
            }
        });
        // Shows a zero count until the adapter first reports a selection through the listener
        // above.
        SpannableString spannableString = new SpannableString("已选0张");
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, spannableString.length() - 1, 0);
        mTxt_selct_count.setText(spannableString);
        mGridview.setAdapter(mAdapter);
        StringBuffer buffer = new StringBuffer();
        buffer.append(mGoodsInfo.getTitle()).append('\n');
        buffer.append("[在售价] ").append(mGoodsInfo.getZk_final_price()).append('\n');
        buffer.append("[券后价] ").append(mGoodsInfo.getAfter_price()).append('\n');
        // The brace tokens here and on the last line are placeholders that ShareMoneyDialog
        // replaces by exact string match. Changing either literal requires the same change there,
        // or the link and token are never filled in.
        buffer.append("[下单链接] ").append("{选择分享渠道后自动生成链接}").append('\n');
        buffer.append("--------").append('\n');
        buffer.append("复制这条信息，{￥选择分享渠道后自动生成淘口令￥},打开[手机淘宝]即可领卷下单");
        mEdit.setText(buffer.toString());
        mLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBt_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shard(SHARE_MEDIA.WEIXIN);
            }
        });
        mBt_weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shard(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        mBt_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shard(SHARE_MEDIA.QQ);
            }
        });
        mBt_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shard(SHARE_MEDIA.QZONE);
            }
        });
        txt_share_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current edited text and whatever short URL and token have arrived so
                // far. Before the server replies these are null, and the dialog turns them into
                // empty strings.
                ShareMoneyDialog shareMoneyDialog = new ShareMoneyDialog(ShareMoneyActivity.this,mEdit.getText().toString(),shareMoneyResponse.getShort_url(),shareMoneyResponse.getTaotoken());
                shareMoneyDialog.show();
            }
        });
        // The first request converts the goods click URL using the user's pid and uid, so a
        // logged-in current user is required here. Both the failure path and the success path go
        // on to shareMoneyRequest.
        HttpUtil.call(new TranfromRequest(mGoodsInfo.getClick_url(), UserManager.getPid(), UserManager.getManager().getCurrentUser().getUser_token().getUid(), mGoodsInfo.getShop_type()), new CirclesHttpCallBack() {

            @Override
            public void onFail(String code, String message) {
                // On failure the original click URL is used instead, so the second request is
                // still made.
                shareMoneyRequest(mGoodsInfo.getClick_url());
            }

            @Override
            public void onSuccess(Object o, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without a "click_url" field throws here and falls through to the
                    // catch, which retries with the original URL.
                    String url = object.getString("click_url");
                    shareMoneyRequest(url);
                }catch (Exception e) {
                    e.printStackTrace();
                    shareMoneyRequest(mGoodsInfo.getClick_url());
                }
            }
        });

    }
    /**
     * Requests the short URL, token and share images for the given URL. On failure it only shows
     * the server message, and shareMoneyResponse keeps its previous value.
     */
    private void shareMoneyRequest(String url){
        try {
            HttpUtil.call(new ShareMoneyRequest(url,mGoodsInfo.getTitle(),mGoodsInfo.getPic_url(),mGoodsInfo.getNum_iid(),mGoodsInfo.getShop_type()), new CirclesHttpCallBack<ShareMoneyResponse>() {
                @Override
                public void onFail(String code, String message) {
                    ToastUtils.showShort(ShareMoneyActivity.this, message);
                }

                @Override
                public void onSuccess(ShareMoneyResponse o, String response) {
                    shareMoneyResponse = o;
                    // The grid is rebuilt only when the server returns a non-empty image list.
                    // Otherwise the images set in init stay.
                    if (shareMoneyResponse.getImages() != null && shareMoneyResponse.getImages().size() > 0) {
                        mAdapter.setUrlList(shareMoneyResponse.getImages());
                        int count = shareMoneyResponse.getImages().size();
                        float density = getResources().getDisplayMetrics().density;
                        // Same width formula as in init: for 4 images at density 3.0 it gives
                        // 4*85*3 = 1020px.
                        mGridview.getLayoutParams().width = (int) (count * (80 + 5) * density);
                        // Passing the same params object back makes the GridView apply the new
                        // width.
                        mGridview.setLayoutParams(mGridview.getLayoutParams());
                        mGridview.setNumColumns(count);
                    }
                }
            });
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * Sharing writes image files, so the storage permission is checked first. If the permission is
     * not yet granted, this call only requests it (request code 1) or shows a toast, and returns
     * without sharing; the user must tap again.
     */
    private void shard(SHARE_MEDIA type) {
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ToastUtils.showShort(ShareMoneyActivity.this, "请开启应用读写SDCard文件权限");
            }
        }else {
            List<String> urlList = mAdapter.getSelectUrl();
            if(urlList==null||urlList.size()==0){
                ToastUtils.showShort(this,"请选择图片分享");
            }else{
                // Only the first selected image goes into the poster, together with the short URL
                // from the latest response.
                showBitmap(this,urlList.get(0),shareMoneyResponse.getShort_url(),type);
            }

        }
    }


    /**
     * Builds the poster from a layout inflated with no parent, so the view is never attached to
     * the window. Text and the QR code are filled in synchronously, while the goods image is
     * downloaded on a worker thread.
     */
    private void showBitmap(Context context,final String imgUrl,  final String shareUrl, final SHARE_MEDIA type) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_share_img, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img);
        ((TextView) view.findViewById(R.id.txt_title)).setText("         " + mGoodsInfo.getTitle());
        ((TextView) view.findViewById(R.id.tv_app_name)).setText("来自" + getString(R.string.app_name) + "的分享");
        ((TextView) view.findViewById(R.id.txt_xianjia)).setText(mGoodsInfo.getZk_final_price());
        ((TextView) view.findViewById(R.id.txt_quan)).setText(mGoodsInfo.getQuan_price());
        ((TextView) view.findViewById(R.id.txt_quan_after)).setText(mGoodsInfo.getAfter_price());
        ImageView img_qr_code = (ImageView) view.findViewById(R.id.img_qr_code);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, Integer> hints = new HashMap<>();
        // Sets the QR quiet-zone margin to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The inflated view has not been laid out, so getWidth returns 0 and the code renders
            // at 256x256.
            int w = Math.max(img_qr_code.getWidth(), 256);
            // Encoding errors are caught below and leave the QR image empty; the poster is still
            // built.
            BitMatrix result = multiFormatWriter.encode(shareUrl, BarcodeFormat.QR_CODE, w, w, hints);
            Bitmap bitmap = createBitmap(result);
            img_qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // Network download must stay off the main thread; the result is then posted
                    // back because views can only be touched on the main looper. getBitmap returns
                    // null for any non-200 reply, and the posted code then stops without sharing.
                    final Bitmap imageBitmap = getBitmap(imgUrl);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageBitmap == null) {
                                ToastUtils.showShort(ShareMoneyActivity.this, "分享失败");
                                return;
                            }
                            DisplayMetrics metric = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metric);
                            int width = metric.widthPixels;
                            // Scales the image to screen width while keeping its aspect ratio. For
                            // a 1080px-wide screen and an 800x600 image, s = 1.35 and h = 810.
                            float s = (float) width / imageBitmap.getWidth();
                            int h = (int) (s * imageBitmap.getHeight());
                            ImageView goodsImg = (ImageView) view.findViewById(R.id.img);
                            goodsImg.getLayoutParams().height = h;
                            goodsImg.setLayoutParams(goodsImg.getLayoutParams());
                            goodsImg.setImageBitmap(imageBitmap);
                            // Called only after the bitmap is set, so the measured poster includes
                            // the image at its new height.
                            drawImg(view,type);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
                .start();
    }

    /**
     * Blocking network call, so it must run off the main thread. It uses GET with a 5-second
     * connect timeout. It returns null for any status other than 200, or when the body cannot be
     * decoded as an image. The stream and the connection are closed in finally blocks even when
     * decoding throws.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        Bitmap bitmap = null;
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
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
     * Renders the detached view into a bitmap. UNSPECIFIED measure specs let the view take its
     * natural content size, and layout at the origin gives it the bounds that draw needs.
     */
    private void drawImg(View view,final SHARE_MEDIA type) {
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
        //根据布局文件的宽高创建bitmap对象
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.draw(c);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        show(bitmap,type);
    }

    /**
     * Wraps the poster in a UMImage and sends it to the chosen platform. Each outcome other than
     * start shows a toast.
     */
    private void show(final Bitmap bitmap,SHARE_MEDIA type) {
        UMImage image = new UMImage(this, bitmap);
        new ShareAction(ShareMoneyActivity.this).setPlatform(type).withMedia(image).setCallback(new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort(ShareMoneyActivity.this, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showShort(ShareMoneyActivity.this, "分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShort(ShareMoneyActivity.this, "分享取消");
            }
        }).share();
    }

    /**
     * Converts the QR matrix into ARGB pixels. Set modules become opaque black and unset ones
     * become 0, which is fully transparent. Pixels are stored row by row at y*width + x; for
     * example, a 256x256 matrix fills 65536 ints.
     */
    public Bitmap createBitmap(BitMatrix matrix) {

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * Downloads every URL on a background thread and saves each image through FileUtils. An image
     * is skipped when it throws or when its saved Uri is null. The remaining Uris go out in one
     * multi-image send to a fixed target activity, wrapped in a chooser.
     */
    public static void shareImages(final Context context, final List<String> uri) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<Uri> imageUris = new ArrayList<>();
                for (int i = 0; i < uri.size(); i++) {
                    try {
                        Bitmap downloadedBitmap = getBitmap(uri.get(i));
                        Uri savedUri = FileUtils.saveBitmap(context, downloadedBitmap);
                        if (savedUri != null)
                            imageUris.add(savedUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                shareIntent.setType("image/*");
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                context.startActivity(Intent.createChooser(shareIntent, "分享图片"));

            }
        }.start();
    }


    /**
     * A non-static inner dialog, so the startActivity calls inside it resolve to the enclosing
     * activity's method.
     */
    class ShareMoneyDialog extends Dialog{
        public ShareMoneyDialog(@NonNull Context context,String message,String ururl,String code) {
            super(context);
            setContentView(R.layout.dialog_share_money);
            TextView txt_message = (TextView) findViewById(R.id.txt_message);
            txt_message.setText(message);
            // Null values are swapped for empty strings before the replace calls below, because
            // String.replace throws on a null replacement.
            if (code == null) {
                code = "";
            }
            if (ururl == null) {
                ururl = "";
            }
            // Each placeholder is replaced literally. If the user edited a placeholder out of the
            // text, that replace does nothing and the rest of the text passes through unchanged.
            final String shareMessage = message.replace("{选择分享渠道后自动生成链接}", ururl).replace("{￥选择分享渠道后自动生成淘口令￥}", code);
            ClipboardManager cm = (ClipboardManager) ShareMoneyActivity.this.getSystemService(CLIPBOARD_SERVICE);
            // The filled text goes to the clipboard as soon as the dialog is built, before any
            // button is tapped.
            cm.setPrimaryClip(ClipData.newPlainText(null, shareMessage));
            findViewById(R.id.txt_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        // Starts another app's launcher activity by a fixed component. The shared
                        // text reaches that app only through the clipboard set above. If the start
                        // fails, the exception is caught and a long toast is shown using the
                        // application context.
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showLong(App.getApp(), "打开微信失败，请检查是否安装微信！");
                    }
                }
            });
            findViewById(R.id.txt_qq).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);//传递需要分享的文字
                    sendIntent.setType("text/plain");//设置分享文件类型
                    try{
                        // The text is sent to a fixed class and wrapped in a chooser. If that
                        // throws, the same explicit intent is started again without the chooser.
                        sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                        Intent intent = Intent.createChooser(sendIntent, "选择分享途径");//选择界面标题
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }catch (Exception e){
                        startActivity(sendIntent);
                    }
                }
            });
            findViewById(R.id.txt_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Generic text send with no component set, so the system resolves which app
                    // handles it.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });
        }
        /**
         * Sends plain text through ShareAction; errors are logged under the tag and printed, and
         * the other callbacks do nothing.
         */
        private void shareText(SHARE_MEDIA type, String shareTxt) {
            new ShareAction(ShareMoneyActivity.this)
                    .setPlatform(type)
                    .withText(shareTxt)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.e("AAA", throwable.toString());
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    })
                    .share();

        }
    }

}
