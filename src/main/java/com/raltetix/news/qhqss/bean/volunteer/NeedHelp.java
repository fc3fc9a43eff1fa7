/*
 * Holds a page of volunteer activities under two Data levels: NeedHelp.Data is a DataBean whose
 * own Data is the list of Needhelpbean items. Needhelpbean is nested directly in NeedHelp, not
 * inside DataBean, so VCollectionBean reuses it as NeedHelp.Needhelpbean. Each item carries an int
 * id and, as strings, a url, a title, an activity type and time, an image source and a status.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * A page of volunteer activities.
 */
public class NeedHelp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * The inner list shares the name Data with the outer field, so reading it takes
         * getData().getData(), and either level can be null.
         */
        private List<Needhelpbean> Data;

        public List<Needhelpbean> getData() {
            return Data;
        }

        public void setData(List<Needhelpbean> Data) {
            this.Data = Data;
        }
    }

    /**
     * One volunteer activity.
     */
    public static class Needhelpbean {
        private int Idx;
        private String Url;
        private String Title;
        private String ActivityType;
        /**
         * ActivityTime and Status are plain Strings kept as received, with no parsing.
         */
        private String ActivityTime;
        private String ImageSrc;
        private String Status;

        public int getIdx() {
            return Idx;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String ActivityType) {
            this.ActivityType = ActivityType;
        }

        public String getActivityTime() {
            return ActivityTime;
        }

        public void setActivityTime(String ActivityTime) {
            this.ActivityTime = ActivityTime;
        }

        public String getImageSrc() {
            return ImageSrc;
        }

        public void setImageSrc(String ImageSrc) {
            this.ImageSrc = ImageSrc;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
