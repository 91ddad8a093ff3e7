/*
 * Builds the signed URL that saves a delivery address. All seven values are stored as given, then
 * mapped under their wire names and passed to CountSign.getTempUrl with the ADD_ADDR constant from
 * BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a delivery address; id "0" adds a new one, ison "1" makes it the default.
 */
public class ScoreNewAddrRequest extends BaseRequest {
    String id;
    String uid;
    String username;
    String phone;
    String address;
    String ison;
    String token;

    /**
     * All seven parameters are Strings, so swapped arguments still compile; callers have to keep
     * this exact order of id, uid, username, phone, address, ison and token.
     */
    public ScoreNewAddrRequest(String id, String uid, String username, String phone, String address, String ison, String token) {
        this.id = id;
        this.uid = uid;
        this.username = username;
        this.phone = phone;
        this.address = address;
        this.ison = ison;
        this.token = token;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("id", id);
        mapParam.put("uid", uid);
        mapParam.put("username", username);
        mapParam.put("phone", phone);
        mapParam.put("address", address);
        mapParam.put("ison", ison);
        mapParam.put("token", token);
        return CountSign.getTempUrl(ADD_ADDR, mapParam, App.getApp());
    }
}
