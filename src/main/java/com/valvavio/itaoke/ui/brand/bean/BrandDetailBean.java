/*
 * Models one page of a brand activity's goods: a banner link and a list of items, each with price,
 * sales, coupon and shop data. Prices and counts are all text and must be parsed before
 * arithmetic. has_coupon alone is an int, so it reads 0 when never set.
 */
package com.valvavio.itaoke.ui.brand.bean;

import java.util.List;

/**
 * One page of a brand activity's goods with the activity banner.
 */
public class BrandDetailBean {
    private String banner;
    private List<ListBean> list;

    /**
     * One item; shop_type "0" Taobao, "1" Tmall, "2" PDD, "3" JD; has_coupon 1 when a coupon
     * comes with it.
     */
    public static class ListBean {
        private String num_iid;
        private String pic_url;
        private String title;
        private String volume;
        /**
         * Kept as text like the prices, so parse it before adding it to anything.
         */
        private String share_money;
        /**
         * Kept as given; nothing here works it out from quan_price or any other field.
         */
        private String after_price;
        /**
         * Compare it as text. Only "0" to "3" have a meaning given here, so any other value needs
         * a fallback.
         */
        private String shop_type;
        /**
         * The coupon amount as text. It is paired with has_coupon, which says whether a coupon
         * comes at all.
         */
        private String quan_price;
        private String tips;
        /**
         * An int flag, not text like the rest. 1 means a coupon comes, and 0, the default, means
         * none.
         */
        private int has_coupon;

        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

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

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getShare_money() {
            return share_money;
        }

        public void setShare_money(String share_money) {
            this.share_money = share_money;
        }

        public String getAfter_price() {
            return after_price;
        }

        public void setAfter_price(String after_price) {
            this.after_price = after_price;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getQuan_price() {
            return quan_price;
        }

        public void setQuan_price(String quan_price) {
            this.quan_price = quan_price;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(int has_coupon) {
            this.has_coupon = has_coupon;
        }
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
