/*
 * Fills the invitation text from four intent extras, then requests the signed-in user's invite
 * history with the session token. When the reply arrives, it normalises the history so the list is
 * never null and adds an InviteHistoryFragment to fl_content with that history in its arguments.
 * The request runs only on a fresh start, because after recreation the fragment manager brings
 * back the fragment already added.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.bean.mine.AppInviteHistory;
import com.raltetix.news.qhqss.bean.mine.InviteInfoList;
import com.raltetix.news.qhqss.fragment.comment.InviteHistoryFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 邀请好友: the invitation it is handed (ACTIVITYNAME, DESCRIPTION, VITECODE, FINEURL) above the
 * invite history of the signed-in user, loaded here and handed to InviteHistoryFragment in "data".
 */
public class AppInvitationActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_invitation);
        // The title is built by PlainScreen.title from the string resource and the ACTIVITYNAME
        // extra.
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_invitation, "ACTIVITYNAME"));
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.act_invitation_text,
                PlainScreen.extra(getIntent(), "DESCRIPTION"), PlainScreen.extra(getIntent(), "VITECODE"),
                PlainScreen.extra(getIntent(), "FINEURL")));
        // On recreation savedInstanceState is non-null and the restored fragment is reused.
        // Loading again would add a second fragment over the first.
        if (savedInstanceState == null) {
            loadHistory();
        }
    }

    private void loadHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(this).getCoreApi().fetchAppInviteHistoryResult("https://api.news.example/api/User/GetInviteHistory", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<AppInviteHistory>() {
                    @Override
                    public void onSuccess(AppInviteHistory result) {
                        // A null reply or null data becomes an empty InviteInfoList, and a null
                        // list becomes an empty ArrayList. A reply with data but no list therefore
                        // still gives the fragment a list of size 0.
                        InviteInfoList history = result == null || result.getData() == null ? new InviteInfoList() : result.getData();
                        if (history.getList() == null) {
                            history.setList(new ArrayList<InviteInfoList.InviteInfo>());
                        }
                        InviteHistoryFragment fragment = new InviteHistoryFragment();
                        Bundle args = new Bundle();
                        // Passing the history through the fragment arguments keeps it with the
                        // fragment when the fragment manager recreates it.
                        args.putSerializable("data", history);
                        fragment.setArguments(args);
                        // The reply may arrive after the activity has saved its state.
                        // commitAllowingStateLoss lets the add go through in that case, where a
                        // plain commit would throw.
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
                    }

                    // On failure no fragment is added and no message is shown, so the content area
                    // stays empty.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
