/*
 * Holds a list of notifications, each a DataBean with a type number, a name, a creation date as
 * text, two detail texts and an image. All members are plain getters and setters, so the list
 * returned is the same object that was set, and it is null until setData runs.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of notifications.
 */
public class MsgBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One notification.
     */
    public static class DataBean {
        /**
         * MsgType is a bare int; this class gives its values no meaning, and an unset entry reads
         * 0.
         */
        private int MsgType;
        private String Name;
        private String CreateDateShow;
        /**
         * MyDetail and Detail are two separate texts, and neither is derived from the other here.
         */
        private String MyDetail;
        private String Detail;
        private String Image;

        public int getMsgType() {
            return MsgType;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCreateDateShow() {
            return CreateDateShow;
        }

        public void setCreateDateShow(String CreateDateShow) {
            this.CreateDateShow = CreateDateShow;
        }

        public String getMyDetail() {
            return MyDetail;
        }

        public void setMyDetail(String MyDetail) {
            this.MyDetail = MyDetail;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }
    }
}
