/*
 * Reuses the extras layout, requests one help record by the idx extra, and writes the returned
 * fields into the layout's single text view through a format string. A reply with a non-zero code,
 * no data or a null body shows the server's message or a service-error text instead.
 */
package com.raltetix.news.qhqss.activity.volunteer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.bean.volunteer.GetSeekDetailBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 求助详情: my help request of the handed "idx", loaded through fetchSeekDetailResult.
 */
public class SeekHelpDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared extras layout is used only for its tv_content text view.
        setContentView(R.layout.activity_extras);
        PlainScreen.titleBar(this, getString(R.string.act_seek_help_detail));
        final TextView contentText = (TextView) findViewById(R.id.tv_content);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        // A missing idx extra sends 0.
        params.put("Idx", getIntent().getIntExtra("idx", 0));
        RetrofitClient.getInstance(this).getCoreApi()
                .fetchSeekDetailResult("https://api.newsclient.example/api/VolunteerActivity/GetSeekHelpDetail", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<GetSeekDetailBean>() {
                    @Override
                    public void onSuccess(GetSeekDetailBean result) {
                        // A null result, a non-zero code or missing data ends here; the toast uses
                        // the server message if there is one, or the service-error text.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            ToastUtil.makeText(SeekHelpDetailActivity.this, result == null || TextUtils.isEmpty(result.getMessage())
                                    ? getString(R.string.err_service) : result.getMessage()).show();
                            return;
                        }
                        GetSeekDetailBean.DataBean help = result.getData();
                        // Fills seven format arguments in this order: status, creation time, type
                        // name, name, phone, address and content.
                        contentText.setText(getString(R.string.act_seek_help_detail_text, help.getStatus(), help.getCreateDateTime(),
                                help.getTypeName(), help.getName(), help.getPhone(), help.getAddress(), help.getContent()));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On a request failure the text view stays empty and a service-error toast
                        // is shown.
                        ToastUtil.makeText(SeekHelpDetailActivity.this, R.string.err_service).show();
                    }
                }));
    }
}
