/*
 * Holds the answer for one help request: a code, a message and a DataBean with status, creation
 * time, type name, name, phone, address and content, all as strings. The class has no setters, so
 * its fields can be filled only by reflection.
 */
package com.raltetix.news.qhqss.bean.volunteer;

/**
 * One of my help requests.
 */
public class GetSeekDetailBean {
    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String Status;
        /**
         * Kept as a plain String; no date parsing happens here.
         */
        private String CreateDateTime;
        private String TypeName;
        private String Name;
        private String Phone;
        private String Address;
        private String Content;

        public String getStatus() {
            return Status;
        }

        public String getCreateDateTime() {
            return CreateDateTime;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getAddress() {
            return Address;
        }

        public String getContent() {
            return Content;
        }
    }
}
