/*
 * Holds the leader list in two levels: the outer Data wraps a list of Model entries, each with an
 * index, name, duty, photo path and H5 url. Reading it takes getData().getData(), and either step
 * can return null.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

/**
 * The leader list answer.
 */
public class LeaderResult {
    /**
     * The type Data here is the nested class; the field shares its name.
     */
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * A field named Data inside the class Data, holding the leaders as given.
         */
        private List<Model> Data;

        public List<Model> getData() {
            return Data;
        }

        public void setData(List<Model> Data) {
            this.Data = Data;
        }

        /**
         * One leader.
         */
        public static class Model {
            /**
             * Idx stays 0 until set.
             */
            private int Idx;
            private String Name;
            private String Duty;
            private String PhotoPath;
            /**
             * H5Url and PhotoPath are plain strings stored as given.
             */
            private String H5Url;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getDuty() {
                return Duty;
            }

            public void setDuty(String Duty) {
                this.Duty = Duty;
            }

            public String getPhotoPath() {
                return PhotoPath;
            }

            public void setPhotoPath(String PhotoPath) {
                this.PhotoPath = PhotoPath;
            }

            public String getH5Url() {
                return H5Url;
            }

            public void setH5Url(String H5Url) {
                this.H5Url = H5Url;
            }
        }
    }
}
