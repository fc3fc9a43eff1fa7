/*
 * Reuses the activity_mine_list layout but switches to its RecyclerView, hiding the ListView. It
 * then loads the user's messages with the session token and binds them through
 * MsgNotificationAdapter. The reply nests the list two levels deep: BaseBean's data is a MsgBean,
 * and that MsgBean's own data is the list the adapter shows.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.MsgNotificationAdapter;
import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.bean.mine.MsgBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息通知: the user's notifications, likes and review results (MsgNotificationAdapter).
 */
public class MyMsgNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_msg));
        // The list is final so the anonymous callback can set its adapter when the reply arrives.
        final RecyclerView list = (RecyclerView) findViewById(R.id.rv_mine);
        // A RecyclerView lays out nothing without a layout manager. LinearLayoutManager stacks the
        // messages one per row, vertically.
        list.setLayoutManager(new LinearLayoutManager(this));
        // The shared layout holds both a ListView and a RecyclerView, so the unused one is hidden
        // and this one is shown.
        findViewById(R.id.lv_mine).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(this).getCoreApi().fetchMsgBean("https://api.news.example/api/AppMsg/GetAppMsgList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<BaseBean<MsgBean>>() {
                    @Override
                    public void onSuccess(BaseBean<MsgBean> result) {
                        // Both levels of data are checked. If either is missing the list stays
                        // empty and no message is shown.
                        if (result.getData() != null && result.getData().getData() != null) {
                            list.setAdapter(new MsgNotificationAdapter(MyMsgNotificationActivity.this, result.getData().getData()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // Any failure, network or not, shows the same bad_net text and leaves the
                        // list empty.
                        ToastUtil.makeText(MyMsgNotificationActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
