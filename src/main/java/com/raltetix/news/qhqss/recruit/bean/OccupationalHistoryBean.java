/*
 * Holds one former job of a résumé as plain text: employer, industry, place of work at three
 * levels, job title, time span and duties. It is a mutable bean with a getter and a setter for
 * each field, and ResumeDetailBean keeps these in its listOccupationalHistory.
 */
package com.raltetix.news.qhqss.recruit.bean;

/**
 * One former job of a resume.
 */
public class OccupationalHistoryBean {
    private String companyName;
    private String companyIndustryName;
    /**
     * The place is split into province, city and region, each its own string. Nothing here joins
     * or checks them, so showing a full place means reading all three.
     */
    private String workProvince;
    private String workCity;
    private String workRegion;
    private String jobName;
    /**
     * Begin and end dates stay strings, so no format is parsed or checked, and comparing or
     * sorting them follows text order, not date order.
     */
    private String beginDate;
    private String endDate;
    private String jobContent;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyIndustryName() {
        return companyIndustryName;
    }

    public void setCompanyIndustryName(String companyIndustryName) {
        this.companyIndustryName = companyIndustryName;
    }

    public String getWorkProvince() {
        return workProvince;
    }

    public void setWorkProvince(String workProvince) {
        this.workProvince = workProvince;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkRegion() {
        return workRegion;
    }

    public void setWorkRegion(String workRegion) {
        this.workRegion = workRegion;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }
}
