package com.valvavio.itaoke.ui.bean;

import java.io.Serializable;

/**
 * One goods category, with its PDD and JD category ids. Lists of it travel in a Bundle, so it
 * is Serializable.
 */
public class GoodsTypeBean implements Serializable {
    private String id;
    private String name;
    private String jd_catid;
    private String pdd_catid;
    /**
     * Whether the category is the one picked on screen; set locally, not by the server.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJd_catid() {
        return jd_catid;
    }

    public void setJd_catid(String jd_catid) {
        this.jd_catid = jd_catid;
    }

    public String getPdd_catid() {
        return pdd_catid;
    }

    public void setPdd_catid(String pdd_catid) {
        this.pdd_catid = pdd_catid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
