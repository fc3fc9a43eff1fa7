package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.util.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The add-picture grid (AddImageAdapter) with PhotoPicker: gallery, preview, remove, the add cell leaves at the limit.
 * (The camera's MediaStore insert with a file path is refused by SDK 35's media provider, so it isn't driven here.)
 */
@RunWith(RobolectricTestRunner.class)
public class AddImageAdapterTest {

    @Test
    public void addPicturesFromGalleryOrCameraPreviewRemoveAndLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        PhotoPicker picker = new PhotoPicker(activity);
        AddImageAdapter adapter = new AddImageAdapter(activity, paths, picker, 3);
        List<Integer> removed = new ArrayList<>();
        adapter.setDeleteListener(removed::add);
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        ScreenTexts.idleUntil(() -> grid.getChildCount() == 3);

        grid.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        grid.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList(0), removed);

        // the add cell opens the picker: from the gallery the picked file comes back as a path
        grid.getChildAt(2).findViewById(R.id.imgadd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.twice_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent picked = new Intent().setData(Uri.parse("file:///sdcard/DCIM/c.jpg"));
        assertEquals("/sdcard/DCIM/c.jpg", picker.getImagePathFromResult(pick.requestCode, Activity.RESULT_OK, picked));

        paths.add("/sdcard/DCIM/c.jpg");
        adapter.notifyDataSetChanged();
        ScreenTexts.idleUntil(() -> grid.getChildCount() == 3 && grid.getChildAt(2).findViewById(R.id.iv_pic).isShown());
    }
}
