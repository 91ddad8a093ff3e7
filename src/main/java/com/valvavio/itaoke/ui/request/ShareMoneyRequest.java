package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the share material of an item: its short link, taotoken and pictures. url is the
 * item's converted link. CountSign encodes the values into the URL, so they are kept as given.
 */
public class ShareMoneyRequest extends BaseRequest {
    String url;
    String title;
    String pic_url;
    String num_iid;
    String shop_type;

    /**
     * Declares UnsupportedEncodingException because its callers catch it.
     */
    public ShareMoneyRequest(String url, String title, String pic_url, String num_iid, String shop_type)
            throws UnsupportedEncodingException {
        this.url = url;
        this.title = title;
        this.pic_url = pic_url;
        this.num_iid = num_iid;
        this.shop_type = shop_type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("url", url);
        mapParam.put("title", title);
        mapParam.put("pic_url", pic_url);
        mapParam.put("num_iid", num_iid);
        mapParam.put("shop_type", shop_type);
        return CountSign.getTempUrl(SHARE_MONEY, mapParam, App.getApp());
    }
}
