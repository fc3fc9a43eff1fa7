/*
 * Holds a profile answer: a status code, an Integral count and a nested Data record with an id,
 * names, a sex flag, an image, an invite code, binding flags, share texts and an Expand block of
 * two counters. Every member is a plain field with a getter and a setter, and no value is checked.
 * Data and Expand start null, so a chain such as getData().getExpand().getIsSignIn() needs a null
 * check at each step.
 */
package com.raltetix.news.qhqss.bean.user;

/**
 * The signed-in user's profile.
 */
public class GetUserInfoResult {
    private int Code;
    /**
     * Kept apart from Expand.IntegralCount; nothing here derives one from the other or keeps them
     * equal.
     */
    private int Integral;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    /**
     * The outer field Data has this type and the same name; Java tells the two apart by where the
     * name is used.
     */
    public static class Data {
        /**
         * A long, the same type as the ID in LoginJsonResult.Data.
         */
        private long ID;
        private String User_Name;
        private String User_RealName;
        /**
         * The getter is getSex, not isSex, and it returns false until set.
         */
        private boolean Sex;
        private String Image;
        private String InviteCode;
        /**
         * The three binding fields are ints, not booleans, so any integer can be stored; no range
         * is enforced.
         */
        private int IsBindQQ;
        private int IsBindWeChat;
        private int IsBindWeiBo;
        private int IsTemp;
        /**
         * The three share fields are set independently; any of them may be null while the others
         * hold text.
         */
        private String ShareUrl;
        private String ShareTitle;
        private String ShareDescription;
        /**
         * Null until setExpand is called; check it before reading IntegralCount or IsSignIn.
         */
        private Expand Expand;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public String getUser_RealName() {
            return User_RealName;
        }

        public void setUser_RealName(String User_RealName) {
            this.User_RealName = User_RealName;
        }

        public boolean getSex() {
            return Sex;
        }

        public void setSex(boolean Sex) {
            this.Sex = Sex;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getInviteCode() {
            return InviteCode;
        }

        public void setInviteCode(String InviteCode) {
            this.InviteCode = InviteCode;
        }

        public int getIsBindQQ() {
            return IsBindQQ;
        }

        public void setIsBindQQ(int IsBindQQ) {
            this.IsBindQQ = IsBindQQ;
        }

        public int getIsBindWeChat() {
            return IsBindWeChat;
        }

        public void setIsBindWeChat(int IsBindWeChat) {
            this.IsBindWeChat = IsBindWeChat;
        }

        public int getIsBindWeiBo() {
            return IsBindWeiBo;
        }

        public void setIsBindWeiBo(int IsBindWeiBo) {
            this.IsBindWeiBo = IsBindWeiBo;
        }

        public int getIsTemp() {
            return IsTemp;
        }

        public void setIsTemp(int IsTemp) {
            this.IsTemp = IsTemp;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String ShareTitle) {
            this.ShareTitle = ShareTitle;
        }

        public String getShareDescription() {
            return ShareDescription;
        }

        public void setShareDescription(String ShareDescription) {
            this.ShareDescription = ShareDescription;
        }

        public Expand getExpand() {
            return Expand;
        }

        public void setExpand(Expand Expand) {
            this.Expand = Expand;
        }

        public static class Expand {
            private int IntegralCount;
            /**
             * An int rather than a boolean, so callers compare it with a value instead of testing
             * it directly.
             */
            private int IsSignIn;

            public int getIntegralCount() {
                return IntegralCount;
            }

            public void setIntegralCount(int IntegralCount) {
                this.IntegralCount = IntegralCount;
            }

            public int getIsSignIn() {
                return IsSignIn;
            }

            public void setIsSignIn(int IsSignIn) {
                this.IsSignIn = IsSignIn;
            }
        }
    }
}
