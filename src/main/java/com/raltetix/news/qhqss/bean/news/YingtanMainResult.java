/*
 * Holds the home page answer in four lists: top articles as Article objects, head modules as
 * Heads, and two lists of the nested News type, each of which pairs an Article with its Classify.
 * Inside this class the name News refers to the nested member type, which shadows the News table
 * row of the same package. Every field is a plain reference that is set and returned as is, with
 * no copy or default, so a list that was never set stays null.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * The home page: top articles, head modules and the news and government lists.
 */
public class YingtanMainResult {
    /**
     * Plain articles, unlike the two classify lists, which add a classify to each entry.
     */
    private List<Article> TopArticle;
    private List<Heads> HeadModule;
    /**
     * Both classify lists use the nested News pair, so each entry gives an article and the
     * classify it belongs to.
     */
    private List<News> NewsClassifyArticle;
    private List<News> GovsClassifyArticle;

    public List<Article> getTopArticle() {
        return TopArticle;
    }

    public void setTopArticle(List<Article> TopArticle) {
        this.TopArticle = TopArticle;
    }

    public List<Heads> getHeadModule() {
        return HeadModule;
    }

    public void setHeadModule(List<Heads> HeadModule) {
        this.HeadModule = HeadModule;
    }

    public List<News> getNewsClassifyArticle() {
        return NewsClassifyArticle;
    }

    public void setNewsClassifyArticle(List<News> NewsClassifyArticle) {
        this.NewsClassifyArticle = NewsClassifyArticle;
    }

    public List<News> getGovsClassifyArticle() {
        return GovsClassifyArticle;
    }

    public void setGovsClassifyArticle(List<News> GovsClassifyArticle) {
        this.GovsClassifyArticle = GovsClassifyArticle;
    }

    /**
     * A head module entry.
     */
    public static class Heads {
        private String Name;
        private String ImageUrl;
        /**
         * The target is held as a raw string; nothing here checks or parses it.
         */
        private String ProtocolUrl;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getProtocolUrl() {
            return ProtocolUrl;
        }

        public void setProtocolUrl(String ProtocolUrl) {
            this.ProtocolUrl = ProtocolUrl;
        }
    }

    /**
     * An article with the classify it belongs to.
     */
    public static class News {
        /**
         * The field and its type share the name Article; the getter and setter pass the reference
         * through unchanged.
         */
        private Article Article;
        private Classify Classify;

        public Article getArticle() {
            return Article;
        }

        public void setArticle(Article Article) {
            this.Article = Article;
        }

        public Classify getClassify() {
            return Classify;
        }

        public void setClassify(Classify Classify) {
            this.Classify = Classify;
        }
    }

    /**
     * Classify of a home page article. Idx and PIdx are separate integer fields, and nothing in
     * this class links one classify to another.
     */
    public static class Classify {
        private int Idx;
        private int PIdx;
        private String Name;
        private String ImageUrl;
        /**
         * Integer type value kept as received; this class does not interpret it.
         */
        private int TypeValue;

        public int getIdx() {
            return Idx;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public int getPIdx() {
            return PIdx;
        }

        public void setPIdx(int PIdx) {
            this.PIdx = PIdx;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }
    }
}
