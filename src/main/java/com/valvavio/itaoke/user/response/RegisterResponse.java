/*
 * Maps the answer to USER_REGISTER: a message plus the new user's token bean.
 */
package com.valvavio.itaoke.user.response;

import com.valvavio.itaoke.user.bean.UserInfoBean;

/**
 * The result of registering, with the new user's session.
 */
public class RegisterResponse {
    private String msg;
    /**
     * The underscored name matches the JSON key through setUser_token. It may be null when
     * registration fails.
     */
    private UserInfoBean.userToken user_token;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserInfoBean.userToken getUser_token() {
        return user_token;
    }

    public void setUser_token(UserInfoBean.userToken user_token) {
        this.user_token = user_token;
    }
}
