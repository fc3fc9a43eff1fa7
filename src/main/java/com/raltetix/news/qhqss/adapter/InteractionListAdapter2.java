/*
 * Feeds a RecyclerView with one detailed report card followed by a list of headline articles.
 * Position 0 is bound from reportItems, and every later position p is bound from articles at p -
 * 1. The report card's show code decides which of its text, single-image, image-grid and video
 * views appear. Clicks go out through listener interfaces that the host sets, and comment and like
 * first require a session and a linked phone number. The inline player is tracked in
 * currentVideoHolder: a cover click resets the previous holder before replacing it, and the public
 * play, stop and query methods act on whichever holder is stored there.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.register.SettingLinkPhone;
import com.raltetix.news.qhqss.bean.interaction.GetApplyDetailsBean;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.PlayerOptions;
import com.raltetix.news.qhqss.util.StatusBarUtil;
import com.raltetix.news.qhqss.util.ShareHelper;
import com.raltetix.news.qhqss.weiget.ExpandableTextView;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list references it was given rather than copies, so later changes to those lists only
 * show after the usual RecyclerView notify call.
 */
public class InteractionListAdapter2 extends RecyclerView.Adapter{

    private Context context;
    /**
     * Report entries; only the element at index 0 is ever bound, because only position 0 gets the
     * report view type.
     */
    private List<ReportItemsBean> reportItems;
    private String shareUrl;
    /**
     * Written only by shareTo; onBindViewHolder declares a local of the same name that hides this
     * field.
     */
    private String showCode;
    private String shareTitle;
    private String shareContent;
    /**
     * Overwritten each time the report card is bound and read only in that same bind; the like
     * click reads isGiveLiked from the bean again instead of using this field.
     */
    private boolean liked;
    /**
     * Headline articles shown after the report card, with position p mapped to index p - 1.
     */
    private List<GetApplyDetailsBean.OutArticleListBean> articles;

    //ViewHolder
    class InteractionViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views of the report card layout, looked up once per holder so that rebinding does not
         * repeat findViewById.
         */
        ExpandableTextView contentText;
        LinearLayout likeLayout;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        ImageView likeIcon;
        GridView imageGrid;
        ImageView headerImage;
        TextView nameText;
        TextView timeText;
        ImageView oneImage;
        TextView addressText;
        TextView readQtyText;
        TextView likeQtyText;
        TextView commentQtyText;
        ImageView playIcon;
        RelativeLayout videoLayout;
        RelativeLayout addressLayout;
        RelativeLayout topLayout;
        RelativeLayout lookNumLayout;
        TextView stateText;
        ImageView statusIcon;
        ImageView coverImage;
        PLVideoTextureView videoView;
        MediaController mediaController;
        ImageView coverStopIcon;
        LinearLayout loadingView;
        ImageView fullScreenImage;
        LinearLayout kindLayout;
        View itemSectionView;
        TextView titleText;

