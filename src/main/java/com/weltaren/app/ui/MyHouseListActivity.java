/*
 * Shows the user's door locks in a pull-to-refresh list and opens ShareKeyActivity for the tapped
 * lock. A pull-down clears the shared list and set and calls getdata, which requests the locks
 * with the stored token and appends each lock not already held. A text header sits above the rows,
 * so with the library's own header the item positions are shifted by two. Both response paths end
 * the refresh through FinishRefresh.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyHouseAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LockListResultVO;
import io.swagger.client.model.LockListVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyHouseListActivity extends StepActivity {
	BackTitleView titleView;
	PullToRefreshListView listView;
	MyHouseAdapter adapter;
	List<LockListResultVO> list;
	/**
	 * Mirrors list so a lock equal to one already shown is not added twice; equality is decided by
	 * LockListResultVO.
	 */
	Set<LockListResultVO> set;
	ConfirmDialog confirmDialog;

	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.my_house_activity);
		confirmDialog = new ConfirmDialog(getmContext());
	}

	@Override
	protected void findViews() {
		titleView = (BackTitleView) findViewById(R.id.titleview);
		listView = (PullToRefreshListView) findViewById(R.id.mListview);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		titleView.setTitle("分享钥匙");
		if (list == null) {
			list = new ArrayList<LockListResultVO>();
		}
		if (set == null) {
			set = new HashSet<LockListResultVO>();
		}
		adapter = new MyHouseAdapter(getmContext(), list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing first makes a refresh replace the rows rather than append; the set must
				// be cleared too or the reloaded locks would be rejected as duplicates.
				if (list != null) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				if (set != null) {
					set.clear();
				}
				getdata();

			}

		});
		// Starts the header in its refreshing state; only pull-down is enabled, and scrolling is
		// blocked during a load.
		listView.setRefreshing(true);
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The text header goes on the inner ListView; with width 1080 it is 1080 px wide and 112
		// px tall, with a 60 px left padding and 37 px text.
		ListView refreshableView = listView.getRefreshableView();
		TextView topText = new TextView(getmContext());
		topText.setText("选择门禁");
		topText.setTextColor(Color.parseColor("#8E8E93"));
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
		topText.setBackgroundColor(getResources().getColor(
				R.color.activity_background_color));
		topText.setWidth(width);
		topText.setHeight(width * 39 / 375);
		topText.setGravity(Gravity.CENTER_VERTICAL);
		topText.setPadding(width * 21 / 375, 0, 0, 0);
		refreshableView.addHeaderView(topText);

	}

	private void getdata() {
		showLockTransProgress();
		FxyApplication.defaultApi.lockList(
				SpUtils.getString(this, Constant.TOKEN, ""),
				new Response.Listener<LockListVO>() {

					@Override
					public void onResponse(LockListVO response) {
						dismissLockTransProgress();
						// The refresh is ended before the code is checked, so it ends on every
						// response.
						FinishRefresh finishRefresh = new FinishRefresh();
						finishRefresh.execute();
						Integer code = response.getCode();
						if (code == 200) {
							List<LockListResultVO> listdata = response.getResult();
							// A null or empty result leaves the list as the refresh cleared it.
							if (listdata != null && !listdata.isEmpty()) {
								LogUtils.e("aaaaaaaaaa", listdata.toString());
								for (LockListResultVO listResultVO : listdata) {
									if (set.add(listResultVO)) {
										list.add(listResultVO);
									}
								}
								adapter.notifyDataSetChanged();
							}
						} else if (code == 401) {
							showExitDialog();
						} else {
							showToastSafe(response.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						FinishRefresh finishRefresh = new FinishRefresh();
						finishRefresh.execute();
						showToastSafe(error.getMessage());
						dismissLockTransProgress();
					}
				});
	}

	@Override
	protected void setListener() {
		titleView.setListener(new TitleListener() {

			@Override
			public void rigthListener() {
			}

			@Override
			public void leftListener() {
				closeOpration();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				LogUtils.e("position =", position + "");
				// position 0 is the pull-to-refresh header, 1 the text header
				if (position == 1) {
					return;
				}
				// Tapping the first lock gives position 2, which reads list index 0.
				LogUtils.e("position =", list.get(position - 2).getLockName() + "");
				Intent intent = new Intent(getmContext(),
						ShareKeyActivity.class);
				// The lock object itself is passed as an extra, so LockListResultVO must be
				// Serializable or Parcelable.
				intent.putExtra("lock", list.get(position - 2));
				startActivity(intent);
			}
		});
	}

	/**
	 * Does no background work; onPostExecute calls onRefreshComplete on the UI thread once the
	 * empty task finishes.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			listView.onRefreshComplete();
		}

	}

	@Override
	protected void onResume() {
		// Nothing reloads here; data is fetched only through the refresh listener.
		super.onResume();

	}

	@Override
	public void free() {

	}

}
