/*
 * Last step of the address picker: it lists the rooms (门牌) of one unit and returns the full
 * selection to SelectDY1Activity. initData takes the area, building and unit from the launching
 * intent, binds list to a DYAdapter and calls getdata, which loads rooms by unit id and appends
 * them to list. Tapping a row packs the received context plus the chosen room id and name into a
 * result intent, sets RESULT_OK and closes. No further screen is opened, so this step has no
 * onActivityResult handling.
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

public class SelectDY2Activity extends StepActivity {
    DYAdapter adapter;
    /**
     * Rows shown by adapter; getdata fills it and the click listener reads the tapped room from it
     * by position.
     */
    List<DYBean> list;
    BackTitleView titleView;
    RecyclerView recyclerView;
    /**
     * Set in createContent each time, so it refers to the latest instance of this screen.
     */
    public static SelectDY2Activity activity;
    TextView tishi;

    /**
     * Context from the previous step, returned unchanged next to the chosen room.
     */
    String area_id;
    String area_name;
    String danyuan_id;
    String danyuan_name;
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
        // Design values on a 375-wide layout scaled to width, e.g. width 750 gives 88 px height,
        // 32 px padding and 26 px text.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*44/375);
        tishi.setLayoutParams(layoutParams);
        tishi.setPadding(width*16/375,0, 0, 0);
        tishi.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*13/375);
    }


    @Override
    protected void initData() {
        area_id=getIntent().getStringExtra("area_id");
        area_name=getIntent().getStringExtra("area_name");
        // danyuan_id is needed later by getdata; the other values are only displayed or passed
        // back.
        danyuan_id=getIntent().getStringExtra("danyuan_id");
        danyuan_name=getIntent().getStringExtra("danyuan_name");
        louhao_id=getIntent().getStringExtra("louhao_id");
        louhao_name=getIntent().getStringExtra("louhao_name");
        // Shows area, building and unit names followed by the 单元 suffix, without separators.
        tishi.setText("您已选择："+area_name+ louhao_name+danyuan_name+"单元");
        titleView.setTitle("选择门牌号");
        // Kept if it already exists, so repeated loads append rather than replace rows.
        if (list==null){
            list=new ArrayList<>();
        }
        adapter=new DYAdapter(this,list, R.layout.listitem_child);
        recyclerView.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        showLockTransProgress();
        // Rooms are requested by unit id; Integer.parseInt throws if danyuan_id is null or not
        // numeric, before any request is sent.
        FxyApplication.defaultApi.listRoomnoByUnitnoid(Integer.parseInt(danyuan_id), new Response.Listener<ListBuildingnoByAreaidResponse>() {
            @Override
            public void onResponse(ListBuildingnoByAreaidResponse response) {
                // Released first so that both the 200 and the non-200 branches leave the screen
                // unlocked.
                dismissLockTransProgress();
                if (response.getCode()==200){
                    List<ListBuildingnoByAreaidResponseResult> result=response.getResult();
                    // An empty or null result adds nothing and shows no message.
                    if (result!=null&&!result.isEmpty()){
                        for (int i=0;i<result.size();i++){
                            DYBean dyBean=new DYBean();
                            // The id is stored as text, e.g. 305 becomes "305", and is returned as
                            // menpai_id.
                            dyBean.setId(result.get(i).getId()+"");
                            dyBean.setName(result.get(i).getName());
                            list.add(dyBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Non-200 replies only show the server message.
                    showToastSafe(response.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastSafe(error.getMessage());
                // On a transport failure the error message is shown before the lock is released.
                dismissLockTransProgress();
            }
        });
    }

    @Override
    protected void setListener() {
        // Relies on adapter having been created in initData before this runs.
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Plain intent with no target; it only carries the result back to the screen that
                // started this one.
                Intent intent = new Intent();
                intent.putExtra("area_name", area_name);
                intent.putExtra("area_id", area_id);
                intent.putExtra("danyuan_id", danyuan_id);
                intent.putExtra("danyuan_name", danyuan_name);
                intent.putExtra("louhao_id", louhao_id);
                intent.putExtra("louhao_name", louhao_name);
                // The tapped row supplies the room; every other value is the context this screen
                // received.
                intent.putExtra("menpai_id",list.get(position).getId());
                intent.putExtra("menpai_name",list.get(position).getName());
                // RESULT_OK with a non-null intent is what the unit screen's onActivityResult
                // expects for request 1002.
                setResult(RESULT_OK,intent);
                closeOpration();
            }
        });
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // Back closes without setting a result here.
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
