/*
 * Lets the user write a comment, attach images and pick an ordered item, then publishes them as a
 * share post in two network steps. onCreate reads uid and token from SpUtils and wires the goods
 * picker and the publish button. The picker answers through onActivityResult, which fills orderid
 * and the goods label. The publish click checks its inputs in a fixed order and then calls commit,
 * which uploads the images first and sends the post only after the upload succeeds.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.response.UpPicsResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.AddMultiImageView;

import java.io.File;
import java.util.List;

/**
 * 发表晒单
 */

public class PublishShareActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView iv_back;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_publish_share)
    TextView tv_publish_share;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.add_multi_iv)
    AddMultiImageView add_multi_iv;
    @BindView(R.id.layout_select_goods)
    LinearLayout layout_select_goods;


    /**
     * Read once in onCreate and sent with both the upload and the publish request.
     */
    private String uid;
    private String token;
    /**
     * Empty string means no item has been picked yet; the publish click treats it that way.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_share);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.center_text)).setText("发布晒单");
        uid = SpUtils.getString(this, "uid");
        token = SpUtils.getString(this, "token");
        // Starts as "" rather than null so the isEmpty() check in the publish click cannot throw
        // before any item is picked.
        orderid = "";

        initView();

        layout_select_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishShareActivity.this, OrderItemSelectActivity.class);
                // Request code 1 must match the requestCode check in onActivityResult, or the
                // picked item is ignored.
                startActivityForResult(intent, 1);
            }
        });

        //发布晒单
        tv_publish_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cont = et_comment.getText().toString().trim();
                List<File> fileList = add_multi_iv.getFileList();
                // The first failing rule shows its toast and stops the chain. For example, with no
                // item picked and an empty comment, only the "pick an item" message appears.
                if (orderid.isEmpty()){
                    ToastUtils.showLong(App.getApp(), "请先选择一个商品，然后进行晒单！");
                }else if (cont.isEmpty()){
                    ToastUtils.showLong(App.getApp(), "评论内容不能为空，请填写！");
                } else if (fileList.size() == 0) {
                    ToastUtils.showLong(App.getApp(), "请至少添加一张图片！");
                } else {
                    commit(fileList);
                }
            }
        });

    }

    /**
     * Chains two requests: publish is nested inside the upload's onSuccess, so it runs only once
     * the server has returned the image URL. Either onFail shows a toast with the error message.
     */
    public void commit(List<File> fileList) {
        ShareManager.getManager().upPic(uid, token, fileList, new CirclesHttpCallBack<UpPicsResponse>() {
            @Override
            public void onSuccess(final UpPicsResponse upPicsResponse, String string) {
                final String img = upPicsResponse.getRel_img_url();

                // The comment is read again here, after the upload, so any text edited while the
                // upload ran is what gets published.
                String content = et_comment.getText().toString().trim();

                // img is the rel_img_url returned by the upload and ties the uploaded images to
                // this post.
                ShareManager.getManager().publish(uid, token, content, orderid, img, new CirclesHttpCallBack() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        ToastUtils.showLong(App.getApp(), "发布成功！");
                        finish();
                    }
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtils.showLong(App.getApp(), "发布失败：" + errMsg);
                    }
                });
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                ToastUtils.showLong(App.getApp(), "图片上传失败：" + errMsg);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every result, so the image widget can handle its own
        // image-picking results whatever their request code.
        add_multi_iv.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 counts as a goods selection; any other result leaves
        // orderid and the label unchanged.
        if (requestCode == 1 && resultCode == 1) {
            orderid = data.getStringExtra("orderid");
            String title = data.getStringExtra("title");
            tv_goods.setText(title);
        }
    }

    public void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 is set before finishing, for any caller that started this screen
                // for a result.
                setResult(0);
                finish();
            }
        });
    }
}
