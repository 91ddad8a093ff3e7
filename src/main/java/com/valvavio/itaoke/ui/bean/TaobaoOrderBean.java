/*
 * Models an order list cell: a cell type string and a list of cell data entries, each with an id,
 * a type, a tag and a nested set of order fields. The nested classes are static, so an instance of
 * each needs no enclosing object. All values are strings or lists of strings with no parsing or
 * validation, so numbers, flags and ids arrive and leave as text. Getters return the stored
 * objects themselves, so changing a returned list changes this bean.
 */
package com.valvavio.itaoke.ui.bean;

import java.util.List;

public class TaobaoOrderBean {

    /**
     * The cell type is free text; nothing here restricts it to known values.
     */
    private String cellType;
    /**
     * Stays null when no cell data is set, so callers should check it before iterating.
     */
    private List<CellDataBean> cellData;

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public List<CellDataBean> getCellData() {
        return cellData;
    }

    /**
     * Stores the given list reference, so later changes by the caller show through getCellData.
     */
    public void setCellData(List<CellDataBean> cellData) {
        this.cellData = cellData;
    }

    /**
     * One entry of cellData, with plain string id, type and tag beside the nested fields object.
     */
    public static class CellDataBean {

        private String id;
        private String type;
        private String tag;
        /**
         * Null until set, and reading any order value needs fields to be present.
         */
        private FieldsBean fields;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public FieldsBean getFields() {
            return fields;
        }

        public void setFields(FieldsBean fields) {
            this.fields = fields;
        }


        /**
         * Every field is a String or a List of Strings, even the ones that read as counts or
         * flags. The caller must therefore parse quantity, maxCount, isB2C or shopDisable before
         * using them as numbers or booleans.
         */
        public static class FieldsBean {

            private String statusCode;
            private String orderType;
            private String sellerId;
            private String sellerNick;
            private String shopId;
            private String add;
            private String fbtSellerNick;
            private String isB2C;
            private String pageSource;
            private String fbtPayOrderId;
            private String storeId;
            private String maxCount;

            /**
             * Quantity and maxCount are stored as text and never compared, so a quantity above
             * maxCount is not rejected here.
             */
            private String quantity;
            /**
             * mainOrderId and the sub order ids are kept separately; nothing links the lists to it
             * or checks that they match.
             */
            private String mainOrderId;
            private String cartFrom;
            private String shopDisable;
            private String archive;
            private String group;
            private String pageName;

            private String mCardId;
            private String fbt;
            private String needDegrade;
            private String fbtExtParams;

            /**
             * Null until set, and no default list is created, so an empty list and a missing one
             * stay distinct.
             */
            private List<String> subOrderIds;

            /**
             * subAuctionIds and subItemSkuIds are independent lists; nothing here keeps them the
             * same length or aligned by index with subOrderIds.
             */
            private List<String> subAuctionIds;
            private List<String> subItemSkuIds;
            private String movieOrderType;

            public String getMovieOrderType() {
                return movieOrderType;
            }

            public void setMovieOrderType(String movieOrderType) {
                this.movieOrderType = movieOrderType;
            }

            public String getFbt() {
                return fbt;
            }

            public void setFbt(String fbt) {
                this.fbt = fbt;
            }

            public String getNeedDegrade() {
                return needDegrade;
            }

            public void setNeedDegrade(String needDegrade) {
                this.needDegrade = needDegrade;
            }

            public String getFbtSellerNick() {
                return fbtSellerNick;
            }

            public void setFbtSellerNick(String fbtSellerNick) {
                this.fbtSellerNick = fbtSellerNick;
            }

            public String getAdd() {
                return add;
            }

            public void setAdd(String add) {
                this.add = add;
            }

            /**
             * The getter is named getMCardId for the field mCardId, so bean-style introspection
             * derives the property name MCardId, not mCardId.
             */
            public String getMCardId() {
                return mCardId;
            }

            public void setMCardId(String mCardId) {
                this.mCardId = mCardId;
            }

            public String getStatusCode() {
                return statusCode;
            }

            /**
             * The status code is stored as text; no set of valid codes is checked here.
             */
            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public String getFbtExtParams() {
                return fbtExtParams;
            }

            public void setFbtExtParams(String fbtExtParams) {
                this.fbtExtParams = fbtExtParams;
            }

            public String getSellerNick() {
                return sellerNick;
            }

            public void setSellerNick(String sellerNick) {
                this.sellerNick = sellerNick;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(String maxCount) {
                this.maxCount = maxCount;
            }

            public String getPageName() {
                return pageName;
            }

            public void setPageName(String pageName) {
                this.pageName = pageName;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * Returns the stored text, not a boolean; any value, null included, passes through
             * unchanged.
             */
            public String getIsB2C() {
                return isB2C;
            }

            public void setIsB2C(String isB2C) {
                this.isB2C = isB2C;
            }

            public String getPageSource() {
                return pageSource;
            }

            public void setPageSource(String pageSource) {
                this.pageSource = pageSource;
            }

            public String getFbtPayOrderId() {
                return fbtPayOrderId;
            }

            public void setFbtPayOrderId(String fbtPayOrderId) {
                this.fbtPayOrderId = fbtPayOrderId;
            }

            /**
             * Kept as a string, so a long numeric id keeps every digit with no numeric range
             * limit.
             */
            public String getMainOrderId() {
                return mainOrderId;
            }

            public void setMainOrderId(String mainOrderId) {
                this.mainOrderId = mainOrderId;
            }

            public String getCartFrom() {
                return cartFrom;
            }

            public void setCartFrom(String cartFrom) {
                this.cartFrom = cartFrom;
            }

            public String getShopDisable() {
                return shopDisable;
            }

            public void setShopDisable(String shopDisable) {
                this.shopDisable = shopDisable;
            }


            public String getSellerId() {
                return sellerId;
            }

            public void setSellerId(String sellerId) {
                this.sellerId = sellerId;
            }

            public String getArchive() {
                return archive;
            }

            public void setArchive(String archive) {
                this.archive = archive;
            }

            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            /**
             * Returns the list itself, not a copy, so adding or removing through it alters this
             * bean.
             */
            public List<String> getSubOrderIds() {
                return subOrderIds;
            }

            /**
             * Keeps the caller's list reference, so later edits by the caller alter this bean.
             */
            public void setSubOrderIds(List<String> subOrderIds) {
                this.subOrderIds = subOrderIds;
            }

            public List<String> getSubAuctionIds() {
                return subAuctionIds;
            }

            public void setSubAuctionIds(List<String> subAuctionIds) {
                this.subAuctionIds = subAuctionIds;
            }

            public List<String> getSubItemSkuIds() {
                return subItemSkuIds;
            }

            public void setSubItemSkuIds(List<String> subItemSkuIds) {
                this.subItemSkuIds = subItemSkuIds;
            }
        }

    }
}
