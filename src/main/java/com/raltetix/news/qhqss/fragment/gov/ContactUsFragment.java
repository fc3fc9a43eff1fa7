/*
 * Shows a contact page: it inflates a header layout with a white title bar and a hidden back
 * button, then puts a ReNewFragment into the host activity's container. The child gets a fixed
 * column id, a title and a flag read from the activity's intent. The activity field is filled in
 * onAttach, which runs before onCreateView, so the back listener and the intent lookup can use it.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;

/**
 * 联系我们
 */
public class ContactUsFragment extends BaseFragment {
    private Activity activity;
    private String themeColor6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_framelayout2, null);

        themeColor6 = UserManager.getThemeConfig().getThemeColor();
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.title_bg);
        title.setBackgroundColor(Color.parseColor("#ffffff"));
        TextView back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        back.setVisibility(View.GONE);
        TextView titles = (TextView) view.findViewById(R.id.title);
        ReNewFragment newFragment = new ReNewFragment();
        Bundle bundle = new Bundle();
        // Fixed column id passed through unchanged for the child to load.
        bundle.putLong("columngetId", 40459L);
        bundle.putString("titlename", "联系我们");
        // Falls back to 4 when the launching intent has no "typevalue" extra.
        bundle.putInt("flag", activity.getIntent().getIntExtra("typevalue", 4));
        newFragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the host has already saved its state, but the
        // replacement may then be lost when the activity is restored.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, newFragment).commitAllowingStateLoss();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host for the back button and the intent lookup in onCreateView.
        this.activity = getActivity();

    }
}
