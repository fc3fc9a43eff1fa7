/*
 * Lets the user choose how the weather city is set and reports the choice to the caller through
 * the activity result. The region list is loaded once from the server into a list shared with
 * CityAdapter. A tap on a region writes its Chinese name to the weather settings before the result
 * is set, so the caller can read the city from there as soon as it gets the result.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.CityAdapter;
import com.raltetix.news.qhqss.bean.city.CityBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 切换城市: result 4 asks the caller to use the located city; result 5 to use the weather city
 * chosen from the region list (fetchCity), which is saved in the weather settings first.
 */
public class SwitchWeatherCityActivity extends BaseActivity {

    /**
     * Shared with the adapter and filled by loadCities.
     */
    private final List<CityBean.RegionsBean> cities = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_weather_city);
        PlainScreen.titleBar(this, getString(R.string.act_weather_city));
        findViewById(R.id.btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved for this choice; the caller gets only the code.
                setResult(4);
                finish();
            }
        });
        ListView cityList = (ListView) findViewById(R.id.lv_city);
        adapter = new CityAdapter(this, cities);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back through the adapter, so it must yield a RegionsBean for the
                // cast; the setting is written before finish so it is in place when the caller
                // gets result 5.
                UserManager.getWeatherSettings().setWeatherCity(((CityBean.RegionsBean) parent.getItemAtPosition(position)).getChineseName());
                setResult(5);
                finish();
            }
        });
        // Called after the adapter is attached, so the refill in the callback shows at once.
        loadCities();
    }

    private void loadCities() {
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        RetrofitClient.getInstance(this).getCoreApi().fetchCity("https://cmsapi.news.example/api/Region/GetRegionList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<CityBean>() {
                    @Override
                    public void onSuccess(CityBean result) {
                        // Cleared before filling, so a null result leaves an empty list.
                        cities.clear();
                        if (result != null && result.getRegions() != null) {
                            cities.addAll(result.getRegions());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // On failure the list stays empty and only the located-city button leads
                    // anywhere.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
