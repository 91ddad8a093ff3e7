/*
 * Stands in for the Alibaba account kernel's signed-in session. Here: a plain holder of the
 * account fields the app reads; AlibcLogin hands out the one a test or harness put in
 * AlibcLogin.account.
 */
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String userid;

    @Override
    public String toString() {
        return "Session{nick=" + nick + ", avatarUrl=" + avatarUrl + ", openId=" + openId + ", userid=" + userid + "}";
    }
}
