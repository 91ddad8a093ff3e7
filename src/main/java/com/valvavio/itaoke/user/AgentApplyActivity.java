/*
 * Shows an agent application page: a header image and a web page taken from the launch response,
 * and an apply button that sends the stored uid and token through UserManager.agent_apply. The
 * reply's allow_status decides the outcome: "0" opens a dialog showing allow_msg, and any other
 * value shows apply_msg as a long toast. The back icon just finishes the screen.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.AgentApplyResponse;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.WebViewUtil;

public class AgentApplyActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.tv_agent_apply)
    TextView tv_agent_apply;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.iv_agent_top)
    ImageView iv_agent_top;


    private String uid;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_apply);
        ButterKnife.bind(this);
        //获取user_id
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");

        left_img.setImageResource(R.drawable.icon_left_black);
        center_text.setVisibility(View.VISIBLE);
        center_text.setText("申请代言人");
        tv_agent_apply.setText("申请成为"+getString(R.string.app_name)+"代言人");

        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse();
        // Without a launch response, neither the header image nor the web page is loaded, and the
        // views keep their layout defaults.
        if(launchResponse!=null){
            // If the image fails to load, the bundled apply drawable is shown instead.
            Glide.with(App.getApp()).load(launchResponse.getAgent_applypic()).error(R.drawable.apply).into(iv_agent_top);
            WebViewUtil.initWebView(web_view,this,launchResponse.getAgent_applyurl());
            // Overview mode lets the page load zoomed out to fit the screen width.
            web_view.getSettings().setLoadWithOverviewMode(true);
        }


        tv_agent_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserManager.getManager().agent_apply(uid, token, new CirclesHttpCallBack<AgentApplyResponse>() {
                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showLong(App.getApp(), message);
                    }

                    @Override
                    public void onSuccess(AgentApplyResponse agentApplyResponse, String string) {
                        // Status "0" keeps the user here behind a dialog: its confirm button only
                        // closes the dialog, while the second button also finishes the screen with
                        // RESULT_CANCELED.
                        if (agentApplyResponse.getAllow_status().equals("0")) {
                            // The dialog is built on the activity rather than the app context,
                            // because an AlertDialog needs an activity window to attach to.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AgentApplyActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("去逛逛", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setResult(RESULT_CANCELED);
                                    finish();

                                }
                            });
                            builder.setMessage(agentApplyResponse.getAllow_msg());
                            builder.create().show();
                        } else if (agentApplyResponse.getAllow_status().equals("1")) {
                            // Every apply_status value, whether "0", "1" or another, ends in the
                            // same apply_msg toast, so only the server's message tells the cases
                            // apart.
                            if (agentApplyResponse.getApply_status().equals("0")) {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                            } else if (agentApplyResponse.getApply_status().equals("1")) {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                            } else {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                            }
                        } else {
                            // Any allow_status other than "0" or "1" also shows apply_msg, not
                            // allow_msg.
                            ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());

                        }
                    }
                });

            }
        });
    }
}
