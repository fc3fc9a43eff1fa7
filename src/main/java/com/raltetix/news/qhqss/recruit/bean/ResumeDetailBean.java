/*
 * Holds one résumé: personal details, pay expectation and self evaluation, plus lists of schools
 * and former jobs. Some fields have setters and some have only getters. The two lists have only
 * getters, so changing them means changing the list a getter returns.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A résumé: the person, their schools and their former jobs. It is the online résumé its owner
 * edits and the detail an employer opens from the résumés a job received.
 */
public class ResumeDetailBean {
    private String personalName;
    private int height;
    private int age;
    private String workTime;
    private String salaryRangeName;
    private String selfEvaluationContent;
    /**
     * Both lists start empty instead of null, and their getters hand out these same list objects,
     * so additions made by a caller show up in the bean without a setter.
     */
    private List<EducationExperienceBean> listEducation = new ArrayList<>();
    private List<OccupationalHistoryBean> listOccupationalHistory = new ArrayList<>();

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getSalaryRangeName() {
        return salaryRangeName;
    }

    public String getSelfEvaluationContent() {
        return selfEvaluationContent;
    }

    public void setSelfEvaluationContent(String selfEvaluationContent) {
        this.selfEvaluationContent = selfEvaluationContent;
    }

    public List<EducationExperienceBean> getListEducation() {
        return listEducation;
    }

    public List<OccupationalHistoryBean> getListOccupationalHistory() {
        return listOccupationalHistory;
    }
}
