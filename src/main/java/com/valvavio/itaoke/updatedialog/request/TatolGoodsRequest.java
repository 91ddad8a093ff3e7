/*
 * Builds the request string for the "itaoke.app.convert" method from a goods id, a coupon link and
 * a user id, passing them to CountSign.getTempUrl with the app context.
 */
package com.valvavio.itaoke.updatedialog.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class TatolGoodsRequest extends BaseRequest {

    String num_iid; //商品id
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }

    String quan_url;


    @Override

    public String getOther() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("num_iid", num_iid);
        map.put("quan_url",quan_url);
        map.put("uid",uid);
        return CountSign.getTempUrl("itaoke.app.convert", map, App.getApp());
    }
    public TatolGoodsRequest(String id,String quan_url,String uid){
        this.num_iid = id;
        this.uid=uid;
        // A coupon link of exactly "undefined" is dropped, which leaves quan_url null so that
        // getOther puts a null value under that key; setQuan_url applies no such filter.
        if(!"undefined".equals(quan_url)){
                this.quan_url = quan_url;
        }
    }
}
