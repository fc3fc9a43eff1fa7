/*
 * Shows a paged feed of interactions through InteractionAdapter, which shares the items list that
 * this fragment fills in place. Both the pull-to-refresh and load-more callbacks go to loadList,
 * which requests a page on the io scheduler and updates items, the refresh layout and the empty
 * view on the main thread. A row tap or a detail tap opens InteractionDetailActivity with the
 * row's interaction id. Likes and comments go through Reactions against HOST, and their Runnable
 * updates the bean and the row in place. onFullScreen keeps the adapter's video view, and
 * onConfigurationChanged hands that view to PlainScreen.fullScreen.
 */
package com.raltetix.news.qhqss.fragment.interaction;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.interaction.InteractionDetailActivity;
import com.raltetix.news.qhqss.adapter.InteractionAdapter;
import com.raltetix.news.qhqss.bean.interaction.InteractionResult;
import com.raltetix.news.qhqss.bean.mine.ItemsBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.Reactions;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Interaction feed page (互动): the interactions through InteractionAdapter, pulled to refresh and paged;
 * a row opens its detail, likes and comments are sent from here, shares by the adapter; a video goes full screen.
 */
public class InteractionFragment extends BaseFragment implements InteractionAdapter.OnFullScreenListener {
    /**
     * The endpoint names GetInteractionList, GiveLike and PostComment are appended to this prefix.
     */
    private static final String HOST = "https://plugsapi.news.example/api/Interaction/";

    /**
     * The adapter holds this same instance, so every change is made in place and then followed by
     * a notify call on the adapter.
     */
    private final List<ItemsBean> items = new ArrayList<>();
    private InteractionAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private PLVideoTextureView videoView;
    /**
     * Holds the last page requested: 0 before the first load, 1 after a refresh, and one more for
     * each load-more; an empty or failed load-more steps it back.
     */
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_interaction_page, container, false);
        emptyView = view.findViewById(R.id.interaction_page_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.interaction_page_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InteractionAdapter(getActivity(), items, false);
        list.setAdapter(adapter);
        adapter.setItemClickListener(new InteractionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(position);
            }
        });
        adapter.setDetailListener(new InteractionAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                openDetail(position);
            }
        });
        adapter.setLikeListener(new InteractionAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(int position, ImageView likeIcon, TextView likeCountText, boolean liked) {
                // The position indexes items; the row's icon and count views go along so that
                // like() can update them without rebinding the row.
                like(items.get(position), likeIcon, likeCountText);
            }
        });
        adapter.setCommentListener(new InteractionAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                comment(position);
            }
        });
        // The fragment is its own full-screen listener; see onFullScreen.
        adapter.setFullScreenListener(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.interaction_page_refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadList(false);
            }
        });
        // autoRefresh fires onRefresh, which calls loadList(true), so the first page loads as soon
        // as the view is built.
        refreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback through the adapter every time the fragment pauses.
        adapter.pausePlayback();
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {
        // The view is kept so that onConfigurationChanged can hand it to PlainScreen.fullScreen;
        // until this runs the field is null.
        this.videoView = videoView;
        PlainScreen.toggleFullScreen(getActivity(), videoView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The field takes whatever PlainScreen.fullScreen returns, so the next configuration
        // change works on that view.
        videoView = (PLVideoTextureView) PlainScreen.fullScreen(getActivity(), videoView, newConfig);
    }

    private void openDetail(int position) {
        Intent intent = new Intent(getActivity(), InteractionDetailActivity.class);
        intent.putExtra(InteractionDetailActivity.EXTRA_ID, items.get(position).getInteractionID());
        startActivity(intent);
    }

    private void loadList(final boolean refresh) {
        // For example, a refresh asks for page 1 and two load-mores ask for 2 and 3; if page 3
        // comes back empty the value drops back to 2, so the next load-more asks for 3 again.
        pageIndex = refresh ? 1 : pageIndex + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);
        // The request runs on the io scheduler and is observed on the main thread, because both
        // callbacks touch views.
        RetrofitClient.getInstance(getActivity()).getCoreApi().fetchInteractionResult(HOST + "GetInteractionList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new RequestCallback<InteractionResult>() {
                    @Override
                    public void onSuccess(InteractionResult result) {
                        // Old items are cleared only once a refresh response arrives, so the
                        // previous list stays on screen while it loads; the layout's animation
                        // ends after 100 ms.
                        if (refresh) {
                            items.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // A null result, data or item list counts the same as an empty page.
                        if (result != null && result.getData() != null && result.getData().getItems() != null
                                && !result.getData().getItems().isEmpty()) {
                            items.addAll(result.getData().getItems());
                        } else if (!refresh) {
                            // An empty load-more page undoes the increment from loadList; an empty
                            // refresh just leaves the list empty.
                            pageIndex = pageIndex - 1;
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view shows whenever no items remain, including after a refresh
                        // that returned nothing.
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh keeps the items already shown, since clearing happens
                        // only in onSuccess.
                        if (refresh) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            // A failed load-more undoes the increment, so the next load-more
                            // requests the same page.
                            pageIndex = pageIndex - 1;
                            refreshLayout.finishLoadMore(100);
                        }
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    private void like(final ItemsBean item, final ImageView likeIcon, final TextView likeCountText) {
        // Sends the item's InteractionID to the GiveLike endpoint; the Runnable marks the bean as
        // liked and raises its count, e.g. from 4 to 5, then shows the yellow icon and the new
        // count on the row's views.
        Reactions.like(getActivity(), HOST + "GiveLike", "InteractionID", item.getInteractionID(), new Runnable() {
            @Override
            public void run() {
                item.setGiveLiked(true);
                item.setGiveLikeQty(item.getGiveLikeQty() + 1);
                likeIcon.setImageResource(R.mipmap.zan_yellow);
                likeCountText.setText(String.valueOf(item.getGiveLikeQty()));
            }
        });
    }

    private void comment(final int position) {
        // Posts through Reactions to the PostComment endpoint with the row's InteractionID; the
        // Runnable adds one to that item's comment count and rebinds only that row.
        Reactions.comment(getActivity(), HOST + "PostComment", "InteractionID", items.get(position).getInteractionID(), new Runnable() {
            @Override
            public void run() {
                items.get(position).setCommentQty(items.get(position).getCommentQty() + 1);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
