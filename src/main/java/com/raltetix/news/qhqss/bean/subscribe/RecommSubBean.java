/*
 * Wraps recommended accounts two levels deep: the outer Data holds a DataBean whose ViewClasss
 * list holds nested ViewClasssBean entries. That nested ViewClasssBean is its own class, separate
 * from the top-level ViewClasssBean in this package, and has no Url or SortIndex field.
 */
package com.raltetix.news.qhqss.bean.subscribe;

import java.util.List;

/**
 * The recommended accounts to subscribe to.
 */
public class RecommSubBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * The list is null until setViewClasss is called, and nothing here checks, sorts or
         * removes duplicates from it.
         */
        private List<ViewClasssBean> ViewClasss;

        public List<ViewClasssBean> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClasssBean> ViewClasss) {
            this.ViewClasss = ViewClasss;
        }

        /**
         * One recommended account.
         */
        public static class ViewClasssBean {
            /**
             * Idx is an int, the same type as the id of the top-level ViewClasssBean.
             */
            private int Idx;
            private String Name;
            private String ImageUrl;
            private int TypeValue;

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

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(int TypeValue) {
                this.TypeValue = TypeValue;
            }
        }
    }
}
