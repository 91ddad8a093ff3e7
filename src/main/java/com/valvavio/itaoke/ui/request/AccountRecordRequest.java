/*
 * Builds the signed URL for one page of account records. The constructor keeps the four values as
 * given, and getOther puts them into a map under their wire names and passes it to
 * CountSign.getTempUrl with the ACOUNT_RECORD constant inherited from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Account records, a page at a time. type picks the record kind: "0" shopping rebates, "1"
 * distribution, "2" points, "3" withdrawals.
 */
public class AccountRecordRequest extends BaseRequest {
    String p;
    String uid;
    String token;
    String type;

    public AccountRecordRequest(String p, String uid, String token, String type) {
        this.p = p;
        this.uid = uid;
        this.token = token;
        this.type = type;
    }

    /**
     * Reads the fields at call time, so a change made from the same package after construction
     * shows up in the URL.
     */
    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("p", p);
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("type", type);
        return CountSign.getTempUrl(ACOUNT_RECORD, mapParam, App.getApp());
    }
}
