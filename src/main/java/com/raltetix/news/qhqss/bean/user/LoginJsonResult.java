/*
 * Holds a login answer: a status code, a message, a token and a nested Data record with an id, a
 * user name, a phone and IsTemp. Token sits at the top level beside Code, not inside Data, so it
 * can be read even when Data is null.
 */
package com.raltetix.news.qhqss.bean.user;

/**
 * The answer of a login: the token and the user.
 */
public class LoginJsonResult {
    private int Code;
    private String Message;
    private String Token;
    /**
     * Null until setData is called, so a call such as getData().getID() needs a check first.
     */
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * A long, the same type as the ID in GetUserInfoResult.Data.
         */
        private long ID;
        private String User_Name;
        private String Phone;
        /**
         * An int rather than a boolean, as in GetUserInfoResult.Data; no range is enforced.
         */
        private int IsTemp;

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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getIsTemp() {
            return IsTemp;
        }

        public void setIsTemp(int IsTemp) {
            this.IsTemp = IsTemp;
        }
    }
}
