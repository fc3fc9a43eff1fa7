package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.base.BaseWebActivity;
import com.raltetix.news.qhqss.bean.news.Article;

/**
 * An article's page: the Article of NEWS_DATA_LIST (its url and title), opened from a column
 * (INTENT_COLUMN_NAME, INTENT_COLUMN_ID); its links go through the interceptor with the article set.
 */
public class WebNewsHasCommentActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null when the extra is absent; the page then depends on the link extras alone.
        Article article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        if (article != null) {
            // Link extras already in the intent win over the article's url and title.
            if (!getIntent().hasExtra("INTENT_LINK_URL")) {
                getIntent().putExtra("INTENT_LINK_URL", article.getUrl());
            }
            if (!getIntent().hasExtra("INTENT_LINK_TITLE")) {
                getIntent().putExtra("INTENT_LINK_TITLE", article.getTitle());
            }
        }
        super.onCreate(savedInstanceState);
        // Without an article, the interceptor is left as the base class set it.
        if (article != null) {
            urlInterceptor.setArticle(article);
        }
    }
}
