package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.mine.ExpertlectureDetailChangeActivity;
import com.raltetix.news.qhqss.bean.ExpertlectureResult;
import com.raltetix.news.qhqss.bean.mine.ExpertlectureDetailResult;
import com.raltetix.news.qhqss.bean.mine.MyAskQuestionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Q&A: expert lectures (ExpertlectureAdapter), a lecture's questions (QuestionListAdapter), my questions (MyAskQuestionAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ExpertlectureAdapterTest {

    @Test
    public void lecturesQuestionsWithAnswersAndMyQuestionsWithTheirReviewState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        ExpertlectureResult lectures = gson.fromJson("{\"Data\": {\"items\": [{\"SpecialistExplainID\": 78001, \"Title\": \"冬季养生讲座\","
                + " \"ActivityStatus\": \"1\", \"Name\": \"刘医生\", \"Job\": \"主任医师\", \"QuestionQty\": 14}]}}", ExpertlectureResult.class);
        ExpertlectureDetailResult.DataBean.QuestionAnswerListBean.ItemsBean[] questions = gson.fromJson("["
                + "{\"RealName\": \"\", \"CreateDateShow\": \"昨天\", \"Question\": \"老人怎么进补？\", \"Answer\": \"少量多次\", \"AnswerRealName\": \"刘医生\"},"
                + "{\"RealName\": \"陈二\", \"CreateDateShow\": \"今天\", \"Question\": \"还没回答的问题\"}]",
                ExpertlectureDetailResult.DataBean.QuestionAnswerListBean.ItemsBean[].class);
        MyAskQuestionResult mine = gson.fromJson("{\"Data\": {\"Items\": [{\"RealName\": \"张三\", \"AuditStatus\": \"1\", \"Question\": \"我的提问\","
                + " \"Title\": \"冬季养生讲座\", \"CreateDateShow\": \"今天\"}, {\"RealName\": \"张三\", \"AuditStatus\": \"2\", \"Question\": \"被拒的提问\","
                + " \"Title\": \"冬季养生讲座\", \"CreateDateShow\": \"今天\"}]}}", MyAskQuestionResult.class);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        add(page, new ExpertlectureAdapter(activity, lectures.getData().getItems()));
        ListView questionList = add(page, new QuestionListAdapter(activity, Arrays.asList(questions)));
        add(page, new MyAskQuestionAdapter(activity, mine.getData().getItems()));
        activity.setContentView(page);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("被拒的提问"));

        List<String> texts = ScreenTexts.of(root);
        assertTrue(texts.containsAll(Arrays.asList("冬季养生讲座", "进行中", "刘医生", "主任医师", "14", "暂无", "老人怎么进补？", "少量多次",
                "陈二", "还没回答的问题", "我的提问", "已通过", "未通过")));
        // an unanswered question hides the answer part
        assertFalse(ScreenTexts.of(questionList.getChildAt(1)).contains("刘医生"));

        ScreenTexts.tap(root, "我要提问");
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertlectureDetailChangeActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(78001, ask.getIntExtra("specialistExplainID", 0));
        assertEquals("gotobottom", ask.getStringExtra("gotodetail"));
    }

    private static ListView add(LinearLayout page, ListAdapter adapter) {
        ListView list = new ListView(page.getContext());
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return list;
    }
}
