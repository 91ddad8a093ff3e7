/*
 * Holds one goods record in plain fields, each with a getter and setter that store and return the
 * value unchanged, with no checks, parsing or defaults beyond Java's own. Prices, volume and the
 * type codes are kept as strings, so any arithmetic or numeric comparison on them happens where
 * they are read.
 */
package com.valvavio.itaoke.base;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item as lists, the web pages and the detail screens use it. shop_type is "0"
 * Taobao, "1" Tmall, "2" PDD, "3" JD; has_coupon is 1 when a coupon comes with it; auth_status
 * 1 means Taobao authorization (at auth_url) is needed first. Passed as an extra, so it is
 * Serializable.
 */
public class GoodsInfo implements Serializable {
    private String num_iid;
    private String title;
    private String pic_url;
    /**
     * The price fields hold the server's text as it came, so a value like "9.90" keeps its
     * trailing zero and must be parsed before it is compared or summed.
     */
    private String zk_final_price;
    private String price;
    private String after_price;
    private String quan_price;
    /**
     * The coupon's link, which a page sends with a coupon whose price it does not know.
     */
    private String quan_url;
    private String volume;
    private String share_money;
    private String fanli;
    /**
     * Stored as text, so the codes "0" to "3" are matched as strings, and an unexpected code is
     * stored like any other.
     */
    private String shop_type;
    private String click_url;
    /**
     * "1" shows the shipping badge in the store lists.
     */
    private String ems;
    private String nick;
    private String tips;
    /**
     * "0" means sold out.
     */
    private String sales_sataus;
    /**
     * As an int it reads 0 when never set, which is not the value 1 that marks a coupon.
     */
    private int has_coupon;
    /**
     * Left unset it reads 0, not the value 1 that calls for authorization at auth_url.
     */
    private int auth_status;
    private String auth_url;
    /**
     * The item's pictures, filled from its detail.
     */
    private List<String> images;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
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

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAfter_price() {
        return after_price;
    }

    public void setAfter_price(String after_price) {
        this.after_price = after_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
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

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getEms() {
        return ems;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSales_sataus() {
        return sales_sataus;
    }

    public void setSales_sataus(String sales_sataus) {
        this.sales_sataus = sales_sataus;
    }

    public int getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(int has_coupon) {
        this.has_coupon = has_coupon;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     * Serializing the object only succeeds if the list passed is itself Serializable.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
