package com.raltetix.news.qhqss.fragment.interaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;

/**
 * Report (爆料) list page. The first commit names no list address for it, so it shows its empty state.
 */
public class ReportListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_interaction_page, container, false);
    }
}
