/*
 * Loads one interaction's detail by its id and the session token, then fills the text views, a
 * file grid and a comment list from the reply. The request runs on an IO thread and its callback
 * on the main thread. A reply with a nonzero code or no data only shows the server's message, and
 * a failed request shows the bad-network text. Nothing is drawn until show runs, so on any error
 * the screen stays as the layout leaves it.
 */
package com.raltetix.news.qhqss.activity.interaction;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.CommentAdapter4;
import com.raltetix.news.qhqss.adapter.InteractionFilesAdapter;
import com.raltetix.news.qhqss.bean.interaction.InteractionDetailResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One interaction (EXTRA_ID, from a row of the interaction feed): its text, its files through
 * InteractionFilesAdapter and its comments through CommentAdapter4.
 */
public class InteractionDetailActivity extends BaseActivity {
    public static final String EXTRA_ID = "InteractionID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_detail);
        PlainScreen.titleBar(this, getString(R.string.act_interaction_detail));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // A missing extra sends id 0. The token is whatever session id UserManager holds, which is
        // empty for a user who is not signed in.
        params.put("InteractionID", getIntent().getIntExtra(EXTRA_ID, 0));
        RetrofitClient.getInstance(this).getCoreApi()
                .fetchInteractionDetail("https://plugsapi.news.example/api/Interaction/GetInteractionDetail", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<InteractionDetailResult>() {
                    @Override
                    public void onSuccess(InteractionDetailResult result) {
                        // Both checks are needed: a reply with code 0 but null data would
                        // otherwise reach show and dereference it.
                        if (result.getCode() != 0 || result.getData() == null) {
                            ToastUtil.makeText(InteractionDetailActivity.this, result.getMessage()).show();
                            return;
                        }
                        show(result.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeText(InteractionDetailActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private void show(InteractionDetailResult.DataBean data) {
        InteractionDetailResult.DataBean.InteractionInfoBean info = data.getInteractionInfo();
        ((TextView) findViewById(R.id.tv_detail_name)).setText(info.getRealName());
        ((TextView) findViewById(R.id.tv_detail_time)).setText(info.getCreateDateShow());
        ((TextView) findViewById(R.id.tv_detail_content)).setText(info.getContent());
        // For example, 4 files give a 2 by 2 grid, 3 files give one row of three, and 5 files give
        // a row of three and a row of two.
        GridView files = (GridView) findViewById(R.id.gv_detail_files);
        // two or four files take the wide cell, two a row (InteractionFilesAdapter's view types)
        files.setNumColumns(info.getFiles().size() == 2 || info.getFiles().size() == 4 ? 2 : 3);
        // The adapter gets the same file list the column count was taken from, so its cells match
        // the layout chosen above.
        files.setAdapter(new InteractionFilesAdapter(this, info.getFiles()));
        ((ListView) findViewById(R.id.lv_detail_comments)).setAdapter(new CommentAdapter4(this, data.getCommentList().getItems()));
    }
}
