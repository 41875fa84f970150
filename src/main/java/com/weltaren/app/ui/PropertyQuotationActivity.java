/*
 * Shows a price list grouped by category in an expandable RecyclerView. getdata requests the
 * prices for the area id saved in preferences, turns each category into a group whose children
 * carry an item name and price, appends the groups to the list the adapter holds, then expands
 * every group. A 200 code fills the list, 401 opens the exit dialog, and any other code or a
 * network error shows a toast. The progress overlay shown at the start of the request is dismissed
 * on every response and error path.
 */
package com.weltaren.app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.PropertyQuotationAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.weltaren.app.expandablerecycleradapter.SampleChildBean;
import com.weltaren.app.expandablerecycleradapter.SampleGroupBean;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ListRepairPriceResponse;
import io.swagger.client.model.ListRepairPriceResponseItems;
import io.swagger.client.model.ListRepairPriceResponseResult;

import java.util.ArrayList;
import java.util.List;

public class PropertyQuotationActivity extends StepActivity {
    BackTitleView titleView;
    RecyclerView recyclerView;
    PropertyQuotationAdapter adapter;
    /**
     * The same list object is handed to the adapter and later filled by the response callback, so
     * notifyDataSetChanged is enough to show new groups.
     */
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
        // Top margin scales the width field by 7/375; for a width of 1080 that is 7560/375 = 20
        // after integer division.
        lp.topMargin=width*7/375;

    }

    @Override
    protected void initData() {
        titleView.setTitle("\u7269\u4e1a\u62a5\u4ef7");
        // The request only starts here; Volley delivers the response on the main thread after this
        // method returns, so the list and adapter created just below exist by the time the
        // callback uses them.
        getdata();
        if (list == null)
            list = new ArrayList<>();
        adapter = new PropertyQuotationAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Child taps only log the item name, and returning false from the intercept lets group
        // taps expand or collapse as usual.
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
            }
            @Override
            public boolean onInterceptGroupExpandEvent(SampleGroupBean group, boolean isExpand) {
                return false;//返回false，点击事件默认做expandGroup或collapseGroup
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
        // The area id is stored as a string under Constant.AREA_ID and parsed to an int for the
        // request.
        FxyApplication.defaultApi.listRepairPrice(Integer.parseInt(SpUtils.getString(this, Constant.AREA_ID,"")),
                new Response.Listener<ListRepairPriceResponse>() {
                    @Override
                    public void onResponse(ListRepairPriceResponse response) {
                        Integer result1= response.getCode();
                        // Dismissed before the code is checked, so success, 401 and other codes
                        // all clear the progress overlay.
                        dismissLockTransProgress();
                        if (result1 == 200) {
                            List<ListRepairPriceResponseResult> result=response.getResult();
                            List<ListRepairPriceResponseItems> result2;
                            // A null or empty result leaves the list untouched and skips the
                            // refresh.
                            if (result==null||result.isEmpty()){
                                return;
                            }
                            for (int i=0;i<result.size();i++) {
                                SampleGroupBean group=new SampleGroupBean();
                                ListRepairPriceResponseResult listRepairPriceResponseResult=result.get(i);
                                result2=listRepairPriceResponseResult.getItems();
                                List<SampleChildBean> list=new ArrayList<>();
                                // A category with null or empty items is still added, but its
                                // group gets neither a name nor children.
                                if (result2!=null&&!result2.isEmpty()) {
                                    for (int j=0;j<result2.size();j++) {
                                        ListRepairPriceResponseItems basicResponse2=result2.get(j);
                                        SampleChildBean sampleChildBean = new SampleChildBean();
                                        sampleChildBean.setTitle(basicResponse2.getName());
                                        sampleChildBean.setContent(basicResponse2.getPrice());
                                        list.add(sampleChildBean);
                                    }
                                    group.setmName(listRepairPriceResponseResult.getCategory());
                                    group.setmList(list);
                                }
                                // Qualified with the outer class because the local list of
                                // children shadows the field.
                                PropertyQuotationActivity.this.list.add(group);
                            }
                            adapter.notifyDataSetChanged();
                            // Every group is expanded after the refresh; three categories lead to
                            // three expandGroup calls.
                            if (PropertyQuotationActivity.this.list != null && !PropertyQuotationActivity.this.list.isEmpty()) {
                                for (int i = 0; i < PropertyQuotationActivity.this.list.size(); i++) {//都展开
                                    adapter.expandGroup(PropertyQuotationActivity.this.list.get(i));
                                }
                            }

                        }else if(result1 == 401){
                            showExitDialog();
                        }else {
                            showToastSafe(response.getMessage());
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures reach here rather than onResponse, so the
                        // overlay must also be dismissed on this path.
                        dismissLockTransProgress();
                        showToastSafe(error.getMessage());
                    }
                });
    }
}
