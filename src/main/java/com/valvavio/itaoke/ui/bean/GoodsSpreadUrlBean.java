package com.valvavio.itaoke.ui.bean;

/**
 * The spread link for the chosen goods, short and long.
 */
public class GoodsSpreadUrlBean {
    private String short_url;
    private String long_url;

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getLong_url() {
        return long_url;
    }

    public void setLong_url(String long_url) {
        this.long_url = long_url;
    }
}
