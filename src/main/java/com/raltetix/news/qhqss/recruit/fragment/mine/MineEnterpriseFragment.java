/*
 * Shows an account screen with four tappable areas: a back button that closes the hosting
 * activity, and three rows that each open a separate activity. The layout is inflated in
 * onCreateView, but its views are bound and given listeners later, in onActivityCreated. A single
 * onClick routes every tap by the id of the tapped view.
 */
package com.raltetix.news.qhqss.recruit.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.activity.mine.MineCompanyActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineInfoActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineJobManagerActivity;

public class MineEnterpriseFragment extends BaseFragment implements View.OnClickListener{

    private TextView authenticationText;
    private ImageView backButton;
    private LinearLayout infoLayout, companyLayout, jobManagerLayout;

    public MineEnterpriseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflated tree detached, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_enter_prise_mine, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view built in onCreateView, so the view fields stay null until
        // this point and any code that reads them earlier would fail.
        initViews(getView());
    }

    private void initViews(View view) {
        authenticationText = (TextView) view.findViewById(R.id.tv_authentication);
        backButton = (ImageView) view.findViewById(R.id.tv_title_back);
        infoLayout = (LinearLayout) view.findViewById(R.id.ll_mine_info);
        companyLayout = (LinearLayout) view.findViewById(R.id.ll_mine_company);
        jobManagerLayout = (LinearLayout) view.findViewById(R.id.ll_job_manager);
        // The fragment itself listens on all four views, so any new tappable view also needs a
        // matching case in onClick.
        backButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        jobManagerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                getActivity().finish();
                break;
            case R.id.ll_mine_info:
                // Each screen is started with a bare intent that carries no extras.
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.ll_mine_company:
                startActivity(new Intent(getActivity(), MineCompanyActivity.class));
                break;
            case R.id.ll_job_manager:
                startActivity(new Intent(getActivity(), MineJobManagerActivity.class));
                break;
            default:
                break;
        }
    }
}
