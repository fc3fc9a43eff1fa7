package com.raltetix.news.qhqss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;

/**
 * Opens an article of a column: its page in WebNewsHasCommentActivity, with the article in
 * NEWS_DATA_LIST and the column in INTENT_COLUMN_NAME and INTENT_COLUMN_ID, the extras that
 * screen is handed by the comment lists too.
 */
public class NewsOpener {

    private final Article article;
    private final Context context;
    private final String columnName;
    private final Long columnId;

    public NewsOpener(Article article, Context context, String columnName, Long columnId) {
        this.article = article;
        this.context = context;
        // A null column name or id becomes "" or 0, so the screen always gets both extras.
        this.columnName = columnName == null ? "" : columnName;
        this.columnId = columnId == null ? 0L : columnId;
    }

    public void open() {
        // With no article or no context nothing opens.
        if (article == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", columnName);
        intent.putExtra("INTENT_COLUMN_ID", columnId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
