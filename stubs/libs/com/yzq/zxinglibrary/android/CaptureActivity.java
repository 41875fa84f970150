package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * Stand-in for the QR code scanner (a camera device is not had here): the person enters the code
 * the camera would have read; 确定 returns it as the "codedContent" extra with RESULT_OK, 取消
 * returns nothing.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only reactColor is read; the library also uses the beep, shake and line-colour settings
        // while scanning.
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("扫描二维码（输入二维码内容）");
        if (config != null && config.getReactColor() != 0) {
            title.setTextColor(getResources().getColor(config.getReactColor()));
        }
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns typed text as is, even empty; the library returns only decoded content.
                setResult(RESULT_OK, new Intent().putExtra("codedContent", code.getText().toString()));
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(title);
        layout.addView(code);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }
}
