/*
 * Holds the paging values for the SCORE_ALL call from BaseRequest; getOther maps p, page_size and
 * isvirtual and returns CountSign.getTempUrl's result for them and the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class ScoreAllRequest extends BaseRequest {
    /*
    p		页
    isvirtual		是否虚拟
    page_size		页大小
     */
    public void setP(String p) {
        this.p = p;
    }

    public void setIsvirtual(String isvirtual) {
        this.isvirtual = isvirtual;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    /**
     * The first argument, named cate_id, is stored in isvirtual and sent under the isvirtual key.
     */
    public ScoreAllRequest(String cate_id, int p, int page_size) {
        // Both ints become decimal text, so p 1 and page_size 20 are sent as "1" and "20".
        this.p = p+"";
        this.isvirtual = cate_id;
        this.page_size = page_size+"";
    }

    String p;
    String isvirtual;
    String page_size;

    public String getP() {
        return p;
    }

    public String getIsvirtual() {
        return isvirtual;
    }

    public String getPage_size() {
        return page_size;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("p",p);
        mapParam.put("page_size",page_size);
        mapParam.put("isvirtual",isvirtual);

        return CountSign.getTempUrl(BaseRequest.SCORE_ALL, mapParam, App.getApp());
    }
}
