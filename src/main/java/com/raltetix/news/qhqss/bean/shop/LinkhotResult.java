/*
 * Holds a recommended products answer as a Code plus a Data wrapper whose own Data field is the
 * list of MoreData products. Reaching a product takes getData().getData(), and either level stays
 * null if it was never set.
 */
package com.raltetix.news.qhqss.bean.shop;

import java.util.List;

/**
 * A page of the shop's recommended products.
 */
public class LinkhotResult {
    /**
     * Status code as an int; no value is checked here.
     */
    private int Code;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * The second level is also named Data and holds only the product list.
         */
        private List<MoreData> Data;

        public List<MoreData> getData() {
            return Data;
        }

        public void setData(List<MoreData> Data) {
            this.Data = Data;
        }

        /**
         * One product.
         */
        public static class MoreData {
            /**
             * Product id as an int.
             */
            private int ProductId;
            private String Title;
            private String Url;
            private String Image;
            /**
             * Both prices are strings, so any formatting is kept and no numeric comparison happens
             * in this class.
             */
            private String PresentPrice;
            private String OriginalPrice;
            /**
             * Count of sales as an int, zero until set.
             */
            private int SaledCount;

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(String PresentPrice) {
                this.PresentPrice = PresentPrice;
            }

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(String OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
            }

            public int getSaledCount() {
                return SaledCount;
            }

            public void setSaledCount(int SaledCount) {
                this.SaledCount = SaledCount;
            }
        }
    }
}
