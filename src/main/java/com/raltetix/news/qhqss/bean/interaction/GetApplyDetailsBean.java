/*
 * Holds the linked articles as one list. Each article carries an id, a title, a post time already
 * formatted as a string, and an image source, each as a get/set pair with no checks. The list is
 * null until it is set. The getter hands back the stored list itself, so edits made through it
 * show in this object.
 */
package com.raltetix.news.qhqss.bean.interaction;

import java.util.List;

/**
 * The interaction page's linked articles.
 */
public class GetApplyDetailsBean {
    /**
     * Null until setOutArticleList runs, so callers must handle both null and an empty list before
     * iterating.
     */
    private List<OutArticleListBean> OutArticleList;

    public List<OutArticleListBean> getOutArticleList() {
        return OutArticleList;
    }

    public void setOutArticleList(List<OutArticleListBean> OutArticleList) {
        this.OutArticleList = OutArticleList;
    }

    /**
     * One linked article.
     */
    public static class OutArticleListBean {
        /**
         * An int, so it reads 0 until set, and 0 cannot be told apart from an id of zero.
         */
        private int Id;
        private String Title;
        private String PostDateTimeFormat;
        private String ImgSrc;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public void setPostDateTimeFormat(String PostDateTimeFormat) {
            this.PostDateTimeFormat = PostDateTimeFormat;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }
    }
}
