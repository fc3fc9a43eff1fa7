package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.interaction.PoiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Place picker rows (no first-commit screen hosts the adapter yet): the current place has no address line, the chosen one a tick. */
@RunWith(RobolectricTestRunner.class)
public class PoiSelectAdapterTest {

    @Test
    public void rowsShowThePlacesAndMarkTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PoiBean> places = new Gson().fromJson("[{\"TitleName\": \"当前位置\", \"CityName\": \"鹰潭市\", \"Loc\": true, \"Selected\": true},"
                + " {\"TitleName\": \"测试：人民公园\", \"CityName\": \"鹰潭市\", \"Ad\": \"月湖区\", \"Snippet\": \"胜利西路1号\"}]",
                new TypeToken<List<PoiBean>>() { }.getType());
        ListView list = new ListView(activity);
        list.setAdapter(new PoiSelectAdapter(activity, places));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        assertEquals("[当前位置]", ScreenTexts.of(list.getChildAt(0)).toString());
        assertEquals("[测试：人民公园, 鹰潭市月湖区胜利西路1号]", ScreenTexts.of(list.getChildAt(1)).toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv_checked).getVisibility());
    }
}
