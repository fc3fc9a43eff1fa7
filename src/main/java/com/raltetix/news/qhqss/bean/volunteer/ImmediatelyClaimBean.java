/*
 * Wraps a list of claims two levels deep: Data holds a DataBean whose ActivityClaims list holds
 * ActivityClaimsBean items, each with an id, a name and a selection flag.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * The claims of a volunteer activity.
 */
public class ImmediatelyClaimBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private List<ActivityClaimsBean> ActivityClaims;

        public List<ActivityClaimsBean> getActivityClaims() {
            return ActivityClaims;
        }

        public void setActivityClaims(List<ActivityClaimsBean> ActivityClaims) {
            this.ActivityClaims = ActivityClaims;
        }

        /**
         * One claim.
         */
        public static class ActivityClaimsBean {
            private int Idx;
            private String Name;
            /**
             * Isselected is the only claim field with a setter, so it is the one value code can
             * change after the object is filled.
             */
            private boolean Isselected;

            public int getIdx() {
                return Idx;
            }

            public String getName() {
                return Name;
            }

            /**
             * The getter is named isIsselected because the field itself is Isselected; it returns
             * false until set.
             */
            public boolean isIsselected() {
                return Isselected;
            }

            public void setIsselected(boolean Isselected) {
                this.Isselected = Isselected;
            }
        }
    }
}
