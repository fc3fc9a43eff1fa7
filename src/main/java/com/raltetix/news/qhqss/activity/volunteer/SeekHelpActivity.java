/*
 * On creation, the form binds its fields and starts loading the help types into a spinner list
 * that its adapter shares. On the submit button, submit reads the selected type and the trimmed
 * fields. It refuses with a toast when any required value is missing, and otherwise posts them
 * with the session token. A reply with code 0 shows the server's message and closes the screen;
 * any other reply, or a request failure, shows a failure toast and leaves the form open.
 */
package com.raltetix.news.qhqss.activity.volunteer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.bean.volunteer.GetSeekHelpBean;
import com.raltetix.news.qhqss.bean.volunteer.UpSeekHelpBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 寻求帮助: the help-request form. The help types come from fetchSeekHelp; type, contact, phone
 * and content are required; the request goes through submitSeekHelp and then shows in 我的求助
 * (SeekHelpFragment).
 */
public class SeekHelpActivity extends BaseActivity {
    private Spinner typeSpinner;
    private EditText nameEdit, phoneEdit, addressEdit, contentEdit;
    /**
     * The spinner's adapter holds this same list, so loadTypes refills it in place and then
     * notifies the adapter.
     */
    private final List<GetSeekHelpBean.DataBean> types = new ArrayList<>();
    private ArrayAdapter<GetSeekHelpBean.DataBean> typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help);
        PlainScreen.titleBar(this, getString(R.string.act_seek_help));
        typeSpinner = (Spinner) findViewById(R.id.sp_type);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        addressEdit = (EditText) findViewById(R.id.et_address);
        contentEdit = (EditText) findViewById(R.id.et_content);
        // ArrayAdapter labels each row with the item's toString.
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types);
        typeSpinner.setAdapter(typeAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Until this load succeeds the spinner has no items, so getSelectedItem returns null and
        // submit stops at its check.
        loadTypes();
    }

    /** 求助类型 */
    private void loadTypes() {
        Map<String, Object> params = new HashMap<>();
        // Nid is sent as an int here.
        params.put("Nid", 8850);
        RetrofitClient.getInstance(this).getCoreApi()
                .fetchSeekHelp("https://api.newsclient.example/api/VolunteerActivity/GetSeekHelpType", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<GetSeekHelpBean>() {
                    @Override
                    public void onSuccess(GetSeekHelpBean result) {
                        // A null result or null data keeps the types already shown; otherwise the
                        // list is replaced as a whole.
                        if (result != null && result.getData() != null) {
                            types.clear();
                            types.addAll(result.getData());
                            typeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On a failed load the spinner stays as it was, and a service-error toast
                        // is shown.
                        ToastUtil.makeText(SeekHelpActivity.this, R.string.err_service).show();
                    }
                }));
    }

    private void submit() {
        // This is null when the spinner has no items or nothing is selected.
        GetSeekHelpBean.DataBean type = (GetSeekHelpBean.DataBean) typeSpinner.getSelectedItem();
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Fields are trimmed first, so a value of only spaces counts as empty. The address is not
        // checked, so it may be sent empty.
        if (type == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
            ToastUtil.makeText(this, R.string.act_seek_help_empty).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        // The request carries the type's value, not its display text.
        params.put("Type", type.getValue());
        params.put("Name", name);
        params.put("Phone", phone);
        params.put("Address", addressEdit.getText().toString().trim());
        params.put("Content", content);
        RetrofitClient.getInstance(this).getCoreApi()
                .submitSeekHelp("https://api.newsclient.example/api/VolunteerActivity/AddSeekHelp", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<UpSeekHelpBean>() {
                    @Override
                    public void onSuccess(UpSeekHelpBean result) {
                        // Any code other than 0 counts as failure; the server's message is shown
                        // if it has one, and the local failure text otherwise. The screen stays
                        // open so the user can retry.
                        if (result == null || result.getCode() != 0) {
                            ToastUtil.makeText(SeekHelpActivity.this, result == null || TextUtils.isEmpty(result.getMessage())
                                    ? getString(R.string.act_seek_help_failed) : result.getMessage()).show();
                            return;
                        }
                        // Success shows the server's message and closes the form.
                        ToastUtil.makeText(SeekHelpActivity.this, result.getMessage()).show();
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A request failure shows the same failure text and keeps the form open.
                        ToastUtil.makeText(SeekHelpActivity.this, R.string.act_seek_help_failed).show();
                    }
                }));
    }
}
