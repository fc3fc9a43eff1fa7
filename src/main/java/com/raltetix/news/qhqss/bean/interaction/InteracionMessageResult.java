/*
 * Models a page of messages in three levels: the outer object holds one DataBean, DataBean holds
 * the item list, and each item holds a list of FilesBean. Each message carries an author image and
 * name, a display date, a show code, the text, a type string, comment text and attached file URLs.
 * Every level is a get/set pair without checks, and each reference is null until set. A reader
 * must therefore test Data, then Items, then Files in turn before walking down.
 */
package com.raltetix.news.qhqss.bean.interaction;

import java.util.List;

/**
 * A page of interaction messages.
 */
public class InteracionMessageResult {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * The getter returns this list itself, not a copy, so changes to the returned list change
         * the page.
         */
        private List<ItemsBean> Items;

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One message on an interaction.
         */
        public static class ItemsBean {
            private String Image;
            private String RealName;
            private String CreateDateShow;
            private String ShowCode;
            private String Content;
            /**
             * Each entry holds a single URL. The list is null until set, so test it before
             * counting attachments.
             */
            private List<FilesBean> Files;
            /**
             * Held as a string rather than a number, so any check on it must compare strings.
             */
            private String MsgDataType;
            private String CommentContent;

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getCreateDateShow() {
                return CreateDateShow;
            }

            public void setCreateDateShow(String CreateDateShow) {
                this.CreateDateShow = CreateDateShow;
            }

            public String getShowCode() {
                return ShowCode;
            }

            public void setShowCode(String ShowCode) {
                this.ShowCode = ShowCode;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public List<FilesBean> getFiles() {
                return Files;
            }

            public void setFiles(List<FilesBean> Files) {
                this.Files = Files;
            }

            public String getMsgDataType() {
                return MsgDataType;
            }

            public void setMsgDataType(String MsgDataType) {
                this.MsgDataType = MsgDataType;
            }

            public String getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(String CommentContent) {
                this.CommentContent = CommentContent;
            }

            /**
             * A separate class from the FilesBean types nested in the detail results, even though
             * each holds only a Url. Instances of one cannot be passed where another is expected.
             */
            public static class FilesBean {
                private String Url;

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }
            }
        }
    }
}
