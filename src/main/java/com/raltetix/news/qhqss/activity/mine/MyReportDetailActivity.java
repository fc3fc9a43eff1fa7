/*
 * Shows one report and the articles written on it, and lets the user like it and comment on it.
 * onCreate parses the report from its JSON extra, then asks the server for the apply details with
 * the session token and the report id. The adapter is built and its listeners are set only when
 * that answer arrives, so setListeners, like and comment all rely on what the callback has filled
 * in. Likes and comments go through Reactions and then update the report object in place, and the
 * video that was played is kept so it can be resized on rotation.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.activity.interaction.ReportDetailActivity;
import com.raltetix.news.qhqss.adapter.InteractionListAdapter2;
import com.raltetix.news.qhqss.bean.interaction.GetApplyDetailsBean;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.Reactions;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One of my reports (extra "report", from MyReportActivity) on top, then the articles written on it
 * (InteractionListAdapter2; an article row opens through NewsOpener). The report is liked and
 * commented on from here, its text opens its detail and its video goes full screen.
 */
public class MyReportDetailActivity extends BaseActivity {
    /**
     * Base path shared by the three report endpoints used here: GetApplyDetails, GiveLike and
     * PostComment.
     */
    private static final String HOST = "https://api.news.example/api/Report/";

    /**
     * Set in onCreate from the extra, then changed in place by like and comment, so the counts
     * shown follow what the user does on this screen.
     */
    private ReportItemsBean report;
    /**
     * Null until the details request succeeds, and the listeners that use it are set only after it
     * is built.
     */
    private InteractionListAdapter2 adapter;
    /**
     * The video last started from the list, used again by onConfigurationChanged.
     */
    private PLVideoTextureView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_report));
        // The extra must hold a ReportItemsBean as JSON, in the form MyReportActivity writes it.
        report = new Gson().fromJson(getIntent().getStringExtra("report"), ReportItemsBean.class);
        final RecyclerView list = (RecyclerView) findViewById(R.id.rv_mine);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The shared layout holds both a ListView and a RecyclerView; this screen hides the
        // ListView and uses the RecyclerView.
        findViewById(R.id.lv_mine).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // The report id is sent under the key ApplyId.
        params.put("ApplyId", report.getReportID());
        RetrofitClient.getInstance(this).getCoreApi().fetchApplyDetails(HOST + "GetApplyDetails", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<GetApplyDetailsBean>() {
                    @Override
                    public void onSuccess(GetApplyDetailsBean result) {
                        // The report goes in as a one-item list ahead of the articles, and a
                        // missing article list becomes an empty one, so the adapter still gets the
                        // report.
                        adapter = new InteractionListAdapter2(MyReportDetailActivity.this, Collections.singletonList(report),
                                result.getOutArticleList() == null ? new ArrayList<GetApplyDetailsBean.OutArticleListBean>() : result.getOutArticleList());
                        // The listeners are set before the adapter is attached to the list.
                        setListeners();
                        list.setAdapter(adapter);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(MyReportDetailActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private void setListeners() {
        adapter.setLikeListener(new InteractionListAdapter2.LikeClickListener() {
            @Override
            public void onLikeClick(int position, ImageView likeIcon, TextView likeCountText, boolean liked) {
                // The row position and the liked flag are not used: the like goes to this screen's
                // report.
                like(likeIcon, likeCountText);
            }
        });
        adapter.setCommentListener(new InteractionListAdapter2.CommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                comment();
            }
        });
        adapter.setContentClickListener(new InteractionListAdapter2.ContentClickListener() {
            @Override
            public void onContentClick(int position) {
                // Opens the report's own detail screen by its id, whatever the position.
                startActivity(new Intent(MyReportDetailActivity.this, ReportDetailActivity.class)
                        .putExtra(ReportDetailActivity.EXTRA_ID, report.getReportID()));
            }
        });
        adapter.setVideoPlayListener(new InteractionListAdapter2.VideoPlayListener() {
            @Override
            public void onVideoPlay(PLVideoTextureView video, MediaController mediaController) {
                // Kept so that a rotation can hand the same view to PlainScreen.fullScreen.
                videoView = video;
                PlainScreen.toggleFullScreen(MyReportDetailActivity.this, video);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view that PlainScreen.fullScreen returns replaces the stored one, so the next
        // rotation works on that view.
        videoView = (PLVideoTextureView) PlainScreen.fullScreen(this, videoView, newConfig);
    }

    private void like(final ImageView likeIcon, final TextView likeCountText) {
        // The like is posted to GiveLike with the report id under the key ReportID.
        Reactions.like(this, HOST + "GiveLike", "ReportID", report.getReportID(), new Runnable() {
            @Override
            public void run() {
                // The Runnable changes the report and the tapped row's views directly, without
                // redrawing the list: a count of 3 becomes 4 and the icon switches to zan_yellow.
                report.setGiveLiked(true);
                report.setGiveLikeQty(report.getGiveLikeQty() + 1);
                likeIcon.setImageResource(R.mipmap.zan_yellow);
                likeCountText.setText(String.valueOf(report.getGiveLikeQty()));
            }
        });
    }

    private void comment() {
        Reactions.comment(this, HOST + "PostComment", "ReportID", report.getReportID(), new Runnable() {
            @Override
            public void run() {
                // Only the comment count changes here, and item 0 is redrawn to show it; the
                // comments themselves are not reloaded.
                report.setCommentQty(report.getCommentQty() + 1);
                adapter.notifyItemChanged(0);
            }
        });
    }
}
