package com.raltetix.news.qhqss.bean.interaction;

/**
 * A plain answer the app only hands on.
 */
public class ReportMessageResult {
}
