/*
 * Shows a web page through HttpFrame, by default frame0.html without a title, and reloads it
 * whenever the stored uid has changed.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.HttpFrame;

@SuppressLint("ValidFragment")
public class FourPageFragment extends HttpFrame {
	
	/**
	 * The uid from preferences at creation time, compared on every start.
	 */
	String uid = SpUtils.getString(App.getApp(), "uid");

	public FourPageFragment() {
		super("frame0.html", null);
	}

	public FourPageFragment(String baseUrl, String Title) {
		super(baseUrl, Title);
	}

	@Override
	public void onStart() {
		super.onStart();
		String currendUid = SpUtils.getString(App.getApp(), "uid");
		// Treats the same reference or a case-insensitive match as unchanged; any other value is
		// stored and the web view reloads.
		if (uid == currendUid
				|| (uid != null && (uid.equalsIgnoreCase(currendUid)))) {
		} else {
			uid = currendUid;
			my_web_view.reload();
		}
	}
}
