/*
 * Holds the answer that DeliveryRecordActivity reads: data, then its items, then one record per
 * job applied for. DeliveryRecordActivity checks data and items for null, appends every item to
 * its list and hands that list to DeliveryRecordAdapter, so each ItemsBean becomes one row. The
 * class has no logic beyond getters and setters.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.List;

/**
 * A page of the user's job applications.
 */
public class DeliveryRecordBean {
    /**
     * Null until set; in that case DeliveryRecordActivity adds nothing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only the items list lives at this level.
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
         * One job applied for.
         */
        public static class ItemsBean {
            /**
             * A long, the same type as the jobID that DeliveryRecordActivity passes to showJob.
             */
            private long jobID;
            private String jobName;
            /**
             * Read through isIsTop.
             */
            private boolean isTop;
            /**
             * salaryRange, workingRange and minEducation are held as strings, not as numbers or
             * codes.
             */
            private String salaryRange;
            /**
             * publishTime is a string; nothing here parses it as a date.
             */
            private String publishTime;
            /**
             * The company fields have the same names and types as in the items of
             * CompanyJobListBean.
             */
            private String companyName;
            private String companyNatureName;
            private String teamSize;
            private String companyIndustryName;
            /**
             * needJobQty is the only numeric field besides jobID, and it is 0 when never set.
             */
            private int needJobQty;
            private String workingRange;
            private String minEducation;
            /**
             * jobDetailUrl and description are plain strings carried with the record.
             */
            private String jobDetailUrl;
            private String description;

            public long getJobID() {
                return jobID;
            }

            public void setJobID(long jobID) {
                this.jobID = jobID;
            }

            public String getJobName() {
                return jobName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            /**
             * Getter for isTop, formed by putting is in front of the field name.
             */
            public boolean isIsTop() {
                return isTop;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public String getSalaryRange() {
                return salaryRange;
            }

            public void setSalaryRange(String salaryRange) {
                this.salaryRange = salaryRange;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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

            /**
             * Returns 0 when the answer never set it.
             */
            public int getNeedJobQty() {
                return needJobQty;
            }

            public void setNeedJobQty(int needJobQty) {
                this.needJobQty = needJobQty;
            }

            public String getWorkingRange() {
                return workingRange;
            }

            public void setWorkingRange(String workingRange) {
                this.workingRange = workingRange;
            }

            public String getMinEducation() {
                return minEducation;
            }

            public void setMinEducation(String minEducation) {
                this.minEducation = minEducation;
            }

            public String getJobDetailUrl() {
                return jobDetailUrl;
            }

            public void setJobDetailUrl(String jobDetailUrl) {
                this.jobDetailUrl = jobDetailUrl;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
