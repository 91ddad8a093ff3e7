/*
 * Carries the poster screen's rule text and a list of poster entries, each holding only a picture
 * link. The list keeps the order it was given in and is null if never set.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

/**
 * The poster page: its rule text and the posters.
 */
public class PosterBean {
    private String desc;
    private List<ListBean> list;

    public static class ListBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
