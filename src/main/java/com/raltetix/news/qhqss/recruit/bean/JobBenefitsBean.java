/*
 * Unlike the paged beans, data here is the list of benefits itself, with no items level.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The job benefits to choose from.
 */
public class JobBenefitsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One benefit.
     */
    public static class DataBean implements Serializable {
        /**
         * Serializable, so a benefit can be put in an Intent or Bundle as an extra. The id is an
         * int, unlike the long ids of jobs and companies.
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
