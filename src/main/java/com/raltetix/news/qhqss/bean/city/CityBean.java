/*
 * Holds a list of regions, each an int id and a Chinese name string, filled through setters.
 */
package com.raltetix.news.qhqss.bean.city;

import java.util.List;

/**
 * The city list for the weather city switch.
 */
public class CityBean {
    /**
     * Null until setRegions is called, so check it before iterating.
     */
    private List<RegionsBean> Regions;

    public List<RegionsBean> getRegions() {
        return Regions;
    }

    public void setRegions(List<RegionsBean> Regions) {
        this.Regions = Regions;
    }

    public static class RegionsBean {
        /**
         * Id stays 0 until set.
         */
        private int Id;
        private String ChineseName;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getChineseName() {
            return ChineseName;
        }

        public void setChineseName(String ChineseName) {
            this.ChineseName = ChineseName;
        }
    }
}
