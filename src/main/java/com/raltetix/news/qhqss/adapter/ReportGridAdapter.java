/*
 * Shows a report's file images in a grid, with one layout for reports of two or four files and
 * another for every other count. getView asks getItemViewType for the layout, inflates it on first
 * use and keeps its ImageView in a holder tag. It then loads the file URL with the default image
 * as the placeholder.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean.FilesBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class ReportGridAdapter extends BaseAdapter {
	
	private final List<FilesBean> files;
	private final Context context;
	
	public ReportGridAdapter(Context context, List<FilesBean> list) {
		this.context = context;
		this.files = list;		
	}

	@Override
	public int getCount() {
		// files must not be null; a null list makes size() throw a NullPointerException here.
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
		ReportGridHolder holder;
		if(convertView == null){
			holder = new ReportGridHolder();
			if(type == 1){
				convertView = View.inflate(context, R.layout.item_gridview_report_new, null);
				holder.newImage = (ImageView) convertView.findViewById(R.id.iv_gridview_item4);
			}else{
				convertView = View.inflate(context, R.layout.item_gridview_report, null);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_reportlist);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (ReportGridHolder) convertView.getTag();
		}
		if(type == 1){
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
		// The type is chosen by the total count, not by the position. With two files both cells
		// use item_gridview_report_new; with three, every cell uses item_gridview_report.
		if(files.size()==2 || files.size()==4){
			return 1;
		}
		return 0;
		
	}
	
	/**
	 * Only the field for the inflated layout is set; the other stays null.
	 */
	private class ReportGridHolder{
		ImageView image;
		ImageView newImage;
	}
}
