package com.raltetix.news.qhqss.bean;

/**
 * A plain answer the app only hands on.
 */
public class CommonResults {
}
