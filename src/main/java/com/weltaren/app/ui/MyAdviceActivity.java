/*
 * Lists the user's own recommendations in a RecyclerView, from one server request with no paging.
 * initData builds the adapter on list and then calls getdata, which empties list and set and sends
 * the request. The reply appends each model not already in set and refreshes the adapter. A 401
 * reply opens the exit dialog, another code shows the server's message, and a network error is
 * only logged.
 */
package com.weltaren.app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyAdviceAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.SpaceItemDecoration;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ListMyRecommendationResponse;
import io.swagger.client.model.RecommendationModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAdviceActivity extends StepActivity {
    BackTitleView messagedetials_title;
    RecyclerView recyclerView;
    List<RecommendationModel> list;
    MyAdviceAdapter adapter;
    Set<RecommendationModel> set;
    Context context;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.myadvice_activity);
        context = this;
    }

    @Override
    protected void findViews() {
        messagedetials_title = findViewById(R.id.messagedetials_title);
        recyclerView = findViewById(R.id.recyclerView1);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Only the fourth argument is nonzero: width * 9 / 375, for example 24 for a width of 1000
        // after integer division.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 0, width * 9 / 375);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        messagedetials_title.setTitle("我的建议");
        if (list == null) {
            list = new ArrayList<>();
        }
        if (set == null) {
            set = new HashSet<>();
        }
        adapter = new MyAdviceAdapter(getmContext(), list, R.layout.myadvice_item);
        recyclerView.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        // Existing collections are cleared in place rather than replaced. The adapter is not
        // notified of the clear; the rows change on screen only when a reply with items arrives.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (set == null) {
            set = new HashSet<>();
        } else {
            set.clear();
        }
        showLockTransProgress();
        FxyApplication.defaultApi.listMyRecommendation(SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<ListMyRecommendationResponse>() {
            @Override
            public void onResponse(ListMyRecommendationResponse listMyRecommendationResponse) {
                dismissLockTransProgress();
                LogUtils.e("onResponse", "" + listMyRecommendationResponse.getCode());
                Integer code = listMyRecommendationResponse.getCode();
                if (code == 200) {
                    LogUtils.e("onResponse", "" + listMyRecommendationResponse.getResult());
                    List<RecommendationModel> models = listMyRecommendationResponse.getResult();
                    // A null or empty result adds nothing, so the list stays as it was cleared.
                    if (models != null && !models.isEmpty()) {
                        for (int i = 0; i < models.size(); i++) {
                            // A model equal to one already added is skipped, so a duplicate in the
                            // result is shown once.
                            if (set.add(models.get(i))) {
                                list.add(models.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (code == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(listMyRecommendationResponse.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error hides the progress overlay and is only logged; the user sees no
                // message.
                dismissLockTransProgress();
                LogUtils.e("onResponse", "" + error.getMessage());

            }
        });
    }


    @Override
    protected void setListener() {
        messagedetials_title.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // The back arrow closes this screen through the base class's closeOpration.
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
