/*
 * Holds one page of expert lectures in two levels: the answer's Data, a DataBean, holds the items
 * list, and each item is a plain holder of one lecture. Either level can be null until set, so
 * reading getData().getItems() needs a null check at each step.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

/**
 * A page of expert lectures.
 */
public class ExpertlectureResult {
    /**
     * Null until setData is called.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Named items in lowercase, unlike the capitalized fields around it.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One expert lecture.
         */
        public static class ItemsBean {
            /**
             * An int id that stays 0 until set.
             */
            private int SpecialistExplainID;
            private String Title;
            /**
             * Thumbnails and Image are two separate string fields, each stored as given.
             */
            private String Thumbnails;
            /**
             * ActivityStatus is held as text, so status tests compare strings.
             */
            private String ActivityStatus;
            private String Image;
            /**
             * Name and Job are plain strings stored as given.
             */
            private String Name;
            private String Job;
            /**
             * QuestionQty is an int count that stays 0 until set.
             */
            private int QuestionQty;

            public int getSpecialistExplainID() {
                return SpecialistExplainID;
            }

            public void setSpecialistExplainID(int SpecialistExplainID) {
                this.SpecialistExplainID = SpecialistExplainID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getThumbnails() {
                return Thumbnails;
            }

            public void setThumbnails(String Thumbnails) {
                this.Thumbnails = Thumbnails;
            }

            public String getActivityStatus() {
                return ActivityStatus;
            }

            public void setActivityStatus(String ActivityStatus) {
                this.ActivityStatus = ActivityStatus;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getJob() {
                return Job;
            }

            public void setJob(String Job) {
                this.Job = Job;
            }

            public int getQuestionQty() {
                return QuestionQty;
            }

            public void setQuestionQty(int QuestionQty) {
                this.QuestionQty = QuestionQty;
            }
        }
    }
}
