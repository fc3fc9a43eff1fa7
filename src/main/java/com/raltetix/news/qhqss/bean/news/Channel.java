/*
 * Holds a channel's name and id, both kept as Strings, so ids must be compared with equals, not
 * ==.
 */
package com.raltetix.news.qhqss.bean.news;

/**
 * A channel as the channel editor lists it.
 */
public class Channel {
    private String ChannelName;
    private String ChannelId;

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }
}
