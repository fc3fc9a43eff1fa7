/*
 * Holds one page of collected goods in three nested levels. The outer result carries a code and a
 * message, its Data carries the page count and the item list, and each CollectShangPinBack
 * describes one item. Every member is a plain getter or setter with no checks. A caller therefore
 * reads down the chain result, getData(), getData() and must expect null at each step when that
 * value was never set.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's collected goods.
 */
public class CollectSpinResult {
    private int Code;
    private String Message;
    /**
     * The field shares its name with the nested class, which Java allows. Data used as a value
     * means this field, and Data used as a type means the nested class.
     */
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * AllPage is an int, so it reads 0 when unset, and a caller cannot tell that apart from a
         * page count sent as 0.
         */
        private int AllPage;
        private List<CollectShangPinBack> Data;

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it is seen
         * by every other reader of this bean.
         */
        public List<CollectShangPinBack> getData() {
            return Data;
        }

        public void setData(List<CollectShangPinBack> Data) {
            this.Data = Data;
        }

        /**
         * One collected product.
         */
        public static class CollectShangPinBack {
            private int Idx;
            private String Title;
            private String Image;
            private String Url;
            private String MerchantsTitle;
            /**
             * The price is kept as text, not a number, so any arithmetic on it needs the caller to
             * parse it first.
             */
            private String PresentPrice;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getMerchantsTitle() {
                return MerchantsTitle;
            }

            public void setMerchantsTitle(String MerchantsTitle) {
                this.MerchantsTitle = MerchantsTitle;
            }

            public String getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(String PresentPrice) {
                this.PresentPrice = PresentPrice;
            }
        }
    }
}
