/*
 * Shows the user's messages in a pull-to-refresh list, loaded from the server in pages of size
 * items, and lets the user open them, mark them read or delete them. getdate requests the current
 * page offset and appends each new message as a MessageBean. The pull-down and pull-up handlers
 * set page and refer_ing before they call it. The title action toggles a selection mode, which is
 * on while bottom_layout is visible; in that mode item clicks and the two bottom buttons work on
 * the rows' is_select flags. list, set and page are shared by all of these callbacks and must stay
 * in step with each other.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MessageListAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.MessageBean;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.HomePageTitleView;

import io.swagger.client.model.ListMessageResponse;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.MessageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessageActivity extends StepActivity implements View.OnClickListener {
    TextView all_readed, all_delete;
    HomePageTitleView titleView;
    PullToRefreshListView recyclerView;
    LinearLayout bottom_layout;
    ImageView has_newmessage;
    View vertical_line;
    /**
     * Rows shown by the adapter, in the order the server returns them. The code only clears this
     * list and appends to it; it never replaces the instance the adapter was built on.
     */
    List<MessageBean> list;
    String ids;
    MessageListAdapter adapter;
    /**
     * Models already added, used to skip a message that a later page returns again. Whether two
     * models match depends on MessageModel's equals and hashCode.
     */
    Set<MessageModel> set;
    /**
     * refer_ing records which gesture started the current request: is_refer for pull-down,
     * is_loadmore for pull-up. It is 0 until the first pull, and only the error handler reads it.
     */
    private int is_refer = 1, is_loadmore = 2, refer_ing = 0;
    /**
     * page is an item offset, not a page number. It advances by size, so requests go to 0, 10, 20
     * and so on, and goes back by one for each message deleted.
     */
    int page = 0, size = 10;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.message_activity);
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.message_title_layout);
        recyclerView = findViewById(R.id.recyclerView);
        bottom_layout = findViewById(R.id.bottom_layout);
        all_readed = findViewById(R.id.all_readed);
        all_delete = findViewById(R.id.all_delete);
        vertical_line = findViewById(R.id.vertical_line);
        has_newmessage = MainActivity.gethas_newmessage();
    }

    @Override
    protected void initViews() {
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = width * 8 / 375;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = width * 53 / 375;
        all_readed.setGravity(Gravity.CENTER);
        all_delete.setGravity(Gravity.CENTER);
        vertical_line.getLayoutParams().width = width * 1 / 375;
        vertical_line.getLayoutParams().height = width * 28 / 375;
        vertical_line.setBackgroundColor(getResources().getColor(R.color.activity_background_color));
        titleView.setTitleBackGround(getResources().getColor(R.color.white));
        // bottom_layout starts hidden. Its visibility serves as the selection-mode flag that the
        // click handlers test.
        bottom_layout.setVisibility(View.GONE);
        bottom_layout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        titleView.setTitleString("消息");
        if (list == null) {
            list = new ArrayList<>();
        }
        if (set == null) {
            set = new HashSet<>();
        }
        // getdate only sends the request here; its rows are appended later, in the reply callback,
        // to the same list passed to the adapter.
        adapter = new MessageListAdapter(this, list, R.layout.adapter_messagelist);
        getdate();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from offset 0 and drops both the rows and the seen models,
                // so the reply rebuilds the list instead of joining onto it.
                refer_ing = is_refer;
                page = 0;
                if (list != null) list.clear();
                if (set != null) set.clear();
                adapter.notifyDataSetChanged();
                getdate();
                recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // list.size() - page is what the last page added (page is lowered for each
                // message deleted here). A multiple of size means the last page came back full,
                // so another page may exist. For example, 20 items asks for offset 20, while 23
                // stops. An empty list (0 % 10 == 0) also asks again.
                if (list != null && (list.size() - page) % size == 0) {
                    refer_ing = is_loadmore;
                    // The offset advances before the request is sent; if the request fails, the
                    // error handler takes the step back.
                    page = page + size;
                    getdate();
                } else {
                    showToastSafe("已是最底部");
                    // No request is made on this path, so the refresh spinner has to be stopped
                    // here.
                    new FinnishRefresh().execute();
                }
            }
        });
        // Starts in the refreshing state, allows pulling in both directions, and keeps scrolling
        // possible while a request runs.
        recyclerView.setRefreshing();
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Defers onRefreshComplete. doInBackground does nothing, and onPostExecute then runs on the UI
     * thread after the current callback has returned.
     */
    private class FinnishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            recyclerView.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The new-message dot belongs to MainActivity and is fetched from it in findViews. It is
        // hidden each time this screen comes to the front.
        has_newmessage.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row first, so item positions start at 1
                // and position - 1 is the index into list.
                LogUtils.e("setOnItemClickListner", list.get(position - 1).getId());
                // Outside selection mode a click opens the detail screen. Inside it, the click
                // toggles the row's is_select between 0 and 1.
                if (bottom_layout.getVisibility() == View.GONE) {
                    Intent intent = new Intent(MessageActivity.this, MessageDetialsActivity.class);
                    intent.putExtra("message_id", list.get(position - 1).getId());
                    startActivity(intent);
                    // Only an unread row sends a request. The row is marked read locally before
                    // any reply, and the error handler does nothing, so a failed request still
                    // leaves the row shown as read.
                    if (!list.get(position - 1).isIs_read()) {
                        list.get(position - 1).setIs_read(true);
                        FxyApplication.defaultApi.readMessage(SpUtils.getString(MessageActivity.this, Constant.TOKEN, ""), "" + list.get(position - 1).getId(), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse response) {
                                LogUtils.e("标记消息已阅", "" + response.getCode());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (list.get(position - 1).getIs_select() == 0) {
                        list.get(position - 1).setIs_select(1);
                    } else if (list.get(position - 1).getIs_select() == 1) {
                        list.get(position - 1).setIs_select(0);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        titleView.setOnActionClick(new HomePageTitleView.ActionClickListnenr() {
            @Override
            public void onActionClilck() {

                // Entering selection mode sets is_show to false and is_select to 0 on every row,
                // then shows the bottom bar. The other branch sets is_show back to true and hides
                // the bar.
                if (bottom_layout.getVisibility() == View.GONE) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_show(false);
                        list.get(i).setIs_select(0);
                    }
                    adapter.notifyDataSetChanged();
                    bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_show(true);
                        list.get(i).setIs_select(1);
                    }
                    adapter.notifyDataSetChanged();
                    bottom_layout.setVisibility(View.GONE);
                }
            }
        });
        all_readed.setOnClickListener(this);
        all_delete.setOnClickListener(this);
    }

    /**
     * Callers set page and refer_ing first. The reply always appends and never replaces, so a
     * fresh load needs list and set cleared beforehand, as the pull-down handler does.
     */
    public void getdate() {
        showLockTransProgress();
        String token = SpUtils.getString(this, Constant.TOKEN, "");
        // Volley delivers the reply on the UI thread, which is where list and the adapter are
        // changed.
        FxyApplication.defaultApi.listMessage(page, size, SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<ListMessageResponse>() {
            @Override
            public void onResponse(ListMessageResponse listMessageResponse) {
                Integer code = listMessageResponse.getCode();
                // Progress and refresh state are ended before the code is checked, so every reply
                // ends them whatever its code.
                dismissLockTransProgress();
                new FinnishRefresh().execute();
                if (code == 200) {
                    List<MessageModel> messageModels = listMessageResponse.getResult();
                    if (!messageModels.isEmpty()) {
                        for (int i = 0; i < messageModels.size(); i++) {
                            MessageModel messageModel = messageModels.get(i);
                            MessageBean bean = new MessageBean();
                            bean.setId(messageModel.getId() + "");
                            bean.setTitle(messageModel.getTitle());
                            bean.setContext(messageModel.getContent());
                            bean.setIs_read(messageModel.getRead());
                            bean.setIs_show(true);
                            bean.setIs_select(0);
                            bean.setTime(messageModel.getCreatetime());
                            // set.add returns false for a model already present. An overlap
                            // between pages, such as the one after deletions lower the offset,
                            // therefore adds no duplicate row.
                            if (set.add(messageModel)) {
                                list.add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtils.e("消息", "消息列表是空的");
                    }
                } else if (code == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(listMessageResponse.getMessage());
                    LogUtils.e("listMessageResponse", listMessageResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastSafe(error.getMessage());
                LogUtils.e("listMessageError", error.getMessage());
                // A page that did not come is asked for again by the next pull-up.
                if (refer_ing == is_loadmore) {
                    page = page - size;
                }
                dismissLockTransProgress();
                new FinnishRefresh().execute();
            }
        });

    }

    @Override
    public void free() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_readed:
                // Marks each selected row read locally and collects its id. Every row gets is_show
                // set back to true, and selection mode closes whatever the server replies.
                Iterator<MessageBean> it = list.iterator();
                StringBuffer temperbuffer = new StringBuffer();
                while (it.hasNext()) {
                    MessageBean bean1 = it.next();
                    bean1.setIs_show(true);
                    if (bean1.getIs_select() == 1) {
                        bean1.setIs_read(true);
                        temperbuffer.append(bean1.getId() + ",");
                    }
                }
                String temper = temperbuffer.toString();
                adapter.notifyDataSetChanged();
                bottom_layout.setVisibility(View.GONE);
                // With nothing selected, no request is sent, though selection mode has already
                // closed.
                if (temper.length() == 0) {

                } else {
                    // Drops the trailing comma; for example, "3,7," becomes "3,7".
                    ids = temper.substring(0, temper.length() - 1);
                    LogUtils.e("标记好的ID", ids + "");
                    showLockTransProgress();
                    // One request marks all the collected ids. A failure only shows a toast and
                    // leaves the rows marked read locally.
                    FxyApplication.defaultApi.readMessage(SpUtils.getString(this, Constant.TOKEN, ""), ids, new Response.Listener<LogoutResponse>() {
                        @Override
                        public void onResponse(LogoutResponse response) {
                            Integer code = response.getCode();
                            dismissLockTransProgress();
                            if (code == 200) {
                                showToastSafe("全部已读成功");
                                LogUtils.e("aaaaaaaaaaa", "标记已读成功");
                            } else if (code == 401) {
                                showExitDialog();
                            } else {
                                showToastSafe(response.getMessage());
                            }
                            LogUtils.e("标记消息已阅", "" + response.getCode());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showToastSafe(error.getMessage());
                            dismissLockTransProgress();
                        }
                    });
                }


                break;
            case R.id.all_delete:
                // The iterator's remove lets rows be dropped during the walk without a
                // ConcurrentModificationException.
                Iterator<MessageBean> it1 = list.iterator();
                StringBuffer temperbuffer1 = new StringBuffer();
                while (it1.hasNext()) {
                    MessageBean bean2 = it1.next();
                    bean2.setIs_show(true);
                    if (bean2.getIs_select() == 1) {
                        it1.remove();
                        // The server's later messages move up one place, and so does the offset.
                        page--;
                        temperbuffer1.append(bean2.getId() + ",");
                        LogUtils.e("删除" + bean2.getId(), "" + bean2.getIs_select());
                    }
                }
                // Example: after three loads page is 20 and list holds 30 rows. Deleting 3 gives
                // page 17 and 27 rows, so 27 - 17 = 10 and the next pull-up asks for offset 27.
                String temper1 = temperbuffer1.toString();
                LogUtils.e("删除", list.size() + "");
                adapter.notifyDataSetChanged();
                bottom_layout.setVisibility(View.GONE);
                if (temper1.length() == 0) {

                } else {
                    ids = temper1.substring(0, temper1.length() - 1);
                    LogUtils.e("标记好的ID", ids + "");
                    showLockTransProgress();
                    // The rows are already gone from the list before the reply arrives; a failed
                    // delete shows a toast but does not bring them back.
                    FxyApplication.defaultApi.deleteMessage(SpUtils.getString(this, Constant.TOKEN, ""), ids, new Response.Listener<LogoutResponse>() {
                        @Override
                        public void onResponse(LogoutResponse response) {
                            LogUtils.e("标记消息删除", response.getCode() + "");
                            Integer code = response.getCode();
                            dismissLockTransProgress();
                            if (code == 401) {
                                showExitDialog();
                            } else if (code == 200) {
                                showToastSafe("消息删除成功");
                            } else {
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

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the whole app through the application object. A
            // slower second press only shows the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                FxyApplication.getInstance().exitApp();
            }
            // Returning true consumes the back key, so the default handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
