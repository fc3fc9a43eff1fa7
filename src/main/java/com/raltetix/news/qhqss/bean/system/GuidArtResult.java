package com.raltetix.news.qhqss.bean.system;

/**
 * A plain answer the app only hands on.
 */
public class GuidArtResult {
}
