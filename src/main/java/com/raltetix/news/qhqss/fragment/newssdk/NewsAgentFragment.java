package com.raltetix.news.qhqss.fragment.newssdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.other.WebViewContentActivity;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;

/**
 * Hosts the SDK's default recommendation feed inside this tab by adding the SDK fragment, as a
 * child fragment, into this fragment's fl_main container.
 */
public class NewsAgentFragment extends BaseFragment {
    private Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.activity_rmrbweb_fragment,null);

        // activity is set in onAttach, which runs before onCreateView, so it is non-null here.
        NewsAgent.init(activity);
        MAgent.setDebugMode(true);
        NewsAgent.setDebugMode(true);

        // Sharing and the detail page are registered before the feed is created, under the same
        // detail_page key.
        NewsAgent.setShowShare(new ShareHandler(),getString(R.string.detail_page));
        NewsAgent.setContentViewActivity(new WebViewContentActivity(), getString(R.string.detail_page));
        // The default_recommend key names the feed; the same key must be used when fetching it
        // below.
        NewsAgent.createDefaultRecomFragment(getString(R.string.default_recommend), "zhangshangeerduosi", getString(R.string.detail_page));
        NewsAgent.getDefaultRecomFragment(getString(R.string.default_recommend));
        // The SDK fragment goes into this fragment's own fl_main through the child fragment
        // manager, so it goes with this page; one kept with the page is not added again.
        if (getChildFragmentManager().findFragmentById(R.id.fl_main) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_main, NewsAgent.getDefaultRecomFragment(getString(R.string.default_recommend)))
                    .commit();
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for use in onCreateView.
        this.activity = getActivity();

    }

}
