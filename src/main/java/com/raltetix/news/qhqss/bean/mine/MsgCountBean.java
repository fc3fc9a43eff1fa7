/*
 * Holds a boolean State and an int Count of unread notifications, plain fields that read false and
 * 0 when unset.
 */
package com.raltetix.news.qhqss.bean.mine;

/**
 * The count of unread notifications.
 */
public class MsgCountBean {
    private boolean State;
    private int Count;

    public boolean isState() {
        return State;
    }

    public void setState(boolean State) {
        this.State = State;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
