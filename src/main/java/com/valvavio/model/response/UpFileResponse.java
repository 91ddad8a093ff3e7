/*
 * Mutable result holding a status, a message and an avatar URL as strings behind plain accessors.
 * The fields have package access, so code in the same package can read them without the getters.
 */
package com.valvavio.model.response;

/**
 * 上传头像返回结果
 */

public class UpFileResponse {
    String up_status;       //1成功  0失败
    String up_msg;
    String avatar_url;

    public String getUp_status() {
        return up_status;
    }

    public void setUp_status(String up_status) {
        this.up_status = up_status;
    }

    public String getUp_msg() {
        return up_msg;
    }

    public void setUp_msg(String up_msg) {
        this.up_msg = up_msg;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
