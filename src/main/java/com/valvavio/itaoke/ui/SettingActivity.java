/*
 * Settings screen that shows and toggles a stored push flag, shows and clears the size of the
 * cache directory, shares an invite link, opens the help page, shows the app version and logs the
 * user out. Everything is wired in onCreate. The share link, its title and description, and the
 * help URL all come from the launch response held by UserManager. The push flag lives in SpUtils
 * under isOpen, and the field isOpen only mirrors it between reads.
 */
package com.valvavio.itaoke.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.file.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class SettingActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView iv_set_back;
    @BindView(R.id.tv_pull_set)
    TextView tv_pull_set;
    @BindView(R.id.iv_open_close)   //推送开关
    ImageView iv_open_close;
    @BindView(R.id.tv_share_app)
    TextView tv_share_app;
    @BindView(R.id.tv_clean_flush)  //缓存大小
    TextView tv_clean_flush;
    @BindView(R.id.layout_clean_flush)
    LinearLayout layout_clean_flush;
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.tv_help_center)
    TextView tv_help_center;
    @BindView(R.id.tv_quit_login)
    TextView tv_quit_login;
    //是否开启推送
    private boolean isOpen;

    /**
     * Maps the share result to a toast. The success text is chosen by the platform's toString: QQ
     * and WEIXIN get their own message, and every other platform, such as QZONE or WEIXIN_CIRCLE,
     * gets a generic one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);

            if (platform.toString().equals("QQ")) {
                ToastUtils.showLong(App.getApp(), "手机QQ分享成功");
            } else if (platform.toString().equals("WEIXIN")) {
                ToastUtils.showLong(App.getApp(), "微信好友分享成功");
            }else{
                ToastUtils.showLong(App.getApp(), "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showLong(App.getApp(),"分享失败");
            // Only a non-null throwable is logged.
            if(t!=null){
                Log.e("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showLong(App.getApp(),"分享取消");
        }
    };
    private String one_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);

        ((TextView) this.findViewById(R.id.center_text)).setText("设置");
        // Read with default true here and in the switch handler; the icon shows the stored state.
        isOpen= SpUtils.getBoolean(App.getApp(),"isOpen",true);
        iv_open_close.setImageResource(isOpen ? R.drawable.icon_set_open : R.drawable.icon_set_close);
        // Computed once here; the label and the confirmation dialog both use this captured string.
        final String dirSize = FileUtils.getDirSize(getCacheDir());

        tv_clean_flush.setText(dirSize);

        UMImage thumb =  new UMImage(this, R.drawable.app_icon);
        UserInfoBean user = UserManager.getManager().getCurrentUser();

        // The pid suffix is added only for a user with a token, so uid 42 yields the one_url value
        // followed by &pid=42, and a user without a token shares the bare link.
        String pid = "";
        if(user!=null){
            if(user.getUser_token()!=null){
                pid = "&pid=" + user.getUser_token().getUid();
            }
        }
        final UMWeb web = new UMWeb(UserManager.getManager().getLaunchResponse().getOne_url() + pid);
        web.setThumb(thumb);
        LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse();
        web.setDescription(launchResponse.getInvite_share().getDesc());
        web.setTitle(launchResponse.getInvite_share().getTitle());

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonText("取消");
        config.setTitleVisibility(false);

        tv_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs write access to external storage. Without it, API 23 and later ask
                // for the permission with request code 1 and this tap does not open the share
                // board; older versions only show a hint.
                boolean hasPermission = (PackageManager.PERMISSION_GRANTED == SettingActivity.this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));//如果有这个权限就执行
                if (!hasPermission) {
                    //6.0及以上系统动态申请权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }else{
                        ToastUtils.showShort(SettingActivity.this,"请开启应用读写SDCard文件权限");
                    }
                } else{
                    // The share board offers four targets, and results are reported to
                    // umShareListener.
                    new ShareAction(SettingActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).open();
                }
            }
        });


        layout_clean_flush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleaning runs only after confirmation, and the label is then set to a fixed zero
                // size rather than measured again.
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("确定要清理缓存")
                        .setMessage("缓存大小："+dirSize)
                        .setPositiveButton("清理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileUtils.deleteDir(getCacheDir());
                                tv_clean_flush.setText("0.000B");
                                ToastUtils.showShort(App.getApp(),"清理成功");
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();

            }
        });
        tv_quit_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored login data is reset before UserManager.logout is called, then the screen
                // closes.
                SpUtils.putBoolean(App.getApp(), "flag_1", false);
                SpUtils.putString(App.getApp(), "token", "");
                SpUtils.putString(App.getApp(), "uid", "");
                UserManager.getManager().logout(false);
                SettingActivity.this.finish();
            }
        });

        iv_set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        // Stays empty when the package lookup fails, so the label is blank.
        String versionname = "";
        try {
             versionname = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_app_version.setText(versionname);

        tv_help_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HttpActivity.class);
                // The help URL is read from the launch response at tap time.
                intent.putExtra("url",UserManager.getManager().getLaunchResponse().getHelp_url());
                intent.putExtra("title","帮助中心");
                startActivity(intent);
            }
        });

        iv_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag again instead of trusting the field, flips it, and updates
                // the icon and toast to match the new state.
                isOpen=SpUtils.getBoolean(App.getApp(),"isOpen",true);
                if(isOpen){

                    SpUtils.putBoolean(App.getApp(),"isOpen",false);
                    iv_open_close.setImageResource(R.drawable.icon_set_close);
                    ToastUtils.showLong(App.getApp(),"推送关闭");
                }
                else {

                    SpUtils.putBoolean(App.getApp(),"isOpen",true);
                    iv_open_close.setImageResource(R.drawable.icon_set_open);
                    ToastUtils.showLong(App.getApp(),"推送打开");
                }
            }
        });
    }

}
