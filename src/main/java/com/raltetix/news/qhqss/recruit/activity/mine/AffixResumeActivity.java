/*
 * Lists the doc, docx and pdf files found anywhere under external storage, and shows the résumé
 * file last uploaded to the server in tv_content. Tapping a listed file reads it whole,
 * Base64-encodes it, and posts its name and content as JSON to UploadResume. The server's message
 * is then toasted and loadFile runs again, so the status text shows the new upload.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.adapter.FileListAdapter;
import com.raltetix.news.qhqss.recruit.bean.FileBaseMsgBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeFileBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件简历: the résumé file uploaded last, and the documents on the storage (doc, docx, pdf); tapping
 * one uploads it as the attached résumé.
 */
public class AffixResumeActivity extends BaseActivity {

    private final List<FileBaseMsgBean> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_list);
        PlainScreen.titleBar(this, getString(R.string.act_affix_resume));
        // The shared list layout keeps tv_content hidden by default; here it carries the
        // uploaded-file status.
        findViewById(R.id.tv_content).setVisibility(android.view.View.VISIBLE);
        File storage = Environment.getExternalStorageDirectory();
        // Searches recursively for the three extensions; if the storage path is not a directory,
        // an empty list is used and only the status text shows.
        for (File file : storage.isDirectory() ? FileUtils.listFiles(storage, new String[] {"doc", "docx", "pdf"}, true) : new ArrayList<File>()) {
            FileBaseMsgBean bean = new FileBaseMsgBean();
            bean.setFileName(file.getName());
            bean.setFilePath(file.getPath());
            files.add(bean);
        }
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        FileListAdapter adapter = new FileListAdapter(this, files);
        adapter.setListener(new FileListAdapter.FileSelectListener() {
            @Override
            public void onFileSelect(String path) {
                // The adapter reports only a path, so a File is rebuilt from it for upload.
                upload(new File(path));
            }
        });
        listView.setAdapter(adapter);
        loadFile();
    }

    private void loadFile() {
        RecruitRequest.send(this, RecruitRequest.api(this).getResumeFile(RecruitRequest.url("GetResumeFile"), RecruitRequest.params()),
                new RecruitRequest.Done<ResumeFileBean>() {
                    @Override
                    public void onDone(ResumeFileBean result) {
                        // Null data shows the no-file string; otherwise the file's name and upload
                        // time fill the recruit_resume_file format.
                        ResumeFileBean.DataBean file = result.getData();
                        ((TextView) findViewById(R.id.tv_content)).setText(file == null ? getString(R.string.recruit_no_resume_file)
                                : getString(R.string.recruit_resume_file, file.getFileName(), file.getUploadTime()));
                    }
                });
    }

    private void upload(File file) {
        Map<String, String> body = new HashMap<>();
        body.put("fileName", file.getName());
        try {
            // The whole file is read into memory; NO_WRAP keeps the encoding on one line, and
            // every 3 bytes become 4 characters.
            body.put("fileContent", Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.NO_WRAP));
        } catch (IOException e) {
            // If the file cannot be read, the error message is shown and no request is sent.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        RecruitRequest.send(this, RecruitRequest.api(this).postResumeBody(RecruitRequest.postUrl("UploadResume"), RecruitRequest.json(body)),
                new RecruitRequest.Done<RecruitBaseBean<Object>>() {
                    @Override
                    public void onDone(RecruitBaseBean<Object> result) {
                        Toast.makeText(AffixResumeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloads the server's file info after the upload so the status text is
                        // refreshed.
                        loadFile();
                    }
                });
    }
}
