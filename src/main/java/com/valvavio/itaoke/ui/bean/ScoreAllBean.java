/*
 * Wraps one page of points products as a list of ProBean rows. Each row holds its values as text,
 * so score and price must be parsed before any arithmetic, and unset fields read back as null.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

/**
 * One page of points products.
 */
public class ScoreAllBean {
    private List<ProBean> pro;

    /**
     * isvirtual "1" marks a virtual product.
     */
    public static class ProBean {
        /**
         * The product id as text, used as given; nothing here checks that it is present.
         */
        private String id;
        private String price;
        private String img;
        private String title;
        private String score;
        /**
         * Compare it with "1" as a string; it is never converted to a boolean here.
         */
        private String isvirtual;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsvirtual() {
            return isvirtual;
        }

        public void setIsvirtual(String isvirtual) {
            this.isvirtual = isvirtual;
        }
    }

    public List<ProBean> getPro() {
        return pro;
    }

    public void setPro(List<ProBean> pro) {
        this.pro = pro;
    }
}
