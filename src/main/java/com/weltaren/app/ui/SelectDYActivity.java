/*
 * First step of the address picker: it lists the buildings (楼号) of an area and starts the unit
 * step for the chosen one. The area name and integer area id are read from the intent in
 * initViews; initData then binds list to a DYAdapter and calls getdata, which loads buildings by
 * area id and appends them. Tapping a row opens SelectDY1Activity for request 1002 with the
 * building and area. The building, unit and room data that come back in onActivityResult are
 * copied into this screen's own RESULT_OK intent before it closes.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.DYAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.DYBean;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ListBuildingnoByAreaidResponse;
import io.swagger.client.model.ListBuildingnoByAreaidResponseResult;

import java.util.ArrayList;
import java.util.List;

public class SelectDYActivity extends StepActivity {

    DYAdapter adapter;
    /**
     * Rows for adapter; filled by getdata and read by position in the click listener.
     */
    List<DYBean> list;
    BackTitleView titleView;
    RecyclerView recyclerView;
    /**
     * Updated in createContent, so it holds the newest instance of this screen.
     */
    public static SelectDYActivity activity;

    /**
     * Read with getIntExtra, so it is an int here, unlike the string ids used by later steps; -1
     * means the extra was absent.
     */
    int area_id;
    String area_name;
    TextView tishi;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.select_dy_activity);
        activity = this;
    }

    @Override
    protected void findViews() {
        titleView= (BackTitleView) findViewById(R.id.messagedetials_title);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        tishi = (TextView) findViewById(R.id.tishi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initViews() {
        // Scaled from a 375-wide design, e.g. width 1080 gives 126 px height, 46 px padding and 37
        // px text after integer division.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*44/375);
        tishi.setLayoutParams(layoutParams);
        tishi.setPadding(width*16/375,0, 0, 0);
        tishi.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*13/375);
        // The area is read here rather than in initData, so getdata depends on initViews having
        // already run or it would send area_id 0.
        area_name=getIntent().getStringExtra("area_name");
        area_id=getIntent().getIntExtra("area_id",-1);
        tishi.setText("您已选择："+area_name);
    }


    @Override
    protected void initData() {
        // Sets the title to 选择楼号, the building picker.
        titleView.setTitle("选择楼号");
        // Created only once, so an existing list keeps its rows and new ones are appended.
        if (list==null){
            list=new ArrayList<>();
        }
        adapter=new DYAdapter(this,list, R.layout.listitem_child);
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so the refresh in the callback reaches the bound adapter.
        getdata();
    }

    private void getdata() {
        showLockTransProgress();
        // No parsing is needed because area_id is already an int; an absent extra sends -1.
        FxyApplication.defaultApi.listBuildingnoByAreaid(area_id, new Response.Listener<ListBuildingnoByAreaidResponse>() {
            @Override
            public void onResponse(ListBuildingnoByAreaidResponse response) {
                // Dismissed first so both the success and the error-code branches release the
                // lock.
                dismissLockTransProgress();
                if (response.getCode()==200){
                    List<ListBuildingnoByAreaidResponseResult> result=response.getResult();
                    // A null or empty result leaves the list empty without any message.
                    if (result!=null&&!result.isEmpty()){
                        for (int i=0;i<result.size();i++){
                            DYBean dyBean=new DYBean();
                            // The id becomes text, e.g. 7 becomes "7", and is passed on as
                            // louhao_id.
                            dyBean.setId(result.get(i).getId()+"");
                            dyBean.setName(result.get(i).getName());
                            list.add(dyBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Non-200 codes show the server message and add no rows.
                    showToastSafe(response.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastSafe(error.getMessage());
                dismissLockTransProgress();
            }
        });
    }

    @Override
    protected void setListener() {
        // adapter must already exist, so initData has to run before this.
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                Intent intent=new Intent(SelectDYActivity.this,SelectDY1Activity.class);
                // position selects the tapped building from list in the order getdata appended it.
                intent.putExtra("louhao_id",list.get(position).getId());
                intent.putExtra("louhao_name",list.get(position).getName());
                intent.putExtra("area_name",area_name);
                // Passed on as an int, the same type it was read as.
                intent.putExtra("area_id",area_id);
                // Request 1002 is matched in onActivityResult below.
                startActivityForResult(intent,1002);
            }
        });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No data means nothing to forward; this screen stays open.
        if (data==null){
            return;
        }
        // Only the request code is checked; the result code is ignored.
        if (requestCode==1002){
            Intent intent=new Intent();
            // All six values come from the child reply, which already includes the building the
            // unit step received.
            intent.putExtra("louhao_id",data.getStringExtra("louhao_id"));
            intent.putExtra("louhao_name",data.getStringExtra("louhao_name"));
            intent.putExtra("danyuan_id",data.getStringExtra("danyuan_id"));
            intent.putExtra("danyuan_name",data.getStringExtra("danyuan_name"));
            intent.putExtra("menpai_id",data.getStringExtra("menpai_id"));
            intent.putExtra("menpai_name",data.getStringExtra("menpai_name"));
            // The area itself is not included in this result, only building, unit and room.
            setResult(RESULT_OK,intent);
            closeOpration();
        }
    }

    @Override
    public void free() {

    }
}
