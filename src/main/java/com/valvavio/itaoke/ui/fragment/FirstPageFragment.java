/*
 * Shows a web page through HttpFrame, by default frame0.html with no title, and reloads it when
 * the stored uid has changed.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.HttpFrame;

@SuppressLint("ValidFragment")
public class FirstPageFragment extends HttpFrame {

	
	/**
	 * The uid stored when the fragment was created, checked again on each start.
	 */
	String uid = SpUtils.getString(App.getApp(), "uid");

	public FirstPageFragment() {
		super("frame0.html", null);
	}

	public FirstPageFragment(String baseUrl, String Title) {
		super(baseUrl, Title);
	}

	@Override
	public void onStart() {	
		super.onStart();
		String currendUid = SpUtils.getString(App.getApp(), "uid");
		// The same reference or a case-insensitive match counts as unchanged; otherwise the new
		// uid is kept and the web view reloads.
		if (uid == currendUid
				|| (uid != null && (uid.equalsIgnoreCase(currendUid)))) {
		} else {
			uid = currendUid;
			my_web_view.reload();
		}
	}

}
