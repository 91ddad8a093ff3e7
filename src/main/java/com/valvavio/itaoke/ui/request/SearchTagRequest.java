/*
 * Requests the itaoke.app.hot.search call and sends no parameters of its own.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class SearchTagRequest extends  BaseRequest {

    @Override
    public String getOther() {
        // The map stays empty, so only the method name and the App instance shape the result.
        Map<String, String> mapParam = new HashMap<>();
        return CountSign.getTempUrl("itaoke.app.hot.search", mapParam, App.getApp());
    }
}
