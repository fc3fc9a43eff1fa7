/*
 * Binds a list of interaction posts to rows in a RecyclerView. Each row shows the author, counts
 * and audit state, plus text, one image, a grid of images or an inline video; which of these
 * appear depends on the item's three-character show code. Taps on like, comment, detail, delete,
 * item and full screen go to listeners the host registers through the setters. Share taps open a
 * bottom dialog, and shareItem then builds a ShareHelper for the chosen channel. Only one row
 * plays video at a time: currentHolder marks that row, and every playback method acts on it alone.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.bean.mine.ItemsBean;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageLoadUtil;
import com.raltetix.news.qhqss.util.PlayerUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.ShareHelper;
import com.raltetix.news.qhqss.weiget.CustomToast;
import com.raltetix.news.qhqss.weiget.ExpandableTextView;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.common.Dialogs.ConfirmDialogBuilder;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.raltetix.news.qhqss.weiget.common.VideoDialogFragment;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdapter extends RecyclerView.Adapter{
    private List<ItemsBean> items;//数据集
    private Activity activity;
    private OnLikeClickListener likeListener;
    private OnCommentClickListener commentListener;
    private OnDetailClickListener detailListener;
    private OnFullScreenListener fullScreenListener;
    private OnItemClickListener itemClickListener;
    /**
     * Holds the most recent dialog built by showShareDialog; shareItem dismisses it, so a share
     * channel can only be handled after that dialog exists.
     */
    private Dialog shareDialog;
    private boolean liked;
    /**
     * The row whose video is loaded or playing; a cover tap sets it, and stopPlayback, playVideo,
     * resumePlayback, pausePlayback and isPlaying all act on it. It stays null until the first
     * cover tap.
     */
    private ItemViewHolder  currentHolder;
    /**
     * When true, rows show the audit-state label and the delete button, and sharing depends on the
     * audit status; when false, both views are hidden and sharing is always allowed.
     */
    private boolean showAudit;
    /**
     * Written only by shareItem; bindItem declares a local variable of the same name and never
     * reads this field.
     */
    private String showCode;
    private OnDeleteListener deleteListener;

    /**
     * Leaves fragmentManager null; only the FragmentActivity constructor below sets it.
     */
    public InteractionAdapter(Activity activity, List<ItemsBean> items,boolean showAudit) {
        this.activity = activity;
        this.items = items;
        this.showAudit = showAudit;
    }

    public InteractionAdapter(FragmentActivity activity, FragmentManager fragmentManager, List<ItemsBean> items,boolean showAudit) {
        this.activity = activity;
        this.items = items;
        this.showAudit = showAudit;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
       return inflateViewHolder(parent,viewType);
    }

    /**
     * Inflates the row with attachToRoot false, so the RecyclerView attaches the view itself.
     * viewType is ignored because every row uses the same layout.
     */
    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.item_interaction_list,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int  position) {
        // The cast holds because inflateViewHolder is the only source of holders for this adapter.
        bindItem((ItemViewHolder) viewHolder,position);
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        // The item click reads the holder's layout position when the tap happens. The other
        // listeners below use the position captured at bind time, which stays fixed until the row
        // is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            }
        });
        // Hidden first, because holders are recycled; the audit block further down shows it again
        // when showAudit is set.
        holder.stateText.setVisibility(View.GONE);

        /*头部布局*/
        String imUrl = items.get(position).getImage();
        // An item with no image URL gets the placeholder. Setting it explicitly also clears any
        // avatar left over from a recycled row.
        if (TextUtils.isEmpty(imUrl)){
            holder.avatar.setImageResource(R.mipmap.pic);
        }else {
            ImageLoadUtil.load(imUrl,holder.avatar, R.mipmap.pic,1,true);
        }
        holder.nameText.setText(items.get(position).getRealName());
        holder.timeText.setText(items.get(position).getCreateDateShow());

        /*地址*/
        if (TextUtils.isEmpty(items.get(position).getAddress())){
            // Both branches set visibility because a recycled holder may still carry the state of
            // an earlier item.
            holder.addressLayout.setVisibility(View.GONE);
        }else {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.addressText.setText(items.get(position).getAddress());
        }
        /*底部布局*/
        holder.readCountText.setText(String.valueOf(items.get(position).getReadQty()));
        // The counts are numbers converted to text; passing an int to setText would be read as a
        // string resource id.
        holder.likeCountText.setText(String.valueOf(items.get(position).getGiveLikeQty()));
        holder.commentCountText.setText(String.valueOf(items.get(position).getCommentQty()));
        liked = items.get(position).isGiveLiked();
        /*赞的状态*/
        if (liked){
            // The like icon reflects isGiveLiked of this item, so after a like the row only
            // updates when it is rebound or when the like listener changes likeIcon directly.
            holder.likeIcon.setImageResource(R.mipmap.zan_yellow);
        }else {
            holder.likeIcon.setImageResource(R.mipmap.zan_hz);
        }
        /*中间布局*/
        /*内容、图片、视频的显示*/
        String showCode = items.get(position).getShowCode();
        // All four content areas are hidden before the show-code branches run, so each branch only
        // needs to reveal its own views. A code that matches no branch, such as "200", leaves the
        // whole middle of the row empty.
        holder.contentText.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        holder.singleImage.setVisibility(View.GONE);
        holder.imageGrid.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(showCode)){
            // The show code needs at least two characters, or these substring calls throw. The
            // code is split into its first character, second character and the rest; for "130"
            // this gives "1", "3" and "0".
            String threeRight = showCode.substring(0, 1);//百位
            String threeMiddle = showCode.substring(1, 2);//十位
            String threeLeft = showCode.substring(2, showCode.length());//个位

            // Exact matches are tested first: "100" is text only, "020" and "040" are a two-column
            // grid, "120" and "140" are text plus a two-column grid, "010" is one image, "110" is
            // text plus one image, "101" is text plus video and "001" is video only.
            if (showCode.equals("100")){
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);
            }else if (showCode.equals("020")){
                holder.contentText.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageGrid.setNumColumns(2);
            }else if (showCode.equals("040")){
                holder.contentText.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setNumColumns(2);//变化块
                holder.imageGrid.setVisibility(View.VISIBLE);
            }else if (showCode.equals("120")){
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);//变化块
                holder.imageGrid.setNumColumns(2);
                holder.imageGrid.setVisibility(View.VISIBLE);
            }else if (showCode.equals("010")){
                holder.contentText.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                holder.imageGrid.setVisibility(View.GONE);
                // The single-image height is derived from the current display width, so rotating
                // the screen changes the height on the next bind.
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                //因为item有marginleft和marginright
                int sum = DensityUtil.dpToPx(activity,15+15);
                // Worked example: if widthPixels is 1080 and dpToPx returns 90 for 30dp, width is
                // 990. Integer division then gives 990/16 = 61, and 61*9 = 549 pixels of height.
                int width = dm.widthPixels - sum;
                //图片的宽高设置成9：16
                int height = width /16*9;
                //当指定view控件的宽高时，需要重新设置控件的layoutParams属性
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT ,
                        height);  //此处的height通过运算得来
                // The 15dp side margins add up to the 30dp subtracted above, and the 10dp bottom
                // margin separates the image from the footer.
                linearParams.setMargins(DensityUtil.dpToPx(activity,15), 0, DensityUtil.dpToPx(activity,15), DensityUtil.dpToPx(activity,10));
                holder.singleImage.setLayoutParams(linearParams);
                // Assumes the item has at least one file; an empty or null list throws here.
                ImageLoadUtil.load(items.get(position).getFiles().get(0).getUrl(), holder.singleImage, R.mipmap.default_image,0, true);
            }else if (showCode.equals("101")){
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);

                // Final so the click listeners below can capture it; the first file's URL is the
                // video source.
                final String url= items.get(position).getFiles().get(0).getUrl();
                // The cover is loaded from the video URL with a query suffix appended, and the
                // default image is shown until it arrives.
                ImageLoadUtil.load(url+"?vframe/jpg/offset/0", holder.coverImage, R.mipmap.default_image,0, true);

                // The player options, buffering view, controller and looping are set again on
                // every bind, because a recycled holder may have come from a row of another kind.
                holder.videoView.setAVOptions(PlayerUtil.createAVOptions());
                // 可以添加 loading View
                holder.videoView.setBufferingIndicator(holder.loadingView);
                // Set Media controller
                holder.videoView.setMediaController(holder.mediaController);
                // 设置视频画面显示的拉伸方式
                holder.videoView.setDisplayAspectRatio(1);
                // Set some listeners
                holder.videoView.setLooping(true);
                // Only the info code 3 case is handled. It hides the cover and the play icon and
                // shows the controller; any other code leaves the row unchanged.
                holder.videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what,int extra) {
                        switch (what) {
                            case 3://视频开始播放:
                                holder.coverImage.setVisibility(View.GONE);
                                holder.coverPlay.setVisibility(View.GONE);
                                holder.mediaController.show();//显示
                                break;
                        }
                    }

                });

                // 播放按钮的点击事件
                holder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("8850".equals("8673")){
                            VideoDialogFragment dialogFragment = VideoDialogFragment.newInstance(url);
                            dialogFragment.show(fragmentManager,"PLVIDEO");
                        }else {
                            // The previous row is stopped before currentHolder is reassigned.
                            // Reversing these steps would stop the new row and leave the old one
                            // playing with its cover hidden.
                            stopPlayback();
                            currentHolder=holder;
                            playVideo(url);
                        }
                    }
                });

                // 全屏播放按钮的点击事件
                holder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用全屏播放的接口，事件逻辑由调用者完成
                        if (fullScreenListener != null) {
                            // The adapter does not switch to full screen itself; it hands this
                            // row's video view and controller to the host's listener and does
                            // nothing if none is set.
                            fullScreenListener.onFullScreen(holder.videoView, holder.mediaController);
                        }
                    }
                });
            }else if (showCode.equals("110")){
                // Same as "010" but with text shown. The height is computed the same way and uses
                // the same margins.
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);//变化块
                holder.imageGrid.setVisibility(View.GONE);
                DisplayMetrics dm1 = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm1);
                //因为item有marginleft和marginright
                int sum1 = DensityUtil.dpToPx(activity,15+15);
                int width1 = dm1.widthPixels - sum1;
                //图片的宽高设置成9：16
                int height1 = width1 /16*9;
                //当指定view控件的宽高时，需要重新设置控件的layoutParams属性
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT ,
                        height1);  //此处的height通过运算得来
                linearParams1.setMargins(DensityUtil.dpToPx(activity,15), 0, DensityUtil.dpToPx(activity,15), DensityUtil.dpToPx(activity,10));
                holder.singleImage.setLayoutParams(linearParams1);
                ImageLoadUtil.load(items.get(position).getFiles().get(0).getUrl(), holder.singleImage, R.mipmap.default_image,0, true);
               }else if (showCode.equals("140")){
                // Text plus a two-column grid, the same layout as "120".
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setNumColumns(2);
                holder.imageGrid.setVisibility(View.VISIBLE);
            }else if (showCode.equals("001")){
                // Video without text. The setup matches "101", and a cover tap always takes the
                // stop, reassign, play path.
                holder.contentText.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);

                final String url= items.get(position).getFiles().get(0).getUrl();
                ImageLoadUtil.load(url+"?vframe/jpg/offset/0",holder.coverImage, R.mipmap.default_image,0, true);

                holder.videoView.setAVOptions(PlayerUtil.createAVOptions());
                // 可以添加 loading View
                holder.videoView.setBufferingIndicator(holder.loadingView);
                // Set Media controller
                holder.videoView.setMediaController(holder.mediaController);
                // 设置视频画面显示的拉伸方式
                holder.videoView.setDisplayAspectRatio(1);
                // Set some listeners
                holder.videoView.setLooping(true);

                holder.videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            case 3://视频开始播放:
                                holder.coverImage.setVisibility(View.GONE);
                                holder.coverPlay.setVisibility(View.GONE);
                                holder.mediaController.show();//显示
                                break;
                        }
                    }

                });

                holder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The old row is stopped first, then this holder becomes current and
                        // starts playing.
                        stopPlayback();
                        currentHolder=holder;
                        playVideo(url);
                        }
                });

                // 全屏播放按钮的点击事件
                holder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用全屏播放的接口，事件逻辑由调用者完成
                        if (fullScreenListener != null) {
                            fullScreenListener.onFullScreen(holder.videoView, holder.mediaController);

                        }
                    }
                });
            }else if (threeRight.equals("1") && threeLeft.equals("0")){
                // Fallback for codes that start with "1" and end in "0" and were not matched
                // above. Only a middle digit of 3 or 5 to 9 reveals a three-column grid, so "130"
                // shows text plus a 3-column grid. Integer.valueOf throws if the middle character
                // is not a digit.
                holder.contentText.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                // For any other middle value in this branch, the grid stays hidden from the reset
                // above.
                if (Integer.valueOf(threeMiddle )== 3 || Integer.valueOf(threeMiddle )>4){
                    holder.imageGrid.setVisibility(View.VISIBLE);
                    holder.imageGrid.setNumColumns(3);
                }
            }else if (threeRight.equals("0") && threeLeft.equals("0")){
                // Fallback for codes that start with "0" and end in "0", showing images without
                // text; for example "060" gives a three-column grid.
                holder.contentText.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                //有多张图片
                if (Integer.valueOf(threeMiddle )== 3 || Integer.valueOf(threeMiddle )>4){
                    holder.imageGrid.setVisibility(View.VISIBLE);
                    holder.imageGrid.setNumColumns(3);
                }else if (Integer.valueOf(threeMiddle )== 4){
                    holder.contentText.setVisibility(View.GONE);
                    holder.singleImage.setVisibility(View.GONE);
                    holder.imageGrid.setNumColumns(2);//变化块
                    holder.imageGrid.setVisibility(View.VISIBLE);
                }
            }
        }
        /*小红标显示审核状态*/
        String stat = items.get(position).getAuditStatus();
        // A null audit status throws at the equals calls below. A status other than "0", "1" or
        // "2" leaves the label visible but with the text and background of a previous bind.
        if (showAudit) {//我的互动
            holder.stateText.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.VISIBLE);
            if (stat.equals("0")) {
                holder.stateText.setText(R.string.wait_confirm);
                holder.stateText.setBackgroundResource(R.drawable.bg_ask_waitshenhe);

            } else if (stat.equals("1")) {
                holder.stateText.setText(R.string.already_passed);
                holder.stateText.setBackgroundResource(R.drawable.bg_ask_passed);

            } else if (stat.equals("2")) {
                holder.stateText.setText(R.string.not_pass);
                holder.stateText.setBackgroundResource(R.drawable.bg_ask_rufuse);
            }
        }else {
            /*推送过来的数据不需要隐藏审核状态；*/
            holder.stateText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
        }
        // Runs after the branches, so it only fires when a branch has revealed the text view.
        if (holder.contentText.getVisibility() == View.VISIBLE) {
            // getWidth returns 0 before the view has been laid out, for example on first bind. In
            // that case the screen width minus 30dp of margins is used, e.g. 1080 - 90 = 990
            // pixels.
            int length = holder.contentText.getWidth();
            if (length == 0) {//获取屏幕宽度
                length = ScreenUtil.getScreenWidth(activity);
                length -=DensityUtil.dpToPx(activity,30);
            }
            // Carriage returns and line feeds are removed before the text is measured. A null
            // content throws here whenever the text view is visible.
            holder.contentText.updateText(items.get(position).getContent().replaceAll("\r|\n",""), length, 0);
        }

        // A new grid adapter is built on every bind, and only when a branch made the grid visible.
        if (holder.imageGrid.getVisibility()==View.VISIBLE){
            FilesGridAdapter gridAdapter=new FilesGridAdapter(activity,items.get(position).getFiles());
            holder.imageGrid.setAdapter(gridAdapter);
        }

        /*内容的点击 跳到详情*/
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and read-count taps both open the detail view through the same listener,
                // using the position captured at bind time.
                if (detailListener!=null){
                    detailListener.onDetailClick(position);
                }
            }
        });
        holder.lookNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailListener!=null){
                    detailListener.onDetailClick(position);
                }
            }
        });
        /*分享*/
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the audit view, only status "1" opens the share dialog; "0" and "2" show a
                // toast instead, and any other status does nothing.
                if (showAudit) {//我的互动
                    String stat = items.get(position).getAuditStatus();
                    if (stat.equals("0")) {
                        CustomToast.makeText(activity, R.string.wait_confirm).show();
                    } else if (stat.equals("1")) {
                        showShareDialog(position);
                    } else if (stat.equals("2")) {
                        CustomToast.makeText(activity, R.string.denied).show();
                    }
                }else {
                    showShareDialog(position);
                }
            }
        });
        /*评论*/
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Commenting passes two gates. With no session id, checkLogin opens the login
                // screen; with a session but no phone number, a login dialog is shown. Only then
                // is the listener called, and only if one is set.
                if(checkLogin()){
                    if(TextUtils.isEmpty(UserManager.getInstance().getTel())){
                        new LoginDialog(activity).showDialog();
                    }else if (commentListener!=null){
                        commentListener.onCommentClick(position);
                    }
                }
            }
        });

        // Captured once per bind, so a grid tap sends the file list the row was bound with.
        final List<ItemsBean.FilesBean> files = items.get(position).getFiles();
        /*图片*/
        holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position parameter hides the outer one; it is the index of the tapped grid
                // cell.
                ArrayList<String> data = new ArrayList<String>();
                for (ItemsBean.FilesBean filesBean:files) {
                    data.add(filesBean.getUrl());
                }
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                // The preview gets every file URL plus the tapped index, so it opens on that image
                // and can page through the rest.
                intent.putExtra("EXTRA_ALBUM_INDEX", position);
                intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", data);
                activity.startActivity(intent);
            }
        });
        /*单图*/
        holder.singleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> data = new ArrayList<String>();
                // Single-image rows always open the preview at index 0 with a one-element list.
                data.add(items.get(position).getFiles().get(0).getUrl());
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                intent.putExtra("EXTRA_ALBUM_INDEX", 0);
                intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", data);
                activity.startActivity(intent);
            }
        });
        /*点赞*/
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like click passes the same two login gates as comment, then hands the
                // listener the icon and count views so it can update them in place.
                if(checkLogin()){
                    if(TextUtils.isEmpty(UserManager.getInstance().getTel())){
                        new LoginDialog(activity).showDialog();
                    }else if (likeListener!=null){
                        String tag=String.valueOf(holder.likeIcon.getTag());
                        System.out.println(tag);
                        // This passes the like flag of this row's own item.
                        likeListener.onLikeClick(position,holder.likeIcon,holder.likeCountText,items.get(position).isGiveLiked());
                    }
                }

            }
        });

        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Deletion asks for confirmation first; cancel only dismisses the dialog.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
                builder.setMessage(R.string.is_delete).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the item's interaction ID, not its position. deleteListener must
                        // be set before a delete is confirmed.
                        deleteListener.onDelete(items.get(position).getInteractionID());
                    }
                });
                builder.createDialog(activity).show();
            }
        });
        }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list directly, so the caller must notify the adapter
        // after changing it.
        return items.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Forwards every detach to detachHolder, which pauses the row's video and brings its cover
        // back.
        detachHolder((ItemViewHolder) holder);
    }
    /**
     * Looks up every child view once in the constructor so binds do not search the view tree
     * again.
     */
    public static class ItemViewHolder extends  RecyclerView.ViewHolder {
        RelativeLayout topLayout;
        RelativeLayout addressLayout;
        ExpandableTextView contentText;
        RelativeLayout videoLayout;
        GridView imageGrid;
        ImageView singleImage;
        TextView stateText;
        LinearLayout likeLayout;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        RelativeLayout lookNumLayout;
        TextView addressText;

        ImageView likeIcon;
        TextView nameText;
        TextView timeText;
        ImageView avatar;
        TextView readCountText;
        TextView likeCountText;
        TextView commentCountText;
        TextView deleteText;

       //------------------------- //视频相关
        ImageView coverImage;
        PLVideoTextureView videoView;
        MediaController mediaController;
        ImageView coverPlay;
        LinearLayout loadingView;
        ImageView fullScreenButton;

        public ItemViewHolder(View itemView) {
            super(itemView);

            contentText= (ExpandableTextView)itemView.findViewById(R.id.expandabletextview_interactionlist);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan_interaction);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_interaction);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share_interaction);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_zan_interaction);
            imageGrid = (GridView) itemView.findViewById(R.id.gridview_interaction);
            avatar= (ImageView) itemView.findViewById(R.id.iv_header_interaction);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_interaction);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_interaction);
            singleImage = (ImageView) itemView.findViewById(R.id.iv_one_interaction);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_interaction);
            readCountText = (TextView) itemView.findViewById(R.id.tv_readqty_interaction);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_givelikeqty_interaction);
            commentCountText = (TextView) itemView.findViewById(R.id.tv_commentqty_interaction);

            videoLayout= (RelativeLayout)  itemView.findViewById(R.id.rl_video_interaction);
            addressLayout = (RelativeLayout) itemView.findViewById(R.id.ll_address_interaction);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.ll_top_interaction);
            lookNumLayout = (RelativeLayout) itemView.findViewById(R.id.ll_look_num);
            stateText = (TextView) itemView.findViewById(R.id.tv_state_interaction);


            //--------------------------2'创建截图和播放按钮View
            coverImage= (ImageView) itemView.findViewById(R.id.cover_image);
            //2”创建视频播放view
            videoView= (PLVideoTextureView) itemView.findViewById(R.id.video_texture_view);
            mediaController= (MediaController) itemView.findViewById(R.id.media_controller);
            coverPlay= (ImageView) itemView.findViewById(R.id.cover_stop_play);
            loadingView= (LinearLayout) itemView.findViewById(R.id.loading_view);
            //2‘'全屏控制播放按钮
            fullScreenButton= (ImageView)itemView.findViewById(R.id.full_screen_image);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete_interaction);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view ,  int position);
    }

    public interface OnLikeClickListener{
        /**
         * Receives the row's like views so the listener can update them in place; liked is the
         * item's like state at the time of the tap.
         */
        void onLikeClick(int position,ImageView likeIcon,TextView likeCountText,boolean liked);
    }

    public interface OnCommentClickListener{
        void onCommentClick(int position);
    }

    public interface OnDetailClickListener{
        void onDetailClick(int position);
    }

    public interface OnFullScreenListener{
        /**
         * Receives the row's own video view and controller so the host can move or resize
         * playback.
         */
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
    }

    public interface OnDeleteListener{
        /**
         * Despite the parameter name, the adapter passes the interaction ID here.
         */
        void onDelete(int position);
    }

    public void setLikeListener(OnLikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setCommentListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setDetailListener(OnDetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Builds a new dialog on every call and stores it in shareDialog, replacing any earlier one.
     */
    private void showShareDialog(final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // The window animation and attributes are set after setContentView and applied through
        // onWindowAttributesChanged before show.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window vertically by the display height in pixels, with the width matching
        // the parent.
        wl.y = activity.getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareDialog.onWindowAttributesChanged(wl);
        // A tap outside the dialog closes it, as does the close icon.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        ImageView cancle = (ImageView) layout.findViewById(R.id.shut_quit);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        /* 新浪微博 */
        RelativeLayout sinaweibo = (RelativeLayout) layout
                .findViewById(R.id.hsina_weibo);
        // All six channels share one listener class; each instance is given this row's position,
        // and the channel is told apart by the clicked view's id.
        sinaweibo.setOnClickListener(new ShareClickListener(position));
        /*钉钉*/
        RelativeLayout dingding = (RelativeLayout) layout
                .findViewById(R.id.hdingding);
        dingding.setOnClickListener(new ShareClickListener(position));

        /* QQ空间 */
        RelativeLayout qqZone = (RelativeLayout) layout
                .findViewById(R.id.hkongjian_qq);
        qqZone.setOnClickListener(new ShareClickListener(position));
        /* 微信 */
        RelativeLayout weixin = (RelativeLayout) layout
                .findViewById(R.id.hweixin_click);
        weixin.setOnClickListener(new ShareClickListener(position));
        /* 微信朋友圈 */
        RelativeLayout weixinpengyou = (RelativeLayout) layout
                .findViewById(R.id.hweixin_penyou);
        weixinpengyou.setOnClickListener(new ShareClickListener(position));
        /* QQ */
        RelativeLayout qq = (RelativeLayout) layout
                .findViewById(R.id.hqq_haoyou);
        qq.setOnClickListener(new ShareClickListener(position));

    }

    /**
     * 分享渠道的点击事件
     */
    private class ShareClickListener implements View.OnClickListener {
        /**
         * The row index, fixed when the dialog was opened.
         */
        private int position;

        public ShareClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Each channel view id maps to a type code string that shareItem reads, e.g. the
            // WeChat view gives "2", which calls shareToWeixin.
            switch (v.getId()) {
                case R.id.hsina_weibo:
                    shareItem(position, "4"); // 点击了新浪微博
                    break;
                case R.id.hweixin_click:
                    shareItem(position, "2"); // 点击了微信
                    break;
                case R.id.hweixin_penyou:
                    shareItem(position, "3"); // 点击了朋友圈
                    break;
                case R.id.hkongjian_qq:
                    shareItem(position, "1"); // QQ空间
                    break;
                case R.id.hqq_haoyou:
                    shareItem(position, "0"); // QQ
                    break;
                case R.id.hdingding:
                    shareItem(position, "5"); // 钉钉
                    break;
            }
        }
    }

    private void shareItem(int position, String type) {
        // Depends on showShareDialog having run first; otherwise shareDialog is null.
        shareDialog.dismiss();
        ShareHelper shareHelper=null;
        String imageUrl="";
        String content="";
        String title="";
        if ("8673".equals("8850")){//8850 share
            String url = items.get(position).getShareUrl();
            String shareTitle = items.get(position).getShareTitle();
            String shareContent = items.get(position).getShareContent();
            String shareImageURL = items.get(position).getShareImage();
            shareHelper =new ShareHelper(activity, shareContent,shareTitle,url,shareImageURL,2,""+ items.get(position).getInteractionID(),1);
        }else {//其他项目 share
            String url =items.get(position).getShareUrl();
            List<ItemsBean.FilesBean> files = items.get(position).getFiles();

            // Uses the post text as both title and body; when the text is empty, the body becomes
            // the author's name formatted into the come_from_interaction string.
            if (!TextUtils.isEmpty(items.get(position).getContent())&& items.get(position).getContent()!=null){
                title= items.get(position).getContent();
                content= title;
            }else {
                title=items.get(position).getRealName();
                content= String.format(activity.getString(R.string.come_from_interaction),title);
            }

            // The show code needs at least two characters here, or the substring calls throw.
            showCode = items.get(position).getShowCode();
            // Takes the second-to-last character; for "120" that is "2".
            String threeMiddle = showCode.substring(showCode.length()-2, showCode.length()-1);//中间

            /*视频或没有图片时不带图片*/
            if (showCode.substring(2, showCode.length()).equals("1") ||threeMiddle.equals("0")|| files == null || files.size() == 0|| TextUtils.isEmpty(files.get(0).getUrl())) {
                // No image is shared for video codes ending in "1", codes with middle "0", or
                // items with no files or an empty first URL. For "120" with files present, the
                // first file's URL is used.
                imageUrl="";
            }else {
                imageUrl = items.get(position).getFiles().get(0).getUrl();
            }
            // Applied in both cases. With text, the title becomes the text formatted into
            // come_from_interaction; without text, it becomes the name formatted in, matching the
            // body.
            title= String.format(activity.getString(R.string.come_from_interaction),title);
            shareHelper =new ShareHelper(activity,content,title,url,imageUrl,2, "" + items.get(position).getInteractionID(),1);
        }
        // Type codes match those set in ShareClickListener; any other code shares nothing, though
        // the dialog has already been dismissed.
        if (type.equals("4")) {
            shareHelper.shareToSina();
         } else if(type.equals("1")) {
            shareHelper.shareToQzone();
         } else if(type.equals("0")) {
            shareHelper.shareToQq();
          } else if(type.equals("2")) {//微信
            shareHelper.shareToWeixin();
         } else if(type.equals("3")) {//朋友圈
            shareHelper.shareToWeixinCircle();
         }else if(type.equals("5")) {//钉钉
            shareHelper.shareToDingtalk();
          }
    }
    /**
     * 停止播放
     */
    public void stopPlayback() {

        // Does nothing when no row has played yet. Otherwise the view transforms are reset before
        // stopping, and the cover and play icon are shown again.
        if (currentHolder!=null){
            resetVideoView();
            currentHolder.videoView.stopPlayback();
            currentHolder.loadingView.setVisibility(View.GONE);
            currentHolder.coverImage.setVisibility(View.VISIBLE);
            currentHolder.coverPlay.setVisibility(View.VISIBLE);
        }
    }

    private void resetVideoView() {
        if (currentHolder==null){
            return;
        }
        // Puts the rotation, mirroring and aspect ratio back to the values set at bind time.
        currentHolder.videoView.setRotation(0);
        currentHolder.videoView.setMirror(false);
        currentHolder.videoView.setDisplayAspectRatio(1);
    }

    /**
     * 开始播放
     */
    public void playVideo(String url) {
        // Callers must assign currentHolder first; the cover click does this right before calling.
        if (currentHolder!=null){
            currentHolder. videoView.setVideoPath(url);
            currentHolder.videoView.start();
            // The loading view is shown while buffering, and the play icon is hidden at once. The
            // cover itself stays up until the info code 3 case hides it.
            currentHolder.loadingView.setVisibility(View.VISIBLE);
            currentHolder.coverPlay.setVisibility(View.GONE);
        }
    }
    /**
     * 重新播放
     */
    public void resumePlayback() {
        // Restarts the current row without setting a path, so it relies on a video loaded earlier
        // by playVideo.
        if(currentHolder!=null){
            currentHolder.videoView.start();
            currentHolder.coverPlay.setVisibility(View.GONE);
        }

    }
    /**
     * 判断是否视频正在播放
     */
    public boolean isPlaying() {
       // False when no row has been chosen, so callers need no separate null check.
       return currentHolder!=null && currentHolder.videoView.isPlaying();
    }
    /**
     * 判断是否有当前播放的条目
     */
    public boolean hasCurrentHolder() {
        return currentHolder!=null;
    }
    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Hides the loading view but leaves the cover hidden, so the paused frame stays visible.
        if (currentHolder!=null){
            currentHolder.videoView.pause();
            currentHolder.loadingView.setVisibility(View.GONE);
        }
    }

    public void setFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Returns true only when the session id is non-null and non-empty; otherwise it opens
     * LoginActivity and returns false, so callers just return.
     */
    private boolean checkLogin() {
        if(UserManager.getInstance().getSessionId()!=null&& UserManager.getInstance().getSessionId().length()>0){
            return true;
        }else{
            Intent i_login = new Intent(activity, LoginActivity.class);
            activity.startActivity(i_login);
            return false;
        }

    }
    /**
     * 条目移出屏幕时暂停播放并恢复封面
     */
    public void detachHolder(ItemViewHolder holder) {
            // The base call runs first. The pause and cover reset apply to whichever holder is
            // detaching, and currentHolder is not cleared, so it may still point to this row.
            super.onViewDetachedFromWindow(holder);
            //消失之前先暂停
            holder.videoView.pause();
            holder.loadingView.setVisibility(View.GONE);

            holder.coverImage.setVisibility(View.VISIBLE);
            holder.coverPlay.setVisibility(View.VISIBLE);
    }
    /**
     * Set only by the FragmentActivity constructor; it stays null with the other constructor.
     */
    FragmentManager fragmentManager;

    /**
     * The item click listener is optional; a row tap does nothing while it is null.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be set before a delete is confirmed, because the positive button calls it without a
     * null check.
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
