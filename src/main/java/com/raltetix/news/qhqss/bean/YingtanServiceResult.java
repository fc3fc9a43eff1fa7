/*
 * Holds a list of groups, each pairing one ServiceArticleType with its ServiceLink list; a group
 * is filled only through setters, since it declares no constructor besides the default.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;

import java.util.List;

/**
 * The service page groups: each type with its links.
 */
public class YingtanServiceResult {
    /**
     * The element type Data is the nested class; the field is null until setData is called.
     */
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public static class Data {
        private ServiceArticleType ServiceArticleType;
        /**
         * Null until set.
         */
        private List<ServiceLink> ServiceLink;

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
