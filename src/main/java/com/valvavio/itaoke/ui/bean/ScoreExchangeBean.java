/*
 * Pairs the product being exchanged with the user's default address. Both are nested holders whose
 * values are all text, held without checks or defaults.
 */
package com.valvavio.itaoke.ui.bean;

/**
 * A product to exchange and the user's default address (an empty id means none).
 */
public class ScoreExchangeBean {
    private AddrBean addr;
    private ProBean pro;

    /**
     * Besides an empty id, the holder itself may be unset, so check addr for null too before
     * reading its id.
     */
    public static class AddrBean {
        /**
         * Calling isEmpty() on a null id throws, so TextUtils.isEmpty covers both the empty and
         * the null case.
         */
        private String id;
        private String username;
        private String address;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class ProBean {
        private String score;
        private String img;
        /**
         * Stock and score are text, so a check such as stock above zero needs Integer.parseInt
         * first, which throws on null or on non-digits.
         */
        private String stock;
        private String title;
        private String price;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public AddrBean getAddr() {
        return addr;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    public ProBean getPro() {
        return pro;
    }

    public void setPro(ProBean pro) {
        this.pro = pro;
    }
}
