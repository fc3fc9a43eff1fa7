/*
 * Holds a list of activities under a code and a message. The outer class carries the code, the
 * message and a List of the nested Data type. Each Data entry gives an activity's id, name, type
 * number, URL, image, registration type text and address. All members are plain getters and
 * setters, with no checks or conversions.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's activities.
 */
public class JsonActmResult {
    private int Code;
    private String Message;
    /**
     * Here Data is a list directly, unlike CollectSpinResult, where Data wraps a page count and a
     * list, so code that reads one shape cannot be reused for the other.
     */
    private List<Data> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * One activity.
     */
    public static class Data {
        private int ActivityID;
        private String ActivityName;
        /**
         * ActivityType is an int while RegistActivityType is text; they are separate fields, and
         * nothing here relates them.
         */
        private int ActivityType;
        private String Url;
        private String Image;
        private String RegistActivityType;
        private String ActivityAddress;

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public void setActivityType(int ActivityType) {
            this.ActivityType = ActivityType;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getRegistActivityType() {
            return RegistActivityType;
        }

        public void setRegistActivityType(String RegistActivityType) {
            this.RegistActivityType = RegistActivityType;
        }

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public void setActivityAddress(String ActivityAddress) {
            this.ActivityAddress = ActivityAddress;
        }
    }
}
