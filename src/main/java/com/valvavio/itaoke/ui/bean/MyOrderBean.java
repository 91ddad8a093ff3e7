/*
 * Holds one order row as plain text fields, with no checks or defaults. Any field left unset reads
 * back as null, so code that compares status must handle null as well as the listed codes.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * One rebate order: status "0" paid, "1" done, anything else invalid; fan is the rebate.
 */
public class MyOrderBean {
    private String pic_url;
    private String title;
    private String orderid;
    private String status;
    /**
     * Kept as text like every other field, so a caller that adds up rebates must parse it first.
     */
    private String fan;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }
}
