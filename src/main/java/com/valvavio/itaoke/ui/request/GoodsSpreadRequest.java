/*
 * Gathers the search and filter values for the itaoke.app.spread.get call. The constructor takes p
 * as an int and keeps it as text, while every other value is stored exactly as given, and setters
 * can replace any field afterwards. getOther copies all eight fields into a map under keys
 * matching the field names and returns what CountSign.getTempUrl gives for that method name, the
 * map and the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class GoodsSpreadRequest extends BaseRequest {

    /*
            uid		会员标识
            p		页号
            q		查询关键字
            shop_type	店铺类型
            sort		排序方式
            maxPrice	最高价
            minPrice	最低价
            catId		分类Id
     */
    String uid;
    String p;
    String q;
    String shop_type;
    String sort;
    String maxPrice;
    String minPrice;
    String catId;

    /**
     * Argument order is uid, p, q, catId, sort, minPrice, maxPrice, shop_type; minPrice comes
     * before maxPrice here, and since both are strings, swapping them compiles without notice.
     */
    public GoodsSpreadRequest(String uid, int p, String q, String catId, String sort, String minPrice, String maxPrice, String shop_type) {
        this.uid = uid;
        this.catId = catId;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.q = q;
        // String concatenation turns the int into its decimal text, for example 2 becomes "2";
        // setP later accepts a string directly.
        this.p=""+p;
        this.sort = sort;
        this.shop_type = shop_type;
    }

    public String getP() {
        return p;
    }

    public String getCatId() {
        return catId;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getQ() {
        return q;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getSort() {
        return sort;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getOther() {
        // Every field gets an entry even when null, since HashMap allows null values.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("p", p);
        mapParam.put("q", q);
        mapParam.put("shop_type", shop_type);
        mapParam.put("sort", sort);
        mapParam.put("maxPrice", maxPrice);
        mapParam.put("minPrice", minPrice);
        mapParam.put("catId", catId);

        return CountSign.getTempUrl("itaoke.app.spread.get", mapParam, App.getApp());
    }
}
