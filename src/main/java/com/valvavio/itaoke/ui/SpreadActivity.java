/*
 * Builds a promotion page from the launch response and the logged-in user: a background picture, a
 * line of ad text prefixed with the user's nickname, the avatar, and a QR code of the invite link
 * tagged with the user's uid. createBitmap turns the ZXing bit matrix into a bitmap for the QR
 * view. The share button snapshots the layout_all view through its drawing cache and hands that
 * bitmap to the Umeng share panel for four platforms.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.widgets.RoundImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class SpreadActivity extends Activity {
    static final String text="我是  ，券小八是一个省钱的应用，省钱又省心，能帮组你买到大量实惠的好商品！";
    ImageView mQrCode;
    TextView txt_message;
    ImageView img;
    RoundImageView iv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread);
        ((TextView) findViewById(R.id.center_text)).setText("推广二维码");
        txt_message = (TextView) findViewById(R.id.txt_message);
        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        img=(ImageView)findViewById(R.id.img);
        LaunchResponse launchResponse=UserManager.getManager().getLaunchResponse();
        // The background image is requested only when the URL is non-empty; otherwise the layout's
        // own image stays.
        if(!TextUtils.isEmpty(launchResponse.getAgent_backpic())){
            Glide.with(this).load(launchResponse.getAgent_backpic()).into(img);
        }

        UserInfoBean uib=UserManager.getManager().getCurrentUser();
        if(uib!=null){
            if(uib.getUser()!=null){
                // For a nickname "A" the text reads "我是A，" followed by the launch ad info. A
                // failed avatar load falls back to head_icon.
                txt_message.setText("我是"+uib.getUser().getNickname()+"，"+launchResponse.getAgent_adinfo());
                Glide.with(this).load(uib.getUser().getAvatar()).asBitmap().fitCenter().error(R.drawable.head_icon).into(iv_head);
            }
        }

        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mQrCode = (ImageView) findViewById(R.id.img_qr_code);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, Integer> hints = new HashMap<>();
        // A margin of 1 keeps the quiet zone around the code to one module, narrower than ZXing's
        // default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            UserInfoBean userInfo = UserManager.getManager().getCurrentUser();
            // pid stays empty when there is no user or token, so the QR encodes the bare invite
            // URL; with uid 42 the suffix becomes "&pid=42".
            String pid = "";
            if (userInfo != null && userInfo.getUser_token() != null) {
                pid = "&pid=" + userInfo.getUser_token().getUid();
            }
            // The view's width (from its layout, as it is not laid out yet) is passed as both
            // width and height, so the requested code is square.
            BitMatrix matrix = multiFormatWriter.encode(launchResponse.getInvite_user_url() + pid, BarcodeFormat.QR_CODE, mQrCode.getLayoutParams().width, mQrCode.getLayoutParams().width, hints);
            Bitmap bitmap = createBitmap(matrix);
            mQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ImageView rightView = (ImageView) findViewById(R.id.right_img);
        rightView.setImageResource(R.drawable.icon_share);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layout_all is rendered into its drawing cache, so the shared image holds the QR
                // code, avatar and text exactly as laid out on screen.
                View decorview = findViewById(R.id.layout_all);
                decorview.setDrawingCacheEnabled(true);
                decorview.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(decorview.getDrawingCache(true));
                decorview.destroyDrawingCache();
                decorview.setDrawingCacheEnabled(false);
                UMImage image=new UMImage(SpreadActivity.this, bitmap);
                new ShareAction(SpreadActivity.this).withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                }).open();
            }
        });
        rightView.setVisibility(View.VISIBLE);
    }


    /**
     * 二维码创建方法
     *
     * @param matrix 数据
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        // Each set module becomes opaque black and each unset one transparent, written row by row
        // into a flat array at y * width + x; in a 100-wide matrix, point (3, 2) lands at index
        // 203.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = (matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
            }
        }
        // ARGB_8888 keeps the alpha channel that the transparent pixels need. setPixels takes
        // width as the stride because the array has no row padding.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


}
