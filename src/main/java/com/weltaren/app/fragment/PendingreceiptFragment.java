/*
 * Shows the user's repair orders requested with status argument 0 in a pull-to-refresh list, with
 * no scoring action. onCreateView sets up the views and attaches an OrderAdapter over the shared
 * list, then creates the progress bar. Pulls and each onResume start a refresh that calls getdate.
 * getdate empties list and set, fetches the orders and refills them. FinishRefresh then stops the
 * refresh animation.
 */
package com.weltaren.app.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.OrderAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BasePageFragment;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.SpaceItemDecoration;

import io.swagger.client.model.ListRepairOrderResponse;
import io.swagger.client.model.ListRepairOrderResponseResult;
import io.swagger.client.model.OrderModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 待收货
 */


public class PendingreceiptFragment  extends BasePageFragment{
    RecyclerView recyclerView;
    PullToRefreshScrollView mSwipeRefreshLayout;
    OrderAdapter adapter;
    /**
     * Backs the adapter; getdate mutates this instance in place.
     */
    List<OrderModel> list;
    /**
     * Records the orders added in the current load so duplicates in a response appear once.
     */
    Set<OrderModel> set;
    private TransProgressBar transProgressBar;
    private View view;
    private static PendingEvaluationFragment newInstance(int index) {
        PendingEvaluationFragment newFragment = new PendingEvaluationFragment();

        return newFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_pay, null);
        initView();
        // recyclerView must be found by initView before fetchData attaches the adapter. The
        // progress bar is only built afterwards, hence the null checks in getdate.
        fetchData();
        transProgressBar = new TransProgressBar(getContext());
        return view;
    }

    @Override
    public void fetchData() {
        // Only created when missing, so later calls keep the loaded data.
        if (list == null) {
            list = new ArrayList<>();
        }if(set == null){
            set = new HashSet<>();
        }
        // Unlike the other lists, no score listener is set on this adapter.
        adapter = new OrderAdapter(getActivity(), list, R.layout.item_order_list);
        recyclerView.setAdapter(adapter);
    }
    private void initView() {
        recyclerView = (RecyclerView)  view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Spacing is screen width * 7 / 375, rounded down. For example, 1440 * 7 = 10080 and 10080
        // / 375 = 26.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, ScreenUtils.getScreenWidth(getActivity()) * 7 / 375));
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getdate();

            }
        });
        // Starts the first load during view setup. Scrolling is then locked during refreshes, and
        // pulls work only from the top.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setScrollingWhileRefreshingEnabled(false);
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void getdate() {
        LogUtils.e("AllOrderFragment","AllOrderFragment");
        // Emptying and notifying before the request clears the old rows. They come back only on a
        // 200 reply.
        if(list!=null){
            list.clear();
            adapter.notifyDataSetChanged();
        }
        if(set!=null){
            set.clear();
        }
        if(transProgressBar!=null&&!transProgressBar.isShowing()){
            transProgressBar.show();
        }

        Response.Listener<ListRepairOrderResponse> success = new Response.Listener<ListRepairOrderResponse>() {
            @Override
            public void onResponse(final ListRepairOrderResponse response) {
                Integer ret = response.getCode();
                if(transProgressBar!=null&&transProgressBar.isShowing()){
                    transProgressBar.dismiss();
                }

                // A 200 reply refills the list, and the adapter is notified even when no orders
                // came back. A 401 reply opens the base class's exit dialog. Any other code toasts
                // the server message.
                if(ret == 200){
                    ListRepairOrderResponseResult result = response.getResult();
                    if(result != null) {
                        List<OrderModel> listRepairOrder = result.getOrders();
                        LogUtils.e("OrderModel",String.valueOf(listRepairOrder));
                        if(listRepairOrder != null && !listRepairOrder.isEmpty()){

                            for(int i = 0 ;i < listRepairOrder.size();i++){
                                // Orders equal to an earlier one in the same response are skipped.
                                // For example, B, A, B yields B, A.
                                if(set.add(listRepairOrder.get(i))){
                                    list.add(listRepairOrder.get(i));
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else if(ret == 401){
                    showExitDialog();
                }else{
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();

                }
                new FinishRefresh().execute();
            }
        };

        // On a network error the refresh ends with no message, leaving the list empty.
        Response.ErrorListener fail = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(transProgressBar!=null&&transProgressBar.isShowing()){
                    transProgressBar.dismiss();
                }
                new FinishRefresh().execute();
            }
        };


        // Passes 0 as the status argument.
        FxyApplication.defaultApi.listRepairOrder(SpUtils.getString(getContext(), Constant.TOKEN, ""), 0, success, fail);
    }
    /**
     * Runs onRefreshComplete from onPostExecute, on the main thread, after the empty background
     * step.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            mSwipeRefreshLayout.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... uri) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list whenever the fragment resumes.
        mSwipeRefreshLayout.setRefreshing();

    }

}
