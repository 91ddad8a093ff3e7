/*
 * Stands in for Baichuan's Taobao sign-in. Here: no Taobao page or app is shown. showLogin
 * reports onSuccess(0) and makes getSession() return the account in the static field
 * AlibcLogin.account (a Session with nick, avatarUrl, openId, userid) when a test or the start
 * harness has set it; when it is null it reports onFailure(-1, "no account"). init reports
 * onSuccess(0). Callbacks run at once, on the caller's thread.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    /** The Taobao account sign-in yields; null means none (sign-in fails). */
    public static Session account;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void init(AlibcLoginCallback callback) {
        callback.onSuccess(0);
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session configured = account;
        if (configured == null) {
            callback.onFailure(-1, "no account");
            return;
        }
        session = configured;
        callback.onSuccess(0);
    }

    /**
     * The session of the last successful sign-in; before one, a session with no fields set.
     */
    public Session getSession() {
        return session;
    }
}
