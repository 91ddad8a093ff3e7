package com.valvavio.itaoke.user.response;

/**
 * The result of setting a new password.
 */
public class ResetResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
