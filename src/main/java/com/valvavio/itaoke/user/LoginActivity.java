/*
 * Runs the login screen, which signs a user in by name and password, through WeChat or QQ
 * authorization via the UMeng share SDK, or through the Alibaba Taobao login SDK. onCreate binds
 * the views and wires every click. The password path calls UserManager.login directly. The
 * third-party paths gather a nickname, a Base64-encoded avatar URL, an openid and a uid, and
 * funnel them into login(), which calls UserManager.loginOauth. A server reply either stores the
 * user and token and closes the screen, or opens AddPhoneActivity with request code 20, whose OK
 * result onActivityResult passes back to this screen's caller. onResume closes the screen early
 * when a stored uid and token still fetch a valid user.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.user.response.LoginOauthResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.net.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class LoginActivity extends Activity{

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.et_loginUser)
    EditText et_loginUser;
    @BindView(R.id.et_loginPwd)
    EditText et_loginPwd;
    @BindView(R.id.btn_login)
    Button btn_login;


    @BindView(R.id.free_register)
    TextView free_register;

    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    
    //快捷登录
    @BindView(R.id.tv_login_fast)
    TextView tv_login_fast;


    @BindView(R.id.wechat_login)
    LinearLayout wechat_login;

    @BindView(R.id.login_failed)
    TextView login_failed;

    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_up)
    ImageView iv_up;

    @BindView(R.id.line_layout_login_1)
    LinearLayout line_layout_login_1;
    @BindView(R.id.line_layout_login_2)
    LinearLayout line_layout_login_2;

    @BindView(R.id.qq_login)
    TextView qq_login;

    @BindView(R.id.taobao_login)
    TextView taobao_login;

    @BindView(R.id.use_help)
    TextView use_help;

    /**
     * Launch settings taken from UserManager once in onCreate; they supply the user agreement URL
     * and the QQ and WeChat auth objects that isNull checks, and isNull treats a null value as no
     * third-party login available.
     */
    private LaunchResponse launchResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // These are reset on every creation, so whatever auth_url and auth_status held before this
        // screen opened is replaced by an empty string and -1.
        SpUtils.putString(LoginActivity.this,"auth_url","");
        SpUtils.putInt(LoginActivity.this,"auth_status",-1);
        launchResponse = UserManager.getManager().getLaunchResponse();

        // Prefills the name field with the last name typed; the login button stores it before
        // sending, so it is remembered even when that attempt fails.
        String s_username = SpUtils.getString(this, "username");
        if (s_username != null) {
            et_loginUser.setText(s_username);
        }
        // The two arrows switch between line_layout_login_1 and line_layout_login_2, and after
        // either click exactly one of them is visible.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line_layout_login_1.setVisibility(View.GONE);
                line_layout_login_2.setVisibility(View.VISIBLE);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line_layout_login_1.setVisibility(View.VISIBLE);
                line_layout_login_2.setVisibility(View.GONE);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        use_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement page in HttpActivity, passing the title and the URL
                // from launchResponse as the title and url extras.
                startActivity(new Intent()
                        .putExtra("title","用户协议")
                        .putExtra("url",launchResponse.getUser_protocol())
                        .setClass(LoginActivity.this, HttpActivity.class));
            }
        });
         tv_login_fast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, FastLoginActivity.class);
                    startActivity(intent);
                }
            });
            tv_forget_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                    startActivity(intent);
                }
            });
            free_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
            });
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both fields are trimmed, so surrounding spaces never reach the server; the
                    // name is saved before the request so onCreate can prefill it next time.
                    String username = et_loginUser.getText().toString().trim();
                    SpUtils.putString(LoginActivity.this, "username", username);

                    String password = et_loginPwd.getText().toString().trim();
                    login_failed.setVisibility(View.GONE);

                    // This screen passes the three remaining parameters of UserManager.login as
                    // empty strings.
                    UserManager.getManager().login(username, password, "", "", "", new CirclesHttpCallBack<UserInfoBean>() {
                        @Override
                        public void onFail(String code, String message) {
                            // A refused login shows login_failed until the next try.
                            SpUtils.putBoolean(LoginActivity.this, "flag_1", false);
                            login_failed.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(UserInfoBean userInfoBean, String msg) {
                            // User data and token are both stored before the screen closes.
                            SaveLoginInfo.save(LoginActivity.this, userInfoBean.getUser());
                            SaveLoginInfo.saveToken(LoginActivity.this, userInfoBean.getUser_token());
                            finish();
                        }
                    });
                }
            });
        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNull decides whether WeChat is offered: with launch settings present, WeChat
                // passes only when getWeixin_auth() is non-null; otherwise a notice is shown and
                // no authorization starts.
                if (isNull(SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showLong(App.getApp(), "亲，暂时不支持微信登录哦～");
                } else {
                    loginOauth(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate for QQ: it passes only when launch settings exist and getQq_auth() is
                // non-null.
                if (isNull(SHARE_MEDIA.QQ)) {
                    ToastUtils.showLong(App.getApp(), "亲，暂时不支持QQ登录哦～");
                } else {
                    loginOauth(SHARE_MEDIA.QQ);
                }
            }
        });

        taobao_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTaobao();
            }
        });
    }

    /**
     * init registers the Taobao SDK with a callback that only logs its result; showLogin is then
     * called right away, without waiting for that callback, and opens the Taobao login UI.
     */
    private void loginTaobao() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();

        alibcLogin.init(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                Log.e("AAA", "  i : "+i);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("AAA", i+"  msg : "+s);
            }

        });

        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                // The SDK session supplies nick, avatar URL, openId and userid, which login()
                // sends with the type name taobao; the avatar URL is first turned into UTF-8 bytes
                // and Base64 encoded.
                Session session = AlibcLogin.getInstance().getSession();
                Log.i("AAA", "获取淘宝用户信息: "+ AlibcLogin.getInstance().getSession());
                try {
                    login("taobao",session.nick, Base64.encodeBase64String(session.avatarUrl.getBytes("UTF-8")),
                            session.openId,session.userid);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so getBytes does not
                    // throw here in practice.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                Log.d("AAA", i + "   " + msg);
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Returns true when the platform must not be offered. Trace with launchResponse set: QQ with a
     * non-null qq auth returns false; QQ with a null qq auth falls to the last line, is not
     * WEIXIN, and returns true; WEIXIN returns true only if weixin auth is null; any other
     * platform returns true. A null launchResponse returns true for every platform.
     */
    public boolean isNull(SHARE_MEDIA type) {
        if (launchResponse != null) {
            if (type.equals(SHARE_MEDIA.QQ) && launchResponse.getQq_auth() != null) {
                return false;
            }
            return !type.equals(SHARE_MEDIA.WEIXIN) || launchResponse.getWeixin_auth() == null;
        }
        return true;
    }


    /**
     * Asks UMeng for the user's profile on the given platform, which runs its authorization flow;
     * results arrive on the listener below, and onActivityResult forwards activity results to
     * UMShareAPI so that flow can finish.
     */
    private void loginOauth(final SHARE_MEDIA type) {
        UMShareAPI.get(this).getPlatformInfo(this, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Both checks dereference the auth object, which the click handlers only reach
                // after isNull found it non-null; an empty app key shows a notice but does not
                // stop the flow.
                if (platform.equals(SHARE_MEDIA.WEIXIN) && launchResponse.getWeixin_auth().getApp_key().isEmpty()) {
                    ToastUtils.showLong(App.getApp(), "亲，暂时不支持微信登录哦～");
                }
                if (platform.equals(SHARE_MEDIA.QQ) && launchResponse.getQq_auth().getApp_key().isEmpty()) {
                    ToastUtils.showLong(App.getApp(), "亲，暂时不支持QQ登录哦～");
                }

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                try {
                    String name = data.get("name");
                    // The icon URL is sent as Base64 of its UTF-8 bytes, the same form used for
                    // Taobao.
                    String iconUrl = Base64.encodeBase64String(data.get("iconurl").getBytes("UTF-8"));
                    String uid = data.get("uid");
                    String openid = data.get("openid");
                    // typeName starts as taobao, but the only callers pass WEIXIN or QQ, so it is
                    // always replaced here.
                    String typeName = "taobao";
                    if (SHARE_MEDIA.WEIXIN.equals(type)) {
                        typeName = "weixin";
                    } else if (SHARE_MEDIA.QQ.equals(type)) {
                        typeName = "qq";
                    }
                    login(typeName, name, iconUrl, openid, uid);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), "亲，授权好像有点问题哦～", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(LoginActivity.this.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a third-party identity to UserManager.loginOauth with an empty fourth argument.
     * oauth_status picks the outcome: "0" saves user and token and closes the screen; "1" opens
     * AddPhoneActivity with all five values under request code 20; anything else shows the server
     * message as a short toast.
     */
    private void login(final String typeName, final String name, final String iconUrl, final String openid, final String uid) {
        UserManager.getManager().loginOauth(typeName, name, iconUrl, "", openid, uid, new CirclesHttpCallBack<LoginOauthResponse>() {
            @Override
            public void onFail(String code, String message) {
                ToastUtils.showShort(LoginActivity.this, message);
            }

            @Override
            public void onSuccess(LoginOauthResponse userInfoBean, String msg) {
                if ("0".equals(userInfoBean.getOauth_status())) {
                    SaveLoginInfo.save(LoginActivity.this, userInfoBean.getUser());
                    SaveLoginInfo.saveToken(LoginActivity.this, userInfoBean.getUser_token());
                    finish();
                } else if ("1".equals(userInfoBean.getOauth_status())) {
                    Intent intent = new Intent(LoginActivity.this, AddPhoneActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("typeName", typeName);
                    intent.putExtra("iconUrl", iconUrl);
                    intent.putExtra("uid", uid);
                    intent.putExtra("openid", openid);
                    startActivityForResult(intent, 20);
                } else {
                    ToastUtils.showShort(LoginActivity.this, msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the UMeng authorization screen can report
        // back to the listener set up in loginOauth.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 20 is the AddPhoneActivity started by login(); its OK result is passed on
        // to this screen's caller before closing.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With a stored uid and token, the user is fetched again. Success saves the fresh user and
        // closes the screen without any input. Failure clears uid, token and flag_1, so the next
        // resume finds empty strings and skips this check.
        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        if (!uid.isEmpty() && !token.isEmpty()) {
            UserManager.getManager().getUserInfo(uid, token, new CirclesHttpCallBack<UserInfoBean.User>() {
                @Override
                public void onFail(String code, String message) {
                    SpUtils.putBoolean(LoginActivity.this, "flag_1", false);
                    SpUtils.putString(App.getApp(), "token", "");
                    SpUtils.putString(App.getApp(), "uid", "");
                }

                @Override
                public void onSuccess(UserInfoBean.User user, String msg) {
                    SaveLoginInfo.save(LoginActivity.this, user);
                    finish();
                }
            });
        }
    }
}
