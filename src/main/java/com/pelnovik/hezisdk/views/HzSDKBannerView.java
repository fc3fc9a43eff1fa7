/*
 * Shows a rotating picture banner for one position. disPlayWithBean starts a worker thread that
 * fetches the list from HzSDK, or else reads the list saved under the position key. That thread
 * also downloads every picture, then posts the list and the pictures to show on the main looper.
 * show replaces infos and bitmaps, resets current and schedules turn, which advances current every
 * TURN_MS. Attaching the view to a window starts that cycle and detaching stops it, and a tap
 * reads current to decide which page to open.
 */
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDkBannerListener;
import com.pelnovik.hezisdk.utils.HzSDKImageLoader;
import com.pelnovik.hezisdk.web.H5;

import java.util.List;

import unnamed.BannerInfo;
import unnamed.SharedPrefs;

/**
 * Banner of the activities of one position (HzSDKBean.getPositionKey): their pictures in turn,
 * a tap opens the shown activity's page when the banner listener allows it. With no activity the
 * listener hears bannerDataIsEmpty.
 */
public class HzSDKBannerView extends FrameLayout {
    /**
     * The delay in milliseconds between pictures: 4000 gives a new picture every 4 s.
     */
    private static final long TURN_MS = 4000;

    private final ImageView image;
    /**
     * Bound to the main looper, so show and turn run on the UI thread even though the list is
     * loaded on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HzSDkBannerListener bannerListener;
    private HzSDKBean bean;
    private List<BannerInfo> infos;
    /**
     * Holds one entry per entry of infos, at the same index, and an entry is null when its picture
     * failed to load.
     */
    private Bitmap[] bitmaps;
    /**
     * The index into infos of the picture on screen; onImageClick opens the entry at this index.
     */
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 entries, 2 becomes 0. This runnable is only posted when infos
            // has more than one entry. A null picture leaves the previous one on screen.
            current = (current + 1) % infos.size();
            if (bitmaps[current] != null) {
                image.setImageBitmap(bitmaps[current]);
            }
            // Reposts itself, so the cycle runs until show or onDetachedFromWindow removes it.
            handler.postDelayed(this, TURN_MS);
        }
    };

    public HzSDKBannerView(Context context) {
        this(context, null);
    }

    public HzSDKBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        // FIT_XY stretches the picture to the banner's bounds, because the pictures are decoded at
        // their own size.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });
    }

    public void setDefaultLoadingBg(int resId) {
        image.setImageResource(resId);
    }

    public void setBannerListener(HzSDkBannerListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Fetches the position's activities on a worker thread (the last good list is the fallback)
     * and shows them.
     */
    public void disPlayWithBean(final HzSDKBean bean) {
        // Kept for onImageClick, which hands bean.getListener() to H5.
        this.bean = bean;
        final Context context = getContext();
        new Thread() {
            @Override
            public void run() {
                // Only a null result falls back to the saved list; an empty fetched list is shown
                // as empty.
                List<BannerInfo> list = HzSDK.getInstance().loadActivityList(context, bean);
                if (list == null) {
                    list = BannerInfo.parseList(SharedPrefs.getString(context, bean.getPositionKey(), ""));
                }
                // With no list from either source the array is empty, and show then reports empty
                // data.
                final Bitmap[] loaded = new Bitmap[list == null ? 0 : list.size()];
                HzSDKImageLoader loader = new HzSDKImageLoader(context);
                for (int i = 0; i < loaded.length; i++) {
                    // Each picture downloads in turn on this thread, so nothing is shown until the
                    // last one has finished or failed.
                    loaded[i] = loader.loadBitmap(list.get(i).image, 0, 0);
                }
                final List<BannerInfo> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result, loaded);
                    }
                });
            }
        }.start();
    }

    private void show(List<BannerInfo> list, Bitmap[] loaded) {
        // Removes the pending turn before swapping the arrays, so a second call does not leave two
        // cycles running.
        handler.removeCallbacks(turn);
        infos = list;
        bitmaps = loaded;
        current = 0;
        if (list == null || list.isEmpty()) {
            if (bannerListener != null) {
                bannerListener.bannerDataIsEmpty(this, true);
            }
            return;
        }
        // If the first picture is null, whatever the image view already holds stays visible, such
        // as the setDefaultLoadingBg resource.
        if (loaded[0] != null) {
            image.setImageBitmap(loaded[0]);
        }
        // A null window token means the view is detached; in that case onAttachedToWindow starts
        // the cycle later.
        if (list.size() > 1 && getWindowToken() != null) {
            handler.postDelayed(turn, TURN_MS);
        }
    }

    private void onImageClick() {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        BannerInfo info = infos.get(current);
        // A listener that returns false keeps the page from opening; with no listener set, the
        // page always opens.
        if (bannerListener != null && !bannerListener.onBannerClick(this, current, info.action)) {
            return;
        }
        Intent intent = new Intent(getContext(), H5.class);
        intent.putExtra("url", info.action);
        // This static field is set before the activity starts, so H5 finds the bean's listener.
        H5.listener = bean.getListener();
        getContext().startActivity(intent);
    }

    /**
     * Removes the pending turn before posting, so an attach that follows a show which already
     * posted leaves one cycle, not two.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(turn);
        if (infos != null && infos.size() > 1) {
            handler.postDelayed(turn, TURN_MS);
        }
    }

    /**
     * Stops the cycle while the view is off screen; current is kept, so the rotation resumes from
     * the same picture.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }
}
