/*
 * Collects a report on one screen and sends it as a single multipart request. Picked photos arrive
 * through onActivityResult and are kept as paths in imagePaths, a list shared with the grid
 * adapter. The recording state is kept in recording, audioPath and audioSeconds, which the
 * recorder's listener callbacks fill in. Tapping the location loads a place list, and picking a
 * place sets address. submit reads all of this, compresses each photo into the cache and disables
 * the button until the reply arrives; onDestroy releases the recorder.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.AddImageAdapter;
import com.raltetix.news.qhqss.adapter.PoiSelectAdapter;
import com.raltetix.news.qhqss.bean.interaction.PoiBean;
import com.raltetix.news.qhqss.bean.mine.ApplyResult;
import com.raltetix.news.qhqss.requestnet.RequestBodyFactory;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AudioRecorderPlayer;
import com.raltetix.news.qhqss.util.ImageCompressor;
import com.raltetix.news.qhqss.util.PhotoPicker;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我要报料: a title and a text, up to 9 photos (AddImageAdapter + PhotoPicker, shrunk by
 * ImageCompressor), a recording (AudioRecorderPlayer) and a place (PoiSelectAdapter), sent as
 * multipart parts built by RequestBodyFactory. An empty text is refused.
 */
public class InteractiveActivity extends BaseActivity {

