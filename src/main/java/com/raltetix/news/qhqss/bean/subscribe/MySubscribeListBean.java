package com.raltetix.news.qhqss.bean.subscribe;

/**
 * A plain answer the app only hands on.
 */
public class MySubscribeListBean {
}
