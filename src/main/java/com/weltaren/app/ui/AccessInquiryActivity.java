/*
 * Shows the current user's door access log in a list. initData creates the list, binds it to an
 * AccessInquiryAdapter and calls getdata, which sends the stored token to listMyDoorlog between
 * showLockTransProgress and dismissLockTransProgress. A 200 response appends its entries to that
 * same list and refreshes the adapter, and a 401 opens the exit dialog. Any other code or a
 * network error shows a toast.
 */
package com.weltaren.app.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.AccessInquiryAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.DoorlogVO;
import io.swagger.client.model.ListMyDoorlogVO;

import java.util.ArrayList;
import java.util.List;

public class AccessInquiryActivity extends StepActivity {
    BackTitleView messagedetials_title;
    ListView myListView;
    TextView title;
    AccessInquiryAdapter adapter;
    List<DoorlogVO> list;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.access_inquiry_acitivity);
    }

    @Override
    protected void findViews() {
        messagedetials_title = (BackTitleView) findViewById(R.id.messagedetials_title);
        title = (TextView) findViewById(R.id.pager_title);
        myListView = (ListView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews() {
        // Sets horizontal padding of width*16/375 and vertical padding of width*11/375, which at
        // width 750 gives 32 and 22.
        title.setPadding(width*16/375,width*11/375,width*16/375,width*11/375);
    }

    @Override
    protected void initData() {
        messagedetials_title.setTitle("出入查询");
        // The same list is handed to the adapter and later filled in place by getdata, which then
        // calls notifyDataSetChanged. Assigning a new list to this field would leave the adapter
        // showing the old one.
        list = new ArrayList<>();
        adapter = new AccessInquiryAdapter(this, list);
        myListView.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        // Both callbacks dismiss this progress on every path, including a null response, so a new
        // exit path must dismiss it too.
        showLockTransProgress();
        FxyApplication.defaultApi.listMyDoorlog(SpUtils.getString(this, Constant.TOKEN, ""),
                new Response.Listener<ListMyDoorlogVO>() {
                    @Override
                    public void onResponse(ListMyDoorlogVO response) {
                        dismissLockTransProgress();
                        if (response == null) {
                            return;
                        }
                        int code = response.getCode();
                        LogUtils.e("listMyDoorlog",response.toString());
                        if (code == 200) {
                            List<DoorlogVO> result = response.getResult();
                            // A missing or empty result leaves the list and adapter untouched, so
                            // the screen stays empty without any message.
                            if (result == null || result.isEmpty()) {
                                return;
                            }
                            // Entries are appended, not swapped in. Calling getdata again without
                            // clearing the list would add the returned entries after the old ones.
                            for (DoorlogVO vo : result) {
                                list.add(vo);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == 401) {
                            showExitDialog();
                        } else {
                            showToastSafe(response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures on the request itself land here rather than in onResponse, so no code
                // check applies.
                showToastSafe(error.getMessage());
                dismissLockTransProgress();
            }
        });
    }

    @Override
    protected void setListener() {
        messagedetials_title.setListener(new TitleListener() {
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
