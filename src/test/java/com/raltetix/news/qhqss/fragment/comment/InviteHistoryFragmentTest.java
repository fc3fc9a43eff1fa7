package com.raltetix.news.qhqss.fragment.comment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.mine.AppInvitationActivity;
import com.raltetix.news.qhqss.bean.mine.InviteInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 邀请好友: the invitation it is handed, and the invite history list with each invitee's day. */
@RunWith(RobolectricTestRunner.class)
public class InviteHistoryFragmentTest {

    @Test
    public void showsTheInvitationAndTheInvitees() {
        Intent intent = new Intent().putExtra("VITECODE", "IV9701").putExtra("FINEURL", "http://share/9701").putExtra("DESCRIPTION", "来看新闻");
        AppInvitationActivity activity = Robolectric.buildActivity(AppInvitationActivity.class, intent).setup().get();
        String shown = String.join(" ", ScreenTexts.of(activity.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("IV9701") && shown.contains("http://share/9701"));

        InviteInfoList history = new InviteInfoList();
        List<InviteInfoList.InviteInfo> list = new ArrayList<>();
        InviteInfoList.InviteInfo one = new InviteInfoList.InviteInfo();
        one.setInviteName("被邀请人甲");
        one.setInviteTime("2026-12-01 08:30:00");
        list.add(one);
        history.setList(list);
        InviteHistoryFragment fragment = new InviteHistoryFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("data", history);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(com.raltetix.news.config.R.id.fl_content, fragment).commitNow();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("被邀请人甲"));
        assertTrue(ScreenTexts.of(root).contains("(2026-12-01)"));
    }
}
