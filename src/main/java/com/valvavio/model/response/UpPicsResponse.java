/*
 * Mutable result holding a status, a message and two image URL strings behind plain getters and
 * setters. The fields have package access, so classes in the same package can set them directly.
 */
package com.valvavio.model.response;

public class UpPicsResponse {
    /**
     * The status is a String, so callers compare it against "1" as text rather than as a number.
     */
    String up_status;       //1成功  0失败
    String up_msg;
    String img_url;
    String rel_img_url;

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRel_img_url() {
        return rel_img_url;
    }

    public void setRel_img_url(String rel_img_url) {
        this.rel_img_url = rel_img_url;
    }
}
