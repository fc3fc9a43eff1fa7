/*
 * Describes one report entry with the poster's image and name, a title, a date as text, read, like
 * and comment counts, a GiveLiked flag, a show code, an audit status, content, a share URL, a
 * video thumbnail and a list of FilesBean, each holding one URL. Compared with ItemsBean, it has
 * ReportID in place of InteractionID, a title instead of an address, a single share URL and an
 * added thumbnail. All members are plain getters and setters.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * One report of the interaction list with its files.
 */
public class ReportItemsBean {
    private int ReportID;
    private String Image;
    private String RealName;
    private String Title;
    private String CreateDateShow;
    private int ReadQty;
    /**
     * The counts are separate ints that no setter keeps in step with GiveLiked.
     */
    private int GiveLikeQty;
    private int CommentQty;
    private boolean GiveLiked;
    private String ShowCode;
    /**
     * Returned as the same list that was set and null when unset, so code that shows the first
     * file must check for both null and empty.
     */
    private List<FilesBean> Files;
    /**
     * The thumbnail is held apart from Files, so a caller can show it without reading the file
     * list.
     */
    private String QiniuVideoThumbnailUrl;
    private String AuditStatus;
    private String Content;
    private String ShareUrl;

    public int getReportID() {
        return ReportID;
    }

    public void setReportID(int ReportID) {
        this.ReportID = ReportID;
    }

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreateDateShow() {
        return CreateDateShow;
    }

    public void setCreateDateShow(String CreateDateShow) {
        this.CreateDateShow = CreateDateShow;
    }

    public int getReadQty() {
        return ReadQty;
    }

    public void setReadQty(int ReadQty) {
        this.ReadQty = ReadQty;
    }

    public int getGiveLikeQty() {
        return GiveLikeQty;
    }

    public void setGiveLikeQty(int GiveLikeQty) {
        this.GiveLikeQty = GiveLikeQty;
    }

    public int getCommentQty() {
        return CommentQty;
    }

    public void setCommentQty(int CommentQty) {
        this.CommentQty = CommentQty;
    }

    public boolean isGiveLiked() {
        return GiveLiked;
    }

    public void setGiveLiked(boolean GiveLiked) {
        this.GiveLiked = GiveLiked;
    }

    public String getShowCode() {
        return ShowCode;
    }

    public void setShowCode(String ShowCode) {
        this.ShowCode = ShowCode;
    }

    public List<FilesBean> getFiles() {
        return Files;
    }

    public void setFiles(List<FilesBean> Files) {
        this.Files = Files;
    }

    public String getQiniuVideoThumbnailUrl() {
        return QiniuVideoThumbnailUrl;
    }

    public void setQiniuVideoThumbnailUrl(String QiniuVideoThumbnailUrl) {
        this.QiniuVideoThumbnailUrl = QiniuVideoThumbnailUrl;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    /**
     * This nested FilesBean is its own type, so a List of it cannot be assigned to ItemsBean's
     * Files field even though both hold one URL.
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
