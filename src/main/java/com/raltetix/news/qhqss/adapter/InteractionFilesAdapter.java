/*
 * Shows the image files attached to an interaction as grid cells, using a second layout when there
 * are exactly 2 or 4 images. Each cell caches its one ImageView in a tagged holder, and the shared
 * type decides which field is filled and then loaded.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.InteractionDetailResult;
import com.raltetix.news.qhqss.util.ImageLoadUtil;

import java.util.List;

public class InteractionFilesAdapter extends BaseAdapter{

	private Context context;
	private List<InteractionDetailResult.DataBean.InteractionInfoBean.FilesBean> files;

	public InteractionFilesAdapter(Context context,
			List<InteractionDetailResult.DataBean.InteractionInfoBean.FilesBean> files) {
		this.context = context;
		this.files = files;
	}

	/**
	 * Holds the ImageView of one cell; only the field for the cell's type is set, the other stays
	 * null.
	 */
	public class InteractionFileHolder{
		ImageView image;
		ImageView imageWide;
	}
	@Override
	 public int getViewTypeCount() {
		// Two types keep recycled cells of the two layouts from being mixed.
		return 2;
	 }
	 
	 @Override
	 public int getItemViewType(int position) {
		 // The type follows the total count, so every cell in a grid uses the same layout; 3
		 // images give type 0 for all of them.
		 if(files.size()==2 || files.size()==4)//图片数量为2或者4时，使用另一种布局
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
		InteractionFileHolder holder = null;
		// New cells inflate gridview_header_new or gridview_header by type and store the matching
		// ImageView in a tagged holder.
		if(convertView == null){
			holder = new InteractionFileHolder();
			if(type == 1){
				convertView = View.inflate(context, R.layout.gridview_header_new, null);
				holder.imageWide = (ImageView) convertView.findViewById(R.id.iv_gridview_item3);
			}else{
				convertView = View.inflate(context, R.layout.gridview_header, null);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_interaction_detail_gridview);
			}
			convertView.setTag(holder);
		}else{
			holder = (InteractionFileHolder) convertView.getTag();
		}
		// The URL goes to whichever ImageView this type filled, with default_image as the
		// placeholder.
		if(type == 1)
			ImageLoadUtil.load(files.get(position).getUrl(), holder.imageWide, R.mipmap.default_image, 0 ,true);
		else
			ImageLoadUtil.load(files.get(position).getUrl(), holder.image, R.mipmap.default_image, 0 ,true);
		return convertView;
	}

}
