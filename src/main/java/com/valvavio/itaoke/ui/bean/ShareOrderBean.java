package com.valvavio.itaoke.ui.bean;

/**
 * One share post in a list. img is a comma-separated list of picture links, praise a whole
 * number as text, pnum the comment count; already_ding is 1 when the user likes it.
 */
public class ShareOrderBean {
    private String id;
    private String nickname;
    private String avatar;
    private String content;
    private String img;
    private String praise;
    private String pnum;
    private int already_ding;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public int getAlready_ding() {
        return already_ding;
    }

    public void setAlready_ding(int already_ding) {
        this.already_ding = already_ding;
    }
}
