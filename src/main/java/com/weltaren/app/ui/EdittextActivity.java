/*
 * Text-entry screen whose prompt, hint and keyboard type come from the TYPE extra (1 nickname, 2
 * address, 3 phone, 4 contact name) and whose title comes from TITLE. On confirm, non-empty text
 * is returned to the caller under MESSAGE with RESULT_OK, and the screen closes and hides the
 * keyboard. A caller that starts it for a result reads the entered text back from that key.
 */
package com.weltaren.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackActionTitleViwe;

public class EdittextActivity extends StepActivity {
    BackActionTitleViwe titleView;
    EditText mEditText;
    TextView tishi;
    /**
     * Stays -1 unless the intent carries TYPE.
     */
    int type = -1;
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";

    String edittext;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.edittext_activity);
    }

    @Override
    protected void findViews() {
        titleView = (BackActionTitleViwe)findViewById(R.id.mytitle);
        mEditText = (EditText) findViewById(R.id.mEditText);
        tishi = (TextView) findViewById(R.id.tishi);

    }

    @Override
    protected void initViews() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)mEditText.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height and margin scale with screen width on a 375-unit design, e.g. 1080*44/375 = 126
        // px high.
        linearParams.height = width * 44 / 375;
        linearParams.topMargin = width * 8 / 375;
        mEditText.setPadding(width * 18 / 375,0, width * 16 / 375,0);

        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams)tishi.getLayoutParams();
        linearParams1.topMargin = width * 8 / 375;
        linearParams1.leftMargin = width * 18 / 375;

    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra(TYPE,-1);
        titleView.setTitle(getIntent().getStringExtra(TITLE));
        titleView.setActionText("确认");
        // Any other type, including the -1 default, leaves the field with its layout defaults and
        // no prompt text.
        switch (type){
            case 1:
                mEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                tishi.setText("请输入昵称");
                mEditText.setHint("请输入昵称");
                break;
            case 2:
                mEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                tishi.setText("请输入详细地址");
                mEditText.setHint("请输入详细地址");
                break;
            case 3:
                // The phone input class brings up a numeric phone keyboard.
                mEditText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                tishi.setText("输入正确的手机号并保持手机畅通");
                mEditText.setHint("请输入联系人电话");
                break;
            case 4:
                mEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                tishi.setText("请输入联系人姓名");
                mEditText.setHint("请输入联系人姓名");
                break;
        }

    }

    @Override
    protected void setListener() {
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {
                 edittext = mEditText.getText().toString();
                // Only the empty string is rejected; text made only of spaces is accepted and
                // returned.
                if(edittext==null||edittext.equals("")){
                    showToastSafe("没有填写任何信息");
                }else{
                    Intent intent =new Intent();
                    intent.putExtra(MESSAGE,edittext);
                    // The result is set before closing so it reaches the caller when the activity
                    // finishes.
                    EdittextActivity.this.setResult(RESULT_OK,intent);
                    closeOpration();
                    // The keyboard is hidden after the close request; the method still runs to the
                    // end.
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void free() {

    }
    /**
     * 收起键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the focused view and its window token are checked, since either can be null once
        // focus is lost.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
}
