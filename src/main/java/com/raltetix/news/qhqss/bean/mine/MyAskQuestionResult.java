/*
 * Holds a page of the user's questions two levels deep. DataBean wraps a list of the nested
 * ItemsBean, each giving the asker's image and name, an audit status, the question, a title and a
 * creation date as text. All members are plain getters and setters, so a caller reads getData()
 * then getItems() and checks each for null.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's questions.
 */
public class MyAskQuestionResult {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * ItemsBean here names the nested class below, not the top-level ItemsBean of this
         * package, so lists of the two types are not interchangeable.
         */
        private List<ItemsBean> Items;

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One question.
         */
        public static class ItemsBean {
            private String Image;
            private String RealName;
            /**
             * Audit status is text; nothing here checks or maps its value.
             */
            private String AuditStatus;
            private String Question;
            private String Title;
            private String CreateDateShow;

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(String AuditStatus) {
                this.AuditStatus = AuditStatus;
            }

            public String getQuestion() {
                return Question;
            }

            public void setQuestion(String Question) {
                this.Question = Question;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCreateDateShow() {
                return CreateDateShow;
            }

            public void setCreateDateShow(String CreateDateShow) {
                this.CreateDateShow = CreateDateShow;
            }
        }
    }
}
