/*
 * Holds a page of the user's comments in three levels. The outer result carries a code and a
 * message, its Data carries the page count and a list of PageData, and each PageData describes one
 * comment together with the item it was made on. An entry mixes int numbers, text fields and a
 * double Expense. All members are plain getters and setters with no checks.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's comments.
 */
public class MymentResult {
    private int Code;
    private String Message;
    /**
     * Laid out like CollectSpinResult and ProductResult, but each of these defines its own nested
     * Data type. A Data from one therefore cannot be passed where another is expected.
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
         * An int page count that reads 0 when unset, so a missing value cannot be told from a sent
         * 0.
         */
        private int AllPage;
        private List<PageData> Data;

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        public List<PageData> getData() {
            return Data;
        }

        public void setData(List<PageData> Data) {
            this.Data = Data;
        }

        /**
         * One comment with what it was made on.
         */
        public static class PageData {
            private int TypeValue;
            /**
             * TypeValue and TableIndex are bare ints; this class gives them no meaning and stores
             * them unchecked.
             */
            private int TableIndex;
            private int Idx;
            private String Url;
            private String Title;
            private String Image;
            private String Uid;
            /**
             * PostDate is kept as text, so ordering comments by it needs parsing outside this
             * class.
             */
            private String PostDate;
            private String Detail;
            private int Value;
            /**
             * Expense is a double, so a value such as 0.1 is held in binary and is not exact. Sums
             * of many values can drift, and rounding is needed before showing a fixed number of
             * decimals.
             */
            private double Expense;

            public int getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(int TypeValue) {
                this.TypeValue = TypeValue;
            }

            public int getTableIndex() {
                return TableIndex;
            }

            public void setTableIndex(int TableIndex) {
                this.TableIndex = TableIndex;
            }

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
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

            public String getUid() {
                return Uid;
            }

            public void setUid(String Uid) {
                this.Uid = Uid;
            }

            public String getPostDate() {
                return PostDate;
            }

            public void setPostDate(String PostDate) {
                this.PostDate = PostDate;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public int getValue() {
                return Value;
            }

            public void setValue(int Value) {
                this.Value = Value;
            }

            public double getExpense() {
                return Expense;
            }

            public void setExpense(double Expense) {
                this.Expense = Expense;
            }
        }
    }
}
