/*
 * Shows every repair order of the signed-in user in a pull-to-refresh list, and lets the user
 * score the worker of an order. onCreateView wires the views, binds an OrderAdapter to the shared
 * list, then creates the progress bar. Each refresh, whether pulled, started in onResume or
 * started after a successful score, runs getdata. getdata empties list and set, requests the
 * orders with status argument -1, and refills them on success. FinishRefresh then ends the pull
 * animation. The fields list and set are the state that getdata and the adapter share.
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
 * 全部订单列表页
 */


public class AllOrderFragment  extends BasePageFragment {
    RecyclerView recyclerView;
    PullToRefreshScrollView mSwipeRefreshLayout;
    OrderAdapter adapter;
    /**
     * Rows shown by the adapter; getdata clears and refills this same instance rather than
     * replacing it.
     */
    List<OrderModel> list;
    /**
     * Holds the orders already added during the current load, so a duplicate in one response is
     * shown once.
     */
    Set<OrderModel> set;
    private TransProgressBar transProgressBar;
    private View view;
    private static AllOrderFragment newInstance(int index) {
        AllOrderFragment newFragment = new AllOrderFragment();

        return newFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_pay, null);
       initView();
        // Must run after initView, because fetchData uses recyclerView. The progress bar is only
        // created afterwards, which is why getdata and its callbacks check it for null.
        fetchData();
        transProgressBar = new TransProgressBar(getContext());
        return view;
    }

    @Override
    public void fetchData() {

        // Created only when null, so a second call to fetchData keeps the collections getdata
        // fills.
        if (list == null) {
            list = new ArrayList<>();
        }
        if(set == null){
            set = new HashSet<>();
        }

        // A fresh adapter is built and attached on each call, over the existing list.
        adapter = new OrderAdapter(getActivity(), list, R.layout.item_order_list);
        recyclerView.setAdapter(adapter);
        // Tapping score on a row opens a ScoreDialog filled with that order's worker photo and
        // name.
        adapter.setScoreListener(new OrderAdapter.scoreListener() {
            @Override
            public void onClick(final OrderModel data) {
                final ScoreDialog dialog = new ScoreDialog(getContext());
                dialog.setUser_header_image(data.getWorker().getPhoto());
                dialog.setUser_name(data.getWorker().getName());
                dialog.setListener(new ScoreDialog.MyListener() {
                    @Override
                    public void MyClick(List<String> list, int xingNum) {
                        // With no reason chosen, nothing is sent and a toast asks for one; the
                        // dialog stays open.
                        if(list!= null&&!list.isEmpty()){
                            LogUtils.e("li",list.toString());
                            Response.Listener<LogoutResponse> success = new Response.Listener<LogoutResponse>() {
                                @Override
                                public void onResponse(final LogoutResponse response) {
                                    LogUtils.e("scoreWorkerById", response.toString());
                                    // On code 200 a refresh is started so the order list is
                                    // reloaded. On 401 the base class's showExitDialog runs. Any
                                    // other code is only logged. In each case the dialog is
                                    // closed.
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
                                    // On a network error the Volley message is toasted and the
                                    // dialog is closed, with no reload.
                                    Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            };
                            // The token is read from preferences with "" as the default, so a
                            // missing token is still sent.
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
        // Integer arithmetic sets the fourth spacing argument to 7/375 of the screen width. For
        // example, 1080 * 7 = 7560 and 7560 / 375 = 20.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, ScreenUtils.getScreenWidth(getActivity()) * 7 / 375));
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Every refresh, manual or programmatic, reaches the server through here.
                getdata();

            }
        });
        // Starts a refresh while the view is being built, so the first load begins without a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        // Blocks scrolling and allows pulling only from the top while a load runs.
        mSwipeRefreshLayout.setScrollingWhileRefreshingEnabled(false);
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void getdata() {
        LogUtils.e("AllOrderFragment","AllOrderFragment");
        // The list is emptied and the adapter notified before the request, so old rows vanish
        // while it loads. On failure the list stays empty.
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

                // The list is only refilled on code 200. A null result or null order list still
                // notifies the adapter, leaving an empty screen.
                if(ret == 200){
                    ListRepairOrderResponseResult result = response.getResult();
                    if(result != null) {
                        List<OrderModel> listRepairOrder = result.getOrders();
                        LogUtils.e("OrderModel",String.valueOf(listRepairOrder));
                        if(listRepairOrder != null && !listRepairOrder.isEmpty()){
                            for(int i = 0 ;i < listRepairOrder.size();i++){
                                // HashSet.add returns false for an order already present, as
                                // OrderModel's equals and hashCode decide. For example, orders A,
                                // B, A give list A, B.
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
                // Both callbacks end the refresh this way, whatever the outcome.
                new FinishRefresh().execute();
            }
        };

        // A network failure only hides the progress bar and ends the refresh; no message is shown.
        Response.ErrorListener fail = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(transProgressBar!=null&&transProgressBar.isShowing()){
                    transProgressBar.dismiss();
                }

                new FinishRefresh().execute();
            }
        };

        // The second argument, -1, is the only difference from the other order lists' requests.
        FxyApplication.defaultApi.listRepairOrder(SpUtils.getString(getContext(), Constant.TOKEN, ""), -1, success, fail);
    }
    /**
     * The empty background step only defers onRefreshComplete to onPostExecute, which runs later
     * on the main thread, after the current callback has returned.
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
        // Reloads the orders each time the fragment resumes.
        mSwipeRefreshLayout.setRefreshing();

    }
}
