/*
 * Holds one order as three text fields (id, title and picture), each read and written only through
 * its getter and setter.
 */
package com.valvavio.itaoke.ui.response;

/**
 * One of the user's orders a share post can be about.
 */
public class OrderItemSelectResponse {
    /**
     * The order id is kept as text exactly as set, with no parsing or checking here.
     */
    private String orderid;
    private String title;
    private String pic_url;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
