package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 切换城市: result 4 asks the caller to use the located city; result 5 to use the weather city
 * typed here, which is saved in the weather settings first.
 */
public class SwitchWeatherCityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_weather_city);
        PlainScreen.titleBar(this, getString(R.string.act_weather_city));
        final EditText cityEdit = (EditText) findViewById(R.id.et_city);
        cityEdit.setText(UserManager.getWeatherSettings().getWeatherCity());
        findViewById(R.id.btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(4);
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = cityEdit.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                UserManager.getWeatherSettings().setWeatherCity(city);
                setResult(5);
                finish();
            }
        });
    }
}
