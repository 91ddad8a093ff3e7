/*
 * Holds one page of goods together with its banner ads, as two lists. The goods are GoodsInfo
 * objects, and each ad is an AdBean of plain strings that can travel inside a Bundle. The outer
 * class is not Serializable, only the nested ads are.
 */
package com.valvavio.itaoke.user.bean;

import com.valvavio.itaoke.base.GoodsInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One page of PDD or JD goods with the channel's banner ads.
 */
public class PddGoodsBean {
    /**
     * Null until set, not an empty list.
     */
    private List<AdBean> ad;
    /**
     * Null until set; the elements are the shared GoodsInfo type, not a type of this class.
     */
    private List<GoodsInfo> list;

    /**
     * One banner ad, opened like a menu entry. Passed in a Bundle, so it is Serializable.
     */
    public static class AdBean implements Serializable {
        /**
         * Every AdBean field is a String, so the object serializes with no extra work.
         */
        private String img_url;
        private String type;
        private String catid;
        /**
         * type, catid, url_type and url are all kept as raw strings and are not checked here.
         */
        private String url_type;
        private String url;
        private String name;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }
}
