/*
 * Shows a share panel and hands the user's choice to ShareHelper. The constructor only stores the
 * activity and the four share strings. show() inflates the layout into a new Dialog, makes its
 * window full width, and registers this object as the click listener for the close button and six
 * target rows. onClick dismisses the dialog and, for a target row, builds a new ShareHelper from
 * the stored strings and calls the method for that target.
 */
package com.raltetix.news.qhqss.recruit.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.util.ShareHelper;

/**
 * One instance listens to all seven clickable views, so onClick tells them apart by view id; the
 * dialog field is set by show() and read in onClick.
 */
public class ShareDialog implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    /**
     * Only stores the values; nothing is inflated or shown until show() is called, and every
     * ShareHelper created later receives these strings unchanged.
     */
    public ShareDialog(Activity pActivity,String pTitle,String pContent,String pImageUrl,String pTargetUrl) {
        activity = pActivity;
        title = pTitle;
        content = pContent;
        imageUrl = pImageUrl;
        targetUrl = pTargetUrl;
    }

    /**
     * 显示
     */

    public void show() {
        // Each call builds a new view and Dialog and replaces the dialog field, so onClick
        // dismisses the most recently shown dialog.
        View view = activity.getLayoutInflater().inflate(
                R.layout.fenxiang, null);
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);

        // Window attributes: x is 0, y is the display height in pixels (for example 1920 on a
        // 1080x1920 screen), width fills the screen and height follows the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Pushes the changed attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Views are looked up after setContentView because findViewById searches the dialog's
        // content; an id missing from the layout gives null, and the setOnClickListener call below
        // then throws.
        ImageView shutQuit=(ImageView)dialog.findViewById(R.id.shut_quit);

        RelativeLayout hWeixinClick = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_click);
        RelativeLayout hWeixinPenyou = (RelativeLayout) dialog
                .findViewById(R.id.hweixin_penyou);
        RelativeLayout hQqHaoyou = (RelativeLayout) dialog
                .findViewById(R.id.hqq_haoyou);
        RelativeLayout hKongjianQq = (RelativeLayout) dialog.
                findViewById(R.id.hkongjian_qq);
        RelativeLayout hSinaWeibo = (RelativeLayout) dialog.
                findViewById(R.id.hsina_weibo);

        RelativeLayout dingding=(RelativeLayout)dialog.findViewById(R.id.hdingding);

        shutQuit.setOnClickListener(this);
        hWeixinClick.setOnClickListener(this);
        hWeixinPenyou.setOnClickListener(this);
        hQqHaoyou.setOnClickListener(this);
        hKongjianQq.setOnClickListener(this);
        hSinaWeibo.setOnClickListener(this);
        dingding.setOnClickListener(this);
     }

    @Override
    public void onClick(View v) {
        // Every target case dismisses the dialog first and then shares; an id not listed here does
        // nothing. For example, tapping hqq_haoyou closes the panel and calls shareToQq with the
        // stored title, content, image and target URL.
        switch (v.getId()) {
            case R.id.shut_quit:
                    dialog.dismiss();
                break;
            case R.id.hweixin_click:  //微信
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToWeixin();
                break;
            case R.id.hweixin_penyou://微信朋友圈
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToWeixinCircle();
                break;
            case R.id.hqq_haoyou://qq好友
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToQq();
                break;
            case R.id.hkongjian_qq://qq空间
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToQzone();
                break;
            case R.id.hsina_weibo://新浪微博
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToSina();
                break;
            case R.id.hdingding://钉钉
                dialog.dismiss();
                new ShareHelper(activity, title, content, imageUrl, targetUrl).shareToDingtalk();
                break;
        }
    }
}
