/*
 * Holds a company list answer in three levels: the bean has data, data has items, and each item
 * holds one company's fields. Only getters and setters are present. data and items therefore stay
 * null when never set, and readers have to check both before use.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.List;

/**
 * A page of companies with open jobs.
 */
public class CompanyJobListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the page's item list; items is null until it is set.
     */
    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One company.
         */
        public static class ItemsBean {
            /**
             * The id is a long, while jobQty below is an int.
             */
            private long companyID;
            private String companyName;
            private boolean isTop;
            private String companyAddress;
            private String companyNatureName;
            /**
             * teamSize is kept as text, not as a number, so it is shown as given.
             */
            private String teamSize;
            private String companyIndustryName;
            /**
             * lastJobName holds a single job name as text, separate from the jobQty count.
             */
            private String lastJobName;
            /**
             * jobQty is the only count here. It is an int and reads 0 when never set.
             */
            private int jobQty;
            /**
             * companyDetailUrl and introduction are plain strings, held without parsing or
             * checking.
             */
            private String companyDetailUrl;
            private String introduction;

            public long getCompanyID() {
                return companyID;
            }

            public void setCompanyID(long companyID) {
                this.companyID = companyID;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            /**
             * Boolean getter for isTop, formed by putting is in front of the field name, which
             * gives isIsTop.
             */
            public boolean isIsTop() {
                return isTop;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
            }

            public String getCompanyNatureName() {
                return companyNatureName;
            }

            public void setCompanyNatureName(String companyNatureName) {
                this.companyNatureName = companyNatureName;
            }

            public String getTeamSize() {
                return teamSize;
            }

            public void setTeamSize(String teamSize) {
                this.teamSize = teamSize;
            }

            public String getCompanyIndustryName() {
                return companyIndustryName;
            }

            public void setCompanyIndustryName(String companyIndustryName) {
                this.companyIndustryName = companyIndustryName;
            }

            public String getLastJobName() {
                return lastJobName;
            }

            public void setLastJobName(String lastJobName) {
                this.lastJobName = lastJobName;
            }

            public int getJobQty() {
                return jobQty;
            }

            public void setJobQty(int jobQty) {
                this.jobQty = jobQty;
            }

            public String getCompanyDetailUrl() {
                return companyDetailUrl;
            }

            public void setCompanyDetailUrl(String companyDetailUrl) {
                this.companyDetailUrl = companyDetailUrl;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }
        }
    }
}
