package com.raltetix.news.qhqss.bean.mine;

/**
 * A plain answer the app only hands on.
 */
public class AppInviteHistory {
}
