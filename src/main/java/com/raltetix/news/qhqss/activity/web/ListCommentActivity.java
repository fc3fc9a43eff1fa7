/*
 * Shows the comments of one item and lets the user post a new comment or a reply. onCreate hands
 * the comments list to CommentAdapter2, sends comment taps and the write bar to showInput, then
 * calls loadComments. loadComments and submit each start from a fresh itemParams map and run on
 * the io scheduler, with callbacks on the main thread. A post answered with code 0 calls
 * loadComments again, so the list is fetched again rather than patched locally.
 */
package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.CommentAdapter2;
import com.raltetix.news.qhqss.bean.news.BigComment;
import com.raltetix.news.qhqss.bean.news.LatestCommentsResult;
import com.raltetix.news.qhqss.bean.news.LayerComment;
import com.raltetix.news.qhqss.bean.news.NewsCommentResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 评论: the comments of an item (extras Id, TypeValue_key) with their layers; the bar below writes
 * a new comment, a tap on a comment replies to it.
 */
public class ListCommentActivity extends BaseActivity {

    /**
     * Handed to the adapter in onCreate; being final it is never replaced, so loadComments refills
     * it in place and then calls notifyDataSetChanged.
     */
    private final List<BigComment> comments = new ArrayList<>();
    private CommentAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_comments));
        // Created before loadComments runs, so the onSuccess callback never finds adapter null.
        adapter = new CommentAdapter2(comments, this);
        adapter.setActionListener(new CommentAdapter2.CommentActionListener() {
            @Override
            public void onCommentClick(LayerComment comment) {
                // A tapped comment becomes the reply target, so its idx is later sent as
                // ParentIdx.
                showInput(comment);
            }
        });
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        View write = findViewById(R.id.tv_write);
        write.setVisibility(View.VISIBLE);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means a new comment: the hint is empty and ParentIdx is 0.
                showInput(null);
            }
        });
        loadComments();
    }

    /**
     * Builds a new map on each call, so keys added by loadComments and submit never leak into each
     * other; a missing Id extra gives TypeIndex 0.
     */
    private Map<String, Object> itemParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("TypeIndex", getIntent().getIntExtra("Id", 0));
        params.put("TypeValue", PlainScreen.extra(getIntent(), "TypeValue_key"));
        params.put("Token", UserManager.getInstance().getSessionId());
        return params;
    }

    private void loadComments() {
        Map<String, Object> params = itemParams();
        // Asks for the first page of 15 comments on every load; nothing here asks for further
        // pages.
        params.put("PageIndex", 1);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(this).getCoreApi().fetchLatestComments("https://cms.news-service.example/api/CommentApi/GetCommentList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<LatestCommentsResult>() {
                    @Override
                    public void onSuccess(LatestCommentsResult result) {
                        // Clearing first makes a reload replace the list instead of adding to it;
                        // a null result or null data leaves the list empty.
                        comments.clear();
                        if (result != null && result.getData() != null) {
                            comments.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A failed load leaves the current list untouched and shows nothing.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /** The comment input; replying to the comment given, or a new comment when it is null. */
    private void showInput(final LayerComment replyTo) {
        // For a reply the hint is R.string.act_comment_reply formatted with the target's user
        // name; for a new comment it is empty.
        String hint = replyTo == null ? "" : getString(R.string.act_comment_reply, replyTo.getUserName());
        new Dialogs.ConfirmDialogBuilder(this).setInputListener(new Dialogs.CommentInputListener() {
            @Override
            public void onSubmit(String content) {
                // Text is checked after trimming, so input of only spaces such as "  " becomes ""
                // and gets the empty-comment toast with no request sent.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.makeText(ListCommentActivity.this, R.string.act_comment_empty).show();
                    return;
                }
                submit(content.trim(), replyTo == null ? 0 : replyTo.getIdx());
            }
        }).createCommentDialog(this, hint).show();
    }

    /**
     * Sends the item keys from itemParams plus the parent index, the text, the user id, the device
     * key and the fixed group index "8850".
     */
    private void submit(String content, int parentIdx) {
        Map<String, Object> params = itemParams();
        params.put("ParentIdx", parentIdx);
        params.put("Detail", content);
        params.put("UserIdx", UserManager.getInstance().getUserId());
        params.put("DeviceKey", AppUtils.getDeviceId(this));
        params.put("NewspaperGroupIdx", "8850");
        RetrofitClient.getInstance(this).getCoreApi().submitNewsComment("https://cms.news-service.example/api/CommentApi/PostComment", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult result) {
                        // The server message is toasted whenever it is non-empty, whether the post
                        // succeeded or not.
                        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.makeText(ListCommentActivity.this, result.getMessage()).show();
                        }
                        // Only code 0 reloads the list; any other code leaves the list as it was.
                        if (result != null && result.getCode() == 0) {
                            loadComments();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Every failure shows R.string.bad_net, whether or not isNetWorkError is
                        // set.
                        ToastUtil.makeText(ListCommentActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
