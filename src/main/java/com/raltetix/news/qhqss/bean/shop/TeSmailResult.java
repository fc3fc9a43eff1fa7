/*
 * Holds a shop subject answer: a Code, then a Data wrapper with the subject's image and detail
 * text and the list of its products as tesmailgirdview entries. Products carry the same id, title,
 * URL, image and two string prices as LinkhotResult's MoreData, but IsCollect takes the place of
 * the sales count. Nothing is copied or defaulted, so references that were never set stay null.
 */
package com.raltetix.news.qhqss.bean.shop;

import java.util.List;

/**
 * A shop subject with its products.
 */
public class TeSmailResult {
    /**
     * Status code as an int; its values are not interpreted here.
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
        private Subject Subject;
        /**
         * Products of this subject, kept by the reference that was handed to the setter.
         */
        private List<tesmailgirdview> SubjectProducts;

        public Subject getSubject() {
            return Subject;
        }

        public void setSubject(Subject Subject) {
            this.Subject = Subject;
        }

        public List<tesmailgirdview> getSubjectProducts() {
            return SubjectProducts;
        }

        public void setSubjectProducts(List<tesmailgirdview> SubjectProducts) {
            this.SubjectProducts = SubjectProducts;
        }

        /**
         * Subject header holding the image and the detail text, both as strings.
         */
        public static class Subject {
            private String SubImage;
            private String Detail;

            public String getSubImage() {
                return SubImage;
            }

            public void setSubImage(String SubImage) {
                this.SubImage = SubImage;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }
        }

        /**
         * One product of the subject.
         */
        public static class tesmailgirdview {
            /**
             * Product id as an int, matching MoreData's ProductId.
             */
            private int ProductId;
            private String Title;
            private String Url;
            private String Image;
            /**
             * Prices stay strings as received; parse them before comparing or adding.
             */
            private String PresentPrice;
            private String OriginalPrice;
            /**
             * Kept as an int; this class does not map its values to a collected state.
             */
            private int IsCollect;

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

            public int getIsCollect() {
                return IsCollect;
            }

            public void setIsCollect(int IsCollect) {
                this.IsCollect = IsCollect;
            }
        }
    }
}
