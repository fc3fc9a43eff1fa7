/*
 * Models a two-level column tree: a top column with id, name and link, plus a list of child
 * columns of the same shape.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * A column with its child columns.
 */
public class ClassHonghe {
    /**
     * The top Id is an int but ClassifyInfoChild.Id is a long, so code that moves ids between the
     * two levels must check the range. For example, a cast of 3000000000L to int gives
     * -1294967296.
     */
    private int Id;
    private String Name;
    private String Url;
    /**
     * Null when no children are set, so callers must handle that as well as an empty list.
     */
    private List<ClassifyInfoChild> ChildClassify;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public List<ClassifyInfoChild> getChildClassify() {
        return ChildClassify;
    }

    public void setChildClassify(List<ClassifyInfoChild> ChildClassify) {
        this.ChildClassify = ChildClassify;
    }

    /**
     * A child column.
     */
    public static class ClassifyInfoChild {
        private long Id;
        private String Name;
        private String Url;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
