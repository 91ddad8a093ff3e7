/*
 * Models the upgrade-option list returned for PaymentRequest. Each entry's id is what PayRequest
 * sends back to buy it.
 */
package com.valvavio.itaoke.user.response;

import java.util.List;

/**
 * The paid upgrade options.
 */
public class PaymentResponse {
    private List<ListBean> list;

    /**
     * The nested class is static so the JSON library can create entries without an outer instance.
     * It fills them through these setters.
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * The price stays text as received, so formatting is left to the screen and no rounding
         * happens on parsing.
         */
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Returns null when the answer has no list key, so callers should check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
