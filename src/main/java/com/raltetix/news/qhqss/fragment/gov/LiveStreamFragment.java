/*
 * Shows a title bar in the configured theme colour with the live-streaming caption, and hosts a
 * ReNewFragment child list in the container. The column id and title come in through the arguments
 * that newInstance packs. They are forwarded to the child together with a flag taken from the host
 * activity's intent. onAttach stores the activity before onCreateView reads it. When the fragment
 * stops being visible, the child's videos are stopped.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;

public class LiveStreamFragment extends BaseFragment {

    /**
     * Stored in onAttach, which runs before onCreateView reads this activity's intent and the back
     * button uses it.
     */
    private Activity activity;
    private long columnId;
    private String titleText;
    private String themeColor12;
    private ReNewFragment listFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // any container.
        View view = inflater.inflate(R.layout.news_framelayout, null);
        //获取配置颜色
        themeColor12 = UserManager.getConfig().getThemeColor();
        // Without arguments, columnId stays 0 and titleText stays null, and those defaults are
        // forwarded to the child list.
        if (getArguments() != null) {
            columnId = this.getArguments().getLong("columngetId");
            titleText = this.getArguments().getString("Title");
        }
        //设置Title颜色、文字
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.title_bg);
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // colour it can parse.
        frameLayout.setBackgroundColor(Color.parseColor(themeColor12));

        TextView back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The listener is attached but the button is hidden, so it cannot be tapped while GONE.
        back.setVisibility(View.GONE);

        TextView title = (TextView) view.findViewById(R.id.title);
        // The caption is always the live-streaming string; titleText only reaches the child, under
        // the key "titlename".
        title.setText(R.string.live_streaming);

        //初始化列表ListView部分
        listFragment = new ReNewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("columngetId", columnId);
        bundle.putString("titlename",titleText);
        // Uses the host intent's "typevalue" extra, or 4 when that extra is absent.
        bundle.putInt("flag",activity.getIntent().getIntExtra("typevalue",4));
        listFragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, listFragment).commitAllowingStateLoss();

        return view;
    }

    /**
     * The keys here must match the ones onCreateView reads.
     */
    public static LiveStreamFragment newInstance(long id, String name) {
        LiveStreamFragment liveStreamFragment = new LiveStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("columngetId", id);
        bundle.putString("Title", name);
        liveStreamFragment.setArguments(bundle);
        return liveStreamFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    /**
     * Only stops the child's videos, and does nothing before onCreateView has created the child.
     */
    public void refreshList(){
        if(listFragment!=null) listFragment.stopAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment becomes invisible while attached, for example when a pager
        // swipes away from it.
        if(!isVisibleToUser&&getActivity()!=null) {
            refreshList();
        }
    }
}
