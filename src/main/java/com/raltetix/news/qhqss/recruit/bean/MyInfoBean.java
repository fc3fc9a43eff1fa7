/*
 * Carries the employer's real name, phone and company count under data. It has only getters, and
 * fields left unfilled read as null, or as 0 for companyQty.
 */
package com.raltetix.news.qhqss.recruit.bean;

/**
 * The signed-in employer's own details.
 */
public class MyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realName;
        private String phone;
        private int companyQty;

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public int getCompanyQty() {
            return companyQty;
        }
    }
}
