/*
 * Groups the four lists of a column page: top articles, the main article list, head articles and
 * head modules. Each list is set and returned as the same object, and each is null until its
 * setter runs.
 */
package com.raltetix.news.qhqss.bean.mine;

import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;

import java.util.List;

/**
 * A column's article list: top articles, articles, head modules and the head advert.
 */
public class GetArticleListResult {
    private List<Article> TopArticle;
    private List<Article> ArticleList;
    /**
     * Typed with the nested Heads class, so this bean depends on YingtanMainResult and its Heads
     * class keeping their names.
     */
    private List<YingtanMainResult.Heads> HeadModule;
    private List<Article> HeadArticle;

    public List<Article> getTopArticle() {
        return TopArticle;
    }

    public void setTopArticle(List<Article> TopArticle) {
        this.TopArticle = TopArticle;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<Article> ArticleList) {
        this.ArticleList = ArticleList;
    }

    public List<YingtanMainResult.Heads> getHeadModule() {
        return HeadModule;
    }

    public void setHeadModule(List<YingtanMainResult.Heads> HeadModule) {
        this.HeadModule = HeadModule;
    }

    public List<Article> getHeadArticle() {
        return HeadArticle;
    }

    public void setHeadArticle(List<Article> HeadArticle) {
        this.HeadArticle = HeadArticle;
    }
}
