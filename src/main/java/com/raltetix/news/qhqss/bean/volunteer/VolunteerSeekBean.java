/*
 * Holds a page of help requests two Data levels deep: the outer Data is a DataBeanX whose own Data
 * is the list of DataBean entries. Each entry has an int id and, as strings, a status, a creation
 * time and content.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * A page of help requests.
 */
public class VolunteerSeekBean {
    private DataBeanX Data;

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
        this.Data = Data;
    }

    /**
     * Named DataBeanX so it differs from the nested DataBean it contains; reading the list takes
     * getData().getData().
     */
    public static class DataBeanX {
        private List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One help request.
         */
        public static class DataBean {
            private int Idx;
            /**
             * Status and CreateDateTime are plain Strings; no parsing or fixed set of values is
             * enforced here.
             */
            private String Status;
            private String CreateDateTime;
            private String Content;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getCreateDateTime() {
                return CreateDateTime;
            }

            public void setCreateDateTime(String CreateDateTime) {
                this.CreateDateTime = CreateDateTime;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }
        }
    }
}
