/*
 * Calls the article-list endpoint through RetrofitClient's core API against the backend, which
 * answers from its store when the request's group key is right and with Code 1 otherwise. The
 * second test points the client at a closed local port, an unknown path and the real path in turn,
 * and records the order of RequestObserver callbacks for each. Calls block with blockingFirst or
 * blockingSubscribe, so each answer is complete when the next line runs.
 */
package com.raltetix.news.qhqss.requestnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A signed request through the app's client to the stand-in, its refusal, and how failures reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    /**
     * The same URL serves both tests; only the host property and the path are varied.
     */
    private static final String LIST = "https://api.newsapp.example/api/Article/ListYanBian";

    /**
     * Page 1 of 15 items for the given classify id; blockingFirst waits for the single response.
     */
    private static JsonObject list(Context context, long classify) {
        Map<String, Object> params = new HashMap<>();
        params.put("ClassifyIdx", classify);
        params.put("PageIndex", 1);
        params.put("PageSize", 15);
        return RetrofitClient.getInstance(context).getCoreApi().getYanbianArticleList(LIST, params).blockingFirst();
    }

    @Test
    public void signedRequestIsAnsweredFromTheStoreAndAWrongKeyIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        TestApplication.backend().store().getAsJsonArray("articles").add(JsonParser.parseString(
                "{\"Id\": 92001, \"Title\": \"测试：签名请求\", \"ClassifyIdx\": 92000, \"PostDateTime\": \"2026-12-14 08:00\"}"));
        NewsPaperGroupPreferences prefs = new NewsPaperGroupPreferences(context);

        // With the right key the answer has Code 0 and the seeded article.
        prefs.setNewsPaperGroup("group-8850-key");
        JsonObject answer = list(context, 92000);
        assertEquals(0, answer.get("Code").getAsInt());
        assertEquals("测试：签名请求", answer.getAsJsonArray("ArticleList").get(0).getAsJsonObject().get("Title").getAsString());

        // A wrong key gets Code 1 and no ArticleList at all.
        prefs.setNewsPaperGroup("wrong-key");
        JsonObject refused = list(context, 92000);
        assertEquals(1, refused.get("Code").getAsInt());
        assertFalse(refused.has("ArticleList"));
        prefs.setNewsPaperGroup("group-8850-key");
    }

    /** The callback's failure: a connect failure is a network error, an HTTP error answer is not; onFinish comes either way. */
    @Test
    public void observerTellsNetworkErrorsFromOtherFailures() {
        Context context = RuntimeEnvironment.getApplication();
        new NewsPaperGroupPreferences(context).setNewsPaperGroup("group-8850-key");
        // The backend host comes from a system property, saved here and restored in finally even
        // if the assertion fails.
        String backend = System.getProperty(BackendHost.PROPERTY);
        try {
            // Nothing listens on port 1, so the connection fails and the observer reports a
            // network error.
            System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1");
            // On failure onFinish is recorded before onFailure.
            assertEquals("[start, finish, failure network=true]", outcome(context, LIST));
        } finally {
            System.setProperty(BackendHost.PROPERTY, backend);
        }
        // An unknown path gets an HTTP error answer, which is not counted as a network error.
        assertEquals("[start, finish, failure network=false]", outcome(context, "https://api.newsapp.example/api/NoSuchPath"));
        // On success the callback order is start, success, finish.
        assertTrue(outcome(context, LIST).startsWith("[start, success, finish"));
    }

    /**
     * blockingSubscribe calls the observer on this thread, so the list holds the callbacks in the
     * order they fired.
     */
    private static String outcome(Context context, String url) {
        List<String> events = new ArrayList<>();
        RetrofitClient.getInstance(context).getCoreApi().getYanbianArticleList(url, new HashMap<>())
                .blockingSubscribe(new RequestObserver<>(context, new RequestCallback<JsonObject>() {
                    @Override
                    protected void onStart() {
                        events.add("start");
                    }

                    @Override
                    public void onSuccess(JsonObject o) {
                        events.add("success");
                    }

                    @Override
                    protected void onFinish() {
                        events.add("finish");
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) {
                        events.add("failure network=" + isNetWorkError);
                    }
                }));
        return events.toString();
    }
}
