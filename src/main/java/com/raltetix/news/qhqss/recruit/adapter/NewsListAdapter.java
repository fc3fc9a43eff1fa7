/*
 * Feeds a ListView of news articles. getItemViewType sorts each article into one of eight row
 * layouts from its media type, type and image type. getView inflates that layout once, caches its
 * child views in a ViewHolder, and rebinds every field on each call from the article's own flags
 * and from global switches read from the "PrefsFile" shared preferences. Rows with an inline video
 * URL get a Pili texture player, and the adapter tracks the one row whose player was last started
 * in playingHolder. The public stop, play, pause and release methods act on that holder, and
 * getView checks it so a recycled row does not keep playing another article's video.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.AnalyticsManager;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.DateTimeUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.PlayerOptions;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资讯列表Adapter
 */

public class NewsListAdapter extends BaseAdapter {
    /**
     * Backing list. The constructors replace this empty list with the caller's own list reference,
     * so changes the caller makes to that list show up here once the list view is told to refresh.
     */
    private List<Article> articles = new ArrayList<>();
    private Activity activity;
    /**
     * compactMode hides the comment count, hot tag and most media tags, and switches the source
     * line to the parent class name. showSubSource replaces the source line with the sub-source
     * line and changes which views decide whether the bottom bar is shown.
     */
    private boolean compactMode, showSubSource = false;
    private String themeColor;
    /**
     * Scratch value written by formatLiveTime: the live start time with any 'T' separator replaced
     * by a space.
     */
    private String liveStartTime;
    /**
     * Set from the constructors' showSubSource argument. Together with the IsShowSource
     * preference, it decides whether the source line can appear at all.
     */
    private boolean showSource;
    /**
     * Holder of the row whose player was most recently started from its cover image. stopVideo
     * does not clear it, so it stays set until another cover is tapped.
     */
    private ViewHolder playingHolder;
    /**
     * Receives fullscreen taps from video rows. It may stay null, in which case the fullscreen
     * button does nothing.
     */
    private OnFullScreenListener fullScreenListener;

    /**
     * Leaves showSubSource at false, so rows use the regular source line rather than the
     * sub-source line.
     */
    public NewsListAdapter(Activity act, List<Article> articleList, boolean isCompactMode, boolean showSubSource) {
        articles = articleList;
        activity = act;
        compactMode = isCompactMode;
        themeColor = UserManager.getInstance().getThemeColor();
        this.showSource = showSubSource;
    }

