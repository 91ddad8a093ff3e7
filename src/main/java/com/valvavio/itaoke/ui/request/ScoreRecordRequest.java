package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the user's points exchange record. The int page and page size are sent as text.
 */
public class ScoreRecordRequest extends BaseRequest {
    String uid;
    String p;
    String page_size;
    String token;

    public ScoreRecordRequest(String uid, int p, int page_size, String token) {
        this.uid = uid;
        this.p = p + "";
        this.page_size = page_size + "";
        this.token = token;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("p", p);
        mapParam.put("page_size", page_size);
        mapParam.put("token", token);
        return CountSign.getTempUrl(SCORE_RECORD, mapParam, App.getApp());
    }
}
