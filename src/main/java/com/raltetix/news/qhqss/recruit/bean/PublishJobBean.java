/*
 * Gathers a new job for an employer to publish: name, pay, required experience and education, head
 * count, place, description, the company it belongs to, a list of JobLightsPot entries and a
 * publish time. Each field has a getter and a setter, and nothing is checked or derived here, so
 * whoever fills it must keep the id and name pairs below consistent.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A job to publish, sent as JSON.
 */
public class PublishJobBean {
    private String jobName;
    /**
     * Salary, working range and minimum education each come as an id plus its display name, and
     * both halves should name the same option of the server's lists. An id left unset stays 0.
     */
    private int salaryRangeID;
    private String salaryRange;
    private int workingRangeID;
    private String workingRange;
    private int minEducationID;
    private String minEducation;
    private int needJobQty;
    private String workAddress;
    private String description;
    /**
     * This is a long, like companyID in MyCompanyListBean, so an id picked from the employer's
     * company list fits without a cast.
     */
    private long companyID;
    private String companyName;
    /**
     * Declared as ArrayList rather than List, so only an ArrayList can be set; it stays null until
     * set.
     */
    private ArrayList<JobLightsPot> listJobLightsPot;
    private String publishTime;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getSalaryRangeID() {
        return salaryRangeID;
    }

    public void setSalaryRangeID(int salaryRangeID) {
        this.salaryRangeID = salaryRangeID;
    }

    public String getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(String salaryRange) {
        this.salaryRange = salaryRange;
    }

    public int getWorkingRangeID() {
        return workingRangeID;
    }

    public void setWorkingRangeID(int workingRangeID) {
        this.workingRangeID = workingRangeID;
    }

    public String getWorkingRange() {
        return workingRange;
    }

    public void setWorkingRange(String workingRange) {
        this.workingRange = workingRange;
    }

    public int getMinEducationID() {
        return minEducationID;
    }

    public void setMinEducationID(int minEducationID) {
        this.minEducationID = minEducationID;
    }

    public String getMinEducation() {
        return minEducation;
    }

    public void setMinEducation(String minEducation) {
        this.minEducation = minEducation;
    }

    public int getNeedJobQty() {
        return needJobQty;
    }

    public void setNeedJobQty(int needJobQty) {
        this.needJobQty = needJobQty;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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

    public ArrayList<JobLightsPot> getListJobLightsPot() {
        return listJobLightsPot;
    }

    public void setListJobLightsPot(ArrayList<JobLightsPot> listJobLightsPot) {
        this.listJobLightsPot = listJobLightsPot;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
