/*
 * Lists the user's repair orders requested with status argument 2 in a pull-to-refresh view, and
 * lets the user score an order's worker. onCreateView wires the views and binds an OrderAdapter to
 * the shared list. It then creates the progress bar. Each refresh, whether pulled, from onResume
 * or after a successful score, runs getdate. getdate clears list and set, calls listRepairOrder
 * and refills them from the response. FinishRefresh then closes the pull header. The adapter and
 * getdate share list and set.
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
import com.weltaren.app.dialog.ScoreDialog;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.SpaceItemDecoration;

import io.swagger.client.model.ListRepairOrderResponse;
import io.swagger.client.model.ListRepairOrderResponseResult;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.OrderModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 待评价
 */


public class PendingEvaluationFragment  extends BasePageFragment{
    RecyclerView recyclerView;
    PullToRefreshScrollView mSwipeRefreshLayout;
    OrderAdapter adapter;
    /**
     * The adapter's rows; getdate clears and refills this instance in place.
     */
    List<OrderModel> list;
    /**
     * Tracks the orders added in the current load to drop duplicates from one response.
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
        // initView must run first so recyclerView exists. transProgressBar is assigned only after
        // this, so code that touches it checks for null.
        fetchData();
        transProgressBar = new TransProgressBar(getContext());
        return view;
    }

    @Override
    public void fetchData() {
        // Collections are made only once, so calling fetchData again keeps what getdate loaded.
        if (list == null) {
            list = new ArrayList<>();
        }if(set == null){
            set = new HashSet<>();
        }
        // Each call attaches a new adapter over the same list.
        adapter = new OrderAdapter(getActivity(), list, R.layout.item_order_list);
        recyclerView.setAdapter(adapter);
        adapter.setScoreListener(new OrderAdapter.scoreListener() {
            @Override
            public void onClick(final OrderModel data) {
                // The dialog is filled from the tapped order's worker and reused by the callbacks
                // below to close it.
                final ScoreDialog dialog = new ScoreDialog(getContext());
                dialog.setUser_header_image(data.getWorker().getPhoto());
                dialog.setUser_name(data.getWorker().getName());
                dialog.setListener(new ScoreDialog.MyListener() {
                    @Override
                    public void MyClick(List<String> list, int xingNum) {
                        // If no reason is chosen, a toast asks for one and no request is made; the
                        // dialog stays open.
                        if(list!= null&&!list.isEmpty()){
                            LogUtils.e("li",list.toString());
                            Response.Listener<LogoutResponse> success = new Response.Listener<LogoutResponse>() {
                                @Override
                                public void onResponse(final LogoutResponse response) {
                                    LogUtils.e("scoreWorkerById", response.toString());
                                    // A 200 reply starts a refresh so the scored order's row is
                                    // reloaded. A 401 reply calls the base class's showExitDialog.
                                    // Other codes are only logged. The dialog is dismissed in
                                    // every case.
                                    if (response.getCode() == 200) {
                                        mSwipeRefreshLayout.setRefreshing();
                                    }else if(response.getCode() == 401){
                                        showExitDialog();
                                    }
                                    dialog.dismiss();
                                }

                            };
                            Response.ErrorListener fail = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A request error shows Volley's message and closes the dialog
                                    // without reloading.
                                    Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            };
                            // Sends the stored token, falling back to "", with the worker id,
                            // order id, score and reasons.
                            FxyApplication.defaultApi.scoreWorkerById(SpUtils.getString(getContext(), Constant.TOKEN, ""),
                                    data.getWorker().getId(), data.getOrderid(), xingNum, list, success, fail);
                        }else {
                            Toast.makeText(getContext(), "请选择评分原因", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                dialog.show();

            }
        });
    }
    private void initView() {
        recyclerView = (RecyclerView)  view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The fourth spacing argument is screen width * 7 / 375 in integer math. For example, a
        // 720 px wide screen gives 5040 / 375 = 13.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, ScreenUtils.getScreenWidth(getActivity()) * 7 / 375));
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // This listener is the only path to the server for list data.
                getdate();

            }
        });
        // Triggers the first load as soon as the views are set up.
        mSwipeRefreshLayout.setRefreshing(true);
        // While loading, the view cannot scroll, and only a pull from the top starts a refresh.
        mSwipeRefreshLayout.setScrollingWhileRefreshingEnabled(false);
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void getdate() {
        LogUtils.e("AllOrderFragment","AllOrderFragment");
        // Clearing and notifying first empties the screen during the request. Any failure leaves
        // it empty.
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

                // Only code 200 refills the list. If the result or its order list is null or
                // empty, the adapter is still notified and shows nothing.
                if(ret == 200){
                    ListRepairOrderResponseResult result = response.getResult();
                    if(result != null) {
                        List<OrderModel> listRepairOrder = result.getOrders();
                        LogUtils.e("OrderModel",String.valueOf(listRepairOrder));
                        if(listRepairOrder != null && !listRepairOrder.isEmpty()){

                            for(int i = 0 ;i < listRepairOrder.size();i++){
                                // set.add is false for an order equal to one already added, so
                                // repeats are skipped. For example, A, B, B becomes A, B.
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
                // Ends the pull animation on every success response, whatever the code.
                new FinishRefresh().execute();
            }
        };

        // A failed request hides the progress bar and ends the refresh silently.
        Response.ErrorListener fail = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(transProgressBar!=null&&transProgressBar.isShowing()){
                    transProgressBar.dismiss();
                }
                new FinishRefresh().execute();
            }
        };


        // The second argument, 2, selects which orders this list requests.
        FxyApplication.defaultApi.listRepairOrder(SpUtils.getString(getContext(), Constant.TOKEN, ""), 2, success, fail);
    }
    /**
     * doInBackground does nothing. onPostExecute then calls onRefreshComplete on the main thread
     * once the current callback has finished.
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
        // Each resume starts a new load.
        mSwipeRefreshLayout.setRefreshing();

    }

}
