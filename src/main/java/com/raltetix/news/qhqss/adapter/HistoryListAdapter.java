/*
 * Binds a list of history entries to rows that show the subject, content, applicant name and
 * phone, avatar, a status icon, a short creation time and an optional media grid. getView inflates
 * a row once and caches its views in a HistoryViewHolder stored as the view tag. Each row owns a
 * MediaGridAdapter, which setMedia refills whenever the row is rebound. Tapping a grid cell opens
 * AlbumActivity for pictures, calls this adapter's playVideo for video, or plays audio through
 * AudioRecorderPlayer. The row grid width and the MediaGridAdapter cell size both come from the
 * screen width minus 60 dp, divided by four, so the two calculations must change together.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.bean.mine.HistoryBean;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.AudioRecorderPlayer;
import com.raltetix.news.qhqss.util.DateTimeUtil;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.weiget.DefineGirdView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied, so getCount and getHistory see the caller's later
	 * changes; notifyDataSetChanged must follow any such change.
	 */
	private List<HistoryBean> historyList;
	private Context context;
	private final LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	/**
	 * textColor goes through Color.parseColor on every bind, so it must be a color string such as
	 * "#333333"; an unparseable value makes getView throw IllegalArgumentException.
	 */
	public HistoryListAdapter(List<HistoryBean> historyList, Context context,String textColor) {
		this.historyList = historyList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.textColor=textColor;
	}

	public int getCount() {
		return historyList.size();
	}

	/**
	 * Casts the raw list entry, and throws IndexOutOfBoundsException for a position outside 0 to
	 * getCount() - 1.
	 */
	public HistoryBean getHistory(int position) {
		return (HistoryBean) historyList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private final String TAG = "SimpleAdapter";
	private String textColor;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView handed back by the list is reused, so inflation, findViewById and the
		// width calculation run only for newly inflated rows.
		HistoryViewHolder holder = null;
		if (convertView == null) {
			if("8850".equals("8002")){
				 convertView = inflater.inflate(R.layout.item_yiwuhistory_listview, null);				 
			}else { 
				convertView = inflater.inflate(	R.layout.item_history_listview, null);
			}
			holder = new HistoryViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.texttitle);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.imgexamine);
			holder.content = (TextView) convertView.findViewById(R.id.textcontext);
			holder.applyName = (TextView) convertView.findViewById(R.id.textname);
			holder.applyPhone = (TextView) convertView.findViewById(R.id.textphone);
			holder.timeText = (TextView) convertView.findViewById(R.id.texttime);
			holder.gridView = (DefineGirdView) convertView.findViewById(R.id.grid_view);
            holder.headImage = (ImageView)convertView.findViewById(R.id.img_head);
            // The grid adapter is created once per inflated row and kept in the holder, so a
            // recycled row keeps the same adapter and only its data changes.
            holder.mediaAdapter = new MediaGridAdapter();
			holder.gridView.setAdapter(holder.mediaAdapter);		
						
			ViewGroup.LayoutParams layoutParams = holder.gridView.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            if("8850".equals("8002")){
            	layoutParams.width = ((width - DensityUtil.dpToPx(context, 60.0F))/4)*8 + (DensityUtil.dpToPx(context, 8.0F)*8);
            }else{
            	// Widens the grid to five cells plus five 8 dp gaps. Example: on a 1080 px screen
            	// where 60 dp is 180 px and 8 dp is 24 px, each cell is (1080 - 180) / 4 = 225 px,
            	// and the grid is 225 * 5 + 24 * 5 = 1245 px, matching the five-cell cap in
            	// MediaGridAdapter.getCount.
            	layoutParams.width = ((width - DensityUtil.dpToPx(context, 60.0F))/4)*5 + (DensityUtil.dpToPx(context, 8.0F)*5);
            }
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		holder.title.setText(getHistory(position).getSubject());
		holder.title.setTextColor(Color.parseColor(textColor));
		holder.content.setText(getHistory(position).getContent());
		holder.applyName.setText(getHistory(position).getApplyName());
		holder.applyPhone.setText(getHistory(position).getApplyTel());
		ImageDisplayUtils.displayImage(getHistory(position).getHeadImg(), holder.headImage, R.mipmap.default_image_circle,0,true);
		
		// Status 0 and status 1 each get their own icon; any other value, including a negative
		// one, gets the third icon.
		int status = getHistory(position).getStatus();
		if("8850".equals("8002")){
			if (status == 0) {
				holder.statusIcon.setImageResource(R.mipmap.notconsult);
			} else if (status == 1) {
				holder.statusIcon.setImageResource(R.mipmap.throughissue);
			}else {
				holder.statusIcon.setImageResource(R.mipmap.hasconsult);
			}
		}else{
			if (status == 0) {
				holder.statusIcon.setImageResource(R.mipmap.notaudited);
			} else if (status == 1) {
				holder.statusIcon.setImageResource(R.mipmap.alreadypassed);
			}else {
				holder.statusIcon.setImageResource(R.mipmap.notthrough);
			}
		}
		
		String createDate = getHistory(position).getCreateDate();
		try {
			// formatShortTime is called for each check and again for the text. An empty result
			// hides the time view and a non-empty one shows it.
			if (!"".equals(DateTimeUtil.formatShortTime(createDate))
					&& DateTimeUtil.formatShortTime(createDate).length() > 0) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(DateTimeUtil
						.formatShortTime(createDate));
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			holder.timeText.setText(createDate);
		}

		// Collects the grid images: every picture for type 3, or the single thumbnail for video
		// (2) and audio (4) together with the media file path. Any other type leaves the list
		// empty and hides the grid.
		List<String> pictureList = new ArrayList<>();
		int fileType = getHistory(position).getFileType();
		String filePath = null;
		int duration=0;
		if(fileType == 3){
			//图片
			pictureList.addAll(getHistory(position).getPictrueList());
			filePath = "";
		}else if(fileType == 2){
			//视频
			pictureList.add(getHistory(position).getQiniuVideoThumbnailUrl());
			filePath = getHistory(position).getQiniuFile();

		}else if(fileType == 4){
			//音频
			pictureList.add(getHistory(position).getQiniuVideoThumbnailUrl());
			filePath = getHistory(position).getQiniuFile();
			// The audio duration is passed on to the cell, where AppUtils.formatDuration turns it
			// into the time text.
			duration = getHistory(position).getQiniuFileTime();
		}
		
		boolean hasMedia = pictureList.size() > 0;
		
		if (hasMedia) {
			holder.gridView.setVisibility(View.VISIBLE);
			// setMedia replaces the grid's data before notifyDataSetChanged, so a recycled grid
			// redraws with this row's media instead of the previous row's.
			holder.mediaAdapter.setMedia(pictureList,fileType,filePath,duration);
			holder.mediaAdapter.notifyDataSetChanged();
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		return convertView;
	}


	class HistoryViewHolder {
		public TextView title;
		public ImageView statusIcon;
		public TextView content;
		public TextView applyName;
		public TextView applyPhone;
		public TextView timeText;
		public DefineGirdView gridView;
		public MediaGridAdapter mediaAdapter;
		public ImageView headImage ;
	}
	//播放视频
	protected void playVideo(String URL) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String type = "video/*";
		Uri uri = Uri.parse(URL);
		intent.setDataAndType(uri, type);
		context.startActivity(intent);
	}
	/**
	 * Feeds one row's media grid. Its state is whatever the last setMedia call stored, so getView
	 * reads fileType, filePath and duration of the row currently bound.
	 */
	private class MediaGridAdapter extends BaseAdapter {

		private int fileType;
		private String filePath;
		private int duration;
		private ArrayList<String> pictures = new ArrayList<>();
		
		/**
		 * Copies the given list into its own pictures list; that same list is later handed to
		 * AlbumActivity.
		 */
		public void setMedia(List<String> fileList, int fileType, String filePath, int duration){
			      
			this.pictures.clear();
			this.pictures.addAll(fileList);
			this.fileType = fileType;
			this.filePath = filePath;
			this.duration = duration;
		}


		@Override
		public int getCount() {
			if("8850".equals("8002")){
				if (pictures.size() > 8) {
					return 8;
				}
				return pictures.size();
			}else{
				// Caps the grid at five cells. For example, nine pictures show only the first
				// five, but a tap still passes all nine to the album.
				if (pictures.size() > 5) {
					return 5;
				}
				return pictures.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MediaItemHolder holder = null;
			if (convertView == null) {
				holder = new MediaItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_history_gridview, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.playIcon = (ImageView) convertView.findViewById(R.id.imgplay);
				holder.durationText = (TextView) convertView.findViewById(R.id.tv_audiotime);
				
				DisplayMetrics dm = new DisplayMetrics();
				dm = context.getResources().getDisplayMetrics();
				int width = dm.widthPixels;
				// Each cell is a square (screen width minus 60 dp) / 4 px wide, the same unit the
				// row multiplies by five to size the grid.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						(width - DensityUtil.dpToPx(context, 60.0F))/4, (width - DensityUtil.dpToPx(context, 60.0F))/4);
				
				convertView.setLayoutParams(param);
				convertView.setTag(holder);
			} else {
				holder = (MediaItemHolder) convertView.getTag();
			}
			if(fileType == 3){
				holder.durationText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.INVISIBLE);
				// Tapping a picture opens AlbumActivity at the tapped index with the full picture
				// list; position is final, so each listener keeps the index it was built for.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, AlbumActivity.class);
						intent.putExtra("EXTRA_ALBUM_INDEX", position);
						intent.putExtra("SHOW_ALBUM_BOTTOM", 1);
						intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",
								pictures);
						context.startActivity(intent);
					}
				});
			}else if(fileType == 2){
				holder.durationText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.playIcon.setImageResource(R.mipmap.videoplay);
				// The play icon gets a click listener only when the file path is non-empty.
				if(filePath != null && filePath.length() > 0){
					holder.playIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							playVideo(filePath);
						}
					});
				}
			}else if(fileType == 4){
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.playIcon.setImageResource(R.mipmap.audioplay);
				holder.durationText.setVisibility(View.VISIBLE);
				String audioTime = AppUtils.formatDuration(duration);
				holder.durationText.setText(audioTime);
				
				if(filePath != null && filePath.length() > 0){
					holder.playIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Plays the audio file through the AudioRecorderPlayer that
							// getInstance returns for this context.
							AudioRecorderPlayer recorder = AudioRecorderPlayer.getInstance(context);
							recorder.playFile(filePath);
						}
					});
				}
			}
			
			// An image is loaded for every type: the picture itself, or the video or audio
			// thumbnail.
			String imgUrl = pictures.get(position);
			ImageDisplayUtils.displayImage(imgUrl, holder.image,R.mipmap.default_image,2,true);
			return convertView;
		}

	}
	class MediaItemHolder{
		ImageView image;
		ImageView playIcon;
		TextView durationText;
	}
}
