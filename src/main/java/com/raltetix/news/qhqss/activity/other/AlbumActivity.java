/*
 * Shows a swipeable full-screen gallery of the image URLs passed in a string-list extra, one
 * ImageView per page, built on demand by an inline PagerAdapter. The "n/total" indicator is kept
 * in step by showIndex, which runs once for the starting page and again from the page-change
 * listener on each swipe. Tapping any image finishes the activity.
 */
package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of EXTRA_ALBUM_DATA, one page each, starting at EXTRA_ALBUM_INDEX, with "n/total"
 * at the bottom; a tap closes the album.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Image URLs from the intent; never null after onCreate, so the adapter and showIndex can call
     * size() directly.
     */
    private List<String> images;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        images = getIntent().getStringArrayListExtra("EXTRA_ALBUM_DATA");
        // A missing extra becomes an empty list, which gives a pager with zero pages and a blank
        // indicator.
        if (images == null) {
            images = new ArrayList<>();
        }
        indexText = (TextView) findViewById(R.id.tv_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_album);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageDisplayUtils.displayImage(images.get(position), image, R.mipmap.default_image, 0, false);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index into [0, size-1]: with 5 images, 7 becomes 4 and -2 becomes
        // 0. With no images, min gives -1 and max raises it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("EXTRA_ALBUM_INDEX", 0), images.size() - 1));
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // The indicator is one-based, so position 0 of 5 shows "1/5"; an empty list shows nothing.
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
