package com.raltetix.news.qhqss.weiget.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义RecyclerView的Item的样式
 * 这里是通过设置左边和底部的间隔来实现的
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets on every item, including the last: the given spacing on the left and at the
        // bottom.
        outRect.left = spacing;
        outRect.bottom = spacing;
    }
}
