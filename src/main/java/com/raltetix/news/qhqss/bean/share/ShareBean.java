package com.raltetix.news.qhqss.bean.share;

/**
 * A plain answer the app only hands on.
 */
public class ShareBean {
}
