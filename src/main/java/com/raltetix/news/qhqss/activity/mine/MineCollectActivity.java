package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.collect.CollectFragment;
import com.raltetix.news.qhqss.fragment.collect.CollectNewsFragment;
import com.raltetix.news.qhqss.fragment.collect.CollectShangPinFragment;
import com.raltetix.news.qhqss.fragment.collect.FavoriteShopFragment;

import java.util.Arrays;

/**
 * 我的收藏: the collected articles, news, products and shops, one tab each.
 */
public class MineCollectActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab titles come from act_collect_tabs and pair with the fragments by position: articles,
        // news, products, shops. The array must keep that order and length.
        PlainScreen.showTabs(this, getString(R.string.act_collect),
                Arrays.asList(getResources().getStringArray(R.array.act_collect_tabs)),
                Arrays.<Fragment>asList(new CollectFragment(), new CollectNewsFragment(),
                        new CollectShangPinFragment(), new FavoriteShopFragment()));
    }

    /** Shows the title and the tabs again when a list video leaves full screen. */
    public void setVisible() {
        findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.columnm_linear).setVisibility(View.VISIBLE);
    }

    /** Hides the title and the tabs while a list video plays full screen. */
    public void setGone() {
        findViewById(R.id.title_bg).setVisibility(View.GONE);
        findViewById(R.id.columnm_linear).setVisibility(View.GONE);
    }
}
