/*
 * Pairs an oauth_status and oauth_msg string result with a user_token and a user, whose types are
 * nested in UserInfoBean. The fields have package access, and each accessor only stores or returns
 * the reference.
 */
package com.valvavio.itaoke.user.response;

import com.valvavio.itaoke.user.bean.UserInfoBean;

public class LoginOauthResponse {

	String oauth_status;
	String oauth_msg;

	/**
	 * Both objects stay null until their setters run, so callers must check them before use.
	 */
	UserInfoBean.userToken user_token;
	UserInfoBean.User user;

	public String getOauth_status() {
		return oauth_status;
	}

	public void setOauth_status(String oauth_status) {
		this.oauth_status = oauth_status;
	}

	public String getOauth_msg() {
		return oauth_msg;
	}

	public void setOauth_msg(String oauth_msg) {
		this.oauth_msg = oauth_msg;
	}

	public UserInfoBean.userToken getUser_token() {
		return user_token;
	}

	public void setUser_token(UserInfoBean.userToken user_token) {
		this.user_token = user_token;
	}

	public UserInfoBean.User getUser() {
		return user;
	}

	public void setUser(UserInfoBean.User user) {
		this.user = user;
	}

}
