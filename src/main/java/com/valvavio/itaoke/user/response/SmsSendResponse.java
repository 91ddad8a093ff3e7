package com.valvavio.itaoke.user.response;

/**
 * The result of sending an SMS code, with the code sent.
 */
public class SmsSendResponse {
    private String msg;
    private long send_code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getSend_code() {
        return send_code;
    }

    public void setSend_code(long send_code) {
        this.send_code = send_code;
    }
}