        /**
         * Every id here must exist in item_interaction_list; otherwise the field stays null and
         * the first bind that touches it throws.
         */
        public InteractionViewHolder(View view){
            super(view);
            contentText = (ExpandableTextView) view.findViewById(R.id.expandabletextview_interactionlist);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_zan_interaction);
            commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment_interaction);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share_interaction);
            likeIcon = (ImageView) view.findViewById(R.id.iv_zan_interaction);
            imageGrid = (GridView) view.findViewById(R.id.gridview_interaction);
            headerImage = (ImageView) view.findViewById(R.id.iv_header_interaction);
            nameText = (TextView) view.findViewById(R.id.tv_name_interaction);
            timeText = (TextView) view.findViewById(R.id.tv_time_interaction);
            oneImage = (ImageView) view.findViewById(R.id.iv_one_interaction);
            addressText = (TextView) view.findViewById(R.id.tv_address_interaction);
            readQtyText = (TextView) view.findViewById(R.id.tv_readqty_interaction);
            likeQtyText = (TextView) view.findViewById(R.id.tv_givelikeqty_interaction);
            commentQtyText = (TextView) view.findViewById(R.id.tv_commentqty_interaction);
            playIcon = (ImageView) view.findViewById(R.id.iv_play_interaction);
            videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video_interaction);
            addressLayout = (RelativeLayout) view.findViewById(R.id.ll_address_interaction);
            topLayout = (RelativeLayout) view.findViewById(R.id.ll_top_interaction);
            lookNumLayout = (RelativeLayout) view.findViewById(R.id.ll_look_num);
            stateText = (TextView) view.findViewById(R.id.tv_state_interaction);
            statusIcon = (ImageView) view.findViewById(R.id.iv_statue);
            coverImage = (ImageView) view.findViewById(R.id.cover_image);
            videoView = (PLVideoTextureView) view.findViewById(R.id.video_texture_view);
            mediaController = (MediaController) view.findViewById(R.id.media_controller);
            coverStopIcon = (ImageView) view.findViewById(R.id.cover_stop_play);
            loadingView = (LinearLayout) view.findViewById(R.id.loading_view);
            fullScreenImage = (ImageView) view.findViewById(R.id.full_screen_image);
            kindLayout = (LinearLayout) view.findViewById(R.id.ll_kind);
            itemSectionView = view.findViewById(R.id.item_view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Views of one headline row from item_headline; topTipText is shown only on the first
     * headline.
     */
    class HeadlineViewHolder extends RecyclerView.ViewHolder{
        ImageView headImage;
        TextView contactText;
        TextView timeText;
        LinearLayout parentLayout;
        TextView topTipText;

        public HeadlineViewHolder (@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            contactText = itemView.findViewById(R.id.tv_contact);
            timeText = itemView.findViewById(R.id.tv_time);
            parentLayout = itemView.findViewById(R.id.ll_parent);
            topTipText = itemView.findViewById(R.id.tv_top_tip);
        }
    }

    //构造器
    public InteractionListAdapter2(Context context, List<ReportItemsBean> reportItems, List<GetApplyDetailsBean.OutArticleListBean> articles){
        // Neither list may be null, because getItemCount calls size() on both.
        this.context = context;
        this.reportItems = reportItems;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        // Example: 1 report and 5 articles give 6 positions, with position 0 as the card and
        // positions 1 to 5 as articles 0 to 4.
        return reportItems.size() + articles.size();
    }

    public static final int TYPE_INTERACTION = 0;
    public static final int TYPE_HEADLINE = 1;

    @Override
    public int getItemViewType(int position) {
        // Only the very first position is the report card; every other position is a headline row.
        if(position == 0){
            return TYPE_INTERACTION;
        }else{
            return TYPE_HEADLINE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // The literal 0 here is the value of TYPE_INTERACTION, so the two must stay equal.
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_interaction_list,viewGroup,false);
            holder = new InteractionViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_headline,viewGroup,false);
            holder = new HeadlineViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType
        // for this position.
        if(holder instanceof InteractionViewHolder){
            String headerUrl = reportItems.get(position).getImage();
            // A null or empty image URL puts the placeholder in place directly, without going
            // through the image loader.
            if(TextUtils.isEmpty(headerUrl)){
                ((InteractionViewHolder) holder).headerImage.setImageResource(R.mipmap.pic);
            }else{
                ImageDisplayUtils.displayImage(headerUrl,((InteractionViewHolder) holder).headerImage,R.mipmap.pic,1,true);
            }
            // With no articles following, the section view below the card is hidden.
            if(articles.size() == 0){
                ((InteractionViewHolder) holder).itemSectionView.setVisibility(View.GONE);
            }
            InteractionViewHolder h = (InteractionViewHolder) holder;
            h.nameText.setText(reportItems.get(position).getRealName());
            h.titleText.setVisibility(View.VISIBLE);
            h.titleText.setText(reportItems.get(position).getTitle());
            h.timeText.setText(reportItems.get(position).getCreateDateShow());
            // The address and kind rows are hidden on every bind of this card.
            h.addressLayout.setVisibility(View.GONE);
            h.kindLayout.setVisibility(View.GONE);
            h.readQtyText.setText(String.valueOf(reportItems.get(position).getReadQty()));
            h.likeQtyText.setText(String.valueOf(reportItems.get(position).getGiveLikeQty()));
            h.commentQtyText.setText(String.valueOf(reportItems.get(position).getCommentQty()));

            //判断是否点赞
            liked = reportItems.get(position).isGiveLiked();
            // The yellow icon marks a report the user has already liked; otherwise the grey icon
            // is used.
            if(liked){
                h.likeIcon.setImageResource(R.mipmap.zan_yellow);
            }else{
                h.likeIcon.setImageResource(R.mipmap.zan_hz);
            }

            //显示不同内容
            String showCode = reportItems.get(position).getShowCode();
            // An empty or null code leaves every media view as the layout or the last bind left
            // it. Otherwise the code must be at least two characters, because both substrings need
            // index 2. For example, "120" splits into first "1", second "2" and third "0".
            if(!TextUtils.isEmpty(showCode)){
                String firstCode = showCode.substring(0,1);
                String secondCode = showCode.substring(1,2);
                String thirdCode = showCode.substring(2,showCode.length());
                // Text only: every media view is hidden.
                if(showCode.equals("100")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setVisibility(View.GONE);
                }else if(showCode.equals("020")){
                    h.contentText.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setVisibility(View.VISIBLE);
                    h.imageGrid.setNumColumns(2);
                }else if(showCode.equals("040")){
                    h.contentText.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setNumColumns(2);
                    h.imageGrid.setVisibility(View.VISIBLE);
                }else if(showCode.equals("120")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setNumColumns(2);
                    h.imageGrid.setVisibility(View.VISIBLE);
                }else if(showCode.equals("010")){
                    h.contentText.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.VISIBLE);
                    h.imageGrid.setVisibility(View.GONE);
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Width minus 30dp of margins, scaled to 16:9 with integer division. Example:
                    // 1080px wide at a density of 3 gives (1080 - 90) / 16 = 61, and 61 * 9 =
                    // 549px high.
                    int height = (dm.widthPixels - DensityUtil.dipToPx(context,30)) / 16 * 9;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                    params.setMargins(DensityUtil.dipToPx(context,15),0,DensityUtil.dipToPx(context,15),DensityUtil.dipToPx(context,10));
                    h.oneImage.setLayoutParams(params);
                    // Assumes the report has at least one file; an empty files list throws here.
                    ImageDisplayUtils.displayImage(reportItems.get(position).getFiles().get(0).getUrl(),h.oneImage,R.mipmap.default_image,0,true);
                }else if(showCode.equals("101")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.VISIBLE);
                    h.videoLayout.setVisibility(View.VISIBLE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setVisibility(View.GONE);
                    // Captured as final so the cover click listener can pass it to playVideo
                    // later.
                    final String videoUrl = reportItems.get(position).getFiles().get(0).getUrl();
                    ImageDisplayUtils.displayImage(reportItems.get(position).getQiniuVideoThumbnailUrl(),h.coverImage,R.mipmap.default_image,0,true);
                    // The player is configured on every bind, so a recycled holder gets the same
                    // settings again.
                    h.videoView.setDisplayAspectRatio(1);
                    h.videoView.setAVOptions(PlayerOptions.getAVOptions());
                    h.videoView.setBufferingIndicator(h.loadingView);
                    h.videoView.setMediaController(h.mediaController);
                    h.videoView.setLooping(true);
                    // On info code 3 from the player, the cover, the stop icon and the controller
                    // are hidden so the video surface is shown.
                    h.videoView.setOnInfoListener(new com.pili.pldroid.player.PLOnInfoListener() {

                        @Override
                        public void onInfo(int what, int extra) {
                            switch (what){
                                case 3:
                                    ((InteractionViewHolder) holder).coverImage.setVisibility(View.GONE);
                                    ((InteractionViewHolder) holder).coverStopIcon.setVisibility(View.GONE);
                                    ((InteractionViewHolder) holder).mediaController.hide();
                                    break;
                            }
                        }
                    });
                    // Stops and restores the holder that was playing, makes this holder current,
                    // then starts the URL captured at bind time.
                    h.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetVideo();
                            currentVideoHolder = (InteractionViewHolder) holder;
                            playVideo(videoUrl);
                        }
                    });
                    // Hands this holder's player view and controller to the host, which handles
                    // full-screen playback; nothing happens if no listener is set.
                    h.fullScreenImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(videoPlayListener != null){
                                videoPlayListener.onVideoPlay(((InteractionViewHolder) holder).videoView,((InteractionViewHolder) holder).mediaController);
                            }
                        }
                    });
                }else if(showCode.equals("110")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.VISIBLE);
                    h.imageGrid.setVisibility(View.GONE);
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int height = (dm.widthPixels - DensityUtil.dipToPx(context,30)) / 16 * 9;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                    params.setMargins(DensityUtil.dipToPx(context,15),0,DensityUtil.dipToPx(context,15),DensityUtil.dipToPx(context,10));
                    h.oneImage.setLayoutParams(params);
                    ImageDisplayUtils.displayImage(reportItems.get(position).getFiles().get(0).getUrl(),h.oneImage,R.mipmap.default_image,0,true);
                }else if(showCode.equals("140")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setNumColumns(2);
                    h.imageGrid.setVisibility(View.VISIBLE);
                }else if(showCode.equals("001")){
                    h.contentText.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.VISIBLE);
                    h.videoLayout.setVisibility(View.VISIBLE);
                    h.oneImage.setVisibility(View.GONE);
                    h.imageGrid.setVisibility(View.GONE);
                    final String videoUrl = reportItems.get(position).getFiles().get(0).getUrl();
                    ImageDisplayUtils.displayImage(reportItems.get(position).getQiniuVideoThumbnailUrl(),h.coverImage,R.mipmap.default_image,0,true);
                    h.videoView.setDisplayAspectRatio(1);
                    h.videoView.setAVOptions(PlayerOptions.getAVOptions());
                    h.videoView.setBufferingIndicator(h.loadingView);
                    h.videoView.setMediaController(h.mediaController);
                    h.videoView.setLooping(true);
                    h.videoView.setOnInfoListener(new com.pili.pldroid.player.PLOnInfoListener() {
                        @Override
                        public void onInfo(int what, int extra) {
                            switch (what){
                                case 3:
                                    ((InteractionViewHolder) holder).coverImage.setVisibility(View.GONE);
                                    ((InteractionViewHolder) holder).coverStopIcon.setVisibility(View.GONE);
                                    ((InteractionViewHolder) holder).mediaController.hide();
                                    break;
                            }
                        }
                    });
                    h.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetVideo();
                            currentVideoHolder = (InteractionViewHolder) holder;
                            playVideo(videoUrl);
                        }
                    });
                    h.fullScreenImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(videoPlayListener != null){
                                videoPlayListener.onVideoPlay(((InteractionViewHolder) holder).videoView,((InteractionViewHolder) holder).mediaController);
                            }
                        }
                    });
                }else if(firstCode.equals("1") && thirdCode.equals("0")){
                    h.contentText.setVisibility(View.VISIBLE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    // A middle character that is not a digit makes Integer.valueOf throw
                    // NumberFormatException.
                    if(Integer.valueOf(secondCode) == 3 || Integer.valueOf(secondCode) > 4){
                        h.imageGrid.setVisibility(View.VISIBLE);
                        h.imageGrid.setNumColumns(3);
                    }
                }else if(firstCode.equals("0") && thirdCode.equals("0")){
                    h.contentText.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.GONE);
                    h.videoLayout.setVisibility(View.GONE);
                    h.oneImage.setVisibility(View.GONE);
                    if(Integer.valueOf(secondCode) == 3 || Integer.valueOf(secondCode) > 4){
                        h.imageGrid.setVisibility(View.VISIBLE);
                        h.imageGrid.setNumColumns(3);
                    }else if(Integer.valueOf(secondCode) == 4){
                        h.contentText.setVisibility(View.GONE);
                        h.playIcon.setVisibility(View.GONE);
                        h.oneImage.setVisibility(View.GONE);
                        h.imageGrid.setNumColumns(2);
                        h.imageGrid.setVisibility(View.VISIBLE);
                    }
                }
            }

            //判断状态
            String status = reportItems.get(position).getAuditStatus();
            // Pending review: sets the waiting text and background without changing visibility.
            if(status.equals("0")){
                h.stateText.setText(context.getString(R.string.wait_confirm));
                h.stateText.setBackgroundResource(R.drawable.bg_ask_waitshenhe);
            }else if(status.equals("1")){
                h.statusIcon.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(R.mipmap.has_top,h.statusIcon,R.mipmap.default_image_circle,0,true);
            }else if(status.equals("2")){
                h.stateText.setText(context.getString(R.string.not_pass));
                h.stateText.setVisibility(View.VISIBLE);
                h.stateText.setBackgroundResource(R.drawable.bg_ask_rufuse);
            }

            //grifview适配
            if(h.imageGrid.getVisibility() == View.VISIBLE){
                ReportGridAdapter reportGridAdapter = new ReportGridAdapter(context,reportItems.get(position).getFiles());
                h.imageGrid.setAdapter(reportGridAdapter);
            }

            //内容处理
            if(h.contentText.getVisibility() == View.VISIBLE){
                if(h.contentText.getWidth() == 0){
                    StatusBarUtil.setFullScreen((Activity) context);
                    DensityUtil.dpToPx(context,30);
                }
                h.contentText.setText(reportItems.get(position).getContent());
            }

            // Both the view-count row and the text report the position captured at bind time to
            // the content listener.
            h.lookNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(contentClickListener != null){
                        contentClickListener.onContentClick(position);
                    }
                }
            });

            h.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(contentClickListener != null){
                        contentClickListener.onContentClick(position);
                    }
                }
            });

            //评论
            h.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no session, checkLogin opens the login screen. With a session but no
                    // phone number, the link-phone screen opens instead of the comment callback.
                    if(checkLogin()){
                        if(TextUtils.isEmpty(UserManager.getInstance().getTel())){
                            Intent intent = new Intent(context, SettingLinkPhone.class);
                            context.startActivity(intent);
                        }else{
                            if(commentListener != null){
                                commentListener.onCommentClick(position);
                            }
                        }
                    }

                }
            });

            //点赞
            h.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking needs a session and a linked phone number, as commenting does.
                    if(checkLogin()){
                        if(TextUtils.isEmpty(UserManager.getInstance().getTel())){
                            context.startActivity(new Intent(context, SettingLinkPhone.class));
                        }else if(likeListener != null){
                            // Passes the icon and count views so the host can update them in
                            // place, with the liked state read from the bean at click time.
                            likeListener.onLikeClick(position,((InteractionViewHolder) holder).likeIcon,((InteractionViewHolder) holder).likeQtyText,reportItems.get(position).isGiveLiked());
                        }
                    }
                }
            });

            //点击网格
            final List<ReportItemsBean.FilesBean> files = reportItems.get(position).getFiles();
            // The position parameter here is the tapped grid cell and hides the adapter position.
            // It becomes the start index of an album built from every file URL of the report.
            h.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> listData = new ArrayList<>();
                    for(ReportItemsBean.FilesBean f : files){
                        listData.add(f.getUrl());
                    }
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX",position);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",listData);
                    context.startActivity(intent);
                }
            });

            // Opens the preview with a one-item album made of the first file; this needs a
            // non-empty files list.
            h.oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listData = new ArrayList<>();
                    listData.add(reportItems.get(position).getFiles().get(0).getUrl());
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX",0);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",listData);
                    context.startActivity(intent);
                }
            });

            // Reads getLayoutPosition when the click happens instead of using the position
            // captured at bind time.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = ((InteractionViewHolder) holder).getLayoutPosition();
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(((InteractionViewHolder) holder).itemView,p);
                    }
                }
            });

        }else if(holder instanceof HeadlineViewHolder){
            // The first headline, directly under the card, shows the top tip; every later row
            // hides it so that recycled rows do not keep it.
            if(position == 1){
                ((HeadlineViewHolder) holder).topTipText.setVisibility(View.VISIBLE);
            }else{
                ((HeadlineViewHolder) holder).topTipText.setVisibility(View.GONE);
            }
            // Headline position p reads articles at p - 1, because position 0 belongs to the card.
            final GetApplyDetailsBean.OutArticleListBean bean = articles.get(position - 1);
            HeadlineViewHolder h = (HeadlineViewHolder) holder;
            h.contactText.setText(bean.getTitle());
            h.timeText.setText(bean.getPostDateTimeFormat());
            ImageDisplayUtils.displayImage(bean.getImgSrc(),h.headImage,R.mipmap.default_image,0,true);
            // Builds an Article carrying only the id, records that id as read in the news config
            // if it is not already there, then lets NewsOpener open it.
            h.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Article article = new Article();
                    article.setId(bean.getId());
                    if (!UserManager.getNewsConfig().getNewsIsreadIds().contains(article.getId() + ""))
                        UserManager.getNewsConfig().setNewsIsreadIds(article.getId() + "");
                    NewsOpener opener = new NewsOpener(article, context, "", 0L);
                    opener.open();
                }
            });
        }
    }

    /**
     * 评论点击回调
     */
    private CommentClickListener commentListener;
    /**
     * Fired from the comment row only after the login and phone checks pass.
     */
    public interface CommentClickListener{
        void onCommentClick(int position);
    }
    public void setCommentListener(CommentClickListener commentListener){
        this.commentListener = commentListener;
    }

    /**
     * 点赞点击回调
     */
    private LikeClickListener likeListener;
    /**
     * Receives the live icon and count views of the card, plus whether the report was liked when
     * it was tapped.
     */
    public interface LikeClickListener{
        void onLikeClick(int position, ImageView iv_zan, TextView tv_likeQty, boolean liked);
    }
    public void setLikeListener(LikeClickListener likeListener){
        this.likeListener = likeListener;
    }

    /**
     * 内容详情点击回调
     */
    private ContentClickListener contentClickListener;
    /**
     * Fired from both the content text and the view-count row, with the bound position.
     */
    public interface ContentClickListener{
        void onContentClick(int position);
    }
    public void setContentClickListener(ContentClickListener contentClickListener){
        this.contentClickListener = contentClickListener;
    }

    /**
     * The holder whose player the play, stop and reset methods act on; it is set by a cover tap
     * and never cleared here.
     */
    private InteractionViewHolder currentVideoHolder;

    /**
     * Puts the current holder back to its idle look: it resets the view transforms, stops
     * playback, hides the loading view, and shows the cover and stop icon. It does nothing if no
     * video has been started yet.
     */
    public void resetVideo(){
        if(currentVideoHolder != null){
            resetVideoView();
            currentVideoHolder.videoView.stopPlayback();
            currentVideoHolder.loadingView.setVisibility(View.GONE);
            currentVideoHolder.coverImage.setVisibility(View.VISIBLE);
            currentVideoHolder.coverStopIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores rotation 0, no mirroring and aspect-ratio mode 1, the same mode that
     * onBindViewHolder sets.
     */
    private void resetVideoView(){
        if(currentVideoHolder != null){
            currentVideoHolder.videoView.setRotation(0);
            currentVideoHolder.videoView.setMirror(false);
            currentVideoHolder.videoView.setDisplayAspectRatio(1);
        }
    }

    /**
     * Needs currentVideoHolder to be set first, as the cover click does. It shows the loading
     * view, which the player was given as its buffering indicator.
     */
    public void playVideo(String path){
        if(currentVideoHolder != null){
            currentVideoHolder.videoView.setVideoPath(path);
            currentVideoHolder.videoView.start();
            currentVideoHolder.loadingView.setVisibility(View.VISIBLE);
            currentVideoHolder.coverStopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Calls start on the current player, so it resumes playback rather than pausing it, and hides
     * the stop icon.
     */
    public void pauseVideo(){
        if(currentVideoHolder != null){
            currentVideoHolder.videoView.start();
            currentVideoHolder.coverStopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * False when no video has been started yet; otherwise the player's own playing state.
     */
    public boolean isVideoPlaying(){
        return (currentVideoHolder != null && currentVideoHolder.videoView.isPlaying());
    }

    /**
     * True once any cover tap has set a current holder, even if that video has since been stopped.
     */
    public boolean hasVideoHolder(){
        if(currentVideoHolder == null){
            return false;
        }
        return true;
    }

    /**
     * Pauses the current player and hides the loading view, but leaves the cover hidden, unlike
     * resetVideo.
     */
    public void stopVideo(){
        if(currentVideoHolder != null){
            currentVideoHolder.videoView.pause();
            currentVideoHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 视频全屏播放回调
     */
    public interface VideoPlayListener{
        /**
         * Receives the card's player view and controller when the full-screen icon is tapped.
         */
        void onVideoPlay(PLVideoTextureView videoTextureView, MediaController mediaController);
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener){
        this.videoPlayListener = videoPlayListener;
    }

    private VideoPlayListener videoPlayListener;

    /**
     * A session id that is null or has length 0 counts as logged out. It opens the login screen
     * and returns false, so callers skip their action.
     */
    private boolean checkLogin(){
        if(UserManager.getInstance().getSessionId()== null || UserManager.getInstance().getSessionId().length() <=0){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }else{
            return true;
        }
    }

    /**
     * When the card scrolls off screen its player is paused and the cover and stop icon come back.
     * currentVideoHolder still points at the holder afterwards.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Headline rows have no player, so only the report card holder is handled.
        if(holder instanceof InteractionViewHolder){
            ((InteractionViewHolder) holder).videoView.pause();
            ((InteractionViewHolder) holder).loadingView.setVisibility(View.GONE);
            ((InteractionViewHolder) holder).coverImage.setVisibility(View.VISIBLE);
            ((InteractionViewHolder) holder).coverStopIcon.setVisibility(View.VISIBLE);
        }
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Set by showSharePopup and dismissed by shareTo, so shareTo needs a popup to have been shown
     * first.
     */
    private Dialog shareDialog;

    /**
     * Builds a bottom sheet dialog from the share layout, with one click target per channel, each
     * tied to the same report position.
     */
    private void showSharePopup(final int position){

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the screen height, with full width, pins the dialog to the bottom
        // edge.
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        shareDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();


        // The close icon only dismisses the dialog.
        ImageView quitShut;
        quitShut = (ImageView) layout.findViewById(R.id.shut_quit);
        quitShut.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                     /*
                     解散对话框
                     */
                shareDialog.dismiss();
            }
        });
        // Each row gets its own ShareClickListener for the same position; the row's view id later
        // selects the channel.
        RelativeLayout weiboRela = (RelativeLayout) layout.findViewById(R.id.hsina_weibo);
        RelativeLayout dingdingRela = (RelativeLayout) layout.findViewById(R.id.hdingding);
        RelativeLayout qqRela = (RelativeLayout) layout.findViewById(R.id.hkongjian_qq);
        RelativeLayout weixinClick = (RelativeLayout) layout.findViewById(R.id.hweixin_click);
        RelativeLayout weixinPenyou = (RelativeLayout) layout.findViewById(R.id.hweixin_penyou);
        RelativeLayout haoyouClick = (RelativeLayout) layout.findViewById(R.id.hqq_haoyou);
        weiboRela.setOnClickListener(new ShareClickListener(position));
        dingdingRela.setOnClickListener(new ShareClickListener(position));
        qqRela.setOnClickListener(new ShareClickListener(position));
        weixinClick.setOnClickListener(new ShareClickListener(position));
        weixinPenyou.setOnClickListener(new ShareClickListener(position));
        haoyouClick.setOnClickListener(new ShareClickListener(position));
    }

    /**
     * Maps the clicked row's view id to the channel code that shareTo understands.
     */
    private class ShareClickListener implements View.OnClickListener{

        /**
         * Despite its name, this holds the report position passed in from showSharePopup.
         */
        private final int type;

        public ShareClickListener(int type){
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // View ids map to codes this way: weibo "4", dingding "5", kongjian_qq "1", weixin
            // "2", weixin_penyou "3", qq_haoyou "0". Any other id does nothing.
            switch (v.getId()){
                case R.id.hsina_weibo:
                    shareTo(type,"4");
                    break;
                case R.id.hdingding:
                    shareTo(type,"5");
                    break;
                case R.id.hkongjian_qq:
                    shareTo(type,"1");
                    break;
                case R.id.hweixin_click:
                    shareTo(type,"2");
                    break;
                case R.id.hweixin_penyou:
                    shareTo(type,"3");
                    break;
                case R.id.hqq_haoyou:
                    shareTo(type,"0");
                    break;
            }
        }
    }

    /**
     * Closes the dialog, then builds the share text, title and image from the report at the given
     * index and sends them to the chosen channel.
     */
    private void shareTo(int position,String type){
        shareDialog.dismiss();
        shareUrl = reportItems.get(position).getShareUrl();
        shareTitle = reportItems.get(position).getRealName();
        List<ReportItemsBean.FilesBean> files = reportItems.get(position).getFiles();
        //判断是否有内容
        if(reportItems.get(position).getContent() != null){
            shareContent = reportItems.get(position).getContent();
        }else{
            // A report with null content is shared with a "from name" sentence made from the
            // realName.
            shareContent = context.getString(R.string.be_from) + shareTitle + context.getString(R.string.tip_off);
        }
        //判断showCode
        showCode = reportItems.get(position).getShowCode();
        // Takes the second-to-last character, which for a three-character code is the middle one.
        // For "120" it is "2".
        String fourString = showCode.substring(showCode.length() -2,showCode.length()-1);
        String imageUrl = "";
        // An image is attached only when the third part is not "1" and the middle character is not
        // "0". For "120" it attaches the first file's URL; "101" and "100" share with no image.
        // The first file must also be present with a non-empty URL.
        if(!showCode.substring(2,showCode.length()).equals("1")
                && !fourString.equals("0")){
            if(files != null && files.size() != 0 && !TextUtils.isEmpty(files.get(0).getUrl())){
                imageUrl = reportItems.get(position).getFiles().get(0).getUrl();
            }
        }
        // The title is always the "from name" sentence, and the report id is passed as a string.
        ShareHelper shareHelper = new ShareHelper((Activity)context,shareContent,context.getString(R.string.be_from) + shareTitle + context.getString(R.string.tip_off)
                ,shareUrl,imageUrl,3,"" + reportItems.get(position).getReportID(),1);
        // Codes outside "0" to "5" build the helper but share nothing.
        if(type.equals("4")){
            shareHelper.shareToSina();
        }else if(type.equals("1")){
            shareHelper.shareToQzone();
        }else if(type.equals("0")){
            shareHelper.shareToQq();
        }else if(type.equals("2")){
            shareHelper.shareToWeixin();
        }else if(type.equals("3")){
            shareHelper.shareToWeixinCircle();
        }else if(type.equals("5")){
            shareHelper.shareToDingtalk();
        }
    }
}
