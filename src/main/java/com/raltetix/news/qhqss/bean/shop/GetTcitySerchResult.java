package com.raltetix.news.qhqss.bean.shop;

/**
 * A plain answer the app only hands on.
 */
public class GetTcitySerchResult {
}
