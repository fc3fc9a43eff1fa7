/*
 * Displays a page label for one entry of a paged view. newInstance packs a page index and an id
 * into the arguments bundle, onCreateView reads them back, and onActivityCreated writes the index
 * into the text view.
 */
package com.raltetix.news.qhqss.recruit.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;

public class PageFragment extends BaseFragment {

    private int pageIndex;
    private int id;
    private TextView pageText;

    public PageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_more, null);
        // Without arguments, both fields keep their default of 0, so the label would read 第0页.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("Index");
            id = getArguments().getInt("Id");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageText = (TextView) getView().findViewById(R.id.tv_contact);
        // For example, a pageIndex of 3 yields the label 第3页.
        pageText.setText("第" + pageIndex + "页");
    }
    /**
     * The keys used here must match the ones read back in onCreateView.
     */
    public static PageFragment newInstance(int pageIndex, int id) {
        PageFragment pageFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Index", pageIndex);
        bundle.putInt("Id", id);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

}
