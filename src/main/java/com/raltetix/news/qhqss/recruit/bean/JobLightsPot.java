/*
 * A pair of a name and an int id, with the same fields as JobBenefitsBean.DataBean but not
 * Serializable.
 */
package com.raltetix.news.qhqss.recruit.bean;

/**
 * A benefit of a published job.
 */
public class JobLightsPot {
    private String jobLightsPotName;
    private int jobLightsPotID;

    public JobLightsPot() {
    }

    /**
     * Takes the name first, then the id. The no-arg constructor leaves the name null and the id 0.
     */
    public JobLightsPot(String jobLightsPotName, int jobLightsPotID) {
        this.jobLightsPotName = jobLightsPotName;
        this.jobLightsPotID = jobLightsPotID;
    }

    public String getJobLightsPotName() {
        return jobLightsPotName;
    }

    public void setJobLightsPotName(String jobLightsPotName) {
        this.jobLightsPotName = jobLightsPotName;
    }

    public int getJobLightsPotID() {
        return jobLightsPotID;
    }

    public void setJobLightsPotID(int jobLightsPotID) {
        this.jobLightsPotID = jobLightsPotID;
    }
}
