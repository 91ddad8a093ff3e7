/*
 * Holds the app's shared session, meaning the signed-in user and the launch configuration, and
 * wraps each user-related server call. Each method builds a request object and sends it through
 * HttpUtil. Most answers go straight to the caller's callback, but launch, login, OAuth login and
 * user-info answers first update the shared state. Setting the user binds or unbinds the push
 * account by uid, and getPid/getAdzoneid prefer the user's own ids over the launch values. Push is
 * only set up from launch, on both success and failure, using launch data kept in memory or cached
 * in SpUtils under launchInfo.
 */
package com.valvavio.itaoke.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.alisdk.MyMessageIntentService;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.request.AgentApplyRequest;
import com.valvavio.itaoke.user.request.AvatarRequest;
import com.valvavio.itaoke.user.request.DrawInfoRequest;
import com.valvavio.itaoke.user.request.LaunchRequest;
import com.valvavio.itaoke.user.request.LoginOauthRequest;
import com.valvavio.itaoke.user.request.LoginRequest;
import com.valvavio.itaoke.user.request.PaymentRequest;
import com.valvavio.itaoke.user.request.RegisterRequest;
import com.valvavio.itaoke.user.request.ResetPasswordRequest;
import com.valvavio.itaoke.user.request.SmsSendRequest;
import com.valvavio.itaoke.user.request.UserDrawRequest;
import com.valvavio.itaoke.user.request.UserEditRequest;
import com.valvavio.itaoke.user.request.UserInfoRequest;
import com.valvavio.itaoke.user.response.AgentApplyResponse;
import com.valvavio.itaoke.user.response.DrawInfoResponse;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.user.response.LoginOauthResponse;
import com.valvavio.itaoke.user.response.PaymentResponse;
import com.valvavio.itaoke.user.response.RegisterResponse;
import com.valvavio.itaoke.user.response.ResetResponse;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.user.response.UpFileResponse;
import com.valvavio.itaoke.user.response.UserDrawResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.File;

/**
 * Normally reached through getManager, which keeps one shared instance so every screen sees the
 * same user and launch data.
 */
public class UserManager {
    private static UserManager manager;
    private UserInfoBean userInfoBean;//当前的登录对象，如果空则代表未登录
    private LaunchResponse launchResponse;//启动响应，给默认pid和adzoneid使用
    private int infoAsked, infoAnswered;//the newest user-info request sent, and the newest answered

    public static UserManager getManager() {
        // Created lazily on first use, and every later call returns that same instance.
        if (null == manager) {
            manager = new UserManager();
        }
        return manager;
    }

    /**
     * 获取pid：优先从当前用户获取，没有就从默认初始化获取<br/>
     */
    public static String getPid() {
        String pid;
        UserInfoBean userInfoBean = getManager().getCurrentUser();
        // Either the bean or its inner User can be null, for example when signed out or after an
        // OAuth answer without a user. An empty pid also counts as missing: with user_pid "" the
        // code falls through to the launch pid.
        if (null != userInfoBean && null != userInfoBean.getUser()) {
            pid = userInfoBean.getUser().getUser_pid();
            if (!TextUtils.isEmpty(pid)) {
                return pid;
            }
        }
        // If nothing is cached, getLaunchResponse supplies an empty LaunchResponse, so the pid
        // returned here can still be null or empty.
        pid = getManager().getLaunchResponse().getPid();
        return pid;
    }

    /**
     * 获取广告位id：优先从当前用户获取，没有就从默认初始化获取<br/>
     */
    public static String getAdzoneid() {
        String adzoneid;
        UserInfoBean userInfoBean = getManager().getCurrentUser();
        if (null != userInfoBean && null != userInfoBean.getUser()) {
            adzoneid = userInfoBean.getUser().getUser_adzoneId();
            if (!TextUtils.isEmpty(adzoneid)) {
                return adzoneid;
            }
        }
        // Follows the same order as getPid: the user's adzone id wins unless it is empty, and the
        // launch default is used otherwise.
        adzoneid = getManager().getLaunchResponse().getAdzoneId();
        return adzoneid;
    }

