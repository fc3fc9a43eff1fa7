package com.raltetix.news.qhqss.recruit.bean;

/**
 * A plain answer the app only hands on.
 */
public class MyInfoBean {
}
