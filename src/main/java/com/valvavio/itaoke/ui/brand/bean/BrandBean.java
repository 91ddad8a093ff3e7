/*
 * Models one page of a brand category: a hot list of goods and a list of brands, each brand with
 * its own goods in item_list. HotBean and ItemListBean carry the same id, picture, title and price
 * fields, and HotBean adds tips. They are separate types, so code that shows both must read each
 * one on its own.
 */
package com.valvavio.itaoke.ui.brand.bean;

import java.util.List;

/**
 * One page of a brand category: the hot goods and the brands with some of their goods.
 */
public class BrandBean {
    /**
     * Hot goods, kept apart from the brands' own goods; null until set.
     */
    private List<HotBean> hot;
    /**
     * Brand rows, in the order given; null until set.
     */
    private List<ListBean> list;

    /**
     * A single hot good, with text fields and no checks.
     */
    public static class HotBean {
        /**
         * The item id, kept as text rather than as a number.
         */
        private String num_iid;
        private String pic_url;
        private String title;
        /**
         * The price is text, so parse it before any arithmetic.
         */
        private String price;
        /**
         * Only HotBean has this field; ItemListBean rows lack it.
         */
        private String tips;

        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * One brand; newpic is its banner, activityId opens its goods list.
     */
    public static class ListBean {
        /**
         * A link held as text; nothing checks that it is valid.
         */
        private String newpic;
        private String title;
        private String activityId;
        /**
         * May be null when unset. setItem_list stores the list it is given, not a copy.
         */
        private List<ItemListBean> item_list;

        /**
         * One good of a brand, with the same fields as HotBean but without tips.
         */
        public static class ItemListBean {
            private String num_iid;
            private String pic_url;
            private String title;
            private String price;

            public String getNum_iid() {
                return num_iid;
            }

            public void setNum_iid(String num_iid) {
                this.num_iid = num_iid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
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

        public String getNewpic() {
            return newpic;
        }

        public void setNewpic(String newpic) {
            this.newpic = newpic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        // Stores the reference as given, so later changes to the passed list show here.
        this.list = list;
    }
}
