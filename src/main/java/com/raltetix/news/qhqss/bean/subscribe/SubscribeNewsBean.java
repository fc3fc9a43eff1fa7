/*
 * Holds a list of Article items in a field named like its element type; it is null until
 * setArticle is called.
 */
package com.raltetix.news.qhqss.bean.subscribe;

import com.raltetix.news.qhqss.bean.news.Article;

import java.util.List;

/**
 * The articles of the subscribed accounts.
 */
public class SubscribeNewsBean {
    private List<Article> Article;

    public List<Article> getArticle() {
        return Article;
    }

    public void setArticle(List<Article> Article) {
        this.Article = Article;
    }
}
