/*
 * Holds a large set of settings as plain fields, most of them strings, plus nested holder types:
 * App_ad, LayerAd, ShareInfo (used by three fields), Bottom_icon (kept in a list), and the
 * key/secret holders Weixin_auth, QQ_auth and PushInfo. Each top-level field has a getter and
 * setter that only store or return it. Nothing is computed, validated or copied, and arrays or the
 * list come back as the very objects held. Even the fields ending in _open are strings, so callers
 * must test them by text comparison.
 */
package com.valvavio.itaoke.user.response;

import java.util.List;

public class LaunchResponse {
	/**
	 * help_url, agent_adinfo, qq_auth, weixin_auth, taobao_auth, um_ioskey and um_azkey have
	 * package access rather than private. Code in this package can therefore read or write them
	 * without going through the accessors.
	 */
	String help_url;

	/**
	 * memberId, siteId and adzoneId are strings, so they are stored and compared as text even when
	 * they hold digits.
	 */
	private String memberId;
	private String siteId;
	private String adzoneId;
	private String pic_url;
	private String agent_applyurl;
	private String agent_applypic;
	private String buy_login;
	String agent_adinfo;

	/**
	 * Null until setApp_ad runs, so callers reading its pic_url or click_url must check for that
	 * first.
	 */
	private App_ad app_ad;
	private String ad_open;
	/**
	 * app_slide and bottom_icons are arrays kept by reference. The setter stores the caller's
	 * array and the getter returns it, so later edits on either side are shared.
	 */
	private String[] app_slide;
	private String buy_way;
	private String coupon_showType;

	private String invite_user_url;

	QQ_auth qq_auth;
	Weixin_auth weixin_auth;
	String taobao_auth;
	private String deduct_type;
	/**
	 * android_force_update, android_versioninfo and android_version are strings. Any version
	 * comparison, or any test of the force update value, has to parse or compare the text.
	 */
	private String android_force_update;
	private String android_versioninfo;
	private String android_version;
	private String user_protocol;
	private String share_item_url;
	private String share_app_url;
	private String tk_appkey;
	/**
	 * layer_ad has two accessor pairs, getLayer_ad/setLayer_ad and getLayerAd/setLayerAd, and both
	 * read and write this same field. A value set through either name is returned by both getters,
	 * and the later set wins.
	 */
	private LayerAd layer_ad;
	private String layer_open;

	private String agent_backpic;
	private String pid;
	private String auto_search;
	private String alipay_open;
	private String wxpay_open;
	/**
	 * share_my, invite_share and invite_jihe share the ShareInfo type but are separate fields,
	 * each null until its own setter runs.
	 */
	private ShareInfo share_my;
	private ShareInfo invite_share;
	private String az_url;
	private String one_url;
	private ShareInfo invite_jihe;
	private String tmall_url;
	/**
	 * bottom_icon and bottom_icons are independent: one is a list of Bottom_icon holders, the
	 * other a string array. Setting one leaves the other as it was.
	 */
	private List<Bottom_icon> bottom_icon;
	private String[] bottom_icons;
	private PushInfo push_android;
	private String share_order_url;
	/**
	 * auto_orderTime is the only primitive field, so it reads 0 instead of null when never set. An
	 * unset value therefore cannot be told apart from an explicit 0.
	 */
	private long auto_orderTime;
	String um_ioskey;
	String um_azkey;
	public String getAgent_adinfo() {
		return agent_adinfo;
	}

	public void setAgent_adinfo(String agent_adinfo) {
		this.agent_adinfo = agent_adinfo;
	}

	public String getAndroid_version() {
		return android_version;
	}

	public void setAndroid_version(String android_version) {
		this.android_version = android_version;
	}

	public String getAndroid_force_update() {
		return android_force_update;
	}

	public void setAndroid_force_update(String android_force_update) {
		this.android_force_update = android_force_update;
	}

	public String getAndroid_versioninfo() {
		return android_versioninfo;
	}

	public void setAndroid_versioninfo(String android_versioninfo) {
		this.android_versioninfo = android_versioninfo;
	}

	public LayerAd getLayer_ad() {
		return layer_ad;
	}

	public void setLayer_ad(LayerAd layer_ad) {
		this.layer_ad = layer_ad;
	}

	/**
	 * Alias of getLayer_ad; both return the layer_ad field.
	 */
	public LayerAd getLayerAd() {
		return layer_ad;
	}

	public String getLayer_open() {
		return layer_open;
	}

	public void setLayer_open(String layer_open) {
		this.layer_open = layer_open;
	}

	/**
	 * Alias of setLayer_ad; both overwrite layer_ad.
	 */
	public void setLayerAd(LayerAd layerAd) {
		this.layer_ad = layerAd;
	}