    /**
     * The limit is handed to AddImageAdapter and is also checked again in onActivityResult.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * This same list object is given to AddImageAdapter. Changes followed by notifyDataSetChanged
     * redraw the grid, which is why the field is final and only changed in place.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The same object backs PoiSelectAdapter; loadPlaces refills it in place rather than replacing
     * it.
     */
    private final List<PoiBean> places = new ArrayList<>();
    private PhotoPicker picker;
    private AddImageAdapter imageAdapter;
    private PoiSelectAdapter placeAdapter;
    private AudioRecorderPlayer recorder;
    private TextView recordText;
    private TextView locationText;
    private ListView placeList;
    /**
     * Set to true only by the onRecordingStarted callback and cleared by toggleRecording when it
     * stops.
     */
    private boolean recording;
    /**
     * Stays null until onRecordingFinished supplies a file; submit attaches audio only when it is
     * non-null.
     */
    private String audioPath;
    private long audioSeconds;
    /**
     * Starts empty, so a report sent without picking a place sends an empty Address.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive);
        PlainScreen.titleBar(this, getString(R.string.act_interactive));
        picker = new PhotoPicker(this);
        imageAdapter = new AddImageAdapter(this, imagePaths, picker, MAX_IMAGES);
        imageAdapter.setDeleteListener(new AddImageAdapter.OnImageDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position the adapter reports indexes imagePaths directly, because the
                // adapter displays that list.
                imagePaths.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        ((GridView) findViewById(R.id.gv_add_image)).setAdapter(imageAdapter);

        recordText = (TextView) findViewById(R.id.tv_record);
        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });

        locationText = (TextView) findViewById(R.id.tv_location);
        placeList = (ListView) findViewById(R.id.lv_poi);
        placeAdapter = new PoiSelectAdapter(this, places);
        placeList.setAdapter(placeAdapter);
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection by clearing every flag before setting the tapped one.
                // The list is hidden after the pick, and tapping the location text loads it again.
                for (PoiBean place : places) {
                    place.setSelected(false);
                }
                places.get(position).setSelected(true);
                address = places.get(position).getTitleName();
                locationText.setText(address);
                placeList.setVisibility(View.GONE);
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlaces();
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null path is added, and a photo beyond the limit is dropped without a
        // message. With 9 paths already stored, a tenth is ignored.
        String path = picker.getImagePathFromResult(requestCode, resultCode, data);
        if (path != null && imagePaths.size() < MAX_IMAGES) {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new listener is set on every tap so the callbacks update this screen's label. The recorder
     * is fetched from getInstance once and kept for later taps.
     */
    private void toggleRecording() {
        if (recorder == null) {
            recorder = AudioRecorderPlayer.getInstance(this);
        }
        recorder.setProgressListener(new AudioRecorderPlayer.RecordingListener() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onRecordingProgress(long seconds, String timeText) {
                recordText.setText(getString(R.string.report_record_stop, timeText));
            }

            @Override
            public void onRecordingFinished(long seconds, String timeText, String path) {
                audioPath = path;
                audioSeconds = seconds;
                recordText.setText(getString(R.string.report_recorded, timeText));
            }

            @Override
            public void onRecordingPaused(String message) {
            }

            @Override
            public void onRecordingStarted(boolean isNew) {
                recording = true;
            }
        });
        // Stopping clears recording at once. If onRecordingFinished has not yet filled audioPath,
        // the label goes back to its idle text.
        if (recording) {
            recording = false;
            recorder.stopRecording();
            if (audioPath == null) {
                recordText.setText(R.string.report_record);
            }
        } else {
            // Every new recording is written to the same file, "record" in the cache directory.
            // recording becomes true only when onRecordingStarted fires.
            recorder.startRecording(new File(getCacheDir(), "record").getPath());
        }
    }

    private void loadPlaces() {
        HashMap<String, Object> params = new HashMap<>();
        // The keyword is sent empty, so the request is not narrowed by any search text.
        params.put("Keyword", "");
        RetrofitClient.getInstance(this).getCoreApi().fetchJsonContent("https://api.news.example/api/Region/GetPoiList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // The "Data" element of the reply is parsed as a list of PoiBean; the
                        // TypeToken supplies the generic list type to Gson.
                        List<PoiBean> found = new Gson().fromJson(result.get("Data"), new TypeToken<List<PoiBean>>() { }.getType());
                        // The contents are replaced rather than the list itself, so the adapter
                        // keeps showing the same object.
                        places.clear();
                        places.addAll(found);
                        placeAdapter.notifyDataSetChanged();
                        placeList.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(InteractiveActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private void submit() {
        // Only the content is required; the subject is trimmed and sent even when empty.
        String content = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.makeText(this, R.string.report_content_hint).show();
            return;
        }
        // The content check comes first, so an empty text shows its hint before login is
        // considered; when isLogin returns false nothing is sent.
        if (!isLogin()) {
            return;
        }
        // Parts are added in this order: token, subject, content, address, each photo, then
        // AudioTime and the audio.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(RequestBodyFactory.createFormPart("Token", UserManager.getInstance().getSessionId()));
        parts.add(RequestBodyFactory.createFormPart("Subject", ((EditText) findViewById(R.id.et_subject)).getText().toString().trim()));
        parts.add(RequestBodyFactory.createFormPart("Content", content));
        parts.add(RequestBodyFactory.createFormPart("Address", address));
        ImageCompressor compressor = new ImageCompressor();
        for (int i = 0; i < imagePaths.size(); i++) {
            File image = new File(imagePaths.get(i));
            // The regex strips only the final extension, and the index keeps names apart when two
            // photos share a name. For example, photo 2 named "IMG_01.png" becomes
            // upload/2_IMG_01.jpg under the cache directory.
            File small = new File(new File(getCacheDir(), "upload"), i + "_" + image.getName().replaceAll("\\.\\w+$", "") + ".jpg");
            // When compressImage returns false the original file is sent instead, still labelled
            // image/jpeg.
            File sent = compressor.compressImage(image, small) ? small : image;
            // Every photo uses the same field name, "Image", so the field repeats once per photo.
            parts.add(MultipartBody.Part.createFormData("Image", sent.getName(), RequestBody.create(MediaType.parse("image/jpeg"), sent)));
        }
        if (audioPath != null) {
            File audio = new File(audioPath);
            // AudioTime is sent only together with the audio, using the seconds reported by
            // onRecordingFinished.
            parts.add(RequestBodyFactory.createFormPart("AudioTime", audioSeconds));
            parts.add(MultipartBody.Part.createFormData("Audio", audio.getName(), RequestBody.create(MediaType.parse("audio/amr"), audio)));
        }
        // The button stays disabled while the request runs, and both callbacks enable it again, so
        // a second tap cannot send a duplicate.
        findViewById(R.id.btn_submit).setEnabled(false);
        RetrofitClient.getInstance(this).getCoreApi().uploadApplyParts("https://api.news.example/api/Report/UploadApply", parts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {
                        findViewById(R.id.btn_submit).setEnabled(true);
                        // The server's message is shown whatever the code. Only code 0 closes the
                        // screen; otherwise the user can edit the report and send it again.
                        ToastUtil.makeText(InteractiveActivity.this, result.getMessage()).show();
                        if (result.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        findViewById(R.id.btn_submit).setEnabled(true);
                        ToastUtil.makeText(InteractiveActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // The recorder exists only after the first tap on the record label, so a screen that never
        // recorded has nothing to release.
        if (recorder != null) {
            recorder.releaseAll();
        }
        super.onDestroy();
    }
}
