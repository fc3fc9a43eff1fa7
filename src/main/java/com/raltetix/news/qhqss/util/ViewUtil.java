/*
 * View helpers that snapshot a view into an ImageView and place views at pixel offsets in a
 * full-window overlay. They also save the user's column selection and order through DAOs.
 * addContainer lays a LinearLayout over the window's decor view, and addViewAt positions a view
 * inside such a container by margins. The two save methods write selected columns with flag "1"
 * and unselected ones with "0", numbering each list from 0.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.qhqss.bean.dao.ClassifyDao;
import com.raltetix.news.qhqss.bean.dao.ClassifyRelationDao;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;

import java.sql.SQLException;
import java.util.List;

public class ViewUtil {
	/** 将View 转化为ImageView */
	public static ImageView viewToImage(View view, Context context) {

		// Destroying the old cache first makes the snapshot reflect the view's current drawing.
		// The bitmap is derived before the cache is disabled, because disabling it drops the
		// cached bitmap.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cachedBitmap = view.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(cachedBitmap);
		view.setDrawingCacheEnabled(false);
		ImageView iv_bitmap = new ImageView(context);
		iv_bitmap.setImageBitmap(bitmap);

		return iv_bitmap;
	}

	/** 增加View 到container 里面 */
	public static View addViewAt(ViewGroup container, View view,int[] location) {

		// location must hold at least two values, x then y in pixels. For example, {120, 300}
		// gives a left margin of 120 and a top margin of 300.
		int x = location[0];
		int y = location[1];
		container.addView(view);
        // LinearLayout params are used so the margins take effect inside a LinearLayout parent,
        // such as the container that addContainer returns.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/** 添加顶层View容器 */
	public static ViewGroup addContainer(Activity activity) {

		ViewGroup topContainer = (ViewGroup) activity.getWindow()
                .getDecorView();
		LinearLayout container = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(lp);
		// The container fills the decor view and is added last, so it draws over the existing
		// content.
		topContainer.addView(container);
		return container;
	}

    public static void saveColumnOrder(ClassifyDao dao,
                                       List<ClassifyInfo> currentItems, List<ClassifyInfo> unCurrentItems){
        // Positions restart at 0 for each list. Current [A, B] and others [C] give A("1", 0),
        // B("1", 1) and C("0", 0).
        for (int i = 0; i < currentItems.size(); i++) {
            ClassifyInfo classifyInfo = currentItems.get(i);
            classifyInfo.setColumnIsAdd("1");
            classifyInfo.setPosition(i);
            try {
                // Each save has its own try block, so one failed row is logged and the remaining
                // rows are still written.
                dao.createOrUpdate(classifyInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }}
        for (int i = 0; i < unCurrentItems.size(); i++) {
            ClassifyInfo classifyInfo = unCurrentItems.get(i);
            classifyInfo.setColumnIsAdd("0");
            classifyInfo.setPosition(i);
            try {
                dao.createOrUpdate(classifyInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }}
    }

    public static void saveColumnRelations(ClassifyDao dao, ClassifyRelationDao relationDao,
                                       List<ClassifyInfo> currentItems, List<ClassifyInfo> unCurrentItems){
        try {
            // Existing relations under 4L are removed first, so the loops below recreate them. A
            // failed delete is only logged, and the loops still run.
            relationDao.delete(4L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < currentItems.size(); i++) {
            ClassifyInfo classifyInfo = currentItems.get(i);
            classifyInfo.setColumnIsAdd("1");
            classifyInfo.setPosition(i);
            try {
                dao.createOrUpdate(classifyInfo);
                // The relation is created only if the column row saved, because both calls share
                // one try block.
                relationDao.create(new ClassifyRelation(classifyInfo,4L,-1L));
            } catch (SQLException e) {
                e.printStackTrace();
            }}
        for (int i = 0; i < unCurrentItems.size(); i++) {
            ClassifyInfo classifyInfo = unCurrentItems.get(i);
            classifyInfo.setColumnIsAdd("0");
            classifyInfo.setPosition(i);
            try {
                dao.createOrUpdate(classifyInfo);
                relationDao.create(new ClassifyRelation(classifyInfo,4L,-1L));
            } catch (SQLException e) {
                e.printStackTrace();
            }}
    }
}
