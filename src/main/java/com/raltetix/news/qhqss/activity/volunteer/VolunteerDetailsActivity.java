/*
 * Maps the mLinkUrl extra onto INTENT_LINK_URL before the web page set-up, then adds a claim
 * button next to the base class's web view. After the login check, the button fetches the
 * activity's claims. showClaims lists them in a dialog through ActivityClaimAdapter, with a
 * parallel list of check flags. On confirm, the idx values of the checked claims that are not yet
 * selected are joined with commas and posted with the VolunteerId, and the server's reply message
 * is shown as a toast.
 */
package com.raltetix.news.qhqss.activity.volunteer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;
import com.raltetix.news.qhqss.adapter.ActivityClaimAdapter;
import com.raltetix.news.qhqss.bean.volunteer.Addmodify;
import com.raltetix.news.qhqss.bean.volunteer.ImmediatelyClaimBean;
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
 * 志愿活动详情页 (mLinkUrl): the web page it is handed, and under it 立即认领: the claims of the
 * activity (VolunteerId) from fetchImmediatelyClaim as ActivityClaimAdapter's check-list; the chosen
 * ones go through submitAddmodify.
 */
public class VolunteerDetailsActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The alias runs before super.onCreate, so the base class's onCreate already sees the
        // intent with this change.
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "mLinkUrl");
        super.onCreate(savedInstanceState);
        // The button is made after super.onCreate because it is added to the parent of webView,
        // which belongs to the base class.
        Button claim = new Button(this);
        claim.setText(R.string.act_volunteer_claim);
        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claims are fetched only when isLogin returns true; otherwise nothing is
                // requested here.
                if (isLogin()) {
                    loadClaims();
                }
            }
        });
        ((ViewGroup) webView.getParent()).addView(claim);
    }

    private void loadClaims() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        // A missing VolunteerId extra sends 0; submitClaims reads the same extra the same way.
        params.put("VolunteerId", getIntent().getIntExtra("VolunteerId", 0));
        RetrofitClient.getInstance(this).getCoreApi()
                .fetchImmediatelyClaim("https://api.newsclient.example/api/VolunteerActivity/ImmediatelyClaim", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<ImmediatelyClaimBean>() {
                    @Override
                    public void onSuccess(ImmediatelyClaimBean result) {
                        // The dialog opens only when the result, its data and its claim list are
                        // all present; otherwise nothing is shown.
                        if (result != null && result.getData() != null && result.getData().getActivityClaims() != null) {
                            showClaims(result.getData().getActivityClaims());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.makeText(VolunteerDetailsActivity.this, R.string.err_service).show();
                    }
                }));
    }

    private void showClaims(final List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims) {
        // names, selected and claims line up by index, and every check flag starts false. The
        // adapter gets the same selected list that the confirm handler reads later.
        ArrayList<String> names = new ArrayList<>();
        final ArrayList<Boolean> selected = new ArrayList<>();
        for (ImmediatelyClaimBean.DataBean.ActivityClaimsBean claim : claims) {
            names.add(claim.getName());
            selected.add(false);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ActivityClaimAdapter(names, this, selected, claims));
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.act_volunteer_claim).setView(list)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.act_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder ids = new StringBuilder();
                        for (int i = 0; i < claims.size(); i++) {
                            // Only claims that are checked and not already marked selected are
                            // sent. For example, claims 4, 5 and 6 all checked, with 5 already
                            // selected, give "4,6".
                            if (selected.get(i) && !claims.get(i).isIsselected()) {
                                ids.append(ids.length() > 0 ? "," : "").append(claims.get(i).getIdx());
                            }
                        }
                        // With nothing new checked, a toast is shown and no request is sent.
                        if (ids.length() == 0) {
                            ToastUtil.makeText(VolunteerDetailsActivity.this, R.string.act_volunteer_claim_none).show();
                        } else {
                            submitClaims(ids.toString());
                        }
                    }
                }).show();
    }

    private void submitClaims(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        params.put("VolunteerId", getIntent().getIntExtra("VolunteerId", 0));
        params.put("ClaimIds", ids);
        RetrofitClient.getInstance(this).getCoreApi()
                .submitAddmodify("https://api.newsclient.example/api/VolunteerActivity/Addmodify", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<Addmodify>() {
                    @Override
                    public void onSuccess(Addmodify result) {
                        // The toast shows the server's message whatever the outcome, or the
                        // failure text when the result or its message is empty; the screen stays
                        // open.
                        ToastUtil.makeText(VolunteerDetailsActivity.this, result == null || TextUtils.isEmpty(result.getMessage())
                                ? getString(R.string.act_volunteer_claim_failed) : result.getMessage()).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A request failure shows the same failure text.
                        ToastUtil.makeText(VolunteerDetailsActivity.this, R.string.act_volunteer_claim_failed).show();
                    }
                }));
    }
}
