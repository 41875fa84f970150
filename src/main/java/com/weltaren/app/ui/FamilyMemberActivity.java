/*
 * Shows the signed-in resident's family members in a RecyclerView and reloads them whenever a
 * MessageFamilyEvent is posted. The list is fetched with the stored token, and each member becomes
 * a DYBean in a list the adapter shares. The title bar's action opens AddFamilyMembersActivity.
 * The activity registers with EventBus in createContent and unregisters in free.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.DYAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.DYBean;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.MessageFamilyEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackActionTitleViwe;

import io.swagger.client.model.ListMyMemberResponse;
import io.swagger.client.model.ListMyMemberResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The resident's family members, each with the relationship and phone; 添加 opens
 * AddFamilyMembersActivity, and the list reloads when that screen adds one.
 */
public class FamilyMemberActivity extends StepActivity {
    BackActionTitleViwe titleView;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    List<DYBean> list;
    DYAdapter adapter;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.family_member_activity);
        // Without the matching unregister in free, EventBus would keep a reference to this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        titleView = (BackActionTitleViwe) findViewById(R.id.mytitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        titleView.setTitle("家庭成员");
        titleView.setActionText("添加");
        titleView.setActionColor(Color.parseColor("#0076FF"));
        // Created here because setListener uses the adapter, so this method has to run first.
        list = new ArrayList<>();
        adapter = new DYAdapter(this, list, R.layout.listitem_child);
        recyclerView.setAdapter(adapter);
        getdata();
    }

    /**
     * Delivered on the main thread, so the reload may touch views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberAdded(MessageFamilyEvent event) {
        getdata();
    }

    private void getdata() {
        // The progress dialog is dismissed on both the reply path and the error path.
        showLockTransProgress();
        FxyApplication.defaultApi.listMyMember(SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<ListMyMemberResponse>() {
            @Override
            public void onResponse(ListMyMemberResponse response) {
                dismissLockTransProgress();
                if (response.getCode() == 200) {
                    // Replaces the old rows, so a reload never duplicates members.
                    list.clear();
                    for (ListMyMemberResponseResult member : response.getResult()) {
                        DYBean bean = new DYBean();
                        // The label joins name and relation with fullwidth brackets, such as
                        // Name（Relation）.
                        bean.setName(member.getName() + "（" + member.getRelation() + "）");
                        bean.setPhone(member.getPhone());
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } else if (response.getCode() == 401) {
                    showExitDialog();
                } else {
                    // Any other code shows the server's message.
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                // Network or parse failures show Volley's error message.
                showToastSafe(error.getMessage());
            }
        });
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
                // Adding is done elsewhere; this list learns of it only through onMemberAdded.
                startActivity(new Intent(FamilyMemberActivity.this, AddFamilyMembersActivity.class));
            }
        });
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
            }
        });
    }

    @Override
    public void free() {
        EventBus.getDefault().unregister(this);
    }
}
