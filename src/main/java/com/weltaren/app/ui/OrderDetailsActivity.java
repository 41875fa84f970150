/*
 * Shows one repair order, loaded from the server by the id passed in the launching intent, and
 * lets the user cancel it, pay for it, rate the assigned worker or phone that worker. Pulling the
 * scroll view down, or calling setRefreshing(true), runs getdata, which stores the returned
 * OrderModel in orderModel and switches the buttons on its status. The evaluate button's tag then
 * decides whether a click opens payment (1) or rating (2). Payment goes through showPayDialog:
 * WeChat Pay outcomes are handled in receiver, Alipay outcomes by a background thread posting to
 * mHandler, and both then hide the button and reload. Every request sends the saved token, every
 * reply with code 401 opens the exit dialog, and view sizes are scaled from a 375-unit design
 * width.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyGridVeiwAdapter;
import com.weltaren.app.adapter.OrderDetialsAdapter;
import com.weltaren.app.alipay.PayResult;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.TimerBean;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.MyDialog;
import com.weltaren.app.dialog.MyPayDialog;
import com.weltaren.app.dialog.ScoreDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.permissions.PermissionsActivity;
import com.weltaren.app.permissions.PermissionsChecker;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;
import com.weltaren.app.views.MyGridView;
import com.weltaren.app.views.MyListView;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.GetAliPaymentSignResponse;
import io.swagger.client.model.GetRepairOrderByIdResponse;
import io.swagger.client.model.GetWxPaymentResponse;
import io.swagger.client.model.GetWxPaymentResponseResult;
import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.OrderModel;
import io.swagger.client.model.OrderlogModel;
import io.swagger.client.model.WorkerModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends StepActivity {

    /**
     * Request code for the permission screen started by startPermissionsActivity; onActivityResult
     * only reacts to results carrying this code.
     */
    private static int REQUEST_CODE = 3001;
    /**
     * Order log entries converted for OrderDetialsAdapter; null until getdata receives a non-empty
     * log, then replaced by a fresh list on each such load.
     */
    List<TimerBean> list;
    MyGridView myGridView;
    MyGridVeiwAdapter iamge_adapter;
    BackTitleView titleView;
    PullToRefreshScrollView layout;
    MyListView my_time_list;
    OrderDetialsAdapter adapter;
    LinearLayout iamge_layout;
    LinearLayout layout_4;
    TextView cancel_order_textview;
    LinearLayout cancel_order_btn;
    /**
     * Intent extra key under which the caller passes the order id; read in createContent.
     */
    public static String Tag = "OrderDetailsActivity";
    ConfirmDialog confirmDialog;
    LinearLayout thread_layout;
    LinearLayout to_tel_layout;
    ImageView to_tel_image;
    TextView to_tel_textview;
    TextView maintenance_score;
    TextView maintenance_name;
    TextView maintenance_count;
    TextView evaluate_btn;
    TextView maintenance_tel;
    RoundImageView photo_header;
    LinearLayout comm_layout;
    LinearLayout comm_layout02;
    LinearLayout to_tel_part;
    TextView order_item_comm;
    TextView title3;
    TextView time3;
    TextView textview001;
    TextView textview002;
    TextView textview003;
    TextView textview004;
    TextView textview005;
    /**
     * Content view inflated from activity_orderdetails and added to the pull-to-refresh view;
     * almost every view is looked up in this tree rather than in the activity layout.
     */
    View inflater;
    /**
     * Last order returned by getdata; payment and rating read its order id and worker from here,
     * so they depend on a successful load having happened first.
     */
    OrderModel orderModel;
    /**
     * Payment method chooser, kept as a field so a payment success from either mHandler or
     * receiver can dismiss it.
     */
    MyPayDialog dialog;
    /**
     * Overwritten in createContent, where -10 from the intent lookup marks a missing extra.
     */
    int order_id = -1;
    /**
     * Dialog opened by the pay button; its confirm callback supplies the text that showPayDialog
     * forwards to the payment requests.
     */
    MyDialog myDialog;
    /**
     * Message code used by the Alipay thread so mHandler knows msg.obj holds the raw pay result
     * string.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Built while the activity is constructed on the main thread, so this Handler runs
     * handleMessage there; that lets the Alipay worker thread hand its result back to code that
     * touches views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the string returned by PayTask.pay into its parts; only the
                    // status decides the outcome here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getmContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Same success steps as the WeChat path in receiver: hide the pay button,
                        // close both payment dialogs if open, and reload so the new status redraws
                        // the buttons.
                        evaluate_btn.setVisibility(View.GONE);
                        // Either dialog may never have been created or may already be closed,
                        // hence the null and showing checks.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (myDialog != null && myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                        // setRefreshing(true) reaches getdata through the refresh listener, so the
                        // order is fetched again from the server.
                        layout.setRefreshing(true);
                    } else {
                        Toast.makeText(getmContext(), "本次支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives WeChat Pay outcomes; registered for the action com.weltaren.app.weixin in onResume
     * and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // buy_type 1 is handled as success and 2 as failure; a missing extra gives -1 and
            // falls into default, which does nothing.
            int error_code = intent.getIntExtra("buy_type",-1);
            switch (error_code){
                case 1:
                    Toast.makeText(getmContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    evaluate_btn.setVisibility(View.GONE);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    layout.setRefreshing(true);
                    break;
                case 2:
                    Toast.makeText(getmContext(), "本次支付失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Reads the order id before any view work; when the extra is absent the screen shows an error
     * toast and closes, since every request needs that id.
     */
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.orderdetials_scrollview);
        order_id = getIntent().getIntExtra(Tag, -10);
        if (order_id == -10) {
            showToastSafe("发生未知错误", Toast.LENGTH_SHORT);
            closeOpration();
        }
    }

    /**
     * Inflates the order content and adds it to the pull-to-refresh view, then looks up each
     * content view inside that inflated tree; only the refresh view and the title bar here, and
     * view_empt later, come from the activity layout.
     */
    @Override
    protected void findViews() {
        inflater = LayoutInflater.from(this).inflate(R.layout.activity_orderdetails, null);
        layout = (PullToRefreshScrollView) findViewById(R.id.mVpSwipeRefreshLayout);
        layout.addView(inflater);
        titleView = (BackTitleView) findViewById(R.id.orderdetials_titleview);
        my_time_list = (MyListView) inflater.findViewById(R.id.my_time_list);
        cancel_order_textview = (TextView) inflater.findViewById(R.id.cancel_order_textview);
        cancel_order_btn = (LinearLayout) inflater.findViewById(R.id.cancel_order_btn);
        thread_layout = (LinearLayout) inflater.findViewById(R.id.thread_layout);
        photo_header = (RoundImageView) inflater.findViewById(R.id.photo_header);
        maintenance_name = (TextView) inflater.findViewById(R.id.maintenance_name);
        maintenance_tel = (TextView) inflater.findViewById(R.id.maintenance_tel);
        maintenance_count = (TextView) inflater.findViewById(R.id.maintenance_count);
        maintenance_score = (TextView) inflater.findViewById(R.id.maintenance_score);
        to_tel_part = (LinearLayout) inflater.findViewById(R.id.to_tel_part);
        order_item_comm = (TextView) inflater.findViewById(R.id.order_item_comm);
        evaluate_btn = (TextView) inflater.findViewById(R.id.evaluate_btn);
        comm_layout = (LinearLayout) inflater.findViewById(R.id.comm_layout);
        comm_layout02 = (LinearLayout) inflater.findViewById(R.id.comm_layout02);
        to_tel_layout = (LinearLayout) inflater.findViewById(R.id.to_tel_layout);
        to_tel_image = (ImageView) inflater.findViewById(R.id.to_tel_image);
        to_tel_textview = (TextView) inflater.findViewById(R.id.to_tel_textview);
        myGridView = (MyGridView) inflater.findViewById(R.id.myGridView);

        title3 = (TextView) inflater.findViewById(R.id.title3);
        time3 = (TextView) inflater.findViewById(R.id.time3);
        iamge_layout = (LinearLayout) inflater.findViewById(R.id.image_layout);
        layout_4 = (LinearLayout) inflater.findViewById(R.id.layout_4);
        textview001 = (TextView) inflater.findViewById(R.id.textview001);
        textview002 = (TextView) inflater.findViewById(R.id.textview002);
        textview003 = (TextView) inflater.findViewById(R.id.textview003);
        textview004 = (TextView) inflater.findViewById(R.id.textview004);
        textview005 = (TextView) inflater.findViewById(R.id.textview005);
    }

    /**
     * Applies scaled sizes and backgrounds. Every dimension is width * n / 375 in integer pixels,
     * e.g. with width 1080 the cancel button is 1080*77/375 = 221 px wide, 1080*33/375 = 95 px
     * high, with corner radius 1080*2/375 = 5 px.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.white));
        drawable.setCornerRadius(width * 2 / 375);
        drawable.setStroke(1, getResources().getColor(R.color.selector));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable, which the annotation on this method silences.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            cancel_order_textview.setBackgroundDrawable(drawable);
        } else {
            cancel_order_textview.setBackground(drawable);
        }
        // The LayoutParams are edited in place, so the cast requires the button's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancel_order_textview.getLayoutParams();
        params.width = width * 77 / 375;
        params.height = width * 33 / 375;
        params.rightMargin = width * 20 / 375;

        // The three helpers size the worker row, the order content block and the order info block
        // in turn.
        initWorkerViews();
        initContentViews();
        initOrderInfoViews();
        // Sets the spacer view_empt to 20 design units of height.
        findViewById(R.id.view_empt).getLayoutParams().height = width * 20 / 375;
    }

    /**
     * Sets the title and default button text and starts the first load; list has not been built
     * yet here, and getdata creates a new list and adapter once a non-empty log arrives.
     */
    @Override
    protected void initData() {
        titleView.setTitle("订单详情");
        adapter = new OrderDetialsAdapter(this, list);
        my_time_list.setAdapter(adapter);
        evaluate_btn.setText("去评价");
        // Starts a load through the refresh listener, which calls getdata.
        layout.setRefreshing(true);
    }

    /**
     * 网络请求订单信息
     */
    private void getdata() {
        // Shows a blocking progress view, then asks the server for order order_id with the saved
        // token. On 200 it stores the model, sets buttons by status and fills the title, images,
        // address block, worker row and timeline; 401 opens the exit dialog and any other code
        // shows the server message. Both the reply and error paths hide the progress and end the
        // refresh state.
        showLockTransProgress();
        FxyApplication.defaultApi.getRepairOrderById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), order_id, new Response.Listener<GetRepairOrderByIdResponse>() {
            @Override
            public void onResponse(GetRepairOrderByIdResponse orderByIdResponse) {
                // Ends the refresh indicator through FinishRefresh, which calls onRefreshComplete
                // on the main thread after an empty background step.
                new FinishRefresh().execute();
                dismissLockTransProgress();
                Integer code = orderByIdResponse.getCode();
                if (code == 200) {
                    OrderModel model = orderByIdResponse.getResult();
                    LogUtils.e("aaaaaaa", model.toString());
                    orderModel = model;
                    // Status picks the action buttons: 0 and 2 show the call layout and the cancel
                    // button, 1 turns evaluate_btn into a green pay button with tag 1, 3 makes it
                    // a blue-outlined rating button with tag 2, and 4 and 5 hide both. Any other
                    // value changes nothing, leaving whatever a previous load set.
                    switch (model.getStatus()) {
                        case 0:
                            to_tel_layout.setVisibility(View.VISIBLE);
                            comm_layout.setVisibility(View.GONE);
                            cancel_order_btn.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            evaluate_btn.setVisibility(View.VISIBLE);
                            // The click handler on evaluate_btn switches on this tag, so text, tag
                            // and style must be set together.
                            evaluate_btn.setTag(1);
                            evaluate_btn.setText("去支付");
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(Color.parseColor("#4CD964"));
                            drawable.setCornerRadius(width * 2 / 375);
                            drawable.setStroke(1, Color.parseColor("#4CD964"));
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                evaluate_btn.setBackgroundDrawable(drawable);
                            } else {
                                evaluate_btn.setBackground(drawable);
                            }
                            evaluate_btn.setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                        case 2:
                            to_tel_layout.setVisibility(View.VISIBLE);
                            evaluate_btn.setVisibility(View.GONE);
                            cancel_order_btn.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            cancel_order_btn.setVisibility(View.GONE);
                            evaluate_btn.setVisibility(View.VISIBLE);
                            evaluate_btn.setTag(2);
                            evaluate_btn.setText("去评价");
                            GradientDrawable d = new GradientDrawable();
                            d.setColor(Color.parseColor("#FFFFFF"));
                            d.setCornerRadius(width * 2 / 375);
                            d.setStroke(1, Color.parseColor("#0076FF"));
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                evaluate_btn.setBackgroundDrawable(d);
                            } else {
                                evaluate_btn.setBackground(d);
                            }
                            evaluate_btn.setTextColor(Color.parseColor("#0076FF"));
                            break;
                        case 4:
                            cancel_order_btn.setVisibility(View.GONE);
                            evaluate_btn.setVisibility(View.GONE);
                            break;
                        case 5:
                            cancel_order_btn.setVisibility(View.GONE);
                            evaluate_btn.setVisibility(View.GONE);
                            break;
                    }
                    title3.setText(model.getTitle());
                    // getDatetime feeds both this created line and the booking time in
                    // textview002.
                    time3.setText(model.getDatetime() + " 创建");
                    List<String> image = model.getImage();
                    // The image grid only gets a new adapter when the order has images; otherwise
                    // it keeps whatever adapter an earlier load set, if any.
                    if (image != null && !image.isEmpty()) {
                        iamge_adapter = new MyGridVeiwAdapter(getmContext(), image);
                        myGridView.setAdapter(iamge_adapter);
                    }

                    textview001.setText("地址：" + model.getFulladdress());
                    textview002.setText("预约时间：" + model.getDatetime());
                    textview003.setText("联系人：" + model.getName());
                    textview004.setText("电话：" + model.getPhone());
                    textview005.setText("订单编号：" + model.getOrderid());
                    WorkerModel workerModel = model.getWorker();
                    // Without a worker the worker row is hidden; otherwise its photo, name, phone,
                    // order count and rating are shown, and the name and phone are kept for
                    // doCallPhone.
                    if (workerModel == null) {
                        comm_layout.setVisibility(View.GONE);
                    } else {
                        comm_layout.setVisibility(View.VISIBLE);
                        // A null or empty photo URL falls back to the bundled default header
                        // image.
                        if (workerModel.getPhoto() == null || workerModel.getPhoto().equals("")) {
                            photo_header.setImageResource(R.mipmap.default_header);
                        } else {
                            showImage(photo_header, workerModel.getPhoto());
                        }
                        maintenance_name.setText(workerModel.getName());
                        maintenance_tel.setText(workerModel.getPhone());
                        worker_phone = workerModel.getPhone();
                        worker_name = workerModel.getName();
                        maintenance_count.setText("接单" + workerModel.getOrdernum() + "次");
                        // rate is taken as a score out of 5 and shown as a percentage with two
                        // decimals: for "4.5", 4.5 / 5.0 = 0.9, times 100 gives 90, formatted as
                        // 90.00. The #.00 pattern drops a leading zero, so a rate of 0.025 gives
                        // .50 and a rate of 0 gives .00.
                        float score = Float.parseFloat(workerModel.getRate());
                        double v = score / 5.0;
                        float v1 = (float) v * 100;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String format = df.format(v1);
                        maintenance_score.setText("好评率:" + format + "%");
                    }
                    List<OrderlogModel> orderlog = model.getOrderlog();
                    // Each log entry becomes a TimerBean with title, content and creation time,
                    // kept in server order; a null or empty log leaves the previous timeline in
                    // place.
                    if (orderlog != null && !orderlog.isEmpty()) {
                        list = new ArrayList<>();
                        for (OrderlogModel order : orderlog) {
                            TimerBean bean = new TimerBean();
                            bean.setTitle(order.getTitle());
                            bean.setContent(order.getContent());
                            bean.setTime(order.getCreatetime());
                            list.add(bean);
                        }
                        adapter = new OrderDetialsAdapter(getmContext(), list);
                        my_time_list.setAdapter(adapter);
                    }
                } else if (code == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(orderByIdResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the progress and refresh indicators are cleared so the
                // screen stays usable and another pull can retry.
                showToastSafe(volleyError.getMessage());
                dismissLockTransProgress();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Wires the pull-to-refresh view to getdata and starts a load, then attaches the back, cancel,
     * pay-or-rate and call handlers.
     */
    @Override
    protected void setListener() {
        //刷新布局
        layout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getdata();
            }
        });
        //刷新命令
        layout.setRefreshing(true);
        //刷新时禁止滚动
        layout.setScrollingWhileRefreshingEnabled(false);
        //刷新模式
        layout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {
            }
        });
        /**
         * 取消订单
         */
        cancel_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ConfirmDialog is built on each click; the field keeps the latest one so
                // the request callbacks can dismiss it.
                confirmDialog = new ConfirmDialog(getmContext());
                confirmDialog.setTitle("本订单取消");
                confirmDialog.setConfirm("取消");
                confirmDialog.setCancle("确认");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        // cancle() is the path that sends the cancellation: it shows progress,
                        // asks the server to cancel order_id and, on 200, reloads the order.
                        // confirm() only closes the dialog.
                        showLockTransProgress();
                        FxyApplication.defaultApi.cancelRepairOrderById(SpUtils.getString(getmContext(), Constant.TOKEN, ""),
                                order_id, new Response.Listener<LogoutResponse>() {
                                    @Override
                                    public void onResponse(LogoutResponse logoutResponse) {
                                        dismissLockTransProgress();
                                        if (logoutResponse.getCode() == 200) {
                                            confirmDialog.dismiss();
                                            // A successful cancel reloads instead of changing the
                                            // buttons locally, so the status from the server
                                            // decides what is shown.
                                            getdata();
                                        } else if (logoutResponse.getCode() == 401) {
                                            showExitDialog();
                                        } else {
                                            showToastSafe(logoutResponse.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        dismissLockTransProgress();
                                        showToastSafe(volleyError.getMessage());
                                    }
                                });
                        // Closes the dialog as soon as the request is queued rather than waiting
                        // for the reply; the progress view covers the wait.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
        /**
         * 点击事件
         */
        evaluate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only by getdata, to 1 for status 1 (pay) and 2 for status 3
                // (rate); any other value does nothing.
                switch ((Integer) evaluate_btn.getTag()) {
                    case 1:
                        //付款部分
                        myDialog = new MyDialog(getmContext());
                        myDialog.setListener(new MyDialog.MyListener() {
                            @Override
                            public void confirm(String titleText) {
                                //弹出支付方式选择框
                                showPayDialog(titleText);
                            }

                            @Override
                            public void cancle() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                        break;
                    case 2:
                        //评价部分
                        showScoreDialog();
                        break;
                }
            }
        });
        // Calls go through doCallPhone, which uses the worker name and phone saved by the last
        // getdata.
        to_tel_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCallPhone();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Filled by getdata only when the order has a worker; used for the call prompt text and the
     * tel: URI.
     */
    String worker_phone;
    String worker_name;

    /**
     * Without CALL_PHONE it shows a toast and opens the permission screen; with it, it asks for
     * confirmation and then dials the worker through ACTION_CALL, which places the call directly
     * instead of opening the dialer.
     */
    private void doCallPhone() {
        new PermissionsChecker(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showToastSafe("请打开电话权限", Toast.LENGTH_SHORT);
            startPermissionsActivity();
        } else {
            final ConfirmDialog confirmDialog1 = new ConfirmDialog(getmContext());
            confirmDialog1.setTitle("是否给" + worker_name + "打电话");
            confirmDialog1.setConfirm("取消");
            confirmDialog1.setCancle("确认");
            confirmDialog1.setListener(new ConfirmDialog.MyListener() {
                @Override
                public void confirm() {
                    confirmDialog1.dismiss();
                }

                @SuppressLint("MissingPermission")
                @Override
                public void cancle() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + worker_phone));
                    // Permission is checked again because it can be revoked while the dialog is
                    // open, and ACTION_CALL throws a SecurityException without it.
                    if (ActivityCompat.checkSelfPermission(getmContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                    confirmDialog1.dismiss();
                }
            });
            confirmDialog1.show();
        }
    }

    /**
     * Only a result code of 1 for REQUEST_CODE gets the still-no-permission toast; other results
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode && resultCode == 1) {
            showToastSafe("依然没有打开电话权限", Toast.LENGTH_SHORT);
        }
    }

    // 申请电话权限
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Does nothing in the background and calls onRefreshComplete in onPostExecute, which runs on
     * the main thread, so the refresh header closes after the current callback has returned rather
     * than inside it.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            layout.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * 评分展示
     */
    public void showScoreDialog() {
        // Needs orderModel with a worker, which getdata provides before it gives the button tag 2.
        // The dialog returns the chosen reasons and a score; at least one reason is required, then
        // both are sent with the worker id and order number. Any server reply closes the dialog
        // and reloads, and only 200 hides the rating button at once.
        final ScoreDialog dialog = new ScoreDialog(getmContext());
        dialog.setUser_header_image(orderModel.getWorker().getPhoto());
        dialog.setUser_name(orderModel.getWorker().getName());
        dialog.setListener(new ScoreDialog.MyListener() {
            @Override
            public void MyClick(List<String> list, int score) {
                // An empty reason list stops here before any progress is shown, leaving the dialog
                // open for another try.
                if (list == null || list.isEmpty()) {
                    showToastSafe("请选择评分原因");
                    return;
                } else {
                    showLockTransProgress();
                }
                FxyApplication.defaultApi.scoreWorkerById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), orderModel.getWorker().getId(), orderModel.getOrderid(),
                        score, list, new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse logoutResponse) {
                                dismissLockTransProgress();
                                LogUtils.e("scoreWorkerById", logoutResponse.toString());
                                dialog.dismiss();
                                layout.setRefreshing(true);
                                if (logoutResponse.getCode() == 401) {
                                    showExitDialog();
                                } else if (logoutResponse.getCode() == 200) {
                                    evaluate_btn.setVisibility(View.GONE);
                                } else {
                                    showToastSafe(logoutResponse.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dialog.dismiss();
                                dismissLockTransProgress();
                                showToastSafe(volleyError.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Shows the payment method chooser: type 1 requests WeChat Pay parameters and type 2 an Alipay
     * order string, each for orderModel's order id and the text from MyDialog. Other types do
     * nothing.
     */
    private void showPayDialog(String titleText) {
        dialog = new MyPayDialog(getmContext());
        dialog.setTitleText(titleText);
        // Copied into a final local so the anonymous listener can read it.
        final String finalTitleText = titleText;
        dialog.setListener(new MyPayDialog.MyListener() {
            @Override
            public void Onclick(int type) {
                switch (type) {
                    case 1:
                        Long od = orderModel.getOrderid();
                        LogUtils.e("orderid", od + "");
                        showLockTransProgress();
                        FxyApplication.defaultApi.getWxPayment(SpUtils.getString(getmContext(), Constant.TOKEN, ""), orderModel.getOrderid(), finalTitleText, new Response.Listener<GetWxPaymentResponse>() {
                            @Override
                            public void onResponse(GetWxPaymentResponse aliPaymentSignResponse) {
                                Integer code = aliPaymentSignResponse.getCode();
                                dismissLockTransProgress();
                                LogUtils.e("getAliPaymentSign", aliPaymentSignResponse.toString());
                                if (code == 200) {
                                    GetWxPaymentResponseResult result = aliPaymentSignResponse.getResult();
                                    LogUtils.e("getAliPaymentSign", result.toString());
                                    String appid = result.getAppid();
                                    // The WeChat app id from the reply is also saved in
                                    // preferences under WX_APP_ID, where other code can read it.
                                    SpUtils.putString(getmContext(),Constant.WX_APP_ID,result.getAppid());
                                    String partnerid = result.getPartnerid();
                                    String prepayid = result.getPrepayid();
                                    String noncestr = result.getNoncestr();
                                    String packag = result.getPackage();
                                    String timestamp = result.getTimestamp();
                                    String signs = result.getSign();
                                    // The API is created and registered with the app id from the
                                    // reply, and the PayReq fields are copied one to one from it.
                                    // sendReq returns without a payment outcome; this screen
                                    // handles WeChat outcomes only in receiver.
                                    IWXAPI mWxApi = WXAPIFactory.createWXAPI(getmContext(), appid);
                                    mWxApi.registerApp(appid);

                                    PayReq req = new PayReq();
                                    req.appId = appid;
                                    req.partnerId = partnerid;
                                    req.prepayId = prepayid;
                                    req.nonceStr = noncestr;
                                    req.timeStamp = timestamp;
                                    req.packageValue = packag;
                                    req.sign = signs;
                                    req.extData = "APP";
                                    LogUtils.e("aaaaaaaaaaa",  req.toString());
                                    mWxApi.sendReq(req);
                                    LogUtils.e("aaaaaaaaaaa",  "11111111111");
                                } else if (code == 401) {
                                    showExitDialog();
                                } else if(code == 500){
                                    showToastSafe(aliPaymentSignResponse.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLockTransProgress();
                                showToastSafe(volleyError.getMessage());
                            }
                        });
                        break;
                    case 2:
                        showLockTransProgress();
                        FxyApplication.defaultApi.getAliPaymentSign(SpUtils.getString(getmContext(), Constant.TOKEN, ""), orderModel.getOrderid(), finalTitleText, new Response.Listener<GetAliPaymentSignResponse>() {
                            @Override
                            public void onResponse(GetAliPaymentSignResponse paymentSignResponse) {
                                dismissLockTransProgress();
                                Integer code = paymentSignResponse.getCode();
                                if (code == 200) {
                                    final String result = paymentSignResponse.getResult();
                                    LogUtils.e("getAliPaymentSign", result);
                                    // PayTask.pay blocks until the Alipay flow ends, so it runs on
                                    // a new thread and posts its result string to mHandler under
                                    // SDK_PAY_FLAG.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(OrderDetailsActivity.this);
                                            String result2 = alipay.pay(result, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result2;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (code == 401) {
                                    showExitDialog();
                                } else {
                                    showToastSafe(paymentSignResponse.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLockTransProgress();
                                showToastSafe(volleyError.getMessage());
                            }
                        });
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Registers receiver for the WeChat result action; it is unregistered in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weltaren.app.weixin");
        registerReceiver(receiver, filter);
    }

    /**
     * 适配
     */

    private void initWorkerViews() {
        // Sizes the worker row and the two action buttons. With width 750, for example, the photo
        // is 750*42/375 = 84 px square and the name text 750*14/375 = 28 px.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) comm_layout.getLayoutParams();
        params1.topMargin = width * 7 / 375;

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) thread_layout.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width * 60 / 375;

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) photo_header.getLayoutParams();
        layoutParams2.width = layoutParams2.height = width * 42 / 375;
        layoutParams2.leftMargin = width * 15 / 375;
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.rightMargin = width * 12 / 375;

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) maintenance_name.getLayoutParams();
        layoutParams3.topMargin = width * 9 / 375;


        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) maintenance_tel.getLayoutParams();
        layoutParams4.topMargin = width * 9 / 375;
        layoutParams4.leftMargin = width * 15 / 375;

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) order_item_comm.getLayoutParams();
        layoutParams7.topMargin = width * 9 / 375;

        maintenance_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        maintenance_tel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        maintenance_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        maintenance_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) maintenance_score.getLayoutParams();
        layoutParams6.leftMargin = width * 13 / 375;
        order_item_comm.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) order_item_comm.getLayoutParams();
        layoutParams5.rightMargin = width * 17 / 375;

        // The pay-or-rate button gets the same 77 by 33 units as the cancel button and a default
        // blue outline, which getdata replaces with a green fill for status 1.
        evaluate_btn.getLayoutParams().width = width * 77 / 375;
        evaluate_btn.getLayoutParams().height = width * 33 / 375;
        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) evaluate_btn.getLayoutParams();
        l2.rightMargin = width * 20 / 375;

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Color.parseColor("#FFFFFF"));
        drawable1.setCornerRadius(width * 2 / 375);
        drawable1.setStroke(1, Color.parseColor("#0076FF"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            evaluate_btn.setBackgroundDrawable(drawable1);
        } else {
            evaluate_btn.setBackground(drawable1);
        }

        /**
         * 联系技师
         */
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) to_tel_layout.getLayoutParams();
        layoutParams8.width = width * 77 / 375;
        layoutParams8.height = width * 35 / 375;
        layoutParams8.rightMargin = width*20/375;

        to_tel_image.getLayoutParams().width = width * 11 / 375;
        to_tel_image.getLayoutParams().height = width * 11 / 375;
        to_tel_image.setImageDrawable(getResources().getDrawable(R.mipmap.phone_image));
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) to_tel_image.getLayoutParams();
        l1.rightMargin = width * 2 / 375;

        // The call button's text and green fill are fixed here; getdata only toggles its
        // visibility.
        to_tel_textview.setText("联系师傅");
        to_tel_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        to_tel_textview.setTextColor(getResources().getColor(R.color.white));
        GradientDrawable drawable0 = new GradientDrawable();
        drawable0.setColor(Color.parseColor("#4CD964"));
        drawable0.setCornerRadius(width * 2 / 375);
        drawable0.setStroke(1, Color.parseColor("#4CD964"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            to_tel_layout.setBackgroundDrawable(drawable0);
        } else {
            to_tel_layout.setBackground(drawable0);
        }

    }

    /**
     * Sizes the order content block: margin and padding around it, text sizes for the title and
     * created time, and the gap above the image area.
     */
    private void initContentViews() {
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) comm_layout02.getLayoutParams();
        params2.topMargin = width * 7 / 375;
        comm_layout02.setBackgroundColor(getResources().getColor(R.color.white));
        comm_layout02.setPadding(width * 20 / 375, width * 15 / 375, width * 20 / 375, width * 20 / 375);

        title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) time3.getLayoutParams();
        l1.topMargin = width * 4 / 375;
        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) iamge_layout.getLayoutParams();
        l2.topMargin = width * 18 / 375;
        time3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(width * 78 / 375, width * 78 / 375);
        l3.rightMargin = width * 14 / 375;
    }

    /**
     * Sizes the order info block: 13-unit text for all five info lines and a 7-unit gap above each
     * line after the first.
     */
    private void initOrderInfoViews() {
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) layout_4.getLayoutParams();
        params3.topMargin = width * 7 / 375;
        layout_4.setBackgroundColor(getResources().getColor(R.color.white));
        layout_4.setPadding(width * 20 / 375, width * 15 / 375, width * 20 / 375, width * 17 / 375);

        textview001.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        textview002.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        textview003.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        textview004.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        textview005.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) textview002.getLayoutParams();
        l2.topMargin = width * 7 / 375;
        LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) textview003.getLayoutParams();
        l3.topMargin = width * 7 / 375;
        LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) textview004.getLayoutParams();
        l4.topMargin = width * 7 / 375;
        LinearLayout.LayoutParams l5 = (LinearLayout.LayoutParams) textview005.getLayoutParams();
        l5.topMargin = width * 7 / 375;

    }

    /**
     * Unregisters the payment receiver registered in onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void free() {

    }
}
