/*
 * Models the points mall screen as one object: a banner holder, the user's point balance, and a
 * list of categories, each with its own list of ProBean products. All data values are text, so
 * score and price need parsing before any sum or comparison, and unset ones read back as null.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

/**
 * The points mall: banner, the user's points and the products by category.
 */
public class ScoreBean {
    private AdBean ad;
    /**
     * The user's balance as text. It is separate from each product's score, so checking whether a
     * product is affordable means parsing both.
     */
    private String score;
    private List<ListBean> list;

    /**
     * The banner; content is its picture link.
     */
    public static class AdBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One category; isvirtual "1" marks virtual products.
     */
    public static class ListBean {
        private String name;
        /**
         * Set per category, so every product in pro shares it; ProBean itself has no such field.
         */
        private String isvirtual;
        /**
         * Products of this category only. The ProBean type below is shared by all categories.
         */
        private List<ProBean> pro;
        /**
         * 1 once the category's grid has its spacing; set on screen, not by the server.
         */
        private int divider;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsvirtual() {
            return isvirtual;
        }

        public void setIsvirtual(String isvirtual) {
            this.isvirtual = isvirtual;
        }

        public List<ProBean> getPro() {
            return pro;
        }

        public void setPro(List<ProBean> pro) {
            this.pro = pro;
        }

        public int getDivider() {
            return divider;
        }

        public void setDivider(int divider) {
            this.divider = divider;
        }
    }

    /**
     * One product of a category, shown in its grid.
     */
    public static class ProBean {
        private String id;
        private String title;
        private String img;
        private String score;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
