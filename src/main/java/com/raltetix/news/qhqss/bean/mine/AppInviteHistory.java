package com.raltetix.news.qhqss.bean.mine;

/**
 * The invite history of the signed-in user.
 */
public class AppInviteHistory {
    /**
     * No setters, so neither value can be changed through this class once built.
     */
    private int Code;
    private InviteInfoList Data;

    public int getCode() {
        return Code;
    }

    public InviteInfoList getData() {
        return Data;
    }
}
