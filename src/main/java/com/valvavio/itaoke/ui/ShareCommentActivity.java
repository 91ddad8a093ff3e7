/*
 * Screen for writing one comment on a shared post, sent to the server through ShareManager. The
 * caller passes the post id, user id and token as intent extras, which are read once in onCreate.
 * A tap on publish checks the text and calls commit(); a server success returns result code 1 and
 * closes, and the back arrow returns 0 and closes. ShareDetailActivity opens this screen for a
 * result and reloads its data afterwards.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.utils.ToastUtils;

public class ShareCommentActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView iv_back;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    private String share_id,uid,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_comment);
        ((TextView) findViewById(R.id.center_text)).setText("发表评价");
        // Binding runs after setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        // These three extras are supplied by ShareDetailActivity; if a caller leaves one out, the
        // field is null and is passed on to the request as null.
        share_id=getIntent().getStringExtra("share_id");
        uid=getIntent().getStringExtra("uid");
        token=getIntent().getStringExtra("token");
        initView();
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text made only of spaces is rejected like empty text.
                String comment=et_comment.getText().toString().trim();
                if(comment.isEmpty()){
                    ToastUtils.showLong(App.getApp(),"评论内容不能为空");
                }else {
                    commit(comment);
                }
            }
        });
    }
    public void commit(String comment){
        ShareManager.getManager().comment(uid,token,share_id,comment, new CirclesHttpCallBack() {
            @Override
            public void onSuccess(Object orderDetailBean, String msg) {
                // Result 1 marks a published comment; the screen closes only after the server
                // answers with success.
                setResult(1);
                finish();
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the screen stays open with the typed text intact, so the user can try
                // again.
                ToastUtils.showLong(App.getApp(), msg);
            }
        });
    }
    public void initView(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 0 marks leaving without publishing.
                setResult(0);
                finish();
            }
        });
    }

}
