/*
 * Builds the signed URL for one page of the agent's fans. The constructor stores uid, token,
 * level, page and sort unchanged, and getOther maps them by their wire names and hands the map to
 * CountSign.getTempUrl with the AGENT_FANS constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the agent's fans at one level ("1" to "3"), sorted by time_desc, time_asc,
 * money_desc or money_asc.
 */
public class AgenFansRequest extends BaseRequest {
    String uid;
    String token;
    String level;
    String p;
    String sort;

    /**
     * Nothing is checked here, so a level or sort outside the listed values is sent exactly as
     * given.
     */
    public AgenFansRequest(String uid, String token, String level, String p, String sort) {
        this.uid = uid;
        this.token = token;
        this.level = level;
        this.p = p;
        this.sort = sort;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("level", level);
        mapParam.put("p", p);
        mapParam.put("sort", sort);
        return CountSign.getTempUrl(AGENT_FANS, mapParam, App.getApp());
    }
}
