/*
 * Holds the list of invited people, each an InviteInfo with a name and an invite time kept as
 * text. Both classes implement Serializable without declaring a serialVersionUID. Adding or
 * renaming a field therefore changes the default serial version, and earlier serialized copies no
 * longer read back.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * The people the user has invited.
 */
public class InviteInfoList implements Serializable {
    private List<InviteInfo> List;

    public List<InviteInfo> getList() {
        return List;
    }

    public void setList(List<InviteInfo> List) {
        this.List = List;
    }

    /**
     * One invited person.
     */
    public static class InviteInfo implements Serializable {
        private String InviteName;
        private String InviteTime;

        public String getInviteName() {
            return InviteName;
        }

        public void setInviteName(String InviteName) {
            this.InviteName = InviteName;
        }

        public String getInviteTime() {
            return InviteTime;
        }

        public void setInviteTime(String InviteTime) {
            this.InviteTime = InviteTime;
        }
    }
}
