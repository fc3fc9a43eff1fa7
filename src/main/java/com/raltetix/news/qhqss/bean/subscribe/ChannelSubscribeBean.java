/*
 * Carries a list of channel entries, each a DataBean with an id, detail text, url, two integer
 * values and two flags. The outer class only wraps the list. Each entry is a plain holder whose
 * getters return what the setters last stored, with no value checked.
 */
package com.raltetix.news.qhqss.bean.subscribe;

import java.util.List;

/**
 * The channels the user can subscribe to.
 */
public class ChannelSubscribeBean {
    /**
     * Stays null until setData is called, so readers should check it before iterating.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One channel.
     */
    public static class DataBean {
        /**
         * Id is a long, unlike the int Idx used by the other subscription holders in this package.
         */
        private long Id;
        private String Detail;
        private String Url;
        private int NewPidx;
        private int TypeValue;
        private boolean HotClassify;
        private boolean IsFollow;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public int getNewPidx() {
            return NewPidx;
        }

        public void setNewPidx(int NewPidx) {
            this.NewPidx = NewPidx;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public boolean isHotClassify() {
            return HotClassify;
        }

        public void setHotClassify(boolean HotClassify) {
            this.HotClassify = HotClassify;
        }

        /**
         * The getter is named isIsFollow because the field itself is IsFollow; it returns false
         * until setIsFollow is called.
         */
        public boolean isIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(boolean IsFollow) {
            this.IsFollow = IsFollow;
        }
    }
}
