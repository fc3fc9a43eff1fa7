/*
 * Adds one article to the backend store, then starts SplashActivity and waits for it to launch the
 * main tabs. Before that launch it must also have saved the group key. The main activity is built
 * from the splash's own intent. The test then waits until the home list's adapter produces a row
 * with the article title, prints the visible texts and saves a picture of the window. The store is
 * reloaded in TestApplication.onCreate, so the added article lasts only for this test.
 */
package com.raltetix.news.qhqss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher loads the group settings from the stand-in and opens the main tabs,
 * whose home tab shows the stand-in's items. Also the README's start command: it prints what the
 * screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherOpensTheHomeTabWithTheStandInsItems() throws Exception {
        JsonObject item = JsonParser.parseString("{\"Id\": 9901, \"Title\": \"测试：新站今日开通\", \"ClassifyIdx\": 102,"
                + " \"ColumnId\": 102, \"Module\": \"news\", \"TypeValue\": 4, \"PostDateTime\": \"2026-12-14 08:00\", \"Url\": \"\"}").getAsJsonObject();
        // Added before the splash is built, so the app's first requests can already return it.
        TestApplication.backend().store().getAsJsonArray("articles").add(item);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper for up to ten seconds until the splash queues its next activity.
        ScreenTexts.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransactionMainTabAct.class.getName(), next.getComponent().getClassName());
        assertEquals("group-8850-key", new NewsPaperGroupPreferences(splash).getNewsPaperGroup());

        // Built from the splash's own intent so the main tabs get whatever extras the splash set.
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class, next).setup().get();
        ListView homeList = main.findViewById(R.id.listview);
        // Waits on adapter rows rather than on the screen, since the row may lie below the visible
        // area.
        ScreenTexts.idleUntil(() -> rowTexts(homeList).stream().anyMatch(t -> t.contains("新站今日开通")));
        List<String> texts = ScreenTexts.of(main.getWindow().getDecorView());
        System.out.println("Screen shows: " + texts);
        assertTrue(texts.contains("首页"));
        // FileOutputStream needs the target folder to exist already.
        ScreenTexts.savePng(main, "target/start-screen.png");
    }

    /** The texts of every row of the list, shown or scrolled away. */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a new row for each position; a missing
            // adapter stops the loop and leaves the list empty.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike ScreenTexts, this keeps empty texts and ignores visibility, so it reads rows that
        // are not on screen.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
