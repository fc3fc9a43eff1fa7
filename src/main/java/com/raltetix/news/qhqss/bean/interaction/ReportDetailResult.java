/*
 * Wraps one report reply: a code and message, then a DataBean joining three parts. These are the
 * report itself (title, author, display date, text and file URLs), a ReportFollowListBean of
 * follow-ups, and a CommentListBean of comments. Follow-ups and comments use two unrelated
 * classes, ItemsBean and ItemsBeanX. Both carry image, name and date, but a follow-up holds
 * Content and Img, while a comment holds CommentContent. Code, Message and the report's text
 * fields have no setters, so only reflection fills them. The lists and nested holders are get/set
 * pairs without checks and are null until set.
 */
package com.raltetix.news.qhqss.bean.interaction;

import java.util.List;

/**
 * One report with its follow-ups and comments.
 */
public class ReportDetailResult {
    /**
     * 0 is also the int default, so a code of 0 and a code never filled in read the same.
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

    /**
     * Each of the three parts is fetched on its own. One may be null while the others are set, so
     * test each before use.
     */
    public static class DataBean {
        private ReportInfoBean ReportInfo;
        private ReportFollowListBean ReportFollowList;
        private CommentListBean CommentList;

        public ReportInfoBean getReportInfo() {
            return ReportInfo;
        }

        public void setReportInfo(ReportInfoBean ReportInfo) {
            this.ReportInfo = ReportInfo;
        }

        public ReportFollowListBean getReportFollowList() {
            return ReportFollowList;
        }

        public void setReportFollowList(ReportFollowListBean ReportFollowList) {
            this.ReportFollowList = ReportFollowList;
        }

        public CommentListBean getCommentList() {
            return CommentList;
        }

        public void setCommentList(CommentListBean CommentList) {
            this.CommentList = CommentList;
        }

        /**
         * Same shape as the interaction detail's info holder plus a Title, yet the two are
         * unrelated types and cannot stand in for each other.
         */
        public static class ReportInfoBean {
            private String Title;
            private String RealName;
            private String CreateDateShow;
            private String Content;

            public String getTitle() {
                return Title;
            }

            public String getRealName() {
                return RealName;
            }

            public String getCreateDateShow() {
                return CreateDateShow;
            }

            public String getContent() {
                return Content;
            }

            /**
             * The only field in ReportInfoBean with a setter. Code building a report by hand can
             * change its files but not its title, author, date or text.
             */
            private List<FilesBean> Files;

            public List<FilesBean> getFiles() {
                return Files;
            }

            public void setFiles(List<FilesBean> Files) {
                this.Files = Files;
            }

            /**
             * Distinct from the FilesBean classes in the other result types, even though each
             * holds just one Url string.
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

        /**
         * Follow-ups are reached through getData, getReportFollowList, then getItems. Each step
         * can return null.
         */
        public static class ReportFollowListBean {
            private List<ItemsBean> Items;

            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * One follow-up of a report.
             */
            public static class ItemsBean {
                private String Image;
                private String RealName;
                private String CreateDateShow;
                /**
                 * A follow-up keeps its text in Content. A comment below keeps it in
                 * CommentContent instead.
                 */
                private String Content;
                /**
                 * A single string beside the author Image, not a list like the report's Files. A
                 * follow-up here can carry at most one extra image.
                 */
                private String Img;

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

                public String getContent() {
                    return Content;
                }

                public void setContent(String Content) {
                    this.Content = Content;
                }

                public String getImg() {
                    return Img;
                }

                public void setImg(String Img) {
                    this.Img = Img;
                }
            }
        }

        /**
         * Its items are ItemsBeanX, a different type from the follow-ups' ItemsBean in the same
         * DataBean. Code that walks both lists needs both types.
         */
        public static class CommentListBean {
            private List<ItemsBeanX> Items;

            public List<ItemsBeanX> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBeanX> Items) {
                this.Items = Items;
            }

            /**
             * One comment on a report.
             */
            public static class ItemsBeanX {
                private String Image;
                private String RealName;
                private String CreateDateShow;
                /**
                 * The comment text is here. There is no Content field on this class.
                 */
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
