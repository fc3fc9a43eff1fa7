/*
 * Plain data holder with no logic. The top level carries a record count, a page count, a message,
 * a status flag and a list of DataBean entries. Each DataBean holds user fields, a text, counters
 * and a nested ArticleBean. Getters and setters store and return fields as given, with no checks
 * or conversions. Unset numbers read as 0, flags as false, and strings, the list and the nested
 * article as null.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

public class AvtivCommentBean {

    /**
     * The record and page totals are kept as given and are never checked against the size of Data.
     */
    private int RecordsetCount;
    private int AllPage;
    private String Message;
    /**
     * Defaults to false until set. Nothing here ties it to Message or Data.
     */
    private boolean Status;
    /**
     * Null until setData is called. getData returns the same list object, so edits made through it
     * change this bean.
     */
    private List<DataBean> Data;

    public int getRecordsetCount() {
        return RecordsetCount;
    }

    public void setRecordsetCount(int RecordsetCount) {
        this.RecordsetCount = RecordsetCount;
    }

    public int getAllPage() {
        return AllPage;
    }

    public void setAllPage(int AllPage) {
        this.AllPage = AllPage;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an outer instance and keeps no link to the
     * enclosing page fields.
     */
    public static class DataBean {

        /**
         * Field names keep a capital initial. Setters with a lower-case parameter, such as
         * setTypeIndex, can assign without this, while setters whose parameter repeats the field
         * name must use this.
         */
        private int TypeIndex;
        private String UserName;
        /**
         * Holds its own ArticleBean. Its counters and TypeValue are separate from the same-named
         * fields on this entry and are not kept in step with them.
         */
        private ArticleBean Article;
        private String Detail;
        private int ZambiaCount;
        private int Value;
        private int Expense;
        private int FloorIdx;
        private String Uid;
        private int Idx;
        private String Token;
        private int CommentCount;
        /**
         * Stored apart from the nested article's Title and not filled from it.
         */
        private String ArticleTitle;
        private int TypeValue;
        /**
         * An int rather than a boolean, so any meaning of its values comes from whoever sets it.
         */
        private int IsPraised;
        private int UserIdx;
        private String HeadImg;
        private String Ip;
        /**
         * PostDate and TimeFromNow are plain strings, and no parsing or formatting happens here.
         */
        private String PostDate;
        private int FlowIdx;
        private String TimeFromNow;
        private int ArticleType;

        public int getTypeIndex() {
            return TypeIndex;
        }

        public void setTypeIndex(int typeIndex) {
            TypeIndex = typeIndex;
        }

        public int getArticleType() {
            return ArticleType;
        }

        public void setArticleType(int ArticleType) {
            this.ArticleType = ArticleType;
        }

        public String getPostDate() {
            return PostDate;
        }

        public void setPostDate(String PostDate) {
            this.PostDate = PostDate;
        }

        public String getTimeFromNow() {
            return TimeFromNow;
        }

        public void setTimeFromNow(String TimeFromNow) {
            this.TimeFromNow = TimeFromNow;
        }

        public String getIp() {
            return Ip;
        }

        public void setIp(String Ip) {
            this.Ip = Ip;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /**
         * Returns the nested object itself, or null when none was set.
         */
        public ArticleBean getArticle() {
            return Article;
        }

        public void setArticle(ArticleBean Article) {
            this.Article = Article;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public int getZambiaCount() {
            return ZambiaCount;
        }

        public void setZambiaCount(int ZambiaCount) {
            this.ZambiaCount = ZambiaCount;
        }

        public int getValue() {
            return Value;
        }

        public void setValue(int Value) {
            this.Value = Value;
        }

        public int getExpense() {
            return Expense;
        }

        public void setExpense(int Expense) {
            this.Expense = Expense;
        }

        public int getFloorIdx() {
            return FloorIdx;
        }

        public void setFloorIdx(int FloorIdx) {
            this.FloorIdx = FloorIdx;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public int getIdx() {
            return Idx;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String ArticleTitle) {
            this.ArticleTitle = ArticleTitle;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public int getIsPraised() {
            return IsPraised;
        }

        public void setIsPraised(int IsPraised) {
            this.IsPraised = IsPraised;
        }

        public int getUserIdx() {
            return UserIdx;
        }

        public void setUserIdx(int UserIdx) {
            this.UserIdx = UserIdx;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public int getFlowIdx() {
            return FlowIdx;
        }

        public void setFlowIdx(int FlowIdx) {
            this.FlowIdx = FlowIdx;
        }

        /**
         * Static nested holder of article fields. Flags such as IsCanComment, IsCollected,
         * IsShowSummary and IsShowPostDateTime are ints kept exactly as set.
         */
        public static class ArticleBean {

            private String Url;
            private String PostDateTimeFormat;
            private int ImageCount;
            private String Tag;
            private String SourceUrl;
            private String Description;
            private int Id;
            private int TypeValue;
            private String Detail;
            private int IsCanComment;
            private int LiveStatus;
            /**
             * The live start and end times are strings and are not compared or parsed here.
             */
            private String LiveEndTime;
            private String LiveStartTime;
            private int MediaType;
            private String MediaUrl;
            private int CommentCount;
            private int IsPraised;
            private int Type;
            private int ShareCount;
            private String PostDateTime;
            private int IsShowPostDateTime;
            private int IsShowSummary;
            private String ParentClassName;
            private int ZambiaCount;
            private int IsCollected;
            /**
             * ImgSrc holds one image path and ImgSrcs holds another string. Nothing here splits
             * either one or relates the two.
             */
            private String ImgSrc;
            private String Title;
            private int ParNum;
            private int ReadCount;
            private String QKUrl;
            private int ImageType;
            private String ImgSrcs;

            public String getPostDateTime() {
                return PostDateTime;
            }

            public void setPostDateTime(String postDateTime) {
                PostDateTime = postDateTime;
            }

            public String getImgSrcs() {
                return ImgSrcs;
            }

            public void setImgSrcs(String imgSrcs) {
                ImgSrcs = imgSrcs;
            }

            public int getShareCount() {
                return ShareCount;
            }

            public void setShareCount(int shareCount) {
                ShareCount = shareCount;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getMediaUrl() {
                return MediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                MediaUrl = mediaUrl;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public int getParNum() {
                return ParNum;
            }

            public void setParNum(int parNum) {
                ParNum = parNum;
            }

            public int getIsShowSummary() {
                return IsShowSummary;
            }

            public void setIsShowSummary(int isShowSummary) {
                IsShowSummary = isShowSummary;
            }

            public String getPostDateTimeFormat() {
                return PostDateTimeFormat;
            }

            public void setPostDateTimeFormat(String PostDateTimeFormat) {
                this.PostDateTimeFormat = PostDateTimeFormat;
            }

            public String getLiveStartTime() {
                return LiveStartTime;
            }

            public void setLiveStartTime(String liveStartTime) {
                LiveStartTime = liveStartTime;
            }

            public int getIsShowPostDateTime() {
                return IsShowPostDateTime;
            }

            public void setIsShowPostDateTime(int isShowPostDateTime) {
                IsShowPostDateTime = isShowPostDateTime;
            }

            public int getReadCount() {
                return ReadCount;
            }

            public void setReadCount(int readCount) {
                ReadCount = readCount;
            }

            public int getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(int typeValue) {
                TypeValue = typeValue;
            }

            public int getMediaType() {
                return MediaType;
            }

            public void setMediaType(int mediaType) {
                MediaType = mediaType;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getLiveEndTime() {
                return LiveEndTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                LiveEndTime = liveEndTime;
            }

            public String getQKUrl() {
                return QKUrl;
            }

            public void setQKUrl(String qKUrl) {
                QKUrl = qKUrl;
            }

            public String getTag() {
                return Tag;
            }

            public void setTag(String Tag) {
                this.Tag = Tag;
            }

            public int getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(int commentCount) {
                CommentCount = commentCount;
            }

            public int getIsCollected() {
                return IsCollected;
            }

            public void setIsCollected(int IsCollected) {
                this.IsCollected = IsCollected;
            }

            public String getSourceUrl() {
                return SourceUrl;
            }

            public void setSourceUrl(String SourceUrl) {
                this.SourceUrl = SourceUrl;
            }

            /**
             * Returns the stored path unchanged, including a relative one or null.
             */
            public String getImgSrc() {
                return ImgSrc;
            }

            public void setImgSrc(String ImgSrc) {
                this.ImgSrc = ImgSrc;
            }


            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getZambiaCount() {
                return ZambiaCount;
            }

            public void setZambiaCount(int zambiaCount) {
                ZambiaCount = zambiaCount;
            }

            public int getLiveStatus() {
                return LiveStatus;
            }

            public void setLiveStatus(int LiveStatus) {
                this.LiveStatus = LiveStatus;
            }

            public int getIsCanComment() {
                return IsCanComment;
            }

            public void setIsCanComment(int isCanComment) {
                IsCanComment = isCanComment;
            }

            public int getImageType() {
                return ImageType;
            }

            public void setImageType(int imageType) {
                ImageType = imageType;
            }

            public int getIsPraised() {
                return IsPraised;
            }

            public void setIsPraised(int isPraised) {
                IsPraised = isPraised;
            }

            public int getImageCount() {
                return ImageCount;
            }

            public void setImageCount(int ImageCount) {
                this.ImageCount = ImageCount;
            }

            public String getParentClassName() {
                return ParentClassName;
            }

            public void setParentClassName(String ParentClassName) {
                this.ParentClassName = ParentClassName;
            }
        }
    }
}
