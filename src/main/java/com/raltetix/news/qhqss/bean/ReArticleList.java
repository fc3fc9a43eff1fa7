/*
 * Holds two article lists, the regular list and the top articles, each null until its setter is
 * called.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.Article;

import java.util.List;

/**
 * An article list answer with its top articles.
 */
public class ReArticleList {
    private List<Article> ArticleList;
    /**
     * Stored apart from ArticleList; nothing here merges the two.
     */
    private List<Article> TopArticle;

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<Article> ArticleList) {
        this.ArticleList = ArticleList;
    }

    public List<Article> getTopArticle() {
        return TopArticle;
    }

    public void setTopArticle(List<Article> TopArticle) {
        this.TopArticle = TopArticle;
    }
}
