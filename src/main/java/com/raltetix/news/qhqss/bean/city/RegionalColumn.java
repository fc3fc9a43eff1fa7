package com.raltetix.news.qhqss.bean.city;

/**
 * A plain answer the app only hands on.
 */
public class RegionalColumn {
}
