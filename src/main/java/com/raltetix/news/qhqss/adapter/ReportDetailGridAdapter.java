/*
 * Shows report attachment images in a grid and switches to a second item layout when the report
 * has exactly two or four files. getItemViewType picks the layout. getView inflates that layout
 * for a new cell, caches its single ImageView in a holder tag, and then loads each file's URL into
 * it.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult.DataBean.ReportInfoBean.FilesBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class ReportDetailGridAdapter extends BaseAdapter {
	
	private final List<FilesBean> files;
	private final Context context;
	
	public ReportDetailGridAdapter(Context context, List<FilesBean> list) {
		this.context = context;
		this.files = list;		
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ReportDetailHolder holder;
		if(convertView == null){
			holder = new ReportDetailHolder();
			if(type==1){
				convertView = View.inflate(context, R.layout.item_gridview_report_detail_new, null);
				holder.newImage = (ImageView) convertView.findViewById(R.id.iv_gridview_item6);
			}else{
				convertView = View.inflate(context, R.layout.item_gridview_report_detail, null);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_reportdetail);
			}
			convertView.setTag(holder);
		}else{
			holder = (ReportDetailHolder) convertView.getTag();
		}
		if(type==1){
			ImageDisplayUtils.displayImage(files.get(position).getUrl(), holder.newImage, R.mipmap.default_image,0,true);
		}else{
			ImageDisplayUtils.displayImage(files.get(position).getUrl(), holder.image, R.mipmap.default_image,0,true);
		}
		
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends on the list size, not on the position, so all cells share one layout.
		// For example, four files all use item_gridview_report_detail_new, while three or five use
		// item_gridview_report_detail.
		if(files.size()==2 || files.size()==4){
			return 1;
		}
		return 0;
		
	}

	private class ReportDetailHolder{
		ImageView image;
		ImageView newImage;
	}
}
