/*
 * Holds a list of groups, each pairing one ServiceArticleType with its list of ServiceLink
 * entries. A group can be built empty and filled with setters, or built whole with the
 * two-argument constructor.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;

import java.util.List;

/**
 * The government window link groups: each type with its links.
 */
public class LinkSortResult {
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public static class Data {
        private ServiceArticleType ServiceArticleType;
        private List<ServiceLink> ServiceLink;

        /**
         * Leaves both fields null until the setters fill them.
         */
        public Data() {
        }

        /**
         * Stores the given type and list references themselves, so later changes to that list show
         * through getServiceLink.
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
