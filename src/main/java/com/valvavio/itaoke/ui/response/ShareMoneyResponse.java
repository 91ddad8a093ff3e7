/*
 * Holds an item's share material as three fields: short link, taotoken and a list of picture
 * strings, each with a plain getter and setter.
 */
package com.valvavio.itaoke.ui.response;

import java.util.List;

/**
 * An item's share material: short link, taotoken and pictures.
 */
public class ShareMoneyResponse {
    private String short_url;
    private String taotoken;
    /**
     * This is null until setImages is called, and getImages returns that same list object, not an
     * empty one.
     */
    private List<String> images;

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getTaotoken() {
        return taotoken;
    }

    public void setTaotoken(String taotoken) {
        this.taotoken = taotoken;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
