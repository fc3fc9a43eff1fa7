package com.raltetix.news.qhqss.bean.system;

/**
 * The last post date of a column, as a time stamp.
 */
public class UpdateDateJson {
    /**
     * The time stamp stays a string; parse it before comparing or doing arithmetic.
     */
    private String TimeStamp;

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
}
