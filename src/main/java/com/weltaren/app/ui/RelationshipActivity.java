/*
 * Lets the user pick a relationship from a fixed list of seven options and returns the choice to
 * the calling activity. initViews builds the options in memory, each with a numeric string id from
 * "1" to "7" and a display name, and binds them to a RecyclerView. Tapping an item puts its id as
 * an int under "guanxi_id" and its name under "guanxi_name" into the result intent, sets RESULT_OK
 * and closes the screen. The back button in the title closes it without setting a result here.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.adapter.DYAdapter;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.DYBean;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackTitleView;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends StepActivity {
    BackTitleView titleView;
    RecyclerView recyclerView;
    DYAdapter adapter;
    List<DYBean> list;
    TextView tishi;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.select_dy_activity);
    }

    @Override
    protected void findViews() {
        titleView=findViewById(R.id.messagedetials_title);
        recyclerView=findViewById(R.id.recyclerview);
        tishi=findViewById(R.id.tishi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The hint text view in this layout is hidden on this screen.
        tishi.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // The order of these additions fixes each option's position, which the click listener uses
        // to look the option up.
        list=new ArrayList<>();
        DYBean baba=new DYBean();
        DYBean mama=new DYBean();
        DYBean qizi=new DYBean();
        DYBean erzi=new DYBean();
        DYBean cat=new DYBean();
        DYBean dog=new DYBean();
        DYBean other=new DYBean();
        baba.setId("1");
        baba.setName("\u7236\u4eb2");
        mama.setId("2");
        mama.setName("\u6bcd\u4eb2");
        qizi.setId("3");
        qizi.setName("\u59bb\u5b50");
        erzi.setId("4");
        erzi.setName("\u4e08\u592b");
        cat.setId("5");
        cat.setName("\u5973\u513f");
        dog.setId("6");
        dog.setName("\u513f\u5b50");
        other.setId("7");
        other.setName("\u5176\u4ed6");
        list.add(baba);
        list.add(mama);
        list.add(qizi);
        list.add(erzi);
        list.add(cat);
        list.add(dog);
        list.add(other);
          adapter = new DYAdapter(this, list,R.layout.listitem_child);

        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                Intent intent=new Intent();
                // The string id is parsed to an int for the caller; all ids set above are numeric,
                // so parseInt succeeds for each option.
                intent.putExtra("guanxi_id",Integer.parseInt(list.get(position).getId()));
                intent.putExtra("guanxi_name",list.get(position).getName());
                setResult(RESULT_OK,intent);
                closeOpration();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        titleView.setTitle("\u5173\u7cfb");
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
}
