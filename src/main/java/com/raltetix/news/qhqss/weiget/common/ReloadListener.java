/*
 * Debounces clicks: the first click runs onDebouncedClick and blocks further clicks until a Timer
 * thread re-enables them 500 ms later; subclasses implement only onDebouncedClick.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ReloadListener implements View.OnClickListener{
    /**限制快速点击的时间间隔*/
    public static final int CLICK_INTERVAL=500;
    public boolean clickable=true;

    @Override
    public void onClick(View view) {
        if(clickable){
            clickable=false;
            onDebouncedClick(view);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    clickable=true;
                }
            },500);
        }
    }

    public abstract void onDebouncedClick(View view);
}
