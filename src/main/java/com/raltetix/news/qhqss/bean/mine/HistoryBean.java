/*
 * Describes one submission: its subject and text, the applicant's name, phone and head image, a
 * status number, a creation date as text, and its attached media. Pictures come as a list of
 * strings, while a video comes as a single file with a thumbnail and a length, and FileType sits
 * beside them as an int. Every member is a plain getter or setter with no checks.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * One of the user's submissions with its media.
 */
public class HistoryBean {
    private String Subject;
    private String Content;
    private String ApplyName;
    private String ApplyTel;
    private String HeadImg;
    /**
     * Status is a bare int, and nothing here maps its values, so an unset bean reads 0.
     */
    private int Status;
    private String CreateDate;
    private int FileType;
    /**
     * Returns the same list that was set and is null until setPictrueList runs, so a caller checks
     * for null before iterating.
     */
    private List<String> PictrueList;
    private String QiniuVideoThumbnailUrl;
    private String QiniuFile;
    /**
     * Held as an int with no unit stated here; an unset value reads 0.
     */
    private int QiniuFileTime;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getApplyName() {
        return ApplyName;
    }

    public void setApplyName(String ApplyName) {
        this.ApplyName = ApplyName;
    }

    public String getApplyTel() {
        return ApplyTel;
    }

    public void setApplyTel(String ApplyTel) {
        this.ApplyTel = ApplyTel;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public List<String> getPictrueList() {
        return PictrueList;
    }

    public void setPictrueList(List<String> PictrueList) {
        this.PictrueList = PictrueList;
    }

    public String getQiniuVideoThumbnailUrl() {
        return QiniuVideoThumbnailUrl;
    }

    public void setQiniuVideoThumbnailUrl(String QiniuVideoThumbnailUrl) {
        this.QiniuVideoThumbnailUrl = QiniuVideoThumbnailUrl;
    }

    public String getQiniuFile() {
        return QiniuFile;
    }

    public void setQiniuFile(String QiniuFile) {
        this.QiniuFile = QiniuFile;
    }

    public int getQiniuFileTime() {
        return QiniuFileTime;
    }

    public void setQiniuFileTime(int QiniuFileTime) {
        this.QiniuFileTime = QiniuFileTime;
    }
}
