/*
 * Shows the signed-in user's tenants as a list. initData builds the adapter over the shared list
 * and shows a blocking progress indicator. It then requests the tenant list with the stored token.
 * On code 200 each result's phone and name are copied into a DYBean, appended to the list, and the
 * adapter is refreshed. Code 401 opens the exit dialog, while other codes and network errors show
 * the message as a toast.
 */
package com.weltaren.app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.DYAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.DYBean;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.MyTenantListResponse;
import io.swagger.client.model.MyTenantListResponseResult;

import java.util.ArrayList;
import java.util.List;

public class TenantAuthorityActivity extends StepActivity {

	BackTitleView titleView;
	TextView act_title;
	List<DYBean> list;
	DYAdapter adapter;
	ConfirmDialog confirmDialog;
	RecyclerView recyclerView;

	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.tenantauthority_activity);
	}

	@Override
	protected void findViews() {
		titleView = findViewById(R.id.mytitle);
		act_title = findViewById(R.id.act_title);
		recyclerView = findViewById(R.id.recyclerview);
		LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearlayoutmanager);
	}

	@Override
	protected void initViews() {
		// Padding scales with the inherited width against a 375-unit base; with width 750,
		// left/right become 750*16/375=32 and top/bottom 750*11/375=22, multiplying before the
		// integer division.
		act_title.setPadding(width*16/375,width*11/375,width*16/375,width*11/375);
	}

	@Override
	protected void initData() {
		titleView.setTitle("租户权限");
		// An existing list is reused, so the adapter and the response callback share one instance
		// and notifyDataSetChanged shows whatever was appended.
		if (this.list == null) {
			list = new ArrayList<>();
		}
		adapter = new DYAdapter(this, list, R.layout.listitem_child);
		recyclerView.setAdapter(adapter);
		showLockTransProgress();
		// The token comes from SpUtils and falls back to "" when none is stored.
		FxyApplication.defaultApi.myTenantList(SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<MyTenantListResponse>() {
			@Override
			public void onResponse(MyTenantListResponse response) {
				dismissLockTransProgress();
				if (response.getCode() == 200) {
					List<MyTenantListResponseResult> result = response.getResult();
					// A null or empty result leaves the list and adapter as they are.
					if (result != null && !result.isEmpty()) {
						for (int i = 0; i < result.size(); i++) {
							DYBean Bean = new DYBean();
							Bean.setPhone(result.get(i).getPhone());
							Bean.setName(result.get(i).getName());
							// Rows are appended without clearing the list first.
							list.add(Bean);
						}
						adapter.notifyDataSetChanged();
					}
				}else if(response.getCode()== 401) {//token过期，请重新登录
					// 401 means the token has expired, so the exit dialog is shown instead of a
					// toast.
					showExitDialog();
				}else{
					showToastSafe(response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The progress lock is released before the toast so the screen does not stay
				// blocked after a failed request.
				dismissLockTransProgress();
				showToastSafe(error.getMessage());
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
		// This uses the adapter created in initData; if it ran before initData, adapter would
		// still be null.
		adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
			@Override
			public void onItemClickListner(View view, int postion) {
			}
		});
	}

	@Override
	public void free() {
	}

}
