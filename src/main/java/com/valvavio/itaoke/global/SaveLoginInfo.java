/*
 * Mirrors the logged-in user's data into key-value storage through SpUtils. save writes the
 * profile fields, saveToken writes the token and uid, and quit overwrites all of them with empty
 * or false values. A full login needs both save and saveToken, since neither one writes the
 * other's keys.
 */
package com.valvavio.itaoke.global;

import android.content.Context;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.SpUtils;

public class SaveLoginInfo {
    public static void save(Context context, UserInfoBean.User user) {

        // flag_1 is set true here and false in quit, so it tracks whether stored login data is
        // present.
        SpUtils.putBoolean(context, "flag_1", true);
        SpUtils.putString(context, "money", user.getMoney());
        SpUtils.putString(context, "avatar", user.getAvatar());
        SpUtils.putString(context, "score", user.getScore());
        SpUtils.putString(context, "income", user.getIncome());
        SpUtils.putString(context, "mobile", user.getMobile());
        SpUtils.putString(context, "groupname", user.getGroupname());
        SpUtils.putString(context, "nickname", user.getNickname());
        SpUtils.putString(context, "realname", user.getRealname());
        SpUtils.putString(context, "dai_fanli", user.getDai_fanli());
        SpUtils.putString(context, "is_agent", user.getIs_agent());
        SpUtils.putString(context, "alipay_account", user.getAlipay_account());
        SpUtils.putString(context, "invitecode", user.getInvitecode());
    }

    public static void saveToken(Context context, UserInfoBean.userToken token) {
        SpUtils.putString(context, "token", token.getToken());
        SpUtils.putString(context, "uid", token.getUid());
    }

    /**
     * Uses the application context, so it can run without a caller's context. Every key written by
     * save and saveToken is reset here, plus CookieStr and authorization, so a key added to save
     * needs a matching reset here. String values are overwritten with empty text rather than
     * removed.
     */
    public static void quit() {

        SpUtils.putBoolean(App.getApp(), "flag_1", false);
        SpUtils.putString(App.getApp(), "money", "");
        SpUtils.putString(App.getApp(), "avatar", "");
        SpUtils.putString(App.getApp(), "score", "");
        SpUtils.putString(App.getApp(), "income", "");
        SpUtils.putString(App.getApp(), "groupname", "");
        SpUtils.putString(App.getApp(), "nickname", "");
        SpUtils.putString(App.getApp(), "mobile", "");
        SpUtils.putString(App.getApp(), "token", "");
        SpUtils.putString(App.getApp(), "uid", "");
        SpUtils.putString(App.getApp(), "dai_fanli", "");
        SpUtils.putString(App.getApp(), "is_agent", "");
        SpUtils.putString(App.getApp(), "alipay_account", "");
        SpUtils.putString(App.getApp(), "realname", "");
        SpUtils.putString(App.getApp(), "CookieStr", "");
        SpUtils.putBoolean(App.getApp(), "authorization", false);
        SpUtils.putString(App.getApp(), "invitecode", "");

    }
}
