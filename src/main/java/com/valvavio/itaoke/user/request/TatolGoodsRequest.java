/*
 * Holds num_iid, quan_url and uid and, in getOther, puts all three into a fresh parameter map for
 * the itaoke.app.convert method, returning the string CountSign.getTempUrl builds from it.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class TatolGoodsRequest extends BaseRequest{

	 String num_iid;
	 String uid;
	 String quan_url;
	 public String getUid() {
	        return uid;
	    }
	    public void setUid(String uid) {
	        this.uid = uid;
	    }
	 public String getNum_iid() {
	        return num_iid;
	    }
	 public String getQuan_url() {
		 return quan_url;
	 }
	    public void setNum_iid(String id) {
	        this.num_iid = id;
	    }
	 public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }
	  
	  public TatolGoodsRequest(String id,String quan_url,String uid) {
	        this.num_iid=id;
	        this.uid=uid;
	        // The literal text "undefined" is treated like no value, so quan_url then stays null.
	        // setQuan_url stores any string without this check.
	        if(!"undefined".equals(quan_url)){
            this.quan_url=quan_url;
	        }
	    }
	  
	    @Override
	    public String getOther() {
	        Map<String, String> textParams = new HashMap<String, String>();
	        // HashMap accepts null values, so a field that was never set is still put under its
	        // key, with null as the value.
	        textParams.put("num_iid", num_iid);
	        textParams.put("quan_url", quan_url);
	        textParams.put("uid", uid);
	    
	        String url = CountSign.getTempUrl("itaoke.app.convert", textParams, App.getApp());

	        return url;
	    }
}
