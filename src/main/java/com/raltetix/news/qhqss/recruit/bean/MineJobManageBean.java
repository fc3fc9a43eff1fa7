/*
 * Holds the answer to the GetMineJobs request in MineJobManagerActivity: data, then items, then
 * one published job per item, each with its own list of benefits. MineJobManagerActivity checks
 * data and items for null and appends the items to the list that its MineJobAdapter shows. Only
 * getters and setters are present.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.List;

/**
 * A page of the jobs the user's company published.
 */
public class MineJobManageBean {
    /**
     * Null until set; in that case MineJobManagerActivity shows no jobs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One published job.
         */
        public static class ItemsBean {
            /**
             * A long id, the same type that MineJobManagerActivity puts as the JobID extra when a
             * job is tapped.
             */
            private long jobID;
            private String jobName;
            private String salaryRange;
            /**
             * needJobQty is an int. salaryRange, workingRange, minEducation and publishTime are
             * strings, held without parsing.
             */
            private int needJobQty;
            private String workingRange;
            private String minEducation;
            private String publishTime;
            /**
             * An int, the same type as the publishStatus that the job list's listener receives.
             */
            private int pubLishStatus;
            /**
             * Each job carries its benefits as ListJobLightsPotBean items; the list is null when
             * never set.
             */
            private List<ListJobLightsPotBean> listJobLightsPot;
            /**
             * jobDetailUrl and description are plain strings carried with the job.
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

            public String getSalaryRange() {
                return salaryRange;
            }

            public void setSalaryRange(String salaryRange) {
                this.salaryRange = salaryRange;
            }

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

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public int getPubLishStatus() {
                return pubLishStatus;
            }

            public void setPubLishStatus(int pubLishStatus) {
                this.pubLishStatus = pubLishStatus;
            }

            public List<ListJobLightsPotBean> getListJobLightsPot() {
                return listJobLightsPot;
            }

            public void setListJobLightsPot(List<ListJobLightsPotBean> listJobLightsPot) {
                this.listJobLightsPot = listJobLightsPot;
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

            /**
             * The same id and name pair as JobBenefitsBean.DataBean and JobLightsPot, but a
             * separate type that is not Serializable. A list of these cannot be passed where those
             * types are expected.
             */
            public static class ListJobLightsPotBean {
                /**
                 * The id is an int, as in the other benefit types.
                 */
                private int jobLightsPotID;
                private String jobLightsPotName;

                public int getJobLightsPotID() {
                    return jobLightsPotID;
                }

                public void setJobLightsPotID(int jobLightsPotID) {
                    this.jobLightsPotID = jobLightsPotID;
                }

                public String getJobLightsPotName() {
                    return jobLightsPotName;
                }

                public void setJobLightsPotName(String jobLightsPotName) {
                    this.jobLightsPotName = jobLightsPotName;
                }
            }
        }
    }
}
