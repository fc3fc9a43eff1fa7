/*
 * Reads a user name and password, refuses to send if either is empty, and posts them with a fixed
 * group value and the device id. The request runs on the io scheduler and its callback on the main
 * thread, so the callback may show toasts and finish the screen. Only a reply with code 0 and a
 * data object counts as a sign-in; the session is then written into UserManager before the screen
 * closes with RESULT_LOGGED_IN.
 */
package com.raltetix.news.qhqss.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.bean.user.LoginJsonResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Phone or user name and password sign-in. A signed-in session is stored in UserManager and the
 * screen closes with result code 6, the code its callers wait for ("not logged in, now logged in").
 */
public class LoginActivity extends BaseActivity {

    /** The result code that tells the caller the user has signed in. */
    public static final int RESULT_LOGGED_IN = 6;

    /**
     * Both fields are assigned in onCreate before the button listener exists, so login can read
     * them without null checks.
     */
    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PlainScreen.titleBar(this, getString(R.string.act_login));
        nameEdit = (EditText) findViewById(R.id.et_name);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The name is trimmed but the password is not, so " anna " is sent as "anna" while a password
     * with spaces is sent exactly as typed.
     */
    private void login() {
        String name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // A name of only spaces trims to empty and is refused like a blank one, so no request is
        // made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            ToastUtil.makeText(this, R.string.act_login_empty).show();
            return;
        }
        // The map is passed to submitLoginInfo as the request parameters, with keys spelled as
        // written here.
        Map<String, Object> params = new HashMap<>();
        params.put("UserName", name);
        params.put("Password", password);
        params.put("NewsPaperGroupId", "8850");
        params.put("DeviceKey", AppUtils.getDeviceId(this));
        RetrofitClient.getInstance(this).getCoreApi().submitLoginInfo("https://api.news.example/api/User/Login", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<LoginJsonResult>() {
                    @Override
                    public void onSuccess(LoginJsonResult result) {
                        // A null reply, a non-zero code and a missing data object are all handled
                        // as one failure. The server's message is shown when it is present and
                        // non-empty; otherwise the generic failure text is shown.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            ToastUtil.makeText(LoginActivity.this, result == null || TextUtils.isEmpty(result.getMessage())
                                    ? getString(R.string.act_login_failed) : result.getMessage()).show();
                            return;
                        }
                        LoginJsonResult.Data user = result.getData();
                        // The token comes from the outer reply, not from the data object, and the
                        // second argument is passed empty. The session is stored before setResult
                        // and finish, so the caller already finds the user signed in when the
                        // result arrives.
                        UserManager.getInstance().setLoginInfo(user.getUser_Name(), "", user.getID(), result.getToken(), user.getPhone());
                        UserManager.getInstance().setIsTemp(user.getIsTemp());
                        setResult(RESULT_LOGGED_IN);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network and other errors show the same text, and the screen stays open
                        // so the user can try again.
                        ToastUtil.makeText(LoginActivity.this, R.string.act_login_failed).show();
                    }
                }));
    }
}
