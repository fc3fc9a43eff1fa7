/*
 * Holds one school entry. MineJobManagerActivity.showResume prints its dates, school, education
 * and major on one line, and OnlineResumeActivity hands lists of these to EducationAdapter.
 */
package com.raltetix.news.qhqss.recruit.bean;

/**
 * One school of a resume.
 */
public class EducationExperienceBean {
    private String schoolName;
    /**
     * Both dates are strings and are printed as given, with a spaced dash between them.
     */
    private String beginDate;
    private String endDate;
    /**
     * studyStatus is an int and is not part of the line that showResume prints.
     */
    private int studyStatus;
    private String educationName;
    private String majorName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
