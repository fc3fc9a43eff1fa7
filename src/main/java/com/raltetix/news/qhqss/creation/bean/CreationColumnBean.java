/*
 * Holds a nested response shape: an outer object with a message, token and integer code wraps a
 * DataBeanX, which carries a record count, a page count and a list of DataBean rows. Every member
 * is a plain field with a getter and setter, with no checks or logic. Values read back are exactly
 * those last set, and unset fields keep Java defaults: null for references, 0 for ints.
 */
package com.raltetix.news.qhqss.creation.bean;

import java.util.List;

/**
 * Top level of the response. Data, Message and Token are null and Code is 0 until set, so callers
 * should check Data before walking into it.
 */
public class CreationColumnBean {

    private String Message;
    private DataBeanX Data;
    private String Token;
    private int Code;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
        this.Data = Data;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * Paging wrapper for the rows. RecordsetCount and AllPage are stored as given; nothing here
     * relates them to the size of the Data list or checks that they agree.
     */
    public static class DataBeanX {

        private int RecordsetCount;
        private int AllPage;
        private List<DataBean> Data;

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setRecordsetCount(int RecordsetCount) {
            this.RecordsetCount = RecordsetCount;
        }

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        /**
         * Returns the stored list reference itself, so a change one caller makes to it is seen by
         * every other holder of this object. It is null if never set.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One row of the list. The Is* fields and TypeValue are kept as raw ints rather than
         * booleans or enums, so any meaning for their values lies with the code that reads them.
         */
        public static class DataBean {

            private int Idx;
            private String Name;
            private String Image;
            private String Url;
            private int Pidx;
            private int IndexValue;
            private int IsShow;
            private int IsComment;
            private int TypeValue;
            private String Description;
            /**
             * Newspaper_Idx and NewspaperGroup_Idx keep the underscore in both the field and the
             * accessor names, so renaming either changes the getter and setter names that callers
             * use.
             */
            private int Newspaper_Idx;
            private int NewspaperGroup_Idx;
            private int IsHot;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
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

            public int getPidx() {
                return Pidx;
            }

            public void setPidx(int Pidx) {
                this.Pidx = Pidx;
            }

            public int getIndexValue() {
                return IndexValue;
            }

            public void setIndexValue(int IndexValue) {
                this.IndexValue = IndexValue;
            }

            public int getIsShow() {
                return IsShow;
            }

            public void setIsShow(int IsShow) {
                this.IsShow = IsShow;
            }

            public int getIsComment() {
                return IsComment;
            }

            public void setIsComment(int IsComment) {
                this.IsComment = IsComment;
            }

            public int getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(int TypeValue) {
                this.TypeValue = TypeValue;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getNewspaper_Idx() {
                return Newspaper_Idx;
            }

            public void setNewspaper_Idx(int Newspaper_Idx) {
                this.Newspaper_Idx = Newspaper_Idx;
            }

            public int getNewspaperGroup_Idx() {
                return NewspaperGroup_Idx;
            }

            public void setNewspaperGroup_Idx(int NewspaperGroup_Idx) {
                this.NewspaperGroup_Idx = NewspaperGroup_Idx;
            }

            public int getIsHot() {
                return IsHot;
            }

            public void setIsHot(int IsHot) {
                this.IsHot = IsHot;
            }
        }
    }
}
