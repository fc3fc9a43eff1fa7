/*
 * Holds one page of résumés as data.items, each a summary with an id, photo, pin flag, personal
 * details, pay expectation, self evaluation and a link to the full résumé. Every level is a plain
 * mutable bean, and data and items stay null until set, so readers check both before iterating.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.List;

/**
 * A page of resumes.
 */
public class ResumeListBean {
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
         * One resume.
         */
        public static class ItemsBean {
            /**
             * This id is a long, wider than the int jobID of PositionBean; keep it long wherever
             * it is passed, so large ids are not cut.
             */
            private long microResumeID;
            private String headImg;
            /**
             * Pin flag. Unlike PositionBean's isTop, the field is named top, so its accessors are
             * isTop and setTop.
             */
            private boolean top;
            private String personalName;
            /**
             * Height and age are ints and read as 0 when missing, so a 0 cannot be told apart from
             * no value.
             */
            private int height;
            private int age;
            /**
             * Work time and salary range are display text, not ids, so they are shown as given.
             */
            private String workTime;
            private String salaryRangeName;
            private String selfEvaluationContent;
            /**
             * The full résumé is reached through this URL rather than carried in the summary.
             */
            private String resumeDetailUrl;

            public long getMicroResumeID() {
                return microResumeID;
            }

            public void setMicroResumeID(long microResumeID) {
                this.microResumeID = microResumeID;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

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

            public void setWorkTime(String workTime) {
                this.workTime = workTime;
            }

            public String getSalaryRangeName() {
                return salaryRangeName;
            }

            public void setSalaryRangeName(String salaryRangeName) {
                this.salaryRangeName = salaryRangeName;
            }

            public String getSelfEvaluationContent() {
                return selfEvaluationContent;
            }

            public void setSelfEvaluationContent(String selfEvaluationContent) {
                this.selfEvaluationContent = selfEvaluationContent;
            }

            public String getResumeDetailUrl() {
                return resumeDetailUrl;
            }

            public void setResumeDetailUrl(String resumeDetailUrl) {
                this.resumeDetailUrl = resumeDetailUrl;
            }
        }
    }
}
