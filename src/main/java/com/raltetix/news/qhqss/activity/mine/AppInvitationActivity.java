package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.bean.mine.InviteInfoList;
import com.raltetix.news.qhqss.fragment.comment.InviteHistoryFragment;

import java.util.ArrayList;

/**
 * 邀请好友: the invitation it is handed (ACTIVITYNAME, DESCRIPTION, VITECODE, FINEURL) above the
 * invite history (InviteHistoryFragment; nothing hands this screen a history, so it is empty).
 */
public class AppInvitationActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_invitation);
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_invitation, "ACTIVITYNAME"));
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.act_invitation_text,
                PlainScreen.extra(getIntent(), "DESCRIPTION"), PlainScreen.extra(getIntent(), "VITECODE"),
                PlainScreen.extra(getIntent(), "FINEURL")));
        if (savedInstanceState == null) {
            InviteHistoryFragment fragment = new InviteHistoryFragment();
            Bundle args = new Bundle();
            InviteInfoList history = new InviteInfoList();
            history.setList(new ArrayList<InviteInfoList.InviteInfo>());
            args.putSerializable("data", history);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
