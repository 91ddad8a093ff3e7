/*
 * Supplies the URL for the itaoke.app.launch call: getOther passes that method name with an empty
 * parameter map to CountSign.getTempUrl and returns its string.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class LaunchRequest extends BaseRequest{
	
	 @Override
	    public String getOther() {
	        Map<String, String> textParams = new HashMap<String, String>();
	        String url = CountSign.getTempUrl("itaoke.app.launch", textParams, App.getApp());

	        return url;
	    }
}
