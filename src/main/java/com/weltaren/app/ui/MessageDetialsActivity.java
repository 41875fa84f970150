/*
 * Shows one message fetched by id. The id comes from the message_id extra that MessageActivity
 * puts in its Intent, and getdate asks the server for that message and fills the title, time and
 * body views. An empty id skips the request. Text sizes and margins scale with the screen width
 * against a 375-unit design.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.GetMessagesByIdResponse;
import io.swagger.client.model.MessageModel;

public class MessageDetialsActivity extends StepActivity {
    BackTitleView titleView;
    TextView title, time, content1, content2;
    String message_id;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.messagedetials_activity);
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.mytitle);
        title = findViewById(R.id.message_title);
        time = findViewById(R.id.message_time);
        content1 = findViewById(R.id.message_content1);
        content2 = findViewById(R.id.message_content2);

    }

    @Override
    protected void initViews() {

        // Sizes are set in raw pixels from width; for example, width 750 gives a title of 750 * 18
        // / 375 = 36 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 18 / 375);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        content1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        content2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        ((LinearLayout.LayoutParams) title.getLayoutParams()).topMargin = width * 25 / 375;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).leftMargin = width * 17 / 375;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).rightMargin = width * 17 / 375;

        ((LinearLayout.LayoutParams) time.getLayoutParams()).topMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) time.getLayoutParams()).leftMargin = width * 17 / 375;
        ((LinearLayout.LayoutParams) time.getLayoutParams()).rightMargin = width * 17 / 375;

        ((LinearLayout.LayoutParams) content1.getLayoutParams()).topMargin = width * 10 / 375;
        ((LinearLayout.LayoutParams) content1.getLayoutParams()).leftMargin = width * 17 / 375;
        ((LinearLayout.LayoutParams) content1.getLayoutParams()).rightMargin = width * 17 / 375;

        ((LinearLayout.LayoutParams) content2.getLayoutParams()).topMargin = width * 14 / 375;
        ((LinearLayout.LayoutParams) content2.getLayoutParams()).leftMargin = width * 17 / 375;
        ((LinearLayout.LayoutParams) content2.getLayoutParams()).rightMargin = width * 17 / 375;
    }

    @Override
    protected void initData() {
        titleView.setTitle("系统消息");
        Intent intent = getIntent();
        message_id = intent.getStringExtra("message_id");
        // An empty id returns here, so no request is made and the text views keep what the layout
        // gave them.
        if (message_id.equals(""))
            return;
        getdate();
    }

    private void getdate() {
        showLockTransProgress();
        // parseInt needs the id as a decimal integer string. MessageActivity builds it from the
        // model's numeric id, and a non-numeric value would throw before any request is sent.
        FxyApplication.defaultApi.getMessagesById(Integer.parseInt(message_id), SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<GetMessagesByIdResponse>() {
            @Override
            public void onResponse(GetMessagesByIdResponse getMessagesByIdResponse) {
                LogUtils.e("onResponse", getMessagesByIdResponse.getCode() + "");
                dismissLockTransProgress();
                // Only a 200 reply fills the views. A 401 opens the base class's exit dialog, and
                // any other code shows the server's message.
                if (getMessagesByIdResponse.getCode() == 200) {
                    MessageModel messageModel = getMessagesByIdResponse.getResult();
                    title.setText(messageModel.getTitle());
                    time.setText(messageModel.getCreatetime());
                    content1.setText(messageModel.getContent());
                } else if (getMessagesByIdResponse.getCode() == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(getMessagesByIdResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress overlay is dismissed on both the reply and the error path, so it
                // never stays up after a request ends.
                dismissLockTransProgress();
                showToastSafe(error.getMessage());
            }
        });
    }

    @Override
    protected void setListener() {
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // The back arrow closes this screen through the base class's closeOpration.
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
    }

    @Override
    public void free() {

    }
}
