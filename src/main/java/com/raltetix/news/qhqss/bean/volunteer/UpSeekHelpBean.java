package com.raltetix.news.qhqss.bean.volunteer;

/**
 * A plain answer the app only hands on.
 */
public class UpSeekHelpBean {
}
