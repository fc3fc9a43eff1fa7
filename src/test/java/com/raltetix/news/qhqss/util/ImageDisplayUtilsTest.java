/*
 * Adds a downloadable file to the test backend's store, then fetches an image URL through the
 * application's Glide request manager. It checks that the bytes written to disk are the Content
 * the store holds for that name. The fetch completes through a Future, so the test waits with
 * ScreenTexts.idleUntil before reading it.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

/** Images the app loads with Glide (ImageDisplayUtils' request manager) come from the backend setting's server, not the code's image hosts. */
@RunWith(RobolectricTestRunner.class)
public class ImageDisplayUtilsTest {

    @Test
    public void imageOfAnImageHostIsFetchedFromTheStandIn() throws Exception {
        // The store is edited under the backend's lock, the same lock every test here takes before
        // touching it.
        synchronized (TestApplication.backend()) {
            TestApplication.backend().store().getAsJsonArray("downloads")
                    .add(JsonParser.parseString("{\"Name\": \"pic7796.png\", \"Content\": \"image-bytes-7796\"}"));
        }
        // asFile().submit() yields a Future of the downloaded file rather than a decoded bitmap,
        // so the raw bytes can be compared as text.
        Future<File> file = AheadNews2Application.getInstance().glideManager.asFile()
                .load("https://media-main.example/download/pic7796.png").submit();
        ScreenTexts.idleUntil(file::isDone);
        assertEquals("image-bytes-7796", new String(Files.readAllBytes(file.get().toPath()), "UTF-8"));
    }
}
