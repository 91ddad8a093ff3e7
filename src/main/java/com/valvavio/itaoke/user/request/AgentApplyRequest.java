/*
 * Builds the agent-application request. The constructor stores uid and token, and getOther puts
 * them into a new map that CountSign.getTempUrl combines with AGENT_APPLY and the App instance
 * into the returned string.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies to become an agent.
 */
public class AgentApplyRequest extends BaseRequest {
    String uid;
    String token;

    public AgentApplyRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // A new map on each call, so calls never share parameters; a null uid or token is accepted
        // by HashMap and passed on.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(AGENT_APPLY, mapParam, App.getApp());
    }
}
