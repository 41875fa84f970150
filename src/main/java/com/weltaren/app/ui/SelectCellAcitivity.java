/*
 * Lets the user pick a residential area from a server list grouped by category and returns the
 * chosen area to the caller. initData creates the empty list and adapter, then getdata fetches the
 * area list; on a 200 code each result becomes a group named by its address category, with one
 * child per area holding its id, name and full address. After the refresh every group is expanded
 * and group taps are blocked from collapsing them, so every area stays visible. Tapping an area
 * puts its child bean in the result under LoginActivity.AREAID, sets RESULT_OK and finishes.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.weltaren.app.expandablerecycleradapter.SampleAdapter;
import com.weltaren.app.expandablerecycleradapter.SampleChildBean;
import com.weltaren.app.expandablerecycleradapter.SampleGroupBean;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ArealistResponse;
import io.swagger.client.model.ArealistResponseAreas;
import io.swagger.client.model.ArealistResponseResult;

import java.util.ArrayList;
import java.util.List;

public class SelectCellAcitivity extends StepActivity {
    BackTitleView titleView;
    RecyclerView recyclerView;
    SampleAdapter adapter;
    List<SampleGroupBean> list;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.selectcell_activity);
    }

    @Override
    protected void findViews() {
        titleView=findViewById(R.id.messagedetials_title);
        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViews() {
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Top margin scales the width field by 7/375; a width of 750 gives 5250/375 = 14.
        lp.topMargin=width*7/375;

    }

    @Override
    protected void initData() {
        titleView.setTitle("\u9009\u62e9\u5c0f\u533a");
        // The list and adapter exist before the request starts, so the callback appends groups
        // into the list the adapter already holds.
        list=new ArrayList<>();
        adapter = new SampleAdapter(getmContext(), list);
        recyclerView.setAdapter(adapter);
        getdata();
        adapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<SampleGroupBean, SampleChildBean>() {
            @Override
            public void onGroupClicked(SampleGroupBean group) {
            }
            @Override
            public boolean onGroupLongClicked(SampleGroupBean group) {
                return false;
            }
            @Override
            public void onChildClicked(SampleGroupBean group, SampleChildBean child) {
                LogUtils.e("setListener", child.getTitle());
                Intent intent = new Intent();
                // The whole child bean is stored as the extra, so SampleChildBean must be
                // Serializable or Parcelable for Intent.putExtra to accept it.
                intent.putExtra(LoginActivity.AREAID, child);
                setResult(RESULT_OK, intent);
                SelectCellAcitivity.this.finish();
            }
            @Override
            public boolean onInterceptGroupExpandEvent(SampleGroupBean group, boolean isExpand) {
                // Returning true blocks expand and collapse on group taps; since getdata expands
                // every group after loading, all areas stay shown.
                return true;//返回true，点击父布局不做展开或收起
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

            }
        });
    }

    @Override
    public void free() {

    }
    public void getdata(){
        showLockTransProgress();
        FxyApplication.defaultApi.arealist(new Response.Listener<ArealistResponse>() {
            @Override
            public void onResponse(ArealistResponse response) {
                // Dismissed before the code is checked, so both the success and the toast paths
                // clear the overlay.
                dismissLockTransProgress();
                if (response.getCode() == 200) {
                LogUtils.e("getdata",response.getResult().toString());
                    List<ArealistResponseResult> result1=response.getResult();
                    List<ArealistResponseAreas> result2;
                    // Each result entry becomes one group; two categories holding three and four
                    // areas give two groups with seven children in total.
                    for (int i=0;i<result1.size();i++) {
                        ArealistResponseResult basicResponse1 = result1.get(i);
                        result2=basicResponse1.getAreas();
                        List<SampleChildBean> list=new ArrayList<>();
                        for (int j=0;j<result2.size();j++) {
                            ArealistResponseAreas basicResponse2 = result2.get(j);
                            SampleChildBean sampleChildBean = new SampleChildBean();
                            sampleChildBean.setId(basicResponse2.getId());
                            sampleChildBean.setTitle(basicResponse2.getName());
                            sampleChildBean.setContent(basicResponse2.getFulladdress());
                            list.add(sampleChildBean);
                        }
                        SampleGroupBean group=new SampleGroupBean
                                (list,result1.get(i).getAddresscategory());
                        // Qualified with the outer class because the local list of children
                        // shadows the field.
                        SelectCellAcitivity.this.list.add(group);
                    }
                    //刷新界面
                    adapter.notifyDataSetChanged();
                    if (SelectCellAcitivity.this.list != null && !SelectCellAcitivity.this.list.isEmpty()) {
                        for (int i = 0; i < SelectCellAcitivity.this.list.size(); i++) {//都展开
                             adapter.expandGroup(SelectCellAcitivity.this.list.get(i));
                        }
                    }
                } else
                { showToastSafe(response.getMessage());}
            }
        }
        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures arrive here, so the overlay is dismissed on
                        // this path too.
                        dismissLockTransProgress();
                        showToastSafe(error.getMessage());
                    }
                });
    }
}
