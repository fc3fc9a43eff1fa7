/*
 * Holds the city activity list answer: a result code and a list of activities, each a plain holder
 * of its fields. Nothing is checked or converted; callers read the values exactly as they were
 * set.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

/**
 * The city activity list answer: a code, a message and the activities.
 */
public class CityResult {
    /**
     * Stays 0 until setCode is called, as with any int field.
     */
    private int Code;
    /**
     * The List<Data> type names the nested Data class, not this field; the field stays null until
     * setData is called, so check it before iterating.
     */
    private List<Data> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * One city activity (vote or sign-up) as the list shows it.
     */
    public static class Data {
        private int ActivityID;
        private String ActivityName;
        /**
         * ActivityType is an int while RegistActivityType is a String, so the two are compared in
         * different ways.
         */
        private int ActivityType;
        /**
         * Url and Image are plain strings stored as given.
         */
        private String Url;
        private String Image;
        private String ActivityAddress;
        private String RegistActivityType;
        /**
         * SignLogCount is an int that stays 0 until set.
         */
        private int SignLogCount;
        /**
         * IsShowPrice and Cost are strings rather than a boolean and a number, so any test or sum
         * on them must parse the text first.
         */
        private String IsShowPrice;
        private String Cost;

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

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public void setActivityAddress(String ActivityAddress) {
            this.ActivityAddress = ActivityAddress;
        }

        public String getRegistActivityType() {
            return RegistActivityType;
        }

        public void setRegistActivityType(String RegistActivityType) {
            this.RegistActivityType = RegistActivityType;
        }

        public int getSignLogCount() {
            return SignLogCount;
        }

        public void setSignLogCount(int SignLogCount) {
            this.SignLogCount = SignLogCount;
        }

        public String getIsShowPrice() {
            return IsShowPrice;
        }

        public void setIsShowPrice(String IsShowPrice) {
            this.IsShowPrice = IsShowPrice;
        }

        public String getCost() {
            return Cost;
        }

        public void setCost(String Cost) {
            this.Cost = Cost;
        }
    }
}
