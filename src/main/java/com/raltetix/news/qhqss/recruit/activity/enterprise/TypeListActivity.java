package com.raltetix.news.qhqss.recruit.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one option of the list "datas" (title typeName); the chosen one goes back in "bean" with
 * RESULT_OK, and isTake true keeps the caller's cached list.
 */
public class TypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_type_list, "typeName"));
        final ArrayList<JobSimpleDataBean> datas = getIntent().getParcelableArrayListExtra("datas");
        List<String> names = new ArrayList<>();
        if (datas != null) {
            for (JobSimpleDataBean bean : datas) {
                names.add(bean.getName());
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("bean", datas.get(position));
                data.putExtra("isTake", true);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
