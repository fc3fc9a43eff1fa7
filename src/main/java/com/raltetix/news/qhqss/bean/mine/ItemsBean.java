/*
 * Describes one interaction entry with the poster's details, a date as text, read, like and
 * comment counts, a GiveLiked flag, an audit status, content, share fields and a list of
 * FilesBean, each holding one URL. It is the element type of MyInteractionResult's item list.
 * Every member is a plain getter or setter, so this class keeps no two fields in step.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * One interaction of the interaction list with its files.
 */
public class ItemsBean {
    private int InteractionID;
    private String Image;
    private String RealName;
    private String CreateDateShow;
    private String Address;
    /**
     * The three counts are independent ints, and a setter changes one count only. A caller that
     * flips GiveLiked must also adjust GiveLikeQty itself if the two should match.
     */
    private int ReadQty;
    private int GiveLikeQty;
    private int CommentQty;
    /**
     * Read through isGiveLiked rather than a get method, following the usual bean form for a
     * boolean; it reads false when unset.
     */
    private boolean GiveLiked;
    private String ShowCode;
    private List<FilesBean> Files;
    /**
     * Kept as text; nothing in this class checks or maps its value.
     */
    private String AuditStatus;
    private String Content;
    /**
     * The four share fields are stored separately with no checks, so any of them may be null when
     * a share is built from this entry.
     */
    private String ShareUrl;
    private String ShareTitle;
    private String ShareContent;
    private String ShareImage;

    public int getInteractionID() {
        return InteractionID;
    }

    public void setInteractionID(int InteractionID) {
        this.InteractionID = InteractionID;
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

    public String getCreateDateShow() {
        return CreateDateShow;
    }

    public void setCreateDateShow(String CreateDateShow) {
        this.CreateDateShow = CreateDateShow;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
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

    /**
     * Returns the stored list itself. It is null when no files were set, and empty when a list was
     * set without entries.
     */
    public List<FilesBean> getFiles() {
        return Files;
    }

    public void setFiles(List<FilesBean> Files) {
        this.Files = Files;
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

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String ShareContent) {
        this.ShareContent = ShareContent;
    }

    public String getShareImage() {
        return ShareImage;
    }

    public void setShareImage(String ShareImage) {
        this.ShareImage = ShareImage;
    }

    /**
     * Holds only a URL. Although it has the same shape as ReportItemsBean.FilesBean, it is a
     * distinct type, so a list of one cannot be assigned to a field of the other.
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
