/*
 * Holds a page of collected articles as Article rows under Data, with a code and message, all as
 * get/set pairs without checks.
 */
package com.raltetix.news.qhqss.bean.mine;

import com.raltetix.news.qhqss.bean.news.Article;

import java.util.List;

/**
 * A page of the user's collected articles.
 */
public class CollectNewsResult {
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * Null until set. The getter returns this list itself, so edits through it change this
         * object. Test Data and the list for null before reading.
         */
        private List<Article> ArticleList;

        public List<Article> getArticleList() {
            return ArticleList;
        }

        public void setArticleList(List<Article> ArticleList) {
            this.ArticleList = ArticleList;
        }
    }
}
