/*
 * Wraps a list of life service items. The outer object holds only that list. Each Model carries
 * one item's text, link, image, status numbers with their text forms, category name, date, read
 * count and phone as plain values. Nothing here checks or converts them, and callers read them
 * through the getters.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * A page of life service items.
 */
public class YingtanLifeResult {
    /**
     * Starts null and stays so until setData runs or a parser fills it, so callers must handle
     * null as well as an empty list.
     */
    private List<Model> Data;

    public List<Model> getData() {
        return Data;
    }

    public void setData(List<Model> Data) {
        this.Data = Data;
    }

    /**
     * One life service item.
     */
    public static class Model implements Serializable {
        private int Idx;
        private String Title;
        private String Detail;
        private String Url;
        private String Image;
        private String IsComment;
        /**
         * IsPut and IsChecked are kept as numbers next to their text forms IsPutText and
         * IsCheckedText. Nothing here keeps each pair in step, so whoever sets one must set the
         * other.
         */
        private int IsPut;
        private String IsPutText;
        private int IsChecked;
        private String IsCheckedText;
        private String ClassifyName;
        private String PostDate;
        /**
         * ReadCount is a String here, unlike the int ReadCount of Article, so it must be parsed
         * before any arithmetic.
         */
        private String ReadCount;
        private String Phone;

        public int getIdx() {
            return Idx;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getIsComment() {
            return IsComment;
        }

        public void setIsComment(String IsComment) {
            this.IsComment = IsComment;
        }

        public int getIsPut() {
            return IsPut;
        }

        public void setIsPut(int IsPut) {
            this.IsPut = IsPut;
        }

        public String getIsPutText() {
            return IsPutText;
        }

        public void setIsPutText(String IsPutText) {
            this.IsPutText = IsPutText;
        }

        public int getIsChecked() {
            return IsChecked;
        }

        public void setIsChecked(int IsChecked) {
            this.IsChecked = IsChecked;
        }

        public String getIsCheckedText() {
            return IsCheckedText;
        }

        public void setIsCheckedText(String IsCheckedText) {
            this.IsCheckedText = IsCheckedText;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public void setClassifyName(String ClassifyName) {
            this.ClassifyName = ClassifyName;
        }

        public String getPostDate() {
            return PostDate;
        }

        public void setPostDate(String PostDate) {
            this.PostDate = PostDate;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public void setReadCount(String ReadCount) {
            this.ReadCount = ReadCount;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
    }
}
