package com.valvavio.itaoke.ui.bean;

/**
 * A menu or ad entry from the web pages: app_adtype "0" opens a category list, or with
 * catid "0" a page at url (url_type "0" a Taobao H5 page); other codes open a screen.
 */
public class ADtypeBean {
    private String app_adtype;
    private String catid;
    private String url_type;
    private String url;
    private String name;

    public String getApp_adtype() {
        return app_adtype;
    }

    public void setApp_adtype(String app_adtype) {
        this.app_adtype = app_adtype;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
