package com.raltetix.news.qhqss.bean.youzan;

/**
 * A plain answer the app only hands on.
 */
public class YouZanBean {
}
