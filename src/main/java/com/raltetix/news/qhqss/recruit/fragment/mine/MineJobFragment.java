/*
 * Shows an account screen with a back button and three rows that open OnlineResumeActivity,
 * AffixResumeActivity and DeliveryRecordActivity. The views are bound and given listeners in
 * onCreateView before the view is returned, so the fields are already set by the time
 * onActivityCreated runs. A single onClick then routes each tap by the id of the tapped view.
 */
package com.raltetix.news.qhqss.recruit.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.activity.mine.AffixResumeActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.DeliveryRecordActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.OnlineResumeActivity;

public class MineJobFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout titleBg;
    private View topView;
    private ImageView backButton;
    private LinearLayout resumeOnlineLayout, affixResumeLayout, deliveryRecordLayout;

    public MineJobFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_mine, container, false);
        // Binding here works on the freshly inflated tree directly, rather than reaching it
        // through getView() later.
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The generic ids layout, layout1 and layout2 are the online resume, affix resume and delivery
     * record rows, and onClick relies on the same mapping.
     */
    private void initViews(View view) {
        titleBg = (FrameLayout) view.findViewById(R.id.title_bg);
        topView = view.findViewById(R.id.top_view);
        backButton = (ImageView) view.findViewById(R.id.tv_title_back);
        resumeOnlineLayout = (LinearLayout) view.findViewById(R.id.layout);
        affixResumeLayout = (LinearLayout) view.findViewById(R.id.layout1);
        deliveryRecordLayout = (LinearLayout) view.findViewById(R.id.layout2);
        // This call must come after the lookups above, because it registers listeners on those
        // fields.
        setListeners();
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        resumeOnlineLayout.setOnClickListener(this);
        affixResumeLayout.setOnClickListener(this);
        deliveryRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                // Finishes the hosting activity, so the back arrow leaves the whole screen this
                // fragment sits in.
                getActivity().finish();
                break;
            case R.id.layout:
                startActivity(new Intent(getActivity(), OnlineResumeActivity.class));
                break;
            case R.id.layout1:
                startActivity(new Intent(getActivity(), AffixResumeActivity.class));
                break;
            case R.id.layout2:
                startActivity(new Intent(getActivity(), DeliveryRecordActivity.class));
                break;
            default:

                break;
        }
    }
}
