package com.raltetix.news.qhqss.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 扫一扫: takes the code's content as typed or pasted text (no camera decoder is at hand) and hands
 * it back in INTENT_SCAN_CODE_RESULT, with result 2 for a web link (the caller opens it in the
 * browser) and 3 for plain text (the caller shows it).
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        PlainScreen.titleBar(this, getString(R.string.act_capture));
        final EditText codeEdit = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                // Empty or blank input keeps the screen open and sets no result.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("INTENT_SCAN_CODE_RESULT", code);
                // Text whose lowercased form starts with "http" (this includes "https") returns 2,
                // and anything else returns 3. The text is handed back trimmed but not lowercased.
                setResult(code.toLowerCase().startsWith("http") ? 2 : 3, data);
                finish();
            }
        });
    }
}
