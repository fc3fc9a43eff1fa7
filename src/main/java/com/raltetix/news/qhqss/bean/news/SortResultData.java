package com.raltetix.news.qhqss.bean.news;

/**
 * A plain answer the app only hands on.
 */
public class SortResultData {
}
