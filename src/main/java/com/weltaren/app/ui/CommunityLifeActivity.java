/*
 * Shows a paged, pull-to-refresh list of forum posts for the forum type given in the launching
 * intent, and opens a web screen for a tapped post. initData builds the adapter over the shared
 * list, asks for the first page and installs the pull handlers, each of which sets the offset and
 * calls getdata. getdata fetches one page and merges it into the list through the set, so a post
 * already shown is not added twice. Both the success and the error callback end the refresh
 * animation through FinishRefresh. setListener uses the adapter that initData creates, so initData
 * must run before it.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.CommunityLifeRecyclerViewAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.SpaceItemDecoration;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.ListPostByForumidResponse;
import io.swagger.client.model.PostModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommunityLifeActivity extends StepActivity {
    List<PostModel> list;
    /**
     * Tracks posts already in list; set.add returning false is what keeps a post from being
     * appended twice, so this depends on how PostModel defines equality.
     */
    Set<PostModel> set;
    CommunityLifeRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    BackTitleView titleview;
    PullToRefreshScrollView mSwipeRefreshLayout;
    //分页数据
    int page = 0;
    /**
     * Page length; page is advanced by this amount, so page is an item offset sent to the server
     * (0, 10, 20, ...), not a page number.
     */
    int size = 10;
    //社区论坛类型
    int type;
    String title;
    private int is_refer = 1;// 是否正在刷新
    private int is_loadmore = 2;// 是否正在加载更多
    private int refer_ing = 0;// 正在刷新

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.activity_communitylife_layout);

    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.mSwipeRefreshLayout);

        titleview = (BackTitleView) findViewById(R.id.titleview);
        recyclerView.setHasFixedSize(true);
        //设置线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommunityLifeActivity.this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initViews() {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Scales from a 375-unit-wide design to the real width with truncating integer division,
        // e.g. width 1080 gives 1080*330/375 = 950 px wide and a 60 px top margin.
        lp.width = width * 330 / 375;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.topMargin = width * 21 / 375;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Adds a bottom gap of 18/375 of the width under each item, about 51 px on a 1080 px
        // screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, width * 18 / 375));

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // When the extra is missing, -1 is used and still sent as the forum type in the request.
        type = getIntent().getIntExtra("type", -1);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (set == null) {
            set = new HashSet<>();
        }
        adapter = new CommunityLifeRecyclerViewAdapter(CommunityLifeActivity.this, list, R.layout.adapter_communitylife);
        recyclerView.setAdapter(adapter);
        // getdata clears and notifies through list, set and adapter, so all three must exist
        // before this first call.
        getdata();
        titleview.setTitle(title);

        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                page = 0;
                // Resets to the first offset and empties both collections; getdata would also
                // clear them because page is now 0.
                if (list != null)
                    list.clear();
                if (set != null)
                    set.clear();
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多
                if (null != list && list.size() % size == 0) {
                    // Reached only when the list size is a multiple of size, taken to mean the
                    // last page was full: 20 posts request offset 20, while 23 posts show the
                    // end-of-list toast. An empty list also passes, since 0 % 10 == 0.
                    refer_ing = is_loadmore;
                    page = page + size;
                    getdata();
                } else {
                    // No request is made on this path, so the indicator has to be stopped here.
                    showToastSafe("已是最底部");
                    // 没有更多数据了
                    new FinishRefresh().execute();
                }
            }

        });

        // Shows the indicator for the first load; the first response or error stops it through
        // FinishRefresh.
        mSwipeRefreshLayout.setRefreshing(true);

        mSwipeRefreshLayout.setScrollingWhileRefreshingEnabled(false);

//        上下拉刷新
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    protected void setListener() {
        titleview.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                LogUtils.e("BaseRecyclerViewAdapter", "点击了第" + position + "项");
                Intent in=new Intent(CommunityLifeActivity.this, MyWebAcitivity.class);
                // position indexes list directly, which matches the rows because the adapter was
                // built on the same list; the screen being opened must read the post under this
                // exact key.
                in.putExtra("getSerializableExtra", list.get(position));
                startActivity(in);
            }
        });
    }

    /**
     * 获取社区帖子列表
     */
    public void getdata() {


        // The first page starts from empty collections, and the adapter is told at once; a later
        // page is appended to the posts already listed.
        if (page == 0) {
            list.clear();
            set.clear();
            adapter.notifyDataSetChanged();
        }
      // The lock progress is dismissed in both the success and the error callback.
      showLockTransProgress();
           // The token comes from shared preferences, "" when none is stored, and is sent with the
           // offset, page length and forum type.
           FxyApplication.defaultApi
                    .listPostByForumid(SpUtils.getString(CommunityLifeActivity.this, Constant.TOKEN,""), page, size, type, new Response.Listener<ListPostByForumidResponse>() {
                        @Override
                        public void onResponse(ListPostByForumidResponse response) {
                                    dismissLockTransProgress();
                            LogUtils.e("社区动态==================>", response.getCode() + "");
                            new FinishRefresh().execute();
                            Integer code = response.getCode();
                            if (code == 200) {
                                // 请求成功

                                LogUtils.e("社区动态", String.valueOf(response.getResult()));


                                List<PostModel> data = response.getResult();
                                if (data != null && !data.isEmpty()) {
                                    for (int i = 0; i < data.size(); i++) {
                                        PostModel item = data.get(i);
                                        // Appends only posts not seen before, in server order, so
                                        // a post repeated across pages appears once; this can
                                        // leave list.size() off a multiple of size and end further
                                        // pull-up loading.
                                        if (set.add(item))
                                            list.add(item);

                                    }
                                    // The adapter is notified only when the page brought at least
                                    // one post.
                                    adapter.notifyDataSetChanged();
                                }


                            } else if (code == 401) {
                              // Code 401 goes to the exit dialog; any other non-200 code shows the
                              // server message.
                              showExitDialog();
                            } else {
                                showToastSafe(response.getMessage());
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            new FinishRefresh().execute();
                            showToastSafe(error.getMessage());
                            dismissLockTransProgress();
                        }
                    });
    }

    @Override
    public void free() {

    }

    /**
     * Runs onRefreshComplete on the main thread after an empty background step, deferring it
     * rather than calling it inside the callback; a new instance is made each time because an
     * AsyncTask can execute only once.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }
}
