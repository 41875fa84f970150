/*
 * Second step of a three-step address picker: it lists the units (单元) of one building and hands
 * the chosen unit on to the room step. initData reads the area and building from the launching
 * intent, binds list to a DYAdapter and calls getdata, which loads the units by building id and
 * appends them to list. Tapping a row starts SelectDY2Activity for request 1002. When that screen
 * returns data, onActivityResult adds this screen's building fields to the returned unit and room
 * fields, sets RESULT_OK and closes, so the whole selection reaches the caller in one intent.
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

public class SelectDY1Activity extends StepActivity {

    DYAdapter adapter;
    /**
     * Backing data of adapter; getdata appends to it and the click listener indexes it by
     * position, so both must keep referring to this same list object.
     */
    List<DYBean> list;
    BackTitleView titleView;
    RecyclerView recyclerView;
    /**
     * Assigned in createContent on every creation, so it points at the most recently created
     * instance of this screen; free() leaves it set.
     */
    public static SelectDY1Activity activity;
    TextView tishi;

    /**
     * Selection context taken from the launching intent; it is shown in tishi, passed on to the
     * room screen and partly echoed back in the result.
     */
    String area_id;
    String area_name;
    String louhao_id;
    String louhao_name;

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
        // Sizes scale with width against a 375-unit design using integer division, e.g. width 1080
        // gives height 1080*44/375 = 126 px, left padding 46 px and text size 37 px.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*44/375);
        tishi.setLayoutParams(layoutParams);
        tishi.setPadding(width*16/375,0, 0, 0);
        tishi.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*13/375);
    }


    @Override
    protected void initData() {
        // All four values are read as strings; a missing extra comes back as null.
        area_id=getIntent().getStringExtra("area_id");
        area_name=getIntent().getStringExtra("area_name");
        louhao_id=getIntent().getStringExtra("louhao_id");
        louhao_name=getIntent().getStringExtra("louhao_name");
        // Prefix plus area and building names, concatenated with no separator; a null name is
        // printed as "null".
        tishi.setText("您已选择："+area_name+ louhao_name);
        titleView.setTitle("选择单元号");
        // The list is created only when absent, so an existing list and its rows are kept and new
        // rows are appended after them.
        if (list==null){
            list=new ArrayList<>();
        }
        adapter=new DYAdapter(this,list, R.layout.listitem_child);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so that notifyDataSetChanged in the callback refreshes an
        // attached adapter.
        getdata();
    }
    private void getdata() {
        showLockTransProgress();
        // louhao_id must be a numeric string, because Integer.parseInt throws on null or non-digit
        // text before any request is made.
        FxyApplication.defaultApi.listUnitnoByBuildingnoid(Integer.parseInt(louhao_id), new Response.Listener<ListBuildingnoByAreaidResponse>() {
            @Override
            public void onResponse(ListBuildingnoByAreaidResponse response) {
                // Dismissed before checking the code, so the progress lock is released on both the
                // success and the error-code paths.
                dismissLockTransProgress();
                if (response.getCode()==200){
                    List<ListBuildingnoByAreaidResponseResult> result=response.getResult();
                    // A null or empty result leaves the list untouched and shows no message, so
                    // the screen simply stays empty.
                    if (result!=null&&!result.isEmpty()){
                        for (int i=0;i<result.size();i++){
                            DYBean dyBean=new DYBean();
                            // Concatenating with "" turns the numeric id into text, e.g. 12
                            // becomes "12", which the room screen parses back with
                            // Integer.parseInt.
                            dyBean.setId(result.get(i).getId()+"");
                            dyBean.setName(result.get(i).getName());
                            list.add(dyBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Any code other than 200 shows the server's message and adds no rows.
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
        // Needs initData to have run first, since adapter is only created there.
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                Intent intent = new Intent(SelectDY1Activity.this, SelectDY2Activity.class);
                intent.putExtra("area_name", area_name);
                intent.putExtra("area_id", area_id);
                // position indexes list directly, so the row order must match the order in which
                // getdata appended the units.
                intent.putExtra("danyuan_id", list.get(position).getId());
                intent.putExtra("danyuan_name", list.get(position).getName());
                intent.putExtra("louhao_id", louhao_id);
                intent.putExtra("louhao_name", louhao_name);
                // Request code 1002 is the only one onActivityResult acts on.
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
        // With no data intent nothing is forwarded and this screen stays open.
        if (data==null){
            return;
        }
        // resultCode is not examined; any non-null data for request 1002 is treated as a completed
        // pick.
        if (requestCode==1002){
            Intent intent=new Intent();
            // The building comes from this screen's own fields, while unit and room come from the
            // room screen's reply.
            intent.putExtra("louhao_id",louhao_id);
            intent.putExtra("louhao_name",louhao_name);
            intent.putExtra("danyuan_id",data.getStringExtra("danyuan_id"));
            intent.putExtra("danyuan_name",data.getStringExtra("danyuan_name"));
            intent.putExtra("menpai_id",data.getStringExtra("menpai_id"));
            intent.putExtra("menpai_name",data.getStringExtra("menpai_name"));
            setResult(RESULT_OK,intent);
            closeOpration();
        }
    }

    @Override
    public void free() {

    }
}
