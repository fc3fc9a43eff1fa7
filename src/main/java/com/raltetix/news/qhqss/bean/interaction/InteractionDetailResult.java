/*
 * Wraps one interaction reply: a result code and message, then a DataBean. DataBean joins the
 * interaction itself (author name, display date, text and attached file URLs) with a
 * CommentListBean of comments, each carrying author name, image, display date and comment text.
 * Code, Message and the interaction's text fields have getters only, so nothing in this class sets
 * them; they keep 0 or null unless filled by reflection. The other members are get/set pairs
 * without checks, and each nested level is null until set.
 */
package com.raltetix.news.qhqss.bean.interaction;

import java.util.List;

/**
 * One interaction with its comments.
 */
public class InteractionDetailResult {
    /**
     * 0 is also the int default, so a reply that never filled Code reads the same as one that
     * returned 0.
     */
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

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private InteractionInfoBean InteractionInfo;
        private CommentListBean CommentList;

        public InteractionInfoBean getInteractionInfo() {
            return InteractionInfo;
        }

        public void setInteractionInfo(InteractionInfoBean InteractionInfo) {
            this.InteractionInfo = InteractionInfo;
        }

        public CommentListBean getCommentList() {
            return CommentList;
        }

        public void setCommentList(CommentListBean CommentList) {
            this.CommentList = CommentList;
        }

        /**
         * RealName, CreateDateShow and Content have no setters, unlike Files. Code building this
         * object by hand can attach files but cannot set the text.
         */
        public static class InteractionInfoBean {
            private String RealName;
            private String CreateDateShow;
            private String Content;

            public String getRealName() {
                return RealName;
            }

            public String getCreateDateShow() {
                return CreateDateShow;
            }

            public String getContent() {
                return Content;
            }

            private List<FilesBean> Files;

            public List<FilesBean> getFiles() {
                return Files;
            }

            public void setFiles(List<FilesBean> Files) {
                this.Files = Files;
            }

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

        /**
         * The comment list sits in its own holder rather than directly in DataBean. Reaching a
         * comment takes getData, getCommentList, then getItems, and any of the three can return
         * null.
         */
        public static class CommentListBean {
            private List<ItemsBean> Items;

            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * One comment on an interaction.
             */
            public static class ItemsBean {
                private String RealName;
                private String Image;
                private String CreateDateShow;
                /**
                 * The comment text lives here, not in a field named Content as on the interaction
                 * itself.
                 */
                private String CommentContent;

                public String getRealName() {
                    return RealName;
                }

                public void setRealName(String RealName) {
                    this.RealName = RealName;
                }

                public String getImage() {
                    return Image;
                }

                public void setImage(String Image) {
                    this.Image = Image;
                }

                public String getCreateDateShow() {
                    return CreateDateShow;
                }

                public void setCreateDateShow(String CreateDateShow) {
                    this.CreateDateShow = CreateDateShow;
                }

                public String getCommentContent() {
                    return CommentContent;
                }

                public void setCommentContent(String CommentContent) {
                    this.CommentContent = CommentContent;
                }
            }
        }
    }
}
