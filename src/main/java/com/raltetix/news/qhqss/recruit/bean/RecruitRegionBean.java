package com.raltetix.news.qhqss.recruit.bean;

/**
 * One region (地区) of the recruit server's option lists: its id and name, as the pickers and filters take them.
 */
public class RecruitRegionBean extends JobSimpleDataBean {
}
