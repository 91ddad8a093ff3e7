/*
 * Holds one post as six strings and two lists. The getters return the stored lists themselves, not
 * copies, so editing a returned list changes the bean. Any field that was never set reads as null.
 */
package com.valvavio.itaoke.ui.bean;

import com.valvavio.itaoke.base.GoodsInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * One circle post: text, author and either goods (pic_data) or material pictures (pic_mat).
 */
public class CircleDayBean {
    private String title;
    private String shares;
    private String username;
    private String create_time;
    private String desc;
    private String avatar;
    /**
     * Declared as ArrayList rather than List, so the getter's result can go straight into APIs
     * that need an ArrayList<String>, such as Intent.putStringArrayListExtra.
     */
    private ArrayList<String> pic_mat;
    /**
     * Since a post carries one kind of picture, this list or pic_mat may be null; callers check
     * before iterating.
     */
    private List<GoodsInfo> pic_data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ArrayList<String> getPic_mat() {
        return pic_mat;
    }

    public void setPic_mat(ArrayList<String> pic_mat) {
        this.pic_mat = pic_mat;
    }

    public List<GoodsInfo> getPic_data() {
        return pic_data;
    }

    public void setPic_data(List<GoodsInfo> pic_data) {
        this.pic_data = pic_data;
    }
}
