/*
 * Holds a paged order list answer: a top-level Code and Message, then Data with the page count,
 * the accepted pay ways and this page's orders as SecondData entries. Each level is a plain
 * reference that is set and returned as is. Nothing fills in a default, so a field that was never
 * set stays null or zero.
 */
package com.raltetix.news.qhqss.bean.shop;

import java.util.List;

/**
 * A page of the user's orders.
 */
public class AllOrderJson {
    /**
     * Status code as an int; this class gives its values no meaning.
     */
    private int Code;
    private String Message;
    /**
     * The field, its nested type and that type's order list all use the name Data; Java resolves
     * each use from its context.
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
         * Page count as an int; nothing here compares it with a page number.
         */
        private int AllPage;
        /**
         * Pay ways are kept as plain strings.
         */
        private List<String> PayWays;
        /**
         * Orders of this page only, held by reference.
         */
        private List<SecondData> Data;

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        public List<String> getPayWays() {
            return PayWays;
        }

        public void setPayWays(List<String> PayWays) {
            this.PayWays = PayWays;
        }

        public List<SecondData> getData() {
            return Data;
        }

        public void setData(List<SecondData> Data) {
            this.Data = Data;
        }

        /**
         * One order.
         */
        public static class SecondData {
            /**
             * The order id is a string, so leading zeros or letters are kept as received.
             */
            private String OrderID;
            private int OrderStatus;
            /**
             * A long, so values beyond the int range fit.
             */
            private long SalesIdx;
            private String OrderName;
            private String Image;
            /**
             * The price stays a string, so no rounding happens here; convert it before doing
             * arithmetic.
             */
            private String Price;
            private int Count;
            private String ExtractionCode;

            public String getOrderID() {
                return OrderID;
            }

            public void setOrderID(String OrderID) {
                this.OrderID = OrderID;
            }

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

            public long getSalesIdx() {
                return SalesIdx;
            }

            public void setSalesIdx(long SalesIdx) {
                this.SalesIdx = SalesIdx;
            }

            public String getOrderName() {
                return OrderName;
            }

            public void setOrderName(String OrderName) {
                this.OrderName = OrderName;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public String getExtractionCode() {
                return ExtractionCode;
            }

            public void setExtractionCode(String ExtractionCode) {
                this.ExtractionCode = ExtractionCode;
            }
        }
    }
}
