package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders a points product: addr_id is the delivery address ("" for virtual goods), remark the
 * text typed for virtual goods ("" for physical ones).
 */
public class ScoreSaveOrderRequest extends BaseRequest {
    String id;
    String uid;
    String num;
    String addr_id;
    String token;
    String remark;

    public ScoreSaveOrderRequest(String id, String uid, String num, String addr_id, String token, String remark) {
        this.id = id;
        this.uid = uid;
        this.num = num;
        this.addr_id = addr_id;
        this.token = token;
        this.remark = remark;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("id", id);
        mapParam.put("uid", uid);
        mapParam.put("num", num);
        mapParam.put("addr_id", addr_id);
        mapParam.put("token", token);
        mapParam.put("remark", remark);
        return CountSign.getTempUrl(SAVE_ORDER, mapParam, App.getApp());
    }
}
