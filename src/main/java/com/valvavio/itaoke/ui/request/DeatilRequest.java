/*
 * Wraps one item id for the itaoke.app.item.deatil call: getOther puts num_iid into a map and
 * returns CountSign.getTempUrl's result for that method name, the map and the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class DeatilRequest extends BaseRequest {
    String num_iid;

    /**
     * The num_id argument is stored as num_iid and sent under that key.
     */
    public DeatilRequest(String num_id) {
        this.num_iid = num_id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    @Override
    public String getOther() {
        Map<String ,String > map = new HashMap<>();
        map.put("num_iid",num_iid);
        return CountSign.getTempUrl("itaoke.app.item.deatil", map, App.getApp());
    }
}
