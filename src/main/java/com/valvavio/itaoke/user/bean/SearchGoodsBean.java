package com.valvavio.itaoke.user.bean;

/**
 * The converted coupon link of an item.
 */
public class SearchGoodsBean {
    private String click_url;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }
}
