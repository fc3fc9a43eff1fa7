package com.raltetix.news.qhqss.recruit.bean;

/**
 * One degree (学历) of the recruit server's option lists: its id and name, as the pickers and filters take them.
 */
public class OutDegreeBean extends JobSimpleDataBean {
}
