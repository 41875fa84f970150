/*
 * Shows a pull-to-refresh list of repair orders fetched from the server. onCreateView inflates the
 * layout, wires the RecyclerView and refresh view in initView, then binds an adapter to a reused
 * list in fetchData. Each refresh runs getdate, which empties the list and its companion set,
 * requests the orders with the stored token, and appends each order not already in the set. Both
 * the success and error callbacks hide the progress dialog and end the refresh through
 * FinishRefresh.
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

public class ProcessingFragment extends BasePageFragment {


    /**
     * Root view inflated once in onCreateView; initView looks up its children here, so it must be
     * set first.
     */
    private View view;

    RecyclerView recyclerView;
    PullToRefreshScrollView mSwipeRefreshLayout;

    OrderAdapter adapter;
    /**
     * Rows given to the adapter; getdate clears and refills this same list object rather than
     * replacing it.
     */
    List<OrderModel> list;
    /**
     * Orders already added during the current refresh; as a HashSet it judges duplicates by
     * OrderModel's equals and hashCode.
     */
    Set<OrderModel> set;

    private TransProgressBar transProgressBar;
    private static PendingEvaluationFragment newInstance(int position)
    {
        PendingEvaluationFragment mTabYunDan6 = new PendingEvaluationFragment();
        return mTabYunDan6;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before fetchData, since fetchData sets the adapter on the recyclerView
        // that initView looks up.
        view = View.inflate(getActivity(), R.layout.activity_pay, null);
        initView();
        fetchData();

        // Created after the first fetch; getdate checks it for null before showing it.
        transProgressBar = new TransProgressBar(getContext());

        return view;
    }


    @Override
    public void fetchData() {
        // An existing list and set are kept across calls, so a new adapter is built over the same
        // data that getdate fills.
        list = (list == null) ? new ArrayList<OrderModel>() : list;
        set = (set == null) ? new HashSet<OrderModel>() : set;

        adapter = new OrderAdapter(getActivity(), list, R.layout.item_order_list);
        recyclerView.setAdapter(adapter);
    }


    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.mSwipeRefreshLayout);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only the last spacing argument is non-zero, scaled to 7/375 of the screen width with
        // integer math: a 1080-pixel screen gives 1080*7 = 7560, then 7560/375 = 20 pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0,
                ScreenUtils.getScreenWidth(getActivity()) * 7 / 375));

        // Every pull from the top reloads the orders through getdate.
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getdate();
            }
        });

        mSwipeRefreshLayout.setRefreshing(true);
        // Content cannot scroll while a refresh runs, and pulling is only allowed from the top.
        mSwipeRefreshLayout.setScrollingWhileRefreshingEnabled(false);
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void getdate() {
        LogUtils.e("AllOrderFragment", "AllOrderFragment");

        // Stale rows are removed and redrawn as gone before the request, so a failed request
        // leaves an empty list.
        if (list != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The set is cleared together with the list so duplicate checks start fresh on each
        // refresh.
        if (set != null)
            set.clear();

        // Shown only when not already visible; both callbacks dismiss it.
        if (null != transProgressBar && !transProgressBar.isShowing())
            transProgressBar.show();
        // The token comes from shared preferences, with an empty string when none is stored.
        FxyApplication.defaultApi.listRepairOrder(
                SpUtils.getString(getContext(), Constant.TOKEN, ""),
                1,
                new Response.Listener<ListRepairOrderResponse>() {

                    @Override
                    public void onResponse(ListRepairOrderResponse response) {
                        Integer code = response.getCode();

                        // The dialog is hidden before the code is checked, so it closes for every
                        // result code.
                        if (null != transProgressBar && transProgressBar.isShowing())
                            transProgressBar.dismiss();

                        if (code == 200) {
                            ListRepairOrderResponseResult resultValue = response.getResult();

                            if (resultValue != null) {
                                List<OrderModel> orderList = resultValue.getOrders();
                                LogUtils.e("OrderModel", String.valueOf(orderList));
                                if (orderList != null && !orderList.isEmpty())
                                    for (int i = 0; i < orderList.size(); i++) {
                                        // set.add returns false for an order already seen, so for
                                        // orders [A, B, A] only A and B are appended, in
                                        // first-seen order.
                                        if (set.add(orderList.get(i)))
                                            list.add(orderList.get(i));
                                    }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == 401) {
                            // A 401 code opens the inherited exit dialog and leaves the list
                            // empty.
                            showExitDialog();
                        } else {
                            // Any other code shows the server's message as a short toast.
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every response path, so the pull-to-refresh indicator is
                        // stopped whatever the code.
                        new FinishRefresh().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error the list stays cleared and no message is shown; only
                        // the dialog and refresh indicator are reset.
                        if (null != transProgressBar && transProgressBar.isShowing())
                            transProgressBar.dismiss();
                        new FinishRefresh().execute();
                    }
                }
        );

    }


    /**
     * 结束刷新
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * No work runs in the background; the task only moves onRefreshComplete into
         * onPostExecute, which runs on the main thread after the current callback has returned.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the refresh view back into its refreshing state on every resume.
        mSwipeRefreshLayout.setRefreshing();
    }
}
