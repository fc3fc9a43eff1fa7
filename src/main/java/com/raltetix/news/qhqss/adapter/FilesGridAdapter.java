/*
 * Shows a grid of images for a list of file URLs and picks one of two cell layouts from the number
 * of files. All cells in one grid share the same layout, so the single cached holder only has one
 * of its two image fields set, and getView always uses that one.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.ItemsBean;
import com.raltetix.news.qhqss.util.ImageLoadUtil;

import java.util.List;

public class FilesGridAdapter extends BaseAdapter{

	private final Context context;
	private final List<ItemsBean.FilesBean> files;

	public FilesGridAdapter(Context context,
			List<ItemsBean.FilesBean> files2) {
		this.context = context;
		this.files = files2;
	}

	 @Override
	 public int getViewTypeCount() {
		// Two types let the AdapterView keep recycled cells of each layout apart.
		return 2;
	 }
	 
	 @Override
	 public int getItemViewType(int position) {
		 // The type depends on the list size, not the position: 2 or 4 files give type 1 and the
		 // wide layout for every cell, and any other count gives type 0.
		 if(files.size()==2 || files.size()==4)
			 return 1;
		 else
			 return 0;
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
		ImageGridHolder holder = null;
		// Only the ImageView for the chosen type is looked up, so the other holder field stays
		// null.
		if(convertView == null){
			holder = new ImageGridHolder();
			if(type == 1){
				convertView = View.inflate(context, R.layout.item_gridview_new, null);
				holder.imageWide = (ImageView) convertView.findViewById(R.id.iv_gridview_item1);
			}else{
			convertView = View.inflate(context, R.layout.item_gridview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
			}
			convertView.setTag(holder);
		}else{
			holder = (ImageGridHolder) convertView.getTag();
		}
		// Loads each file URL into the ImageView that exists for this type, with default_image as
		// the placeholder.
		if(type == 1)
			ImageLoadUtil.load(files.get(position).getUrl(), holder.imageWide, R.mipmap.default_image, 0 ,true);
		else
			ImageLoadUtil.load(files.get(position).getUrl(), holder.image, R.mipmap.default_image, 0 ,true);
		return convertView;
	}
	
	private class ImageGridHolder{
		ImageView image;
		ImageView imageWide;
	}

}
