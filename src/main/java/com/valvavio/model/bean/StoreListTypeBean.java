/*
 * Mutable holder for one store list entry that mixes String fields with four int fields:
 * quan_count, after_price, shop_type and show_type. Each field has a plain getter and setter that
 * store the value as given, with no parsing, checks or link between fields. Unset Strings stay
 * null while unset ints read as 0, so a caller cannot tell an absent int value from a real zero.
 */
package com.valvavio.model.bean;

public class StoreListTypeBean {
    private String num_iid;                 //商品ID
    private String title;                   //商品标题
    private String pic_url;                 //商品主图
    private String zk_final_price;          //原价
    private String coupon_end_time;               //优惠结束时间
    private int quan_count;                 //优惠券面额
    private String quan_url;                //优惠券链接
    /**
     * Unlike the String price zk_final_price, this price is an int, so it holds whole numbers
     * only, for example 19 rather than 19.9, and reads 0 until set.
     */
    private int after_price;                //优惠后价格
    /**
     * Kept as a String beside the int quan_count; the two are separate fields, and setting one
     * never updates the other.
     */
    private String quan_price;
    /**
     * Stored as text, so sorting by it needs parsing first, because a plain string comparison puts
     * "100" before "99".
     */
    private String volume;                  //销量
    private String seller_id;               //店铺
    private String nick;                    //店铺名
    /**
     * An int code whose range the class does not restrict, so any value passed to setShop_type is
     * kept.
     */
    private int shop_type;                  //店铺类型
    private String item_url;                //淘宝购买链接
    private String cate_id;                 //商品分类ID
    /**
     * Starts as null, not empty, until setEms is called.
     */
    private String ems;                     //快递费用，为空说明包邮
    private String click_url;
    /**
     * Start and end times are plain strings with no format enforced, so any ordering check between
     * them is left to callers.
     */
    private String coupon_start_time;
    private String fanli;
    private String share_money;
    /**
     * Like shop_type, an unchecked int that reads 0 when never set.
     */
    private int show_type;                  //商品类型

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

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getQuan_count() {
        return quan_count;
    }

    public void setQuan_count(int quan_count) {
        this.quan_count = quan_count;
    }

    public int getAfter_price() {
        return after_price;
    }

    public void setAfter_price(int after_price) {
        this.after_price = after_price;
    }

    public String getEms() {
        return ems;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    public String getShare_money() {
        return share_money;
    }

    public void setShare_money(String share_money) {
        this.share_money = share_money;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }
}