    /**
     * 获得初始化消息
     */
    public LaunchResponse getLaunchResponse() {
        // Loaded only once. An answer already stored by launch wins, and the JSON saved under
        // launchInfo is parsed only when nothing is in memory yet.
        if (null == launchResponse) {
            String string = SpUtils.getString(App.getApp(), "launchInfo");
            if (!TextUtils.isEmpty(string)) {
                launchResponse = JSON.parseObject(string, LaunchResponse.class);
            } else {
                launchResponse = new LaunchResponse();
            }

        }
        return launchResponse;
    }

    /**
     * 获得当前用户
     */
    public UserInfoBean getCurrentUser() {
        return userInfoBean;
    }

    /**
     * 设置当前用户
     */
    public void setCurrentUser(UserInfoBean userInfoBean) {
        // The field is assigned before the push call, so the new user is kept even if binding
        // throws. The catch below prints such errors and swallows them.
        this.userInfoBean = userInfoBean;
        try {
            if (userInfoBean != null) {
                // Binding reads the uid from the bean's user token, which is why getUserInfo and
                // loginOauth fill in user_token before calling here.
                PushServiceFactory.getCloudPushService().bindAccount(userInfoBean.getUser_token().getUid(), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("AAA", "阿里推送:" + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            } else {
                // A null user means signed out, so the device is unbound from whatever push
                // account it had.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("AAA", "阿里推送:" + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动
     */
    public void launch(final CirclesHttpCallBack<LaunchResponse> callback) {
        LaunchRequest request = new LaunchRequest();
        HttpUtil.call(request, new CirclesHttpCallBack<LaunchResponse>() {

            @Override
            public void onFail(String code, String message) {
                callback.onFail(code, message);
                // Push is still initialised when launch fails. initAliSend then falls back to
                // launch data cached by an earlier run, if there is any.
                initAliSend();
            }

            @Override
            public void onSuccess(LaunchResponse launchResponse, String message) {
                // Stored in memory before the caller is notified, so getPid and getAdzoneid called
                // inside the callback already return the new defaults.
                UserManager.this.launchResponse = launchResponse;
                callback.onSuccess(launchResponse, message);
                SpUtils.putString(App.getApp(), "launchImage", launchResponse.getAd_open());
                Config.DEBUG = false;
                // The whole answer is saved as JSON so getLaunchResponse can rebuild it after a
                // restart. launchImage and az_url are also kept under keys of their own.
                SpUtils.putString(App.getApp(), "launchInfo", JSON.toJSONString(launchResponse));
                SpUtils.putString(App.getApp(), "az_url", launchResponse.getAz_url());
                // The social login keys come from the server, and each platform is configured only
                // when its auth block is present in the answer.
                if (launchResponse.getWeixin_auth() != null) {
                    PlatformConfig.setWeixin(launchResponse.getWeixin_auth().getApp_key(), launchResponse.getWeixin_auth().getApp_secret());
                }
                if (launchResponse.getQq_auth() != null)
                    PlatformConfig.setQQZone(launchResponse.getQq_auth().getApp_key(), launchResponse.getQq_auth().getApp_secret());


                // Runs after the field is set, so registration uses this answer's push_android
                // keys rather than older cached ones.
                initAliSend();
            }
        }, false);
    }

    /**
     * 登陆,成功后直接把登陆用户缓存
     *
     * @param username
     * @param password
     * @param callback
     */
    public void login(String username, String password, String type, String mobile, String captcha, final CirclesHttpCallBack<UserInfoBean> callback) {
        LoginRequest request = new LoginRequest(username, password, type, mobile, captcha);
        HttpUtil.call(request, new CirclesHttpCallBack<UserInfoBean>() {

            @Override
            public void onFail(String code, String message) {
                // A failed login clears any previous user and unbinds push before the caller is
                // told of the failure.
                UserManager.this.setCurrentUser(null);
                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(UserInfoBean responseObject, String content) {
                // The returned bean becomes the session and is bound to push by its token's uid,
                // all before the caller's callback runs.
                UserManager.this.setCurrentUser(responseObject);
                callback.onSuccess(responseObject, content);
            }
        }, true);
    }

    /**
     * 登录授权
     */
    public void loginOauth(String type, String nickname, String avatar, String mobile, String openid, String unionid, final CirclesHttpCallBack<LoginOauthResponse> callback) {
        LoginOauthRequest request = new LoginOauthRequest(type, nickname, avatar, mobile, openid, unionid);
        HttpUtil.call(request, new CirclesHttpCallBack<LoginOauthResponse>() {

            @Override
            public void onFail(String code, String message) {
                UserManager.this.setCurrentUser(null);
                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(LoginOauthResponse responseObject, String content) {
                // Only a response that carries a user starts a session. Without one the current
                // user is left as it was, and the caller still gets onSuccess with the raw
                // response.
                if (null != responseObject.getUser()) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUser(responseObject.getUser());
                    userInfoBean.setUser_token(responseObject.getUser_token());
                    UserManager.this.setCurrentUser(userInfoBean);
                }
                callback.onSuccess(responseObject, content);
            }
        }, true);
    }

    /**
     * 更换头像
     * avatar	文件	头像文件
     */
    public void upAvatar(String uid, String token, File avatar, final CirclesHttpCallBack<UpFileResponse> callback) {
        AvatarRequest request = new AvatarRequest(uid, token);
        // Sends the file together with uid and token. Both outcomes are passed on unchanged and no
        // session state is touched.
        HttpUtil.upHeadImg(request, avatar, new CirclesHttpCallBack<UpFileResponse>() {
            @Override
            public void onFail(String code, String message) {
                callback.onFail(code, message);
            }

            @Override
            public void onSuccess(UpFileResponse responseObject, String content) {
                callback.onSuccess(responseObject, content);
            }
        });
    }

    /**
     * 验证码发送
     * <p>
     * mobile 	string 	是 	手机号
     * type 	string 	是 	短信类型
     * uid  	string  需要token时传uid和token
     * token  	string
     */
    public void smsSend(String uid, String token, String mobile, String type, final CirclesHttpCallBack<SmsSendResponse> callBack) {
        // Per the notes above, uid and token are only needed for SMS types that require a login.
        // The answer is forwarded unchanged.
        SmsSendRequest smsSendRequest = new SmsSendRequest(uid, token, mobile, type);
        HttpUtil.call(smsSendRequest, new CirclesHttpCallBack<SmsSendResponse>() {

            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(SmsSendResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }

        });
    }

    /**
     * 注册
     */
    public void register(String mobile, String nickname, String password, String two_password, final CirclesHttpCallBack<RegisterResponse> callBack) {
        // Registering does not set a current user; the session stays exactly as it was.
        RegisterRequest registerRequest = new RegisterRequest(mobile, nickname, password, two_password);
        HttpUtil.call(registerRequest, new CirclesHttpCallBack<RegisterResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(RegisterResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });
    }

    /**
     * 重置密码
     */
    public void reset(String mobile, String captcha, String password, String two_password, final CirclesHttpCallBack<ResetResponse> callBack) {
        // Resetting the password also leaves the current session and the push binding as they are.
        ResetPasswordRequest resetRequest = new ResetPasswordRequest(mobile, captcha, password, two_password);
        HttpUtil.call(resetRequest, new CirclesHttpCallBack<ResetResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(ResetResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String uid, String token, final CirclesHttpCallBack<UserInfoBean.User> callBack) {
        UserInfoRequest request = new UserInfoRequest(uid, token);
        // Each call takes the next sequence number. Example: calls 1 and 2 are in flight, answer 2
        // arrives and sets infoAnswered to 2, then answer 1 is dropped because 1 < 2.
        final int asked = ++infoAsked;
        HttpUtil.call(request, new CirclesHttpCallBack<UserInfoBean>() {
            // Failures skip the ordering check and always reach the caller, even when they belong
            // to an older request.
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(UserInfoBean responseObject, String content) {
                // Answers may come out of order: one older than an answer already taken is stale.
                if (asked < infoAnswered) {
                    // A dropped answer reaches neither onSuccess nor onFail of the caller. An
                    // answer whose number equals infoAnswered is still accepted.
                    return;
                }
                infoAnswered = asked;
                // Any token in the answer is replaced by one built from the uid and token stored
                // in SpUtils, because setCurrentUser reads that uid to bind push.
                UserInfoBean.userToken userToken = new UserInfoBean.userToken();
                userToken.setToken(SpUtils.getString(App.getApp(), "token"));
                userToken.setUid(SpUtils.getString(App.getApp(), "uid"));
                responseObject.setUser_token(userToken);
                UserManager.this.setCurrentUser(responseObject);
                // The caller receives only the inner User, while the full bean, token included,
                // becomes the session.
                callBack.onSuccess(responseObject.getUser(), content);
            }
        });
    }

    /**
     * 修改用户信息
     */
    public void editUserInfo(String uid, String token, String nickname, String realname, String alipay_account, String mobile, String password, String need_captcha, String captcha, final CirclesHttpCallBack callBack) {
        // Uses the raw callback type, so the answer is passed on as a plain Object. The cached
        // user is not refreshed here.
        UserEditRequest userEditRequest = new UserEditRequest(uid, token, nickname, realname, alipay_account, mobile, password, need_captcha, captcha);

        HttpUtil.call(userEditRequest, new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(Object responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });

    }

    /**
     * 提现信息
     */
    public void drawInfo(String uid, String token, final CirclesHttpCallBack<DrawInfoResponse> callBack) {
        // A query that only forwards the server's answer and changes no local state.
        DrawInfoRequest drawInfoRequest = new DrawInfoRequest(uid, token);

        HttpUtil.call(drawInfoRequest, new CirclesHttpCallBack<DrawInfoResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(DrawInfoResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });
    }

    /**
     * 提现
     * type 提现方式
     */
    public void draw(String uid, String token, String money, String type, final CirclesHttpCallBack<UserDrawResponse> callBack) {
        // The money and type strings are sent exactly as given, with no checks here, and the
        // result is forwarded unchanged.
        UserDrawRequest userDrawRequest = new UserDrawRequest(uid, token, money, type);

        HttpUtil.call(userDrawRequest, new CirclesHttpCallBack<UserDrawResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(UserDrawResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });

    }

    /**
     * 代理申请
     */
    public void agent_apply(String uid, String token, final CirclesHttpCallBack<AgentApplyResponse> callBack) {
        // The application is sent with uid and token only. Both outcomes go straight to the
        // caller.
        AgentApplyRequest agentApplyRequest = new AgentApplyRequest(uid, token);

        HttpUtil.call(agentApplyRequest, new CirclesHttpCallBack<AgentApplyResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(AgentApplyResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });

    }

    /**
     * 登出操作
     */
    public void logout(boolean closeActivity) {
        // The saved login data is dropped first, then the login screen is opened from whichever
        // activity is currently in front.
        SaveLoginInfo.quit();
        Context context = App.getApp().getCurrentActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        if (closeActivity) {
            // With closeActivity set, CLEAR_TOP closes the activities above an existing
            // LoginActivity in the task instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        // Cleared (and the push account unbound) after the screen change, so getPid and
        // getAdzoneid fall back to the launch defaults from here on.
        setCurrentUser(null);
    }

    public void logout() {
        // The default logout closes the activities above an existing login screen.
        logout(true);
    }

    /**
     * 阿里推送初始化
     */
    private void initAliSend() {
        Context context = App.getApp();
        // Initialised with the application context, so the push service is not tied to any single
        // activity.
        PushServiceFactory.init(context);

        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        final LaunchResponse launchResponse = getLaunchResponse();
        LaunchResponse.PushInfo push_android;
        if (null != launchResponse) {
            push_android = launchResponse.getPush_android();
            // When the server or the cache provides no push_android keys, nothing is registered
            // and no intent service is set. Registration results are ignored either way.
            if (null != push_android) {
                pushService.register(context, push_android.getApp_key(), push_android.getApp_secret(), new CommonCallback() {
                    @Override
                    public void onSuccess(String xxx) {
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
                // Incoming push messages are then handled by MyMessageIntentService.
                pushService.setPushIntentService(MyMessageIntentService.class);
            }
        }


    }

    /**
     * 获取收款信息
     */
    public void PaymentInfo(String uid, String token, final CirclesHttpCallBack<PaymentResponse> callBack) {
        // Builds the payment request from uid, token and the caller's callback. Both outcomes are
        // forwarded unchanged and no session state changes.
        HttpUtil.call(new PaymentRequest(uid, token, callBack), new CirclesHttpCallBack<PaymentResponse>() {
            @Override
            public void onFail(String code, String message) {
                callBack.onFail(code, message);
            }

            @Override
            public void onSuccess(PaymentResponse responseObject, String content) {
                callBack.onSuccess(responseObject, content);
            }
        });
    }

}
