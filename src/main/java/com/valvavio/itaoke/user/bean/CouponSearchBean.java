/*
 * Holds the result of looking up copied text: a title, a show_type flag and a nested ItemIfnoBean
 * with the found item's title, price, picture and click link. Every field is a plain value with a
 * getter and setter, and nothing here checks them.
 */
package com.valvavio.itaoke.user.bean;

/**
 * The coupon item found for copied text; an empty title means none. show_type 1 shows the item.
 */
public class CouponSearchBean {
    private String title;
    /**
     * An int, so until it is set it reads 0, which is not the value 1 that shows the item.
     */
    private int show_type;
    /**
     * Null until set; the outer title tells whether anything was found before these fields are
     * read.
     */
    private ItemIfnoBean item_ifno;

    public static class ItemIfnoBean {
        private String title;
        /**
         * The price is kept as text, so any arithmetic needs the caller to parse it.
         */
        private String price;
        private String pic_url;
        private String click_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public ItemIfnoBean getItem_ifno() {
        return item_ifno;
    }

    public void setItem_ifno(ItemIfnoBean item_ifno) {
        this.item_ifno = item_ifno;
    }
}
