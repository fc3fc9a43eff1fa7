/*
 * Holds one account's name, description, image URL and follow flag, together with a list of nested
 * Classify entries that each give an id, a name and a URL. All fields are set and returned as the
 * same references, with no defaults.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * A government account with its child classifies.
 */
public class ZwhClassifyResult {
    private String Name;
    private String Description;
    private String Imageurl;
    private boolean Follow;
    /**
     * The nested Classify is this class's own type, distinct from YingtanMainResult.Classify, and
     * the list is kept by reference.
     */
    private List<Classify> ChildClassifys;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String Imageurl) {
        this.Imageurl = Imageurl;
    }

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean Follow) {
        this.Follow = Follow;
    }

    public List<Classify> getChildClassifys() {
        return ChildClassifys;
    }

    public void setChildClassifys(List<Classify> ChildClassifys) {
        this.ChildClassifys = ChildClassifys;
    }

    public static class Classify {
        /**
         * A long here, whereas the home page Classify uses an int Idx.
         */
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
