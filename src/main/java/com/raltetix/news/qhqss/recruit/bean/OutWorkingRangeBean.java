package com.raltetix.news.qhqss.recruit.bean;

/**
 * One working range (经验) of the recruit server's option lists: its id and name, as the pickers and filters take them.
 */
public class OutWorkingRangeBean extends JobSimpleDataBean {
}
