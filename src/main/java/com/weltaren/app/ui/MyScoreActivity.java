/*
 * Shows the user's score total and a history list of score entries, fetched from the server.
 * findViews must run before the other hooks, because initViews and initData use the views it looks
 * up. initViews sizes the header, icon and text by the screen width from a 375-unit design.
 * initData gives the adapter an empty list and starts the request. When a reply with code 200
 * arrives, the total is filled in and the entries are appended to that same list.
 */
package com.weltaren.app.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyScoreAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.SpaceItemDecoration;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ListScoreRuleResponseResult;
import io.swagger.client.model.ListScorelogResponse;
import io.swagger.client.model.ListScorelogResponseResult;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends StepActivity implements TitleListener {
	public MyScoreActivity() {
		super();
	}

	BackTitleView titleView;
	LinearLayout layout_top;
	ImageView icon;
	TextView toalt_content;

	TextView textView;

	RecyclerView mMyListView;

	List<ListScoreRuleResponseResult> list;
	MyScoreAdapter adapter;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_myscore);

		titleView = findViewById(R.id.titleview);

		layout_top = findViewById(R.id.layout_top);
		icon = findViewById(R.id.icon);
		toalt_content = findViewById(R.id.toalt_content);

		mMyListView = findViewById(R.id.recyclerView1);
		textView = findViewById(R.id.mTextView);

	}

	@Override
	protected void initViews() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_top.getLayoutParams();
		layoutParams.width = width;
		// Multiplying before dividing keeps precision in integer math, e.g. width 1080 gives
		// 100440/375 = 267 px height and 9720/375 = 25 px top margin.
		layoutParams.height = (width * 93 / 375);
		layoutParams.topMargin = (width * 9 / 375);

		layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
		layoutParams.width = (width * 22 / 375);
		layoutParams.height = (width * 22 / 375);
		layoutParams.rightMargin = (width * 10 / 375);

		// Text size is given in raw pixels so it scales with width, e.g. width 750 gives 40 px.
		toalt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 20 / 375);
		toalt_content.setTextColor(Color.parseColor("#FF4317"));
		textView.setText("历史记录");
		textView.setPadding(width * 16 / 375, width * 10 / 375, 0, width * 10 / 375);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

		// 设置RecyclerView对应的manager
		mMyListView.setLayoutManager(new LinearLayoutManager(this));
		// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
		mMyListView.setHasFixedSize(true);
		// 设置分隔线分割RecyclerView之间margin
		SpaceItemDecoration divider = new SpaceItemDecoration(0, 0, 0, 0);
		mMyListView.addItemDecoration(divider);

	}

	@Override
	protected void initData() {
		titleView.setTitle("钻石积分");

		// 获取列表
		list = new ArrayList<>();
		// The adapter keeps this list instance, so later code must add to it rather than replace
		// it.
		adapter = new MyScoreAdapter(getmContext(), list, R.layout.listitem_child);
		mMyListView.setAdapter(adapter);

		getdata();
	}

	private void getdata() {
		// The request is sent with the token read from stored preferences; the callbacks run later
		// and update the views from there.
		FxyApplication.defaultApi.listScorelog(SpUtils.getString(this, Constant.TOKEN, ""),
				new Response.Listener<ListScorelogResponse>() {
					@Override
					public void onResponse(ListScorelogResponse response) {
						// 成功返回
						Integer code = response.getCode();
						if (code == 200) {
							ListScorelogResponseResult result = response.getResult();
							Integer score = result.getScore();
							toalt_content.setText(score+"");
							List<ListScoreRuleResponseResult> logs = result.getLogs();
							// A missing or empty log list leaves the list and adapter untouched,
							// though the total is still shown.
							if (logs != null && !logs.isEmpty()) {
								list.addAll(logs);
								LogUtils.e("list size = ",list.size()+"");
								// The adapter is told to redraw after the append, since it reads
								// the shared list.
								adapter.notifyDataSetChanged();
							}
						} else if (code == 401) {
							// token过期重新登录
							showExitDialog();
						} else {
							// For any code other than 200 or 401, the server's own message is
							// shown.
							showToastSafe(response.getMessage());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// 发生错误
						showToastSafe("发生错误，请稍后再试！");
					}
				});
	}

	@Override
	protected void setListener() {
		// Registering this activity sends the title bar's left and right taps to leftListener and
		// rigthListener.
		titleView.setListener(this);

	}

	@Override
	public void leftListener() {
		closeOpration();

	}

	@Override
	public void rigthListener() {
	}

	@Override
	public void free() {
	}
}
