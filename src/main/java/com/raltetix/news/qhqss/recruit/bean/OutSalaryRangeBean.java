package com.raltetix.news.qhqss.recruit.bean;

/**
 * One salary range (薪资) of the recruit server's option lists: its id and name, as the pickers and filters take them.
 */
public class OutSalaryRangeBean extends JobSimpleDataBean {
}
