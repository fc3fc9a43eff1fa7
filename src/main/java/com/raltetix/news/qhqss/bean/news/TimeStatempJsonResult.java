package com.raltetix.news.qhqss.bean.news;

/**
 * The server's last update time stamp of a page.
 */
public class TimeStatempJsonResult {
    /**
     * Kept as a String; nothing here parses or checks its format.
     */
    private String TimeStamp;

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
}
