/*
 * Builds the brand-category request URL by passing the BRAND_CATS endpoint, an empty parameter map
 * and the app to CountSign.getTempUrl.
 */
package com.valvavio.itaoke.ui.brand.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌分类接口
 */
public class BrandCatsRequest extends BaseRequest {

    @Override
    public String getOther() {

        Map<String, Object> params = new HashMap<>();

        return CountSign.getTempUrl(BRAND_CATS, params, App.getApp());
    }

}
