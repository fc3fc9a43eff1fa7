/*
 * Shows a full-width share sheet at the bottom of the activity and connects each of its rows to
 * one ShareHelper method. The close icon only dismisses the dialog. Every other row dismisses the
 * dialog first and then starts its share, so the sheet is gone before the platform's share screen
 * opens. The helper passed in is captured by the click listeners and used each time a row is
 * tapped, so it must already hold the content to share.
 */
package com.raltetix.news.qhqss.recruit.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;

/**
 * 分享对话框
 */

public class ShareDialog {

    public static void show(final ShareHelper shareHelper, Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The view is inflated without a parent, so the root's own layout parameters are not
        // applied; the MATCH_PARENT width and WRAP_CONTENT height given to setContentView size it
        // instead.
        View v = inflater.inflate(R.layout.fenxiang, null);
        final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);

        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height moves the window toward the bottom edge, and x of 0
        // keeps it horizontally at the start, so the sheet appears along the bottom of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Each lookup below is cast and used straight away, so every id must exist in that layout
        // or setting the listener throws.
        ImageView shutQuit = (ImageView) dialog.findViewById(R.id.shut_quit);
        shutQuit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RelativeLayout hweixinClick = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_click);
        hweixinClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Dismissing before calling the helper means a share screen or a "not installed"
                // toast from the helper appears over the activity, not over the sheet.
                shareHelper.shareToWeixin();
            }
        });

        RelativeLayout hweixinPenyou = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_penyou);
        hweixinPenyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                shareHelper.shareToWeixinCircle();
            }
        });

        RelativeLayout hqqHaoyou = (RelativeLayout) dialog
                .findViewById(R.id.hqq_haoyou);
        hqqHaoyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHelper.shareToQq();
            }
        });

        RelativeLayout hkongjianQq = (RelativeLayout) dialog
                .findViewById(R.id.hkongjian_qq);
        hkongjianQq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHelper.shareToQzone();
            }
        });

        RelativeLayout hsinaWeibo = (RelativeLayout) dialog
                .findViewById(R.id.hsina_weibo);
        hsinaWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHelper.shareToSina();
            }
        });

        // Like the other rows, this one only forwards to the helper; the helper decides whether
        // DingTalk can be used.
        RelativeLayout dingding = (RelativeLayout) dialog.findViewById(R.id.hdingding);
        dingding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shareHelper.shareToDingtalk();
            }
        });
    }

}
