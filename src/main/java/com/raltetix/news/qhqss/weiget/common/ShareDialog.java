/*
 * Shows a dialog of share targets and, when one is tapped, dismisses it and hands the content
 * given to the constructor to a new ShareHelper for that platform. showShareMenu must run before
 * any click arrives: it creates the dialog that onClick dismisses and registers this object as the
 * listener for the close icon and the six target rows. The share fields are set once at
 * construction and reused for every ShareHelper, so one instance always shares the same content.
 */
package com.raltetix.news.qhqss.weiget.common;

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
import com.raltetix.news.qhqss.util.ShareHelper;

public class ShareDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Null until showShareMenu runs; each call replaces it with a new Dialog, so onClick only
     * closes the latest one.
     */
    private Dialog dialog;
    private int mode;
    private String title;
    private String text;
    private String targetUrl;
    private String imageUrl;
    private String extra;

    public ShareDialog(Activity activity, String title, String text, String targetUrl, String imageUrl, int mode, String extra) {
        this.activity = activity;
        this.title=title;
        this.text=text;
        this.targetUrl=targetUrl;
        this.imageUrl=imageUrl;
        this.mode = mode;
        this.extra = extra;
    }

    public void showShareMenu() {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the width and height come from the layout params given to
        // setContentView below.
        View layout = inflater.inflate(R.layout.fenxiang, null);
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);// 自定义对话框
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));// 通过layout布局文件获取view的设置
        Window windowmyOrder = dialog.getWindow();
        windowmyOrder.setWindowAnimations(R.style.main_menu_animstyle); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = windowmyOrder.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0; // x小于0左移，大于0右移
        // A y offset equal to the full display height pushes the window down toward the bottom of
        // the screen, per the sign rule noted beside it.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // y小于0上移，大于0下移
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置窗口显示的宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置窗口显示的高度
        // Pushes the edited attributes back onto the window so the position and size take effect.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();

        // Each lookup expects the id in the inflated layout; a missing one returns null and the
        // setOnClickListener call then throws.
        ImageView shutView = (ImageView) dialog.findViewById(R.id.shut_quit);
        shutView.setOnClickListener(this);
        RelativeLayout weChatClick = (RelativeLayout) dialog.findViewById(R.id.hweixin_click);
        weChatClick.setOnClickListener(this);
        RelativeLayout weChartPenyou = (RelativeLayout) dialog.findViewById(R.id.hweixin_penyou);
        weChartPenyou.setOnClickListener(this);
        RelativeLayout qqClick = (RelativeLayout) dialog.findViewById(R.id.hqq_haoyou);
        qqClick.setOnClickListener(this);
        RelativeLayout qZoneClick = (RelativeLayout) dialog.findViewById(R.id.hkongjian_qq);
        qZoneClick.setOnClickListener(this);
        RelativeLayout sinaClick = (RelativeLayout) dialog.findViewById(R.id.hsina_weibo);
        sinaClick.setOnClickListener(this);
        RelativeLayout dingdingClick = (RelativeLayout) dialog.findViewById(R.id.hdingding);
        dingdingClick.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Every target case dismisses first and then shares; ids not listed fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.shut_quit://关闭分享窗口
                dialog.dismiss();
                break;
            case R.id.hweixin_click://微信好友
                dialog.dismiss();
                // A fresh helper per tap, built from the same seven values, so no state carries
                // over between shares.
                ShareHelper weixinClick = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                weixinClick.shareToWeixin();
                break;
            case R.id.hweixin_penyou://微信朋友圈
                dialog.dismiss();
                ShareHelper weixinPenyou = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                weixinPenyou.shareToWeixinCircle();
                break;
            case R.id.hqq_haoyou:
                dialog.dismiss();
                ShareHelper qqClick = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                qqClick.shareToQq();
                break;
            case R.id.hsina_weibo:
                dialog.dismiss();
                ShareHelper weiboClick = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                weiboClick.shareToSina();
                break;
            case R.id.hdingding:
                dialog.dismiss();
                ShareHelper dingdingDlg = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                dingdingDlg.shareToDingtalk();
                break;
            case R.id.hkongjian_qq:
                dialog.dismiss();
                ShareHelper QZoneClick = new ShareHelper(activity, title, text, targetUrl, imageUrl, mode, extra);
                QZoneClick.shareToQzone();
                break;
            default:
                break;
        }
    }
}
