/*
 * Lists the user's certification records in a pull-to-refresh list and opens a screen chosen by
 * status when one is tapped. getdata empties the shared list and set, requests the records with
 * the stored token, and appends each bean not already held. It runs on every onResume and on each
 * pull-down, and both response paths end the refresh through FinishRefresh. The title's action
 * text opens the first certification step.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyAuthenticationAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.MyAuthenticationBean;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackActionTitleViwe;

import io.swagger.client.model.ListMyCertificationResponse;
import io.swagger.client.model.ListMyCertificationResponseResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAuthenticationActivity extends StepActivity {
	BackActionTitleViwe titleview;
	PullToRefreshListView listView;
	MyAuthenticationAdapter adapter;
	/**
	 * Backing list shared with the adapter; set mirrors it to reject duplicates, so the two are
	 * always cleared together.
	 */
	List<MyAuthenticationBean> list;
	Set<MyAuthenticationBean> set;
	ConfirmDialog confirmDialog;

	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.activity_myauthentication);

	}

	@Override
	protected void findViews() {
		titleview = (BackActionTitleViwe) findViewById(R.id.titleview);
		listView = (PullToRefreshListView) findViewById(R.id.mListview);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		confirmDialog = new ConfirmDialog(getmContext());
		titleview.setTitle(getString(R.string.title_msg02));
		titleview.setActionText(getString(R.string.action_msg_01));
		titleview.setActionColor(Color.parseColor("#0076FF"));
		// The null checks keep existing collections if initData runs again on the same instance.
		if (list == null) {
			list = new ArrayList<MyAuthenticationBean>();
		}
		if (set == null) {
			set = new HashSet<MyAuthenticationBean>();
		}
		adapter = new MyAuthenticationAdapter(this, list,
				R.layout.item_myauthentication);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getdata();
			}

		});
		// Starts the header in its refreshing state; only pull-down is enabled, and scrolling is
		// blocked while a load runs.
		listView.setRefreshing(true);
		listView.setScrollingWhileRefreshingEnabled(false);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	private void getdata() {
		// Clearing and notifying before the request empties the screen at once, so a failed
		// request leaves the list empty.
		list.clear();
		set.clear();
		adapter.notifyDataSetChanged();
		showLockTransProgress();
		FxyApplication.defaultApi.listMyCertification(
				SpUtils.getString(this, Constant.TOKEN, ""),
				new Response.Listener<ListMyCertificationResponse>() {

					@Override
					public void onResponse(ListMyCertificationResponse response) {
						dismissLockTransProgress();
						if (response.getCode() == 200) {
							List<ListMyCertificationResponseResult> result2 = response
									.getResult();
							LogUtils.e("aaaaaaaaa", String.valueOf(result2));
							if (result2 != null && !result2.isEmpty()) {
								for (int i = 0; i < result2.size(); i++) {
									ListMyCertificationResponseResult result = result2
											.get(i);
									MyAuthenticationBean bean = new MyAuthenticationBean();
									bean.setTitle(result.getHouseaddress());
									bean.setStata(result.getCertifiedstatus());
									bean.setId(result.getId());
									bean.setUsertype(result.getUsertype());
									// set.add returns false for a bean equal to one already kept,
									// so it is skipped; equality comes from MyAuthenticationBean's
									// equals and hashCode.
									if (set.add(bean)) {
										list.add(bean);
									}
								}
								adapter.notifyDataSetChanged();
							}
						} else if (response.getCode() == 401) {
							showExitDialog();
						} else {
							showToastSafe(response.getMessage());
						}
						// The refresh is ended whatever the code was, so the header does not keep
						// spinning.
						FinishRefresh refresh = new FinishRefresh();
						refresh.execute();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLockTransProgress();
						showToastSafe(error.getMessage());
						FinishRefresh refresh = new FinishRefresh();
						refresh.execute();
					}
				});
	}

	@Override
	protected void setListener() {
		titleview.setListener(new TitleListener() {

			@Override
			public void rigthListener() {
				Intent intent = new Intent(MyAuthenticationActivity.this,
						AuthenticationFirstActivity.class);
				intent.putExtra("title", getString(R.string.action_msg_01));
				startActivity(intent);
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
				// position 0 is the pull-to-refresh header
				switch (list.get(position - 1).getStata()) {
				// Status 1 and 2 open screens without extras, 3 passes the record id, and other
				// values do nothing. Tapping the first row gives position 1, which reads list
				// index 0.
				case 2:
					startActivity(new Intent(getmContext(),
							IdentityAuthenticationFailureAcitivity.class));
					break;
				case 3:
					Intent intent = new Intent(getmContext(),
							IdentityAuthenticationSuccessAcitivity.class);
					intent.putExtra("id", list.get(position - 1).getId());
					startActivity(intent);
					break;
				case 1:
					startActivity(new Intent(getmContext(),
							IdentityAuthenticationAcitivity.class));
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Does no background work; onPostExecute runs on the UI thread after the task finishes, so
	 * onRefreshComplete is called after the Volley callback that started it returns.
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
		super.onResume();
		// Reloads whenever the activity resumes, including when the user comes back from a screen
		// it opened.
		getdata();
	}

	@Override
	public void free() {

	}

}
