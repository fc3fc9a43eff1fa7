/*
 * Binds a list of Article records to news feed rows, choosing one of eight row layouts per item
 * and filling title, summary, counters, tags, source and images. getItemViewType classifies each
 * article; getView inflates the matching layout once, caches its child views in a ViewHolder
 * stored as the view tag, and then rebinds the row's fields on each call, because recycled rows
 * keep earlier state. Display switches come from the constructor flags and from integer flags in
 * the "PrefsFile" shared preferences, which are read on every bind. Rows of view type 6 host an
 * inline player. The holder whose cover was last tapped is kept in currentHolder, and the public
 * playback methods act only on it.
 */
package com.raltetix.news.qhqss.adapter;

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

public class NewsListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Both constructors assign the caller's list here without copying it, so getCount, getItem and
	 * getView all index into that same list.
	 */
	private List<Article> articles = new ArrayList<Article>();
	/**
	 * When true, comment counts, the hot tag image and most bottom tags are hidden, and the source
	 * slot shows the parent class name instead of the source URL.
	 */
	private boolean hideInteractions;
	/**
	 * Source text can appear only when this is true, the IsShowSource preference is non-zero and
	 * compactMode is off.
	 */
	private boolean showSource;
	/**
	 * Set only through the five-argument constructor. When true, the sub-source view shows the
	 * parent class name and the regular source view stays hidden.
	 */
	private boolean compactMode = false;

	private String themeColor;
	/**
	 * Holder of the row whose cover was last tapped. It is assigned only in that click handler and
	 * never cleared, so once set, the playback methods always act on that holder.
	 */
	private ViewHolder currentHolder;
	/**
	 * Receives the tapped row's player and controller when its full screen icon is clicked; when
	 * this is null the click does nothing.
	 */
	private OnFullScreenListener fullScreenListener;
	/**
	 * Assigned by formatLiveTime from each start time, with any "T" replaced by a space.
	 */
	private String dateTimeText;

	/**
	 * Callback that is handed the player view and controller of a type 6 row whose full screen
	 * icon was tapped.
	 */
	public interface OnFullScreenListener {
		void onFullScreen(PLVideoTextureView videoTextureView, MediaController mediaController);
	}

	/**
	 * Leaves compactMode false. The theme color is read from the UserManager singleton once, at
	 * construction time.
	 */
	public NewsListAdapter(Activity activity, List<Article> articles, boolean hideInteractions, boolean showSource) {
		this.articles = articles;
		this.activity = activity;
		this.hideInteractions = hideInteractions;
		this.themeColor = UserManager.getInstance().getThemeColor();
		this.showSource = showSource;
	}

	/**
	 * Same setup as the four-argument constructor, plus the compactMode switch.
	 */
	public NewsListAdapter(Activity activity, List<Article> articles, boolean hideInteractions, boolean showSource, boolean compactMode) {
		this.articles = articles;
		this.activity = activity;
		this.hideInteractions = hideInteractions;
		this.themeColor = UserManager.getInstance().getThemeColor();
		this.showSource = showSource;
		this.compactMode = compactMode;
	}

	/**
	 * Ids are list positions, so an id names a slot rather than a particular article.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	/**
	 * Maps an article to a view type from 0 to 7. A video article (media type 2) whose type has
	 * absolute value 2 and whose media URL is non-empty becomes the inline player row 6, ahead of
	 * its image type. Otherwise the image type decides: 1 gives 1, or 4 for live items (absolute
	 * type 8); 2 gives 2, or 5 for live items; 3 gives 3; 5 gives 7; anything else gives the
	 * no-image row 0.
	 */
	@Override
	public int getItemViewType(int position) {
		Article article = articles.get(position);
		if (article.getMediaType() == 2) {
			if (Math.abs(article.getType()) == 2) {
				// getMediaUrl must not return null here, since length is called on it for every
				// video item of this type.
				if (article.getMediaUrl().length() > 0) {
					return 6;
				}
			}
		}
		if (article.getImageType() == 1)// 有图（小图）
		{
			if (Math.abs(article.getType()) == 8)// 直播
			{
				return 4;
			}
			return 1;
		} else if (article.getImageType() == 2)// 有图（大图或视频）
		{
			if (Math.abs(article.getType()) == 8)// 直播
			{
				return 5;
			}
			return 2;
		} else if (article.getImageType() == 3)// 有图（3图）
		{
			return 3;
		} else if (article.getImageType() == 5)// 有图（2图）
		{
			return 7;
		} else// 无图
		{
			return 0;
		}
	}

	/**
	 * Must cover every value getItemViewType can return (0 through 7), because the list recycles
	 * rows only among views of the same type.
	 */
	@Override
	public int getViewTypeCount() {
		return 8;
	}

	/**
	 * Builds or reuses the row for position. A null convertView means a new row: the layout for
	 * the view type is inflated and its child views are cached in a ViewHolder set as the tag.
	 * Otherwise the holder comes from the tag, which fits because the list passes back only rows
	 * of the same type. Holder fields stay null for views a layout lacks, and most binding steps
	 * below test them for null before use.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			View view;

			if (type == 7)// 有图（两图）
			{
				view = View.inflate(activity, R.layout.item_news_twoimgs, null);
				holder.image1View = (ImageView) view.findViewById(R.id.item_news_img1);
				holder.image2View = (ImageView) view.findViewById(R.id.item_news_img2);
				holder.imageTagLayout = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
				holder.imageCountView = (TextView) view.findViewById(R.id.item_news_imgcount);
				holder.videoTagView = (ImageView) view.findViewById(R.id.item_news_videotag);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

			} else if (type == 6) {
				view = View.inflate(activity, R.layout.item_news_video, null);
				holder.imageView = (ImageView) view.findViewById(R.id.item_news_img);
				holder.imageTagLayout = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
				holder.videoTagView = (ImageView) view.findViewById(R.id.item_news_videotag);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

				holder.coverImageView = view.findViewById(R.id.cover_image);
				holder.videoTextureView = view.findViewById(R.id.video_texture_view);
				holder.mediaControllerView = view.findViewById(R.id.media_controller);
				holder.coverStopPlayView = view.findViewById(R.id.cover_stop_play);
				holder.loadingView = view.findViewById(R.id.loading_view);
				holder.fullScreenImageView = view.findViewById(R.id.full_screen_image);

				holder.bigOneImageLayout = (RelativeLayout) view.findViewById(R.id.rl_news_big_oneimg);
			} else if (type == 3)// 有图（三图）
			{
				view = View.inflate(activity, R.layout.item_news_threeimgs, null);
				holder.image1View = (ImageView) view.findViewById(R.id.item_news_img1);
				holder.image2View = (ImageView) view.findViewById(R.id.item_news_img2);
				holder.image3View = (ImageView) view.findViewById(R.id.item_news_img3);
				holder.imageTagLayout = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
				holder.imageCountView = (TextView) view.findViewById(R.id.item_news_imgcount);
				holder.videoTagView = (ImageView) view.findViewById(R.id.item_news_videotag);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

			} else if (type == 2)// 有图（大图或视频）
			{
				view = View.inflate(activity, R.layout.item_news_big_oneimg, null);
				holder.imageView = (ImageView) view.findViewById(R.id.item_news_img);
				holder.playIconView = (ImageView) view.findViewById(R.id.item_news_play);
				holder.imageTagLayout = (RelativeLayout) view.findViewById(R.id.item_news_imgstag);
				holder.imageCountView = (TextView) view.findViewById(R.id.item_news_imgcount);
				holder.videoTagView = (ImageView) view.findViewById(R.id.item_news_videotag);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

			} else if (type == 5)// 直播（大图）
			{
				view = View.inflate(activity, R.layout.item_news_zhibo_big, null);
				holder.imageView = (ImageView) view.findViewById(R.id.item_news_img);
				holder.liveInfoView = (TextView) view.findViewById(R.id.item_news_zbnumortime);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

			} else if (type == 4)// 直播（小图）
			{
				view = View.inflate(activity, R.layout.item_news_zhibo_small, null);
				holder.descriptionView = (TextView) view.findViewById(R.id.item_news_description);
				holder.imageView = (ImageView) view.findViewById(R.id.item_news_img);
				holder.liveInfoView = (TextView) view.findViewById(R.id.item_news_zbnumortime);

			} else// 小图、无图
			{
				// Rows 1 and 0 share the text layouts, so the description, image, video tag and
				// bottom layout lookups below run for both.
				if (type == 1)// 小图
				{
					view = View.inflate(activity, R.layout.item_news_text_oneimg, null);
					holder.imageView = view.findViewById(R.id.item_news_img);
					holder.imageView.setVisibility(View.VISIBLE);
				} else// 无图
				{
					view = View.inflate(activity, R.layout.item_news_text_noimg, null);
				}

				holder.descriptionView = (TextView) view.findViewById(R.id.item_news_description);
				holder.imageView = (ImageView) view.findViewById(R.id.item_news_img);
				holder.videoTagView = (ImageView) view.findViewById(R.id.item_news_videotag);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_bottom_linearlayout);

			}
			// 父栏目名称
			holder.parentClassNameView = (TextView) view.findViewById(R.id.item_news_parentclassname);
			// 热门标签
			holder.hotTagView = view.findViewById(R.id.item_news_hottag);
			// 评论数
			holder.commentNumView = (TextView) view.findViewById(R.id.item_news_commentnum);
			// 发布时间
			holder.postTimeView = (TextView) view.findViewById(R.id.item_news_posttime);
			// 标题
			holder.titleView = (TextView) view.findViewById(R.id.item_news_title);
			// 底部类型标签（图片、标签、视频等）
			holder.tagView = (ImageView) view.findViewById(R.id.item_news_tag);
			// 来源
			holder.sourceView = view.findViewById(R.id.tv_source);
			// The sub-source view is looked up for every layout, and compact mode later uses it
			// without a null check, so each layout used with compactMode needs the tv_sub_source
			// id.
			holder.subSourceView = view.findViewById(R.id.tv_sub_source);
			// 阅读数
			holder.readNumView = (TextView) view.findViewById(R.id.item_news_readnum);
			// Storing the holder as the tag is what lets the else branch recover it when the row
			// is recycled.
			view.setTag(holder);
			convertView = view;
		} else// convertView != null
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// In compact mode the parent class name goes into the sub-source slot for every row type.
		if (compactMode) {
			holder.subSourceView.setVisibility(View.VISIBLE);
			holder.subSourceView.setText(articles.get(position).getParentClassName());
		}
		Article item = articles.get(position);
		String parentClassName = item.getParentClassName();

		// 下载图片
		if (holder.imageView != null) {
			// Image width is the screen width minus 30dp of margin. Big and live big rows use a
			// 16:9 height, and entries with type 4 and type value 15 use a 20:69 strip. On a 1080
			// px screen at density 3, 30dp is 90 px, so a width of 990 gives heights of 556 and
			// 286 after integer division.
			int screenWith = ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(30, activity);
			int screenHeight = screenWith * 9 / 16;
			int liveHeight = screenWith * 20 / 69;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWith, screenHeight);
			RelativeLayout.LayoutParams layoutParamslive = new RelativeLayout.LayoutParams(screenWith, liveHeight);
			// Only rows 2 and 5 are resized; other layouts keep the image size from their XML.
			if (type == 2 || type == 5) {
				if (item.getType() == 4 && item.getTypeValue() == 15) {
					holder.imageView.setLayoutParams(layoutParamslive);
				} else {
					holder.imageView.setLayoutParams(layoutParams);
				}
			}
			String imgPath = item.getImgSrc();
			// Paths that do not start with http are treated as relative and get the fixed host
			// prefix. The same rule is applied in loadImage and for the tag and cover images.
			imgPath = imgPath.startsWith("http") ? imgPath : "https://cms.news.example" + imgPath;
			ImageDisplayUtils.displayImage(imgPath, holder.imageView, R.mipmap.default_image, 0, true);
		}

		// 是否显示摘要
		int IsShowSummary = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("IsShowSummary",
				0);

		// 标题
		holder.titleView.setText(item.getTitle());
		// A summary is shown only when both the global IsShowSummary preference and the article's
		// own flag are 1. Layouts without a description view fall back to title shaping by type:
		// rows 2 and 3 allow two lines, row 5 stays on a single line, and the others go through
		// setTitleStyle.
		if (IsShowSummary == 1) {
			if (item.getIsShowSummary() == 1) {
				holder.titleView.setSingleLine(true);
				// 摘要
				if (holder.descriptionView != null) {
					// A null or empty description hides the summary view and lets the title wrap
					// to two lines again, undoing the single-line setting made just above.
					if (item.getDescription() == null || item.getDescription().length() == 0) {
						holder.descriptionView.setVisibility(View.GONE);
						setTitleStyle(holder.titleView, type);
					} else {
						holder.descriptionView.setVisibility(View.VISIBLE);
						holder.descriptionView.setText(item.getDescription());
						// 显示摘要时标题只显示一行
						holder.titleView.setSingleLine(true);
						holder.titleView.setPadding(0, 0, 0, 0);
					}
				} else {
					if (type == 2 || type == 3) {
						holder.titleView.setSingleLine(false);
						holder.titleView.setMaxLines(2);
					} else if (type == 5) {
						// 显示摘要时现场直播标题只显示一行
						holder.titleView.setSingleLine(true);
						holder.titleView.setPadding(0, 0, 0, 0);
					} else {
						setTitleStyle(holder.titleView, type);
					}
				}
			} else {
				if (holder.descriptionView != null) {
					holder.descriptionView.setVisibility(View.GONE);
				}
				// Live big rows (5) keep a one-line, unpadded title in every branch; all other
				// rows go through setTitleStyle.
				if (type == 5) {
					// 现场直播标题只显示一行
					holder.titleView.setSingleLine(true);
					holder.titleView.setPadding(0, 0, 0, 0);
				} else {
					setTitleStyle(holder.titleView, type);
				}
			}
		} else {
			if (holder.descriptionView != null) {
				holder.descriptionView.setVisibility(View.GONE);
			}
			if (type == 5) {
				// 现场直播标题只显示一行
				holder.titleView.setSingleLine(true);
				holder.titleView.setPadding(0, 0, 0, 0);
			} else {
				setTitleStyle(holder.titleView, type);
			}
		}

		// 阅读数或评论数
		SharedPreferences sp = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// A value of 1 for IsShowReadCount shows read counts and hides comment counts, and 0 does
		// the opposite. Any other value touches neither, so a recycled row keeps whatever
		// visibility it had.
		int IsShowReadCount = sp.getInt("IsShowReadCount", 0);
		if (IsShowReadCount == 1) {
			// 阅读数
			if (holder.readNumView != null) {
				holder.readNumView.setVisibility(View.VISIBLE);
				// commentNumView is used here without a null check, so any layout with a read
				// count view needs a comment count view too, and the reverse holds for the branch
				// below.
				holder.commentNumView.setVisibility(View.GONE);
				// comment为评论总数，readcount为阅读总数
				if (item.getReadCount() > 0) {
					holder.readNumView.setVisibility(View.VISIBLE);
					holder.readNumView.setText("" + item.getReadCount());
				} else {
					holder.readNumView.setVisibility(View.GONE);
				}
			}
		} else if (IsShowReadCount == 0) {
			// 评论数
			if (holder.commentNumView != null) {
				holder.commentNumView.setVisibility(View.VISIBLE);
				holder.readNumView.setVisibility(View.GONE);
				if (hideInteractions) {
					holder.commentNumView.setVisibility(View.GONE);
				} else {
					holder.commentNumView.setVisibility(View.VISIBLE);
					if (item.getCommentCount() > 0) {
						// Counts below 10000 show the number with the comment string. Larger
						// counts show the count divided by 10000, truncated, with the wplun
						// string, so 25300 shows 2.
						if (item.getCommentCount() < 10000) {
							holder.commentNumView.setText(
									item.getCommentCount() + activity.getResources().getString(R.string.comment));
						} else {
							int wancount = item.getCommentCount() / 10000;
							holder.commentNumView
									.setText(wancount + activity.getResources().getString(R.string.wplun));
						}
					} else {
						holder.commentNumView.setVisibility(View.GONE);
					}
				}
			}
		}

		SharedPreferences sp1 = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// 是否显示发布时间
		int IsShowPostDateTime = sp1.getInt("IsShowPostDateTime", 0);
		// 稿件设置的是否显示发布时间
		int IsShowZiDingYiPostTime = item.getIsShowPostDateTime();

		// 发布时间
		if (holder.postTimeView != null) {
			// Visibility follows only the article's own post time flag, and 0 hides the time. On a
			// ParseException the stack trace is printed and the view keeps its previous text,
			// which on a recycled row may belong to an earlier article.
			if (IsShowZiDingYiPostTime == 0) {
				holder.postTimeView.setVisibility(View.GONE);
			} else {
				holder.postTimeView.setVisibility(View.VISIBLE);
				try {
					holder.postTimeView.setText(DateTimeUtil.formatRelativeTime(item.getPostDateTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		// 来源
		if (compactMode) {
			// Compact mode always hides the regular source view, because the sub-source view
			// already carries the parent class name.
			holder.sourceView.setVisibility(View.GONE);
		} else {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
			int IsShowSource = sharedPreferences.getInt("IsShowSource", 0);
			if (showSource) {
				if (holder.sourceView != null) {
					if (IsShowSource == 0) {
						holder.sourceView.setVisibility(View.GONE);
					} else {
						holder.sourceView.setVisibility(View.VISIBLE);
						// With hideInteractions, the parent class name replaces the source URL as
						// the source text.
						if (hideInteractions) {
							holder.sourceView.setText(parentClassName);
						} else {
							holder.sourceView.setText(item.getSourceUrl());
						}
					}
				}
			} else {
				holder.sourceView.setVisibility(View.GONE);
			}
		}

		// 底部标签
		if (holder.imageTagLayout != null) {
			// Tag views are reset to hidden first because a recycled row may still show the
			// previous article's tags. The branches below then turn on only what this article
			// needs.
			holder.imageTagLayout.setVisibility(View.GONE);
		}
		if (holder.playIconView != null) {
			holder.playIconView.setVisibility(View.GONE);
		}
		if (holder.tagView != null) {
			if (holder.videoTagView != null) {
				holder.videoTagView.setVisibility(View.GONE);
			}
			// Bottom tags are chosen by priority on the absolute media type: live (8), subject
			// (7), hidden when interactions are hidden outside row 6, video (2), image set (3),
			// audio (6), vote (5), otherwise none. The tag view starts visible, so branches that
			// do not hide it, such as vote, keep it shown.
			holder.tagView.setVisibility(View.VISIBLE);

			// 按优先级显示
			if (Math.abs(item.getMediaType()) == 8)// 直播
			{
				// Only rows 4 and 5 have liveInfoView, so on other rows the live status text and
				// tag image are not set.
				if (holder.liveInfoView != null) {
					switch (item.getLiveStatus()) {
					case 1:// 预告（显示预告时间）
					{
						holder.tagView.setImageResource(R.mipmap.item_news_tag_live_yg);
						// formatLiveTime turns the start time into a today, tomorrow or month-day
						// label, and returns null when the time does not parse.
						String startTime = item.getLiveStartTime();
						startTime = formatLiveTime(startTime);// 转换时间
						holder.liveInfoView.setText(startTime);
					}
						break;
					case 2:// 直播中(显示人正在参与)
					{
						holder.tagView.setImageResource(R.mipmap.item_news_tag_live_zb);
						holder.liveInfoView
								.setText(item.getParNum() + activity.getString(R.string.people_take_part_in));
					}
						break;
					case 3:// 回顾(显示人正在参与)
					{
						holder.tagView.setImageResource(R.mipmap.item_news_tag_live_hg);
						holder.liveInfoView
								.setText(item.getParNum() + activity.getString(R.string.people_take_part_in));
					}
						break;
					// Unknown live statuses are shown like a replay, with the replay tag and the
					// participant count.
					default: {
						holder.tagView.setImageResource(R.mipmap.item_news_tag_live_hg);
						holder.liveInfoView
								.setText(item.getParNum() + activity.getString(R.string.people_take_part_in));
					}
						break;
					}
				}
			} else if (Math.abs(item.getMediaType()) == 7)// 专题
			{
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setImageResource(R.mipmap.item_news_tag_subject);
			} else if (hideInteractions && type != 6) {
				// 底部不显示标签
				holder.tagView.setVisibility(View.GONE);
			} else if (Math.abs(item.getMediaType()) == 2)// 视频
			{
				// Inline video: only layout 6 has the player views used here, so they are set up
				// only for that view type.
				if (Math.abs(item.getType()) == 2)// 图片类型视频
				{
					// item, holder and this local are never reassigned after being set, which lets
					// the anonymous listeners below capture them.
					String videoUrl = articles.get(position).getMediaUrl();
					if (type == 6) {
						holder.bigOneImageLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						});
						// 初始化要播放的视频信息
						String imgPath = articles.get(position).getImgSrc();
						imgPath = imgPath.startsWith("http") ? imgPath : "https://cms.news.example" + imgPath;
						// The cover shows the article image over the player until rendering
						// starts.
						ImageDisplayUtils.displayImage(imgPath, holder.coverImageView, R.mipmap.default_image, 0, true);

						// Options, buffering indicator, controller, aspect ratio and looping are
						// applied on every bind of a type 6 row, before any playback is started
						// from the cover tap.
						holder.videoTextureView.setAVOptions(PlayerOptions.createAVOptions());
						holder.videoTextureView.setBufferingIndicator(holder.loadingView);
						holder.videoTextureView.setMediaController(holder.mediaControllerView);
						holder.videoTextureView.setDisplayAspectRatio(1);
						holder.videoTextureView.setLooping(true);
						holder.videoTextureView.setOnInfoListener(new com.pili.pldroid.player.PLOnInfoListener() {
							@Override
							public void onInfo(int what, int extra) {
								// 视频开始渲染
								if (what == 3) {
									// Because the cover is hidden only at this point, the cover
									// image stays visible while the stream buffers.
									holder.coverImageView.setVisibility(View.GONE);
									holder.coverStopPlayView.setVisibility(View.GONE);
									holder.mediaControllerView.onRenderingStart();
								}
							}
						});
						// A cover tap reports the play event, then resetVideo stops the row that
						// was playing. Only after that is currentHolder switched to this row and
						// playVideo called. Resetting after the switch would stop this row instead
						// of the old one.
						holder.coverImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// 在播放之前上报视频类型点击事件
								AnalyticsManager.getInstance().sendPlayVideo(activity, item.getUrl(), videoUrl,
										item.getId() + "");
								resetVideo();// 停止当前播放
								currentHolder = holder;
								playVideo(videoUrl);
							}
						});
						// Hands this row's own player and controller to the listener, not those of
						// currentHolder.
						holder.fullScreenImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (fullScreenListener != null) {
									fullScreenListener.onFullScreen(holder.videoTextureView,
											holder.mediaControllerView);
								}
							}
						});
					}
				} else if (Math.abs(item.getType()) == 1) {
					// News-type videos (absolute type 1) show videoTagView with the news video
					// icon and hide the bottom tag.
					if (holder.videoTagView != null) {
						holder.videoTagView.setVisibility(View.VISIBLE);
						holder.videoTagView.setImageResource(R.mipmap.item_news_tag_newsvideo);
					}
					holder.tagView.setVisibility(View.GONE);
				} else {
					holder.tagView.setVisibility(View.VISIBLE);
					holder.tagView.setImageResource(R.mipmap.item_news_tag_video);
					// playIconView exists only in the row 2 layout, which is why the play button
					// is limited to that type.
					if (type == 2)// 大图新闻类型才显示播放按钮
					{
						holder.playIconView.setVisibility(View.VISIBLE);
					}
				}
			} else if (Math.abs(item.getMediaType()) == 3)// 图集
			{
				// Image sets hide the bottom tag and show the picture count overlay where the
				// layout has one. Row 6 has the overlay layout but no count view; it is chosen
				// only for media type 2, so it never reaches this branch.
				holder.tagView.setVisibility(View.GONE);
				if (holder.imageTagLayout != null) {
					holder.imageTagLayout.setVisibility(View.VISIBLE);
					holder.imageCountView.setText(item.getImageCount() + activity.getString(R.string.pic));
				}
			} else if (Math.abs(item.getMediaType()) == 6) {
				// Audio follows the video pattern: news-type items (absolute type 1) use
				// videoTagView with the audio icon, and the others use the bottom audio tag.
				if (Math.abs(item.getType()) == 1) {
					if (holder.videoTagView != null) {
						holder.videoTagView.setVisibility(View.VISIBLE);
						holder.videoTagView.setImageResource(R.mipmap.item_news_tag_newsaudio);
					}
					holder.tagView.setVisibility(View.GONE);
				} else {
					holder.tagView.setVisibility(View.VISIBLE);
					holder.tagView.setImageResource(R.mipmap.item_news_tag_audio);
				}
			} else if (Math.abs(item.getMediaType()) == 5) {
				holder.tagView.setImageResource(R.mipmap.item_news_tag_vote);
			} else {
				holder.tagView.setVisibility(View.GONE);
			}
		}

		// 热门标签
		if (holder.hotTagView != null) {
			// The hot tag image is hidden when interactions are hidden or the article has no tag;
			// relative tag paths get the host prefix.
			if (hideInteractions) {
				holder.hotTagView.setVisibility(View.GONE);
			} else {
				String tagUrl = item.getTag();
				if (tagUrl == null || tagUrl.length() < 1) {
					holder.hotTagView.setVisibility(View.GONE);
				} else {
					tagUrl = tagUrl.startsWith("http") ? tagUrl : "https://cms.news.example" + tagUrl;
					holder.hotTagView.setVisibility(View.VISIBLE);
				}
				ImageDisplayUtils.displayImage(tagUrl, holder.hotTagView, R.mipmap.default_image, 0, true);
			}
		}

		// 两图，下载图片
		String imgurl = "";
		// Two-image rows split imgSrcs on commas. Each image is half of the width left after 40dp
		// of margin, at a 338:208 ratio, and the second image gets an 8dp left margin. On a 1080
		// px screen at density 3 that is (1080 - 120) / 2 = 480 by 295 px.
		if (type == 7) {
			imgurl = item.getImgSrcs();
			if (imgurl == null || imgurl.length() == 0) {
				// 没有图片地址时不加载
			} else {
				int screenWith = (ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(40, activity)) / 2;
				int screenHeight = screenWith * 208 / 338;
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWith, screenHeight);
				layoutParams2.setMargins(AppUtils.dpToPx(8, activity), 0, 0, 0);
				String[] strings;
				String img;
				// String.split drops trailing empty parts, so "a.jpg," yields one path and only
				// the first image loads, while "," yields an empty array and loads nothing. A
				// third or later path is ignored in this layout.
				if (imgurl.indexOf(",") != -1) { // 多个图片地址
					strings = imgurl.split(",");
					holder.image1View.setLayoutParams(new LinearLayout.LayoutParams(screenWith, screenHeight));
					holder.image2View.setLayoutParams(layoutParams2);
					if (strings.length >= 1) {
						if (strings.length < 2) {
							img = strings[0];
							loadImage(holder.image1View, img);

						} else if (strings.length < 3) {
							img = strings[0];
							loadImage(holder.image1View, img);

							img = strings[1];
							loadImage(holder.image2View, img);
						} else {
							img = strings[0];
							loadImage(holder.image1View, img);

							img = strings[1];
							loadImage(holder.image2View, img);
						}
					}
				} else { // 只有一个图片地址，显示一张图片
					// Without a comma, the whole string is one path. The second slot is loaded
					// with an empty path, and its layout parameters are left as they were.
					holder.image1View.setLayoutParams(new LinearLayout.LayoutParams(screenWith, screenHeight));
					imgurl = item.getImgSrcs();
					loadImage(holder.image1View, imgurl);
					loadImage(holder.image2View, "");
				}
			}
		}
		// 三图，下载图片
		imgurl = "";
		// Three-image rows follow the same scheme with a third of the width, a 4:3 height and 5dp
		// gaps; the same 1080 px example gives 320 by 240 px. The second and third images share
		// one LayoutParams object.
		if (type == 3) {
			imgurl = item.getImgSrcs();
			if (imgurl == null || imgurl.length() == 0) {
				// 没有图片地址时不加载

			} else {
				int screenWith = (ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPx(40, activity)) / 3;
				int screenHeight = screenWith * 3 / 4;
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWith, screenHeight);
				layoutParams2.setMargins(AppUtils.dpToPx(5, activity), 0, 0, 0);
				String[] strings;
				String img;
				if (imgurl.indexOf(",") != -1) { // 多个图片地址
					strings = imgurl.split(",");
					holder.image1View.setLayoutParams(new LinearLayout.LayoutParams(screenWith, screenHeight));
					holder.image2View.setLayoutParams(layoutParams2);
					holder.image3View.setLayoutParams(layoutParams2);
					if (strings.length >= 1) {
						if (strings.length < 2) {
							img = strings[0];
							loadImage(holder.image1View, img);

						} else if (strings.length < 3) {
							img = strings[0];
							loadImage(holder.image1View, img);

							img = strings[1];
							loadImage(holder.image2View, img);
						} else {
							img = strings[0];
							loadImage(holder.image1View, img);

							img = strings[1];
							loadImage(holder.image2View, img);

							img = strings[2];
							loadImage(holder.image3View, img);
						}
					}
				} else { // 只有一个图片地址，显示一张图片
					holder.image1View.setLayoutParams(new LinearLayout.LayoutParams(screenWith, screenHeight));
					imgurl = item.getImgSrcs();
					loadImage(holder.image1View, imgurl);
					loadImage(holder.image2View, "");
					loadImage(holder.image3View, "");
				}
			}
		}

		// 直播不做处理，设定标题默认颜色
		if (type != 5) {
			// 标题的颜色（已读、未读）
			String IDs = UserManager.getInstance().getNewsIsreadIds();
			// The title turns grey when the article id appears as text in the UserManager read-id
			// string. Live big rows keep the color from their layout.
			if (IDs.contains(item.getId() + "")) {
				holder.titleView.setTextColor(Color.parseColor("#777777"));
			} else {
				holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));
			}
		}

		// The bottom bar is hidden when none of its indicators is visible, and shown otherwise.
		// Compact mode checks the sub-source view in place of the regular source view, and live
		// big rows ignore the bottom tag. These checks must run last, after every indicator above
		// has been set for this article.
		if (compactMode) {
			if (holder.bottomLayout != null) {
				// 直播不做处理，设置默认布局
				if (type == 5) {
					// Apart from videoTagView, these views are read without null checks, so any
					// layout with a bottom bar must define all of them.
					if (holder.hotTagView.getVisibility() != View.VISIBLE
							&& holder.postTimeView.getVisibility() != View.VISIBLE
							&& holder.commentNumView.getVisibility() != View.VISIBLE
							&& (holder.videoTagView == null || holder.videoTagView.getVisibility() != View.VISIBLE)
							&& holder.parentClassNameView.getVisibility() != View.VISIBLE
							&& holder.subSourceView.getVisibility() != View.VISIBLE
							&& holder.readNumView.getVisibility() != View.VISIBLE) {
						holder.bottomLayout.setVisibility(View.GONE);
					} else {
						holder.bottomLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (holder.tagView.getVisibility() != View.VISIBLE
							&& holder.hotTagView.getVisibility() != View.VISIBLE
							&& holder.postTimeView.getVisibility() != View.VISIBLE
							&& holder.commentNumView.getVisibility() != View.VISIBLE
							&& (holder.videoTagView == null || holder.videoTagView.getVisibility() != View.VISIBLE)
							&& holder.parentClassNameView.getVisibility() != View.VISIBLE
							&& holder.subSourceView.getVisibility() != View.VISIBLE
							&& holder.readNumView.getVisibility() != View.VISIBLE) {
						holder.bottomLayout.setVisibility(View.GONE);
					} else {
						holder.bottomLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {

			if (holder.bottomLayout != null) {
				// 直播不做处理，设置默认布局
				if (type == 5) {
					if (holder.hotTagView.getVisibility() != View.VISIBLE
							&& holder.postTimeView.getVisibility() != View.VISIBLE
							&& holder.commentNumView.getVisibility() != View.VISIBLE
							&& (holder.videoTagView == null || holder.videoTagView.getVisibility() != View.VISIBLE)
							&& holder.parentClassNameView.getVisibility() != View.VISIBLE
							&& holder.sourceView.getVisibility() != View.VISIBLE
							&& holder.readNumView.getVisibility() != View.VISIBLE) {
						holder.bottomLayout.setVisibility(View.GONE);
					} else {
						holder.bottomLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (holder.tagView.getVisibility() != View.VISIBLE
							&& holder.hotTagView.getVisibility() != View.VISIBLE
							&& holder.postTimeView.getVisibility() != View.VISIBLE
							&& holder.commentNumView.getVisibility() != View.VISIBLE
							&& (holder.videoTagView == null || holder.videoTagView.getVisibility() != View.VISIBLE)
							&& holder.parentClassNameView.getVisibility() != View.VISIBLE
							&& holder.sourceView.getVisibility() != View.VISIBLE
							&& holder.readNumView.getVisibility() != View.VISIBLE) {
						holder.bottomLayout.setVisibility(View.GONE);
					} else {
						holder.bottomLayout.setVisibility(View.VISIBLE);
					}
				}
			}

		}
		return convertView;
	}

	/**
	 * Resolves a possibly relative path against the fixed host and hands it to ImageDisplayUtils
	 * with the same default image and arguments used elsewhere in this adapter. path must not be
	 * null, since startsWith is called on it.
	 */
	private void loadImage(ImageView imageView, String path) {
		String img = path;
		img = img.startsWith("http") ? img : "https://cms.news.example" + img;
		ImageDisplayUtils.displayImage(img, imageView, R.mipmap.default_image, 0, true);
	}

	/**
	 * Lets the title wrap to at most two lines. Rows 1 and 4, the small-image layouts, also get a
	 * 20 px top padding; other rows keep whatever padding they already have.
	 */
	private void setTitleStyle(TextView titleView, int type) {
		titleView.setSingleLine(false);
		titleView.setMaxLines(2);
		if (titleView != null) {
			if (type == 1 || type == 4) {
				titleView.setPadding(0, 20, 0, 0);
			}
		}
	}

	/**
	 * Clears rotation and mirroring through resetVideoTransform, stops the current holder's
	 * player, and restores its cover and stop overlay. currentHolder itself is kept.
	 */
	public void resetVideo() {
		if (currentHolder == null) {
			return;
		}
		// 重置播放器
		resetVideoTransform();
		currentHolder.videoTextureView.stopPlayback();
		currentHolder.loadingView.setVisibility(View.GONE);
		currentHolder.coverImageView.setVisibility(View.VISIBLE);
		currentHolder.coverStopPlayView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the given URL on currentHolder's player and shows the loading view. The cover stays
	 * until the rendering-start callback set in getView hides it.
	 */
	public void playVideo(String url) {
		if (currentHolder == null) {
			return;
		}
		// 设置播放地址
		currentHolder.videoTextureView.setVideoPath(url);

		// 开始播放
		currentHolder.videoTextureView.start();
		currentHolder.loadingView.setVisibility(View.VISIBLE);
		currentHolder.coverStopPlayView.setVisibility(View.GONE);
	}

	/**
	 * Undoes rotation and mirroring, and resets the display aspect ratio to the same option 1 that
	 * is applied when the row is bound.
	 */
	private void resetVideoTransform() {
		if (currentHolder == null) {
			return;
		}
		// 重置旋转、镜像参数
		currentHolder.videoTextureView.setRotation(0);
		currentHolder.videoTextureView.setMirror(false);
		// 设置 texture view 窗口缩放比例
		currentHolder.videoTextureView.setDisplayAspectRatio(1);
	}

	public void setFullScreenListener(NewsListAdapter.OnFullScreenListener onFullScreenListener) {
		fullScreenListener = onFullScreenListener;
	}

	public void pauseVideo() {
		if (currentHolder == null) {
			return;
		}
		currentHolder.videoTextureView.start();
		currentHolder.coverStopPlayView.setVisibility(View.GONE);
	}

	/**
	 * Reports false before any cover has been tapped; otherwise it asks the player of the last
	 * tapped row.
	 */
	public boolean isPlaying() {
		if (currentHolder == null) {
			return false;
		}
		return currentHolder.videoTextureView.isPlaying();
	}

	/**
	 * True once any cover has been tapped, since currentHolder is never set back to null.
	 */
	public boolean hasVideo() {
		if (currentHolder == null) {
			return false;
		}
		return true;
	}

	/**
	 * Pauses the current row's player and hides its loading view. Unlike resetVideo, it leaves the
	 * cover hidden.
	 */
	public void stopVideo() {
		if (currentHolder == null) {
			return;
		}
		currentHolder.videoTextureView.pause();
		currentHolder.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Caches the child views of one inflated row. Which fields are filled depends on the view
	 * type: the player fields only for row 6, image3View only for row 3, liveInfoView only for
	 * rows 4 and 5, and playIconView only for row 2. The rest stay null.
	 */
	private class ViewHolder {
		// 小图
		ImageView imageView;
		// 摘要
		TextView descriptionView;
		// 标题
		TextView titleView;
		// 底部标签，包括图片标签、热频标签、视频标签
		ImageView tagView;
		ImageView hotTagView;
		ImageView videoTagView;

		// 三图布局
		ImageView image1View;
		ImageView image2View;
		ImageView image3View;

		// 图片标签(包括图片标签、图片数量)
		RelativeLayout imageTagLayout;
		TextView imageCountView;
		// 播放按钮
		ImageView playIconView;
		// 直播信息
		TextView liveInfoView;

		// 父（一级子）栏目名称
		TextView parentClassNameView;
		// 发布时间
		TextView postTimeView;
		// 评论数
		TextView commentNumView;
		// 底部linearLayout
		LinearLayout bottomLayout;
		// 来源
		TextView sourceView;
		TextView subSourceView;

		ImageView coverImageView;
		PLVideoTextureView videoTextureView;
		MediaController mediaControllerView;
		ImageView coverStopPlayView;
		LinearLayout loadingView;
		ImageView fullScreenImageView;
		RelativeLayout bigOneImageLayout;

		// 阅读数
		TextView readNumView;
	}

	/**
	 * Turns a live start time in yyyy-MM-dd HH:mm:ss form, with a space or T before the time, into
	 * a label by comparing it with 23:59:59 today. Anything earlier becomes the today string plus
	 * HH:mm. Anything less than 24 hours later, including exactly that moment, becomes the
	 * tomorrow string plus HH:mm. Later times show MM-dd HH:mm. The result is null when parsing
	 * fails.
	 */
	private String formatLiveTime(String originalTime) {
		String startTime = null;
		try {
			// The input's length also fits dateTimeText, because replacing each T with a space
			// keeps every position. The last eight characters are therefore HH:mm:ss, and length -
			// 8 to length - 3 picks HH:mm.
			int length = originalTime.length();
			if (originalTime.contains("T")) {
				dateTimeText = originalTime.replace("T", " ");
			} else {
				dateTimeText = originalTime;
			}
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The end of today is built by formatting now, keeping the first 10 characters (the
			// yyyy-MM-dd part), appending 23:59:59 and parsing the result back.
			Date format1 = sf.parse(sf.format(new Date(System.currentTimeMillis())).substring(0, 10) + " 23:59:59");
			Date format2 = sf.parse(dateTimeText);
			if (format1.compareTo(format2) > 0) {
				startTime = activity.getString(R.string.today) + dateTimeText.substring(length - 8, length - 3)
						+ activity.getString(R.string.start);
			} else {
				long diff = format2.getTime() - format1.getTime();
				// Days come from integer division by 86400000 ms. For example, a start 30 hours
				// after the end of today gives one day and six hours and falls into the dated
				// form.
				long days = diff / (1000 * 60 * 60 * 24);
				long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

				if (days == 0 && hours < 24) {
					startTime = activity.getString(R.string.tomorrow) + dateTimeText.substring(length - 8, length - 3)
							+ activity.getString(R.string.start);
				} else if (days > 0) {
					startTime = dateTimeText.substring(5, length - 3) + activity.getString(R.string.start);
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return startTime;

	}

	private int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
