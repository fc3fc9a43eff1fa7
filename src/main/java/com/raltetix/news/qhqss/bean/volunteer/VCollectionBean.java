/*
 * Uses the same two-level Data shape as NeedHelp and holds NeedHelp.Needhelpbean items, so items
 * from either answer are the same type.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * A page of the user's collected or joined volunteer activities.
 */
public class VCollectionBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private List<NeedHelp.Needhelpbean> Data;

        public List<NeedHelp.Needhelpbean> getData() {
            return Data;
        }

        public void setData(List<NeedHelp.Needhelpbean> Data) {
            this.Data = Data;
        }
    }
}
