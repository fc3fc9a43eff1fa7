/*
 * Holds the employer's companies as a list under data, each with a long id, a name and an address.
 * It has no setters, and until the fields are filled every getter gives null or 0.
 */
package com.raltetix.news.qhqss.recruit.bean;

import java.util.List;

/**
 * The companies of the signed-in employer.
 */
public class MyCompanyListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One company.
     */
    public static class DataBean {
        private long companyID;
        private String companyName;
        private String companyAddress;

        public long getCompanyID() {
            return companyID;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }
    }
}