	public String getShare_order_url() {
		return share_order_url;
	}

	public void setShare_order_url(String share_order_url) {
		this.share_order_url = share_order_url;
	}

	public ShareInfo getInvite_share() {
		return invite_share;
	}

	public void setInvite_share(ShareInfo invite_share) {
		this.invite_share = invite_share;
	}

	public ShareInfo getShare_my() {
		return share_my;
	}

	public void setShare_my(ShareInfo share_my) {
		this.share_my = share_my;
	}

	public String getAz_url() {
		return az_url;
	}

	public void setAz_url(String az_url) {
		this.az_url = az_url;
	}

	public String getOne_url() {
		return one_url;
	}

	public void setOne_url(String one_url) {
		this.one_url = one_url;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getAdzoneId() {
		return adzoneId;
	}

	public void setAdzoneId(String adzoneId) {
		this.adzoneId = adzoneId;
	}

	public String getTk_appkey() {
		return tk_appkey;
	}

	public void setTk_appkey(String tk_appkey) {
		this.tk_appkey = tk_appkey;
	}

	public String getBuy_login() {
		return buy_login;
	}

	public String getCoupon_showType() {
		return coupon_showType;
	}

	public String getBuy_way() {
		return buy_way;
	}

	public void setCoupon_showType(String coupon_showType) {
		this.coupon_showType = coupon_showType;
	}

	public void setBuy_login(String buy_login) {
		this.buy_login = buy_login;
	}

	public String getAgent_applypic() {
		return agent_applypic;
	}

	public void setAgent_applypic(String agent_applypic) {
		this.agent_applypic = agent_applypic;
	}

	public String getAgent_applyurl() {
		return agent_applyurl;
	}

	public void setAgent_applyurl(String agent_applyurl) {
		this.agent_applyurl = agent_applyurl;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getAd_open() {
		return ad_open;
	}

	public void setAd_open(String ad_open) {
		this.ad_open = ad_open;
	}

	public String[] getApp_slide() {
		return app_slide;
	}

	public void setApp_slide(String[] app_slide) {
		this.app_slide = app_slide;
	}

	public App_ad getApp_ad() {
		return app_ad;
	}

	public void setApp_ad(App_ad app_ad) {
		this.app_ad = app_ad;
	}

	public void setBuy_way(String buy_way) {
		this.buy_way = buy_way;
	}

	public String getInvite_user_url() {
		return invite_user_url;
	}

	public void setInvite_user_url(String invite_user_url) {
		this.invite_user_url = invite_user_url;
	}

	public Weixin_auth getWeixin_auth() {
		return weixin_auth;
	}

	public void setWeixin_auth(Weixin_auth weixin_auth) {
		this.weixin_auth = weixin_auth;
	}

	public String getShare_item_url() {
		return share_item_url;
	}

	public void setShare_item_url(String share_item_url) {
		this.share_item_url = share_item_url;
	}

	public String getShare_app_url() {
		return share_app_url;
	}

	public void setShare_app_url(String share_app_url) {
		this.share_app_url = share_app_url;
	}

	public String getHelp_url() {
		return help_url;
	}

	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}

	public QQ_auth getQq_auth() {
		return qq_auth;
	}

	public void setQq_auth(QQ_auth qq_auth) {
		this.qq_auth = qq_auth;
	}

	public String getTaobao_auth() {
		return taobao_auth;
	}

	public void setTaobao_auth(String taobao_auth) {
		this.taobao_auth = taobao_auth;
	}

	public String getUm_ioskey() {
		return um_ioskey;
	}

	public void setUm_ioskey(String um_ioskey) {
		this.um_ioskey = um_ioskey;
	}

	public String getUm_azkey() {
		return um_azkey;
	}

	public void setUm_azkey(String um_azkey) {
		this.um_azkey = um_azkey;
	}

	public String getTmall_url() {
		return tmall_url;
	}

	public void setTmall_url(String tmall_url) {
		this.tmall_url = tmall_url;
	}

	public PushInfo getPush_android() {
		return push_android;
	}

	public void setPush_android(PushInfo push_android) {
		this.push_android = push_android;
	}

	public String getAgent_backpic() {
		return agent_backpic;
	}

	public void setAgent_backpic(String agent_backpic) {
		this.agent_backpic = agent_backpic;
	}

	public String getDeduct_type() {
		return deduct_type;
	}

	public void setDeduct_type(String deduct_type) {
		this.deduct_type = deduct_type;
	}

	public String getAuto_search() {
		return auto_search;
	}

	public void setAuto_search(String auto_search) {
		this.auto_search = auto_search;
	}

	public String getAlipay_open() {
		return alipay_open;
	}

	public void setAlipay_open(String alipay_open) {
		this.alipay_open = alipay_open;
	}

	public String getWxpay_open() {
		return wxpay_open;
	}

	public void setWxpay_open(String wxpay_open) {
		this.wxpay_open = wxpay_open;
	}

	public ShareInfo getInvite_jihe() {
		return invite_jihe;
	}

	public void setInvite_jihe(ShareInfo invite_jihe) {
		this.invite_jihe = invite_jihe;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this response.
	 */
	public List<Bottom_icon> getBottom_icon() {
		return bottom_icon;
	}

	public void setBottom_icon(List<Bottom_icon> bottom_icon) {
		this.bottom_icon = bottom_icon;
	}

	public String[] getBottom_icons() {
		return bottom_icons;
	}

	public void setBottom_icons(String[] bottom_icons) {
		this.bottom_icons = bottom_icons;
	}

	public long getAuto_orderTime() {
		return auto_orderTime;
	}

	/**
	 * Stores the value as given, with no range check, so zero or negative values are kept.
	 */
	public void setAuto_orderTime(long auto_orderTime) {
		this.auto_orderTime = auto_orderTime;
	}

	public String getUser_protocol() {
		return user_protocol;
	}

	public void setUser_protocol(String user_protocol) {
		this.user_protocol = user_protocol;
	}

	/**
	 * One entry of the bottom_icon list, with seven string fields and plain accessors. As a
	 * non-static inner class it can only be created through an enclosing LaunchResponse, as in
	 * response.new Bottom_icon(), and any code that builds entries by hand must supply that outer
	 * instance.
	 */
	public class Bottom_icon {
		private String name;
		private String type;
		private String icon_url;
		private String icon_surl;
		private String url;
		private String url_type;
		private String catid;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}

		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}

		public String getIcon_url() {
			return this.icon_url;
		}

		public void setIcon_surl(String icon_surl) {
			this.icon_surl = icon_surl;
		}

		public String getIcon_surl() {
			return this.icon_surl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return this.url;
		}

		public void setUrl_type(String url_type) {
			this.url_type = url_type;
		}

		public String getUrl_type() {
			return this.url_type;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public String getCatid() {
			return this.catid;
		}

	}

	/**
	 * Holds pic_url, click_url and ad_time for the app_ad field. ad_time is a string, so any use
	 * of it as a number needs parsing by the caller.
	 */
	public class App_ad {
		/**
		 * Separate from LaunchResponse.pic_url and from LayerAd.pic_url, so setting one of them
		 * leaves the others unchanged.
		 */
		private String pic_url;
		private String click_url;
		private String ad_time;

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getClick_url() {
			return click_url;
		}

		public void setClick_url(String click_url) {
			this.click_url = click_url;
		}

		public String getAd_time() {
			return ad_time;
		}

		public void setAd_time(String ad_time) {
			this.ad_time = ad_time;
		}
	}

	/**
	 * Key/secret holder for weixin_auth. QQ_auth and PushInfo have the same two fields but are
	 * distinct types, so an instance of one cannot be stored in another's field.
	 */
	public class Weixin_auth {
		String app_key;
		String app_secret;

		public String getApp_key() {
			return app_key;
		}

		public void setApp_key(String app_key) {
			this.app_key = app_key;
		}

		public String getApp_secret() {
			return app_secret;
		}

		public void setApp_secret(String app_secret) {
			this.app_secret = app_secret;
		}
	}

	/**
	 * Same package-access key/secret pair, held in qq_auth.
	 */
	public class QQ_auth {
		String app_key;
		String app_secret;

		public String getApp_key() {
			return app_key;
		}

		public void setApp_key(String app_key) {
			this.app_key = app_key;
		}

		public String getApp_secret() {
			return app_secret;
		}

		public void setApp_secret(String app_secret) {
			this.app_secret = app_secret;
		}
	}

	/**
	 * Same key/secret pair again, held in push_android.
	 */
	public class PushInfo {
		String app_key;
		String app_secret;

		public String getApp_key() {
			return app_key;
		}

		public void setApp_key(String app_key) {
			this.app_key = app_key;
		}

		public String getApp_secret() {
			return app_secret;
		}

		public void setApp_secret(String app_secret) {
			this.app_secret = app_secret;
		}
	}

	/**
	 * Title and desc pair. Its fields have package access, so same-package code can set them
	 * without the setters.
	 */
	public class ShareInfo {
		String title;
		String desc;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}

	/**
	 * Unlike the other nested holders, LayerAd declares its three fields public, so any code can
	 * change day, pic_url or click_url directly and bypass the setters. day is a string too.
	 */
	public class LayerAd {
		public String day;
		public String pic_url;
		public String click_url;

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getClick_url() {
			return click_url;
		}

		public void setClick_url(String click_url) {
			this.click_url = click_url;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}
	}

}
