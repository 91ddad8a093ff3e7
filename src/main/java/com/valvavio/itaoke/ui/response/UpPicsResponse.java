/*
 * Holds four strings describing an image upload outcome, each with a plain getter and setter;
 * nothing links img_url to rel_img_url, so setting one leaves the other unchanged.
 */
package com.valvavio.itaoke.ui.response;

public class UpPicsResponse {
    /*
    up_status  状态码
    up_msg  上传结果信息
    */

    String img_url;

    String rel_img_url;
    /**
     * up_status is text, not a number, so status checks compare strings.
     */
    String up_status;
    String up_msg;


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