    /**
     * Same as the four-argument constructor, except that the last flag turns on the sub-source
     * line. That also hides the regular source line in every row.
     */
    public NewsListAdapter(Activity act, List<Article> articleList, boolean isCompactMode, boolean showSubSource, boolean show) {
        articles = articleList;
        activity = act;
        compactMode = isCompactMode;
        themeColor = UserManager.getInstance().getThemeColor();
        this.showSource = showSubSource;
        this.showSubSource = show;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids do not follow an article when items are inserted or
        // removed before it.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 through 7, so the list only hands back
        // a recycled view that was inflated for the same layout.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps an article to a layout. 6 is the inline video row, taken only when mediaType is
        // exactly 2, the absolute type is 2 and the media URL is non-empty. Every other article
        // falls to the imageType mapping: 1 gives 1 (or 4 when the absolute type is 8), 2 gives 2
        // (or 5 when it is 8), 3 gives 3, 5 gives 7, and anything else gives 0. For example,
        // mediaType 2, type -2, an empty media URL and imageType 3 returns 3.
        Article article = articles.get(position);
        if (article.getMediaType() == 2) {
            if (Math.abs(article.getType()) == 2) {
                if (article.getMediaUrl().length() > 0) {
                    return 6;
                } else {
                    if (article.getImageType() == 1) {
                        if (Math.abs(article.getType()) == 8)
                            return 4;
                        else
                            return 1;
                    } else if (article.getImageType() == 2) {
                        if (Math.abs(article.getType()) == 8)
                            return 5;
                        else
                            return 2;
                    } else if (article.getImageType() == 3) {
                        return 3;
                    } else if (article.getImageType() == 5) {
                        return 7;
                    } else {
                        return 0;
                    }
                }
            } else {
                // Same imageType mapping, for mediaType 2 articles whose absolute type is not 2.
                if (article.getImageType() == 1) {
                    if (Math.abs(article.getType()) == 8)
                        return 4;
                    else
                        return 1;
                } else if (article.getImageType() == 2) {
                    if (Math.abs(article.getType()) == 8)
                        return 5;
                    else
                        return 2;
                } else if (article.getImageType() == 3) {
                    return 3;
                } else if (article.getImageType() == 5) {
                    return 7;
                } else {
                    return 0;
                }
            }
        } else {
            // Same mapping for every other mediaType. The sign of type is ignored because of
            // Math.abs.
            if (article.getImageType() == 1) {
                if (Math.abs(article.getType()) == 8)
                    return 4;
                else
                    return 1;
            } else if (article.getImageType() == 2) {
                if (Math.abs(article.getType()) == 8)
                    return 5;
                else
                    return 2;
            } else if (article.getImageType() == 3) {
                return 3;
            } else if (article.getImageType() == 5) {
                return 7;
            } else {
                return 0;
            }
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The type picks the layout both at inflation and at binding. Because the list only
        // recycles views of the same type, a reused view always carries the holder fields its
        // layout provides.
        int type = getItemViewType(position);
        // First use of this view: inflate the layout for the type and look up its children once.
        // Views a layout lacks stay null in the holder, which is why later steps check for null
        // before touching them.
        if (view == null) {
            holder = new ViewHolder();
            if (type == 7) {

                // Type 7: two-image row with an image-count badge and a media tag.
                view = View.inflate(activity, R.layout.recruit_item_news_twoimgs, null);
                holder.firstImage = (ImageView) view.findViewById(R.id.item_news_img1);
                holder.secondImage = (ImageView) view.findViewById(R.id.item_news_img2);
                holder.imagesTag = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
                holder.imageCount = (TextView) view.findViewById(R.id.item_news_imgcount);
                holder.videoTag = (ImageView) view.findViewById(R.id.item_news_videotag);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);
            } else if (type == 6) {
                // Type 6: inline video row with cover image, texture view, controller, loading
                // indicator and fullscreen button. Only this layout fills the video fields used by
                // the player code further down.
                view = View.inflate(activity, R.layout.recruit_item_news_video, null);
                holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                holder.imagesTag = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
                holder.videoTag = (ImageView) view.findViewById(R.id.item_news_videotag);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);
                holder.coverImage = (ImageView) view.findViewById(R.id.cover_image);
                holder.videoView = view.findViewById(R.id.video_texture_view);
                holder.mediaController = view.findViewById(R.id.media_controller);
                holder.coverPlayButton = view.findViewById(R.id.cover_stop_play);
                holder.loadingView = view.findViewById(R.id.loading_view);
                holder.fullScreenButton = view.findViewById(R.id.full_screen_image);
                holder.bigImageLayout = view.findViewById(R.id.rl_news_big_oneimg);
            } else if (type == 3) {
                // Type 3: three-image row.
                view = View.inflate(activity, R.layout.recruit_item_news_threeimgs, null);
                holder.firstImage = (ImageView) view.findViewById(R.id.item_news_img1);
                holder.secondImage = (ImageView) view.findViewById(R.id.item_news_img2);
                holder.thirdImage = (ImageView) view.findViewById(R.id.item_news_img3);
                holder.imagesTag = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
                holder.imageCount = (TextView) view.findViewById(R.id.item_news_imgcount);
                holder.videoTag = (ImageView) view.findViewById(R.id.item_news_videotag);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

            } else if (type == 2) {
                // Type 2: single large image, with a play-icon overlay for video articles.
                view = View.inflate(activity, R.layout.recruit_item_news_big_oneimg, null);
                holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                holder.playIcon = (ImageView) view.findViewById(R.id.item_news_play);
                holder.imagesTag = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
                holder.imageCount = (TextView) view.findViewById(R.id.item_news_imgcount);
                holder.videoTag = (ImageView) view.findViewById(R.id.item_news_videotag);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);
            } else if (type == 5) {
                // Type 5: large live-broadcast row. liveInfo shows the start time or the
                // participant count.
                view = View.inflate(activity, R.layout.recruit_item_news_zhibo_big, null);
                holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                holder.liveInfo = (TextView) view.findViewById(R.id.item_news_zbnumortime);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);
            } else if (type == 4) {
                // Type 4: small live-broadcast row. No bottom bar is looked up for it, so the
                // bottom bar step at the end skips this type.
                view = View.inflate(activity, R.layout.recruit_item_news_zhibo_small, null);
                holder.description = (TextView) view.findViewById(R.id.item_news_description);
                holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                holder.liveInfo = (TextView) view.findViewById(R.id.item_news_zbnumortime);
            } else {
                // Types 1 and 0 share the remaining lookups. Type 1 uses the layout with a
                // thumbnail, type 0 the text-only layout, and any view missing from a layout is
                // left null.
                if (type == 1) {
                    view = View.inflate(activity, R.layout.recruit_item_news_text_oneimg, null);
                    holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    view = View.inflate(activity, R.layout.recruit_item_news_text_noimg, null);
                }
                holder.description = (TextView) view.findViewById(R.id.item_news_description);
                holder.image = (ImageView) view.findViewById(R.id.item_news_img);
                holder.videoTag = (ImageView) view.findViewById(R.id.item_news_videotag);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);
            }
            // Views looked up for every layout. findViewById returns null for any view the layout
            // does not contain.
            holder.parentClassName = (TextView) view.findViewById(R.id.item_news_parentclassname);
            holder.hotTag = (ImageView) view.findViewById(R.id.item_news_hottag);
            holder.commentNum = (TextView) view.findViewById(R.id.item_news_commentnum);
            holder.postTime = (TextView) view.findViewById(R.id.item_news_posttime);
            holder.title = (TextView) view.findViewById(R.id.item_news_title);
            holder.tagIcon = (ImageView) view.findViewById(R.id.item_news_tag);
            holder.source = (TextView) view.findViewById(R.id.tv_source);
            holder.subSource = (TextView) view.findViewById(R.id.tv_sub_source);
            holder.readNum = (TextView) view.findViewById(R.id.item_news_readnum);
            // Storing the holder on the view lets the recycled branch below skip all the lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // In sub-source mode the sub-source line shows the article's parent class name. It is
        // never hidden here, since the flag is fixed for the adapter's lifetime.
        if (showSubSource) {
            holder.subSource.setVisibility(View.VISIBLE);
            holder.subSource.setText(articles.get(position).getParentClassName());
        }
        Article article = articles.get(position);
        String parentClassName = article.getParentClassName();
        // Rows with a main image take the screen width less 30dp of margins. For example, a 1080px
        // screen at density 3 gives a width of 990px, a 16:9 height of 556px and a 20:69 banner
        // height of 286px.
        if (holder.image != null) {
            //按文章类型采用不同的宽高比
            int imagewith = ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(30, activity);
            int imageheight = imagewith * 9 / 16;
            int imageheight_h = imagewith * 20 / 69;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imagewith, imageheight);
            RelativeLayout.LayoutParams lp_h = new RelativeLayout.LayoutParams(imagewith, imageheight_h);
            // Only the large-image and large-live rows are resized. Articles with a raw type of 4
            // and a typeValue of 15 get the shorter banner ratio; the sign of type matters here,
            // unlike in getItemViewType.
            if (type == 2 || type == 5) {
                if (article.getType() == 4 && article.getTypeValue() == 15) {
                    holder.image.setLayoutParams(lp_h);
                } else {
                    holder.image.setLayoutParams(lp);
                }
            }

            // Relative image paths get the CMS host prepended before loading, with the default
            // image as the placeholder.
            String url = article.getImgSrc();
            if (!url.startsWith("http"))
                url = "https://cmsv3.raltetix.com" + url;
            ImageDisplayUtils.displayImage(url, holder.image,
                    R.mipmap.default_image, 0, true);
        }
        // Global display switches. Each one reads as 0 when it has never been written.
        SharedPreferences sharedPref = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        int isShowSummary = sharedPref.getInt("IsShowSummary", 0);
        // Showing a summary needs both the global IsShowSummary switch and the article's own flag
        // set to 1. Every path below sets the title's line mode, because a recycled title keeps
        // whatever the previous row left.
        holder.title.setText(article.getTitle());
        if (isShowSummary == 1) {
            if (article.getIsShowSummary() == 1) {
                holder.title.setSingleLine(true);
                if (holder.description != null) {
                    // The description appears only when it is non-empty. Otherwise it is hidden
                    // and the title falls back to setTitleLines.
                    if (article.getDescription() != null
                            && article.getDescription().length() != 0) {

                        holder.description.setVisibility(View.VISIBLE);
                        holder.description.setText(article.getDescription());
                        holder.title.setSingleLine(true);
                        holder.title.setPadding(0, 0, 0, 0);
                    } else {
                        holder.description.setVisibility(View.GONE);
                        setTitleLines(holder.title, type);
                    }
                } else {
                    // For layouts without a description view, the large-image and three-image rows
                    // allow two title lines, the large live row keeps one line with no padding,
                    // and the rest use setTitleLines.
                    if (type == 2 || type == 3) {
                        holder.title.setSingleLine(false);
                        holder.title.setMaxLines(2);
                    } else {
                        if (type == 5) {
                            holder.title.setSingleLine(true);
                            holder.title.setPadding(0, 0, 0, 0);
                        } else {
                            setTitleLines(holder.title, type);
                        }

                    }
                }
            } else {
                // The article does not want a summary, so the description is hidden and the title
                // gets the default line setup.
                if (holder.description != null) {
                    holder.description.setVisibility(View.GONE);
                }
                if (type == 5) {
                    holder.title.setSingleLine(true);
                    holder.title.setPadding(0, 0, 0, 0);
                } else {
                    setTitleLines(holder.title, type);
                }

            }
        } else {
            // Summaries are switched off globally; the title handling matches the branch above.
            if (holder.description != null) {
                holder.description.setVisibility(View.GONE);
            }
            if (type == 5) {
                holder.title.setSingleLine(true);
                holder.title.setPadding(0, 0, 0, 0);
            } else {
                setTitleLines(holder.title, type);
            }

        }

        /*阅读数和评论数对照*/
        int isShowReadCount = sharedPref.getInt("IsShowReadCount", 0);
        // IsShowReadCount 1 selects the read count: the comment count is hidden, and the read
        // count appears only when it is above zero. Any value other than 0 or 1 leaves both views
        // as the recycled row had them.
        if (isShowReadCount == 1) {
            if (holder.readNum != null) {
                holder.readNum.setVisibility(View.VISIBLE);
                holder.commentNum.setVisibility(View.GONE);
                if (article.getReadCount() > 0) {
                    holder.readNum.setVisibility(View.VISIBLE);
                    holder.readNum.setText("" + article.getReadCount());
                } else {
                    holder.readNum.setVisibility(View.GONE);
                }
            }
        } else if (isShowReadCount == 0) {
            if (holder.commentNum != null) {
                holder.commentNum.setVisibility(View.VISIBLE);
                holder.readNum.setVisibility(View.GONE);
                // Compact mode never shows the comment count.
                if (compactMode) {
                    holder.commentNum.setVisibility(View.GONE);
                } else {
                    holder.commentNum.setVisibility(View.VISIBLE);
                    if (article.getCommentCount() > 0) {
                        // Counts below 9999 are shown in full with the comment suffix. Larger
                        // counts are shown in units of ten thousand, rounded down, so 25000
                        // becomes 2 followed by the R.string.wplun suffix.
                        if (article.getCommentCount() < 9999) {
                            holder.commentNum.setText(article.getCommentCount() + activity.getResources().getString(R.string.comment));
                        } else {
                            int num = article.getCommentCount() / 10000;
                            holder.commentNum.setText(num + activity.getResources().getString(R.string.wplun));
                        }
                    } else {
                        holder.commentNum.setVisibility(View.GONE);
                    }
                }
            }
        }

        /*发稿时间*/
        int dataOrDateTime = sharedPref.getInt("IsShowPostDateTime", 0);
        // Only the article's own IsShowPostDateTime flag decides visibility. 0 hides the time, and
        // any other value shows it as a relative time.
        int dateOrTime = article.getIsShowPostDateTime();
        if (holder.postTime != null) {
            if (dateOrTime == 0) {
                holder.postTime.setVisibility(View.GONE);
            } else {
                holder.postTime.setVisibility(View.VISIBLE);
                // If the date cannot be parsed, the stack trace is printed and the text keeps its
                // previous value.
                try {
                    holder.postTime.setText(DateTimeUtil.formatRelativeTime(article.getPostDateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        /*资讯来源*/
        if (showSubSource) {
            // The source line is hidden in sub-source mode. Otherwise it shows only when both the
            // showSource flag and the IsShowSource preference are on: the parent class name in
            // compact mode, the source URL otherwise.
            holder.source.setVisibility(View.GONE);
        } else {
            int expertState = sharedPref.getInt("IsShowSource", 0);
            if (showSource) {
                if (holder.source != null) {
                    if (expertState == 0) {
                        holder.source.setVisibility(View.GONE);
                    } else {
                        holder.source.setVisibility(View.VISIBLE);
                        if (compactMode) {
                            holder.source.setText(parentClassName);
                        } else {
                            holder.source.setText(article.getSourceUrl());
                        }
                    }
                }
            } else {
                holder.source.setVisibility(View.GONE);
            }
        }
        /*资讯内容多媒体对照*/
        if (holder.imagesTag != null) {
            // The media overlays are reset first so a recycled row does not keep badges from its
            // last article. The branches below turn back on only what this article needs.
            holder.imagesTag.setVisibility(View.GONE);
        }
        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(View.GONE);
        }
        if (holder.tagIcon != null) {
            // Media tags are handled only for layouts with a tag icon. The icon starts visible,
            // and each branch either hides it or sets its image.
            if (holder.videoTag != null) {
                holder.videoTag.setVisibility(View.GONE);
            }
            holder.tagIcon.setVisibility(View.VISIBLE);
            // Live articles (absolute mediaType 8) set an icon and a line per live status, but
            // only in layouts with a liveInfo view. Status 1 shows the formatted start time;
            // status 2, 3 and any other value show the participant count.
            if (Math.abs(article.getMediaType()) == 8) {
                if (holder.liveInfo != null) {
                    switch (article.getLiveStatus()) {
                        case 1://预告
                            holder.tagIcon.setImageResource(R.mipmap.item_news_tag_live_yg);
                            String startTime = formatLiveTime(article.getLiveStartTime());
                            holder.liveInfo.setText(startTime);
                            break;
                        case 2://直播
                            holder.tagIcon.setImageResource(R.mipmap.item_news_tag_live_zb);
                            holder.liveInfo.setText(article.getParNum() + activity.getString(R.string.people_take_part_in));
                            break;
                        case 3://回顾
                            holder.tagIcon.setImageResource(R.mipmap.item_news_tag_live_hg);
                            holder.liveInfo.setText(article.getParNum() + activity.getString(R.string.people_take_part_in));
                            break;
                        default:
                            holder.tagIcon.setImageResource(R.mipmap.item_news_tag_live_hg);
                            holder.liveInfo.setText(article.getParNum() + activity.getString(R.string.people_take_part_in));
                            break;
                    }
                }
            } else if (Math.abs(article.getMediaType()) == 7) {
                // Absolute mediaType 7 shows the subject icon, even in compact mode.
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setImageResource(R.mipmap.item_news_tag_subject);
            } else if (compactMode) {
                // Compact mode hides the tag for every remaining media type.
                holder.tagIcon.setVisibility(View.GONE);
            } else {
                if (Math.abs(article.getMediaType()) == 2) {
                    // Video articles whose absolute type is 2 are the inline-player rows.
                    if (Math.abs(article.getType()) == 2) {
                        final String mediaUrl = articles.get(position).getMediaUrl();
                        // If this recycled holder is the playing one and is being rebound to a
                        // different media URL, playback stops so the old video does not keep
                        // running under a new article. Rebinding the same URL leaves it playing.
                        if (playingHolder == holder && !mediaUrl.equals(holder.boundMediaUrl)) {
                            stopVideo();
                        }
                        // Remembered for the check above on the next bind of this holder.
                        holder.boundMediaUrl = mediaUrl;
                        if (mediaUrl.length() > 0) {

                            // The empty listener makes the player area clickable, so taps on it
                            // are consumed there instead of reaching the row.
                            holder.bigImageLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                            // The cover image follows the same relative-path rule as the other
                            // images.
                            if (!articles.get(position).getImgSrc().startsWith("http"))
                                ImageDisplayUtils.displayImage("https://cmsv3.raltetix.com" + articles.get(position).getImgSrc(), holder.coverImage,
                                        R.mipmap.default_image, 0, true);
                            else
                                ImageDisplayUtils.displayImage(articles.get(position).getImgSrc(), holder.coverImage,
                                        R.mipmap.default_image, 0, true);
                            // The player setup is repeated on every bind. The loading view acts as
                            // the buffering indicator, the controller is attached, and the video
                            // loops with aspect-ratio mode 1, the same value resetVideoTransform
                            // restores.
                            holder.videoView.setAVOptions(PlayerOptions.createAVOptions());
                            holder.videoView.setBufferingIndicator(holder.loadingView);
                            holder.videoView.setMediaController(holder.mediaController);
                            holder.videoView.setDisplayAspectRatio(1);
                            holder.videoView.setLooping(true);
                            holder.videoView.setOnInfoListener(new com.pili.pldroid.player.PLOnInfoListener() {
                                @Override
                                public void onInfo(int what, int extra) {
                                    // 3: 视频开始渲染
                                    if (what == 3) {
                                        // Hiding the cover only at this event keeps it on screen
                                        // while the stream buffers.
                                        holder.coverImage.setVisibility(View.GONE);
                                        holder.coverPlayButton.setVisibility(View.GONE);
                                        holder.mediaController.onVideoRenderingStart();
                                    }
                                }
                            });

                            holder.coverImage.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the cover reports the play to analytics,
                                            // stops whichever row is playing, makes this holder
                                            // the playing one and starts it. The order matters
                                            // because stopVideo and playVideo both act on
                                            // playingHolder.
                                            AnalyticsManager.getInstance().sendPlayVideo(activity, article.getUrl(), mediaUrl, "" + article.getId());
                                            stopVideo();
                                            playingHolder = holder;
                                            playVideo(mediaUrl);
                                        }
                                    });

                            // Fullscreen hands this row's texture view and controller to the
                            // listener. With no listener set, the tap does nothing.
                            holder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onFullScreen(holder.videoView, holder.mediaController);
                                    }
                                }
                            });
                        }
                    } else if (Math.abs(article.getType()) == 1) {
                        // Video articles with an absolute type of 1 show the news-video badge in
                        // the videoTag slot instead of the tag icon.
                        if (holder.videoTag != null) {
                            holder.videoTag.setVisibility(View.VISIBLE);
                            holder.videoTag.setImageResource(R.mipmap.item_news_tag_newsvideo);
                        }
                        holder.tagIcon.setVisibility(View.GONE);
                    } else {
                        // Other video articles use the video tag icon, and large-image rows also
                        // show the play overlay that was reset above.
                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.item_news_tag_video);
                        if (type == 2) {
                            holder.playIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Math.abs(article.getMediaType()) == 3) {
                    // Galleries hide the tag icon and show the image-count badge where the layout
                    // has one.
                    holder.tagIcon.setVisibility(View.GONE);
                    if (holder.imagesTag != null) {
                        holder.imagesTag.setVisibility(View.VISIBLE);
                        holder.imageCount.setText(article.getImageCount() + activity.getString(R.string.pic));
                    }
                } else if (Math.abs(article.getMediaType()) == 6) {
                    // Audio articles with an absolute type of 1 show the audio badge in the
                    // videoTag slot; others use the audio tag icon.
                    if (Math.abs(article.getType()) == 1) {
                        if (holder.videoTag != null) {
                            holder.videoTag.setVisibility(View.VISIBLE);
                            holder.videoTag.setImageResource(R.mipmap.item_news_tag_newsaudio);
                        }
                        holder.tagIcon.setVisibility(View.GONE);
                    } else {
                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.item_news_tag_audio);
                    }
                } else if (Math.abs(article.getMediaType()) == 5) {
                    // Votes keep the tag icon visible, as set above, and show the vote image.
                    holder.tagIcon.setImageResource(R.mipmap.item_news_tag_vote);
                } else {
                    holder.tagIcon.setVisibility(View.GONE);
                }
            }
        }
        if (holder.hotTag != null) {
            if (compactMode) {
                holder.hotTag.setVisibility(View.GONE);
            } else {
                // The hot tag is shown when the article has a tag image path, which is prefixed
                // like the other relative paths. The image load is issued whether or not the tag
                // is shown.
                String url = article.getTag();
                if (url != null && url.length() >= 1) {
                    if (!url.startsWith("http"))
                        url = "https://cmsv3.raltetix.com" + url;
                    holder.hotTag.setVisibility(View.VISIBLE);
                } else {
                    holder.hotTag.setVisibility(View.GONE);
                }
                ImageDisplayUtils.displayImage(url, holder.hotTag,
                        R.mipmap.default_image, 0, true);
            }
        }

        if (type == 7) {
            if (article.getImgSrcs() != null && article.getImgSrcs().length() != 0) {
                // Each image in the two-image row takes half the width left after 40dp of margins,
                // at a 338:208 ratio. A 1080px screen at density 3 gives 480 by 295px. The second
                // image gets an 8dp left margin.
                int imagewith = (ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(40, activity)) / 2;
                int imageheight = imagewith * 208 / 338;
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imagewith, imageheight);
                lp2.setMargins(AppUtils.dpToPx(8, activity), 0, 0, 0);
                // A comma marks a list of paths. String.split drops trailing empty parts, so
                // "a.jpg," yields one path and fills only the first slot; any paths past the
                // second are ignored.
                if (article.getImgSrcs().indexOf(",") != -1) {
                    String[] imgsUrls = article.getImgSrcs().split(",");
                    holder.firstImage.setLayoutParams(new LinearLayout.LayoutParams(imagewith, imageheight));
                    holder.secondImage.setLayoutParams(lp2);
                    if (imgsUrls.length >= 1) {
                        if (imgsUrls.length < 2) {
                            loadImage(holder.firstImage, imgsUrls[0]);
                        } else if (imgsUrls.length < 3) {
                            loadImage(holder.firstImage, imgsUrls[0]);
                            loadImage(holder.secondImage, imgsUrls[1]);
                        } else {
                            loadImage(holder.firstImage, imgsUrls[0]);
                            loadImage(holder.secondImage, imgsUrls[1]);
                        }
                    }
                } else {
                    // A single path without a comma fills the first slot, and the second slot is
                    // loaded with an empty path.
                    holder.firstImage.setLayoutParams(new LinearLayout.LayoutParams(imagewith, imageheight));
                    loadImage(holder.firstImage, article.getImgSrcs());
                    loadImage(holder.secondImage, "");
                }

            }
        } else if (type == 3) {
            if (article.getImgSrcs() != null && article.getImgSrcs().length() != 0) {
                // Each image in the three-image row takes a third of the width left after 40dp, at
                // a 4:3 ratio. The same 1080px screen gives 320 by 240px. The second and third
                // images share one LayoutParams with a 5dp left margin.
                int imagewith = (ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(40, activity)) / 3;
                int imageheight = imagewith * 3 / 4;
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imagewith, imageheight);
                lp2.setMargins(AppUtils.dpToPx(5, activity), 0, 0, 0);
                if (article.getImgSrcs().indexOf(",") != -1) {
                    // Comma-separated paths fill the slots in order, up to three.
                    String[] imgsUrls = article.getImgSrcs().split(",");
                    holder.firstImage.setLayoutParams(new LinearLayout.LayoutParams(imagewith, imageheight));
                    holder.secondImage.setLayoutParams(lp2);
                    holder.thirdImage.setLayoutParams(lp2);
                    if (imgsUrls.length >= 1) {
                        if (imgsUrls.length < 2) {
                            loadImage(holder.firstImage, imgsUrls[0]);
                        } else if (imgsUrls.length < 3) {
                            loadImage(holder.firstImage, imgsUrls[0]);
                            loadImage(holder.secondImage, imgsUrls[1]);
                        } else {
                            loadImage(holder.firstImage, imgsUrls[0]);
                            loadImage(holder.secondImage, imgsUrls[1]);
                            loadImage(holder.thirdImage, imgsUrls[2]);
                        }
                    }
                } else {
                    holder.firstImage.setLayoutParams(new LinearLayout.LayoutParams(imagewith, imageheight));
                    loadImage(holder.firstImage, article.getImgSrcs());
                    loadImage(holder.secondImage, "");
                    loadImage(holder.thirdImage, "");
                }

            }
        }
        if (type != 5) {
            // Articles whose id appears in the read list get a grey title, others black. The large
            // live row keeps its layout's own title color.
            if (UserManager.getInstance().getNewsIsreadIds().contains("" + article.getId())) {
                holder.title.setTextColor(Color.parseColor("#777777"));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));
            }
        }

        // The bottom bar is hidden when none of its indicators ended up visible. Sub-source mode
        // checks the sub-source line where the regular mode checks the source line, and the large
        // live row leaves the tag icon out of the check.
        if (showSubSource) {
            if (holder.bottomLayout != null) {
                if (type != 5) {

                    if (holder.tagIcon.getVisibility() != View.VISIBLE && holder.hotTag.getVisibility() != View.VISIBLE &&
                            holder.postTime.getVisibility() != View.VISIBLE && holder.commentNum.getVisibility() != View.VISIBLE &&
                            (holder.videoTag == null || holder.videoTag.getVisibility() != View.VISIBLE) && holder.parentClassName.getVisibility() != View.VISIBLE
                            && holder.subSource.getVisibility() != View.VISIBLE) {
                        holder.bottomLayout.setVisibility(View.GONE);
                    } else {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.hotTag.getVisibility() != View.VISIBLE && holder.postTime.getVisibility() != View.VISIBLE &&
                            holder.commentNum.getVisibility() != View.VISIBLE && (holder.videoTag == null || holder.videoTag.getVisibility() != View.VISIBLE) &&
                            holder.parentClassName.getVisibility() != View.VISIBLE && holder.subSource.getVisibility() != View.VISIBLE) {
                        holder.bottomLayout.setVisibility(View.GONE);
                    } else {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (holder.bottomLayout != null) {
                if (type != 5) {

                    if (holder.tagIcon.getVisibility() != View.VISIBLE && holder.hotTag.getVisibility() != View.VISIBLE &&
                            holder.postTime.getVisibility() != View.VISIBLE && holder.commentNum.getVisibility() != View.VISIBLE &&
                            (holder.videoTag == null || holder.videoTag.getVisibility() != View.VISIBLE) && holder.parentClassName.getVisibility() != View.VISIBLE
                            && holder.source.getVisibility() != View.VISIBLE) {
                        holder.bottomLayout.setVisibility(View.GONE);
                    } else {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.hotTag.getVisibility() != View.VISIBLE && holder.postTime.getVisibility() != View.VISIBLE &&
                            holder.commentNum.getVisibility() != View.VISIBLE && (holder.videoTag == null || holder.videoTag.getVisibility() != View.VISIBLE) &&
                            holder.parentClassName.getVisibility() != View.VISIBLE && holder.source.getVisibility() != View.VISIBLE) {
                        holder.bottomLayout.setVisibility(View.GONE);
                    } else {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Applies the same relative-path rule as getView: any path not starting with http gets the CMS
     * host prepended. The image is then shown with the default placeholder.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (!imageUrl.startsWith("http")) {
            imageUrl = "https://cmsv3.raltetix.com" + imageUrl;
        }
        ImageDisplayUtils.displayImage(imageUrl, imageView,
                R.mipmap.default_image, 0, true);
    }

    /**
     * Default title setup: up to two lines, plus 20px of top padding for the one-image text row
     * and the small live row. Other types keep whatever padding they currently have.
     */
    private void setTitleLines(TextView title, int type) {
        title.setSingleLine(false);
        title.setMaxLines(2);
        if (title != null && (type == 1 || type == 4)) {
            title.setPadding(0, 20, 0, 0);
        }
    }

    /**
     * Stops the tracked player and brings back its cover and play button. playingHolder stays set,
     * so hasVideoHolder still returns true afterwards. It has to run before playingHolder is
     * pointed at another row, as the cover tap does.
     */
    public void stopVideo() {
        if (playingHolder != null) {
            resetVideoTransform();
            playingHolder.videoView.stopPlayback();
            playingHolder.loadingView.setVisibility(View.GONE);
            playingHolder.coverImage.setVisibility(View.VISIBLE);
            playingHolder.coverPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays the URL in the tracked holder, and does nothing until a holder has been chosen. The
     * cover stays up, with the loading view showing, until the rendering-start event hides it.
     */
    public void playVideo(String videoUrl) {
        if (playingHolder != null) {
            playingHolder.videoView.setVideoPath(videoUrl);
            playingHolder.videoView.start();
            playingHolder.loadingView.setVisibility(View.VISIBLE);
            playingHolder.coverPlayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns rotation, mirroring and aspect ratio to the values getView sets, undoing any changes
     * made to the view since then.
     */
    private void resetVideoTransform() {
        if (playingHolder != null) {
            playingHolder.videoView.setRotation(0.0F);
            playingHolder.videoView.setMirror(false);
            playingHolder.videoView.setDisplayAspectRatio(1);
        }
    }

    public void setFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Calls start on the tracked player, which resumes it after releaseVideo, and hides the
     * cover's play button.
     */
    public void pauseVideo() {
        if (playingHolder != null) {
            playingHolder.videoView.start();
            playingHolder.coverPlayButton.setVisibility(View.GONE);
        }
    }

    /**
     * True only while the tracked row's player is actually playing.
     */
    public boolean isVideoPlaying() {
        return playingHolder != null && playingHolder.videoView.isPlaying();
    }

    /**
     * True once any cover has been tapped, even after stopVideo.
     */
    public boolean hasVideoHolder() {
        return playingHolder != null;
    }

    /**
     * Pauses the tracked player and hides its loading view. The holder is kept, so pauseVideo can
     * resume it.
     */
    public void releaseVideo() {
        if (playingHolder != null) {
            playingHolder.videoView.pause();
            playingHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Child views of one inflated row; any field its layout lacks stays null. boundMediaUrl is the
     * media URL last bound to the row and decides whether a rebind must stop its video.
     */
    private class ViewHolder {
        TextView title, description, postTime, commentNum, readNum;
        TextView parentClassName;
        ImageView image, tagIcon, hotTag, videoTag, firstImage, secondImage, thirdImage, playIcon;
        RelativeLayout imagesTag;
        TextView imageCount;
        TextView liveInfo;
        TextView source, subSource;
        ImageView coverImage;
        PLVideoTextureView videoView;
        MediaController mediaController;
        ImageView coverPlayButton;
        LinearLayout loadingView;
        ImageView fullScreenButton;
        LinearLayout bottomLayout;
        RelativeLayout bigImageLayout;
        String boundMediaUrl;
    }

    /**
     * Turns a live start time of the form yyyy-MM-dd HH:mm:ss, optionally with a T separator, into
     * a label measured against the end of today. Anything before today's 23:59:59 reads as today
     * plus HH:mm, and a start within the following day reads as tomorrow plus HH:mm. Later starts
     * show MM-dd HH:mm, and the method returns null when parsing fails.
     */
    private String formatLiveTime(String time) {
        String resultTime = null;
        try {
            // The length is taken before the T is replaced, which keeps it the same because one
            // character replaces another. The substrings below cut the seconds off the end, so
            // "14:30:00" gives "14:30".
            int len = time.length();
            if (time.contains("T")) {
                liveStartTime = time.replace("T", " ");
            } else {
                liveStartTime = time;
            }
            // Formatting and parsing use the device's default time zone and locale.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The first ten characters of the formatted current time are today's date, so the
            // limit is the last second of today.
            String today = sd.format(new Date(System.currentTimeMillis())).substring(0, 10);
            Date limitDate = sd.parse(today + " 23:59:59");
            Date startDate = sd.parse(liveStartTime);
            //今天结束前开始
            if (limitDate.compareTo(startDate) > 0) {
                resultTime = activity.getString(R.string.today)
                        + liveStartTime.substring(len - 8, len - 3) + activity.getString(R.string.start);
            } else { //今天之后开始，判断是否在明天
                // For example, a start 30 hours after the limit gives 1 day and 6 hours, so the
                // month-day form is used. A start 5 hours after the limit gives 0 days and the
                // tomorrow label.
                long diff = startDate.getTime() - limitDate.getTime();
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                if (days == 0 && hours < 24) {
                    resultTime = activity.getString(R.string.tomorrow)
                            + liveStartTime.substring(len - 8, len - 3) + activity.getString(R.string.start);
                } else if (days > 0) {
                    resultTime = liveStartTime.substring(5, len - 3) + activity.getString(R.string.start);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Called when a video row's fullscreen button is tapped, with that row's texture view and
     * media controller.
     */
    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
    }

}
