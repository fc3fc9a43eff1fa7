/*
 * Holds the service page as a list of Data groups, each pairing one ServiceArticleType with the
 * list of ServiceLink rows that belong under it.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * The service page groups: each type with its links.
 */
public class ServiceSortResult {
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * One group. The no-argument constructor leaves both fields null, and the two-argument
     * constructor sets them together.
     */
    public static class Data {
        private ServiceArticleType ServiceArticleType;
        private List<ServiceLink> ServiceLink;

        public Data() {
        }

        /**
         * Keeps the passed type and list by reference, so later changes to that list show through
         * getServiceLink.
         */
        public Data(ServiceArticleType ServiceArticleType, List<ServiceLink> ServiceLink) {
            this.ServiceArticleType = ServiceArticleType;
            this.ServiceLink = ServiceLink;
        }

        public ServiceArticleType getServiceArticleType() {
            return ServiceArticleType;
        }

        public void setServiceArticleType(ServiceArticleType ServiceArticleType) {
            this.ServiceArticleType = ServiceArticleType;
        }

        public List<ServiceLink> getServiceLink() {
            return ServiceLink;
        }

        public void setServiceLink(List<ServiceLink> ServiceLink) {
            this.ServiceLink = ServiceLink;
        }
    }
}
