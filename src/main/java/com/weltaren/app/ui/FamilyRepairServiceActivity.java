/*
 * Runs a household repair-request form: the user describes the problem, attaches up to four
 * photos, picks a repair type and a visit day and hour, and confirms the contact name, phone and
 * address. The repair types and the user's profile are fetched when the screen loads. Photos are
 * uploaded as soon as they are picked or taken, and only their returned URLs are kept in the list
 * behind the grid. Name, phone and address are edited in EdittextActivity and written back through
 * onActivityResult. Submit checks the fields in a fixed order and then sends one addRepair
 * request; on success it broadcasts a refresh event and shows a points dialog.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.wheelview.Common;
import com.app.wheelview.TimeRange;
import com.app.wheelview.WheelView;
import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.adapter.SubmitImageAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.SubmitImage;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.BottomDialog;
import com.weltaren.app.dialog.IntegralDialog;
import com.weltaren.app.dialog.TakePicForDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.CommonUtils;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;
import com.weltaren.app.views.MyGridView;

import io.swagger.client.model.AddRepairResponse;
import io.swagger.client.model.ListBuildingnoByAreaidResponse;
import io.swagger.client.model.ListBuildingnoByAreaidResponseResult;
import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.MyIndexResponseResult;
import io.swagger.client.model.UploadImageResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Form screen built on StepActivity's hooks: createContent, findViews, initViews, initData and
 * setListener. It also handles the clicks on the type and time rows itself.
 */
public class FamilyRepairServiceActivity extends StepActivity implements View.OnClickListener {
    BackTitleView titleView;
    LinearLayout tishi_layout;
    ImageView tishi_left;
    ImageView tishi_rigth;
    TextView tishi_title;
    RelativeLayout edittext_layout;
    EditText myEdittext;
    TextView text_count;
    MyGridView mMyGridView;
    ShadowLayout sl;
    TextView submit;

    SubmitImageAdapter adapter;
    List<SubmitImage> list;

    LinearLayout baoxiutype_layout;
    TextView baoxiutype_title;
    TextView baoxiutype_contetn;
    LinearLayout baoxiutime_layout;
    TextView baoxiutime_title;
    TextView baoxiutime_contetn;

    LinearLayout layout4;
    LinearLayout username_layout;
    TextView username_title;
    TextView username_edittext;
    LinearLayout usertel_layout;
    TextView usertel_title;
    TextView usertel_edittext;
    LinearLayout useraddress_layout;
    TextView userteladdres_title;
    TextView userteladdres_edittext;

    TextView offer;

    /**
     * Request code for the camera-plus-storage permission prompt; onRequestPermissionsResult uses
     * it to start the camera once both are granted.
     */
    public static final int CAMERAPRESS = 0x2056;//拍照
    /**
     * Request code for the storage permission prompt before picking from the gallery.
     */
    public static final int CAMERAPRESS1 = 0x401;//相册
    /**
     * File the camera app is asked to write into. It is set by startCamera and checked for
     * existence when the capture result comes back.
     */
    private File cameraFile;
    /**
     * Bottom dialog that offers the gallery or the camera; the photo grid's add tile opens it.
     */
    public TakePicForDialog mChosePhotoDialog;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.familyrepairservice_activity);
        initPhotoError();
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.mytitle);
        tishi_layout = findViewById(R.id.tishi_layout);
        tishi_left = findViewById(R.id.tishi_left);
        tishi_rigth = findViewById(R.id.tishi_rigth);
        tishi_title = findViewById(R.id.tishi_title);
        edittext_layout = findViewById(R.id.edittext_layout);
        myEdittext = findViewById(R.id.myEdittext);
        mMyGridView = findViewById(R.id.gridView11);
        text_count = findViewById(R.id.text_count);
        sl = findViewById(R.id.sl);
        submit = findViewById(R.id.submit);

        baoxiutype_layout = findViewById(R.id.baoxiutype_layout);
        baoxiutype_title = findViewById(R.id.baoxiutype_title);
        baoxiutype_contetn = findViewById(R.id.baoxiutype_contetn);

        baoxiutime_layout = findViewById(R.id.baoxiutime_layout);
        baoxiutime_title = findViewById(R.id.baoxiutime_title);
        baoxiutime_contetn = findViewById(R.id.baoxiutime_contetn);

        layout4 = findViewById(R.id.layout4);

        username_layout = findViewById(R.id.username_layout);
        username_title = findViewById(R.id.username_title);
        username_edittext = findViewById(R.id.username_edittext);

        usertel_layout = findViewById(R.id.usertel_layout);
        usertel_title = findViewById(R.id.usertel_title);
        usertel_edittext = findViewById(R.id.usertel_edittext);

        useraddress_layout = findViewById(R.id.useraddress_layout);
        userteladdres_title = findViewById(R.id.userteladdres_title);
        userteladdres_edittext = findViewById(R.id.userteladdres_edittext);

        offer = findViewById(R.id.offer);
    }

    @Override
    protected void initViews() {

        // Routes the dialog's two choices to selectPicFromLocal and selectPicFromCamera, which
        // check permissions before launching anything.
        mChosePhotoDialog = new TakePicForDialog(
                this,
                false,
                false,
                "",
                new TakePicForDialog.Myclick() {
                    @Override
                    public void seleckPhoto() {
                        selectPicFromLocal();
                    }

                    @Override
                    public void makePhoto() {
                        selectPicFromCamera();
                    }
                }
        );

        // Every size below is the inherited width scaled against a 375-unit design, with integer
        // division. For example, a width of 1080 gives a row height of 1080*44/375 = 126 px.
        initInputViews();
        initSubmitButton();
        initTypeAndTimeRows();

    }

    private void initTypeAndTimeRows() {
        // The type and time rows share one LayoutParams object. Both get the same height and top
        // margin, e.g. 126 px and 34 px for a width of 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 44 / 375);
        params.topMargin = width * 12 / 375;
        baoxiutype_layout.setLayoutParams(params);
        baoxiutime_layout.setLayoutParams(params);

        baoxiutype_layout.setPadding(width * 19 / 375, 0, width * 36 / 375, 0);
        baoxiutime_layout.setPadding(width * 19 / 375, 0, width * 36 / 375, 0);

        baoxiutype_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        baoxiutime_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        baoxiutype_contetn.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        baoxiutime_contetn.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        // This edits layout4's existing params in place instead of replacing them, so its width
        // and other settings from the layout file stay in effect.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout4.getLayoutParams();
        params2.topMargin = width * 8 / 375;
        layout4.setPadding(width * 19 / 375, 0, 0, 0);

        ((LinearLayout.LayoutParams) username_layout.getLayoutParams()).height = width * 44 / 375;
        ((LinearLayout.LayoutParams) usertel_layout.getLayoutParams()).height = width * 44 / 375;
        ((LinearLayout.LayoutParams) useraddress_layout.getLayoutParams()).height = width * 44 / 375;

        username_layout.setPadding(0, 0, width * 36 / 375, 0);
        usertel_layout.setPadding(0, 0, width * 36 / 375, 0);
        useraddress_layout.setPadding(0, 0, width * 36 / 375, 0);

        username_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        userteladdres_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        usertel_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        username_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        usertel_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        userteladdres_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        offer.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        offer.setPadding(width * 20 / 375, width * 20 / 375, width * 20 / 375, width * 20 / 375);
    }

    /**
     * Builds the submit background in code: a solid fill with a matching 1 px stroke and corners
     * scaled to the width.
     */
    private void initSubmitButton() {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Color.parseColor("#FF4000"));//设置填充颜色
        gd.setCornerRadius(width * 6 / 375);//设置圆角半径
        gd.setStroke(1, Color.parseColor("#FF4000"));
        // setBackground exists only from API 16 (JELLY_BEAN).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(gd);
        } else {
            submit.setBackground(gd);
        }

        ((LinearLayout.LayoutParams) sl.getLayoutParams()).bottomMargin = width * 20 / 375;

        // The button is 335/375 of the width, leaving 20/375 on each side. For a width of 1080
        // that is 964 px wide and 132 px tall.
        submit.getLayoutParams().width = width * 335 / 375;
        submit.getLayoutParams().height = width * 46 / 375;
        // The shadow is cast at 90 degrees with a fixed 5 px distance, while its radius scales
        // with the width.
        sl.setIsShadowed(true);
        sl.setShadowAngle(90);
        sl.setShadowRadius(width * 6 / 375);
        sl.setShadowDistance(5);
        sl.setShadowColor(Color.parseColor("#EED0D2"));
    }

    private void initInputViews() {
        tishi_layout.getLayoutParams().height = width * 40 / 375;
        tishi_layout.getLayoutParams().width = width;

        // Assigns the same scaled value to width and height in one statement, making the left icon
        // square: 43 px when the width is 1080.
        tishi_left.getLayoutParams().width = tishi_left.getLayoutParams().height = width * 15 / 375;
        tishi_rigth.getLayoutParams().width = width * 6 / 375;
        tishi_rigth.getLayoutParams().height = width * 11 / 375;
        tishi_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        tishi_title.setPadding(width * 8 / 375, 0, width * 8 / 375, 0);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) edittext_layout.getLayoutParams();
        params1.width = width;
        // Minimum height, not a fixed one, so the text area can still grow with its content.
        edittext_layout.setMinimumHeight(width * 179 / 375);
        params1.topMargin = width * 5 / 375;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) myEdittext.getLayoutParams();
        params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        myEdittext.setPadding(width * 19 / 375, width * 11 / 375, width * 19 / 375, 0);
        myEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mMyGridView.getLayoutParams();
        // The 63/375 top margin places the photo grid below the first lines of the text box, which
        // shares the same RelativeLayout.
        params3.topMargin = width * 63 / 375;
        params3.leftMargin = width * 13 / 375;
        params3.bottomMargin = width * 16 / 375;
        mMyGridView.getLayoutParams().width = width * 242 / 375;

        text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text_count.getLayoutParams();
        params.rightMargin = width * 19 / 375;
    }

    /**
     * Id of the chosen repair type. The value -100 means nothing has been chosen yet; submit
     * refuses to send while it holds that value.
     */
    int upload_type = -100;//报修类型 id
    int score = 0;

    /**
     * Day text from the time picker, up to the first "(". Sent as is with the request.
     */
    String uoload_date;//上门日期

    String upload_content; //报修详情
    /**
     * Hour item from the time picker's second wheel.
     */
    String upload_timer;//上门时间
    String upload_name;//联系人姓名
    String upload_phone;//联系人电话
    String upload_address;//上门地址

    @Override
    protected void initData() {
        titleView.setTitle("家庭报修");
        // Makes the hint row focusable and gives it focus, so the text box does not take focus
        // when the screen opens.
        tishi_layout.setFocusable(true);
        tishi_layout.requestFocus();
        tishi_layout.setFocusableInTouchMode(true);
        tishi_layout.requestFocusFromTouch();

        // Sets the counter's starting text; onTextChanged replaces it with the current length over
        // 40 on each edit.
        text_count.setText("0/40");
        // Holds the uploaded photos in grid order. Entries are added only by uploadFile and
        // removed only by the grid's remove click.
        list = new ArrayList<>();
        adapter = new SubmitImageAdapter(this, list, new SubmitImageAdapter.AddClick() {
            @Override
            public void click() {
                // The add tile opens the photo dialog only while fewer than four photos are held,
                // matching the four image slots that submit sends.
                if (list.size() < 4) {
                    mChosePhotoDialog.showDialog();
                }
            }
        }, new SubmitImageAdapter.RemoveClick() {
            @Override
            public void click(int position) {
                // Removing by position shifts the later photos down, so their order at submit time
                // follows the grid.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        mMyGridView.setAdapter(adapter);

        submit.setText("提 交");

        //获取维修类型和用户信息
        initpage();
    }

    // 声明一个List保存从服务器获取的信息
    List<String> list_string;

    /**
     * Repair types from the server; the type picker maps a chosen name back to its id through this
     * list.
     */
    List<ListBuildingnoByAreaidResponseResult> result;

    /**
     * Sends two independent requests at once; either may finish first. The type request needs a
     * numeric area id stored under AREA_ID. The profile request uses the stored token.
     */
    private void initpage() {
        FxyApplication.defaultApi.listRepairType(Integer.parseInt(SpUtils.getString(getmContext(), Constant.AREA_ID, "")),
                new Response.Listener<ListBuildingnoByAreaidResponse>() {
                    @Override
                    public void onResponse(ListBuildingnoByAreaidResponse response) {
                        // On code 200 both lists are rebuilt in the same order, so the type wheel
                        // and the id lookup stay aligned. Any other code is ignored.
                        if (response.getCode() == 200) {
                            result = response.getResult();
                            list_string = new ArrayList<>();
                            for (ListBuildingnoByAreaidResponseResult m : result) {
                                list_string.add(m.getName());
                            }
                            initTyptPicker();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToastSafe(error.getMessage());
                    }
                });

        FxyApplication.defaultApi.myIndex(
                SpUtils.getString(this, Constant.TOKEN, ""),
                new Response.Listener<MyIndexResponse>() {
                    @Override
                    public void onResponse(MyIndexResponse response) {
                        Integer code = response.getCode();
                        dismissLockTransProgress();
                        // Code 200 fills name and address from the profile and phone from the
                        // stored PHONE value. Code 401 shows the exit dialog; any other code shows
                        // the server message.
                        if (code == 200) {

                            MyIndexResponseResult myIndexResponseResult;
                            myIndexResponseResult = response.getResult();

                            username_edittext.setText(myIndexResponseResult.getNickname());
                            usertel_edittext.setText(SpUtils.getString(getmContext(), Constant.PHONE, ""));
                            userteladdres_edittext.setText(myIndexResponseResult.getFulladdress());
                        } else if (code == 401) {
                            showExitDialog();
                        } else {
                            showToastSafe(response.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLockTransProgress();
                    }
                }
        );
    }

    @Override
    protected void setListener() {
        // Each contact row opens EdittextActivity with its own type and request code: address
        // 2/1002, phone 3/1003, name 4/1004. onActivityResult uses the code to pick the row to
        // fill.
        userteladdres_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getmContext(), EdittextActivity.class);
                intent.putExtra("title", "家庭报修");
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1002);
            }
        });

        username_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getmContext(), EdittextActivity.class);
                intent.putExtra("title", "家庭报修");
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1004);
            }
        });

        usertel_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getmContext(), EdittextActivity.class);
                intent.putExtra("title", "家庭报修");
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1003);
            }
        });

        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });

        // Only updates the counter text, e.g. "12/40" after twelve characters; no length limit is
        // applied here.
        myEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text_count.setText(s.length() + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint row opens the points screen.
        tishi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivitybotton(new Intent(FamilyRepairServiceActivity.this, MyScoreActivity.class));
            }
        });

        offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quotation link opens PropertyQuotationActivity.
                startActivity(new Intent(FamilyRepairServiceActivity.this, PropertyQuotationActivity.class));
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: time, type, name, phone, address, details. The
                // first empty one shows its toast and stops the submit.
                if (baoxiutime_contetn.getText().toString().equals("")) {
                    showToastSafe("请选择上门时间");
                    return;
                }
                if (upload_type == -100) {
                    showToastSafe("请选择维修类型");
                    return;
                }

                upload_name = username_edittext.getText().toString();
                if (upload_name.equals("")) {
                    showToastSafe("请输入联系人姓名");
                    return;
                }

                upload_phone = usertel_edittext.getText().toString();
                if (upload_phone.equals("")) {
                    showToastSafe("请输入联系人电话");
                    return;
                }

                upload_address = userteladdres_edittext.getText().toString();
                if (upload_address.equals("")) {
                    showToastSafe("请输入上门地址");
                    return;
                }

                upload_content = myEdittext.getText().toString();
                if (upload_content.equals("")) {
                    showToastSafe("请输入维修详情");
                    return;
                }

                // Each of the four image slots starts as an empty string, so unused slots are sent
                // empty.
                String oneUrl = "";
                String twoUrl = "";
                String threeUrl = "";
                String fourUrl = "";
                if (!list.isEmpty()) {
                    // The cases fall through on purpose, filling from the highest slot down. For
                    // two photos, case 2 sets twoUrl and falls into case 1 for oneUrl, while
                    // threeUrl and fourUrl stay "".
                    switch (list.size()) {

                        case 4:
                            fourUrl = list.get(3).getIamge_url();
                        case 3:
                            threeUrl = list.get(2).getIamge_url();
                        case 2:
                            twoUrl = list.get(1).getIamge_url();
                        case 1:
                            oneUrl = list.get(0).getIamge_url();
                    }
                }

                String token = SpUtils.getString(getmContext(), Constant.TOKEN, "");
                LogUtils.e("upload_type = ", "" + upload_type);
                LogUtils.e("uoload_date = ", "" + uoload_date);
                LogUtils.e("upload_content = ", "" + upload_content);
                LogUtils.e("upload_timer = ", "" + upload_timer);
                LogUtils.e("upload_phone = ", "" + upload_phone);
                LogUtils.e("upload_name = ", "" + upload_name);
                LogUtils.e("upload_address = ", "" + upload_address);
                // Shows the lock progress before sending; each branch of both callbacks hides it
                // again.
                showLockTransProgress();
                // Sends the token, four image URLs, type id, visit day, details, visit hour, name,
                // phone and address as separate arguments. That order must match the addRepair
                // signature.
                FxyApplication.defaultApi.addRepair(
                        token,
                        oneUrl,
                        twoUrl,
                        threeUrl,
                        fourUrl,
                        upload_type,
                        uoload_date,
                        upload_content,
                        upload_timer,
                        upload_name,
                        upload_phone,
                        upload_address,
                        new Response.Listener<AddRepairResponse>() {
                            @Override
                            public void onResponse(AddRepairResponse response) {
                                dismissLockTransProgress();
                                LogUtils.e("addRepairResponse", "" + response.getCode());
                                Integer code = response.getCode();
                                // Code 200 posts a MessageEvent with isrefer set so that EventBus
                                // subscribers can refresh. It then shows the points dialog with
                                // the result value. Code 401 shows the exit dialog; any other code
                                // shows the server message.
                                if (code == 200) {
                                    //发起刷新消息
                                    MessageEvent m = new MessageEvent();
                                    m.setIsrefer(true);
                                    EventBus.getDefault().post(m);
                                    showdialog(response.getResult());
                                } else if (code == 401) {
                                    showExitDialog();
                                } else {
                                    showToastSafe(response.getMessage());
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLockTransProgress();
                        showToastSafe("保修失败");
                    }
                });
            }
        });
        // Both rows share the activity's onClick, which dispatches on the view id.
        baoxiutime_contetn.setOnClickListener(this);
        baoxiutype_contetn.setOnClickListener(this);

    }

    /**
     * One bottom dialog field is shared by the type and time pickers, so at most one of them can
     * be open at a time.
     */
    private BottomDialog bottomDialog;

    /**
     * Dispatches the two picker rows by view id; other views never reach here because only these
     * two are registered.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoxiutime_contetn:
                showTimerDialog();
                break;
            case R.id.baoxiutype_contetn:
                showStringDialog();
                break;
        }
    }

    private void showStringDialog() {
        // list_string and result stay null until listRepairType has returned code 200; until then
        // there is nothing to pick.
        if (list_string == null) {
            return;
        }
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_string, null);
        WheelView wv1 = dialog.findViewById(R.id.wv1);
        TextView tv = dialog.findViewById(R.id.tv_title);
        tv.setText("选择维修类型");
        // The wheel starts at the first type; moving it does nothing until OK is tapped.
        wv1.setItems(list_string, 0);
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cannel = dialog.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen id is found by name, so if two types share a name the first one wins.
                // If nothing matches, upload_type keeps its previous value.
                String selectedItem = wv1.getSelectedItem();
                baoxiutype_contetn.setText(selectedItem);
                for (ListBuildingnoByAreaidResponseResult m : result) {
                    if (m.getName().equals(selectedItem)) {
                        upload_type = m.getId();
                        break;
                    }
                }
                bottomDialog.dismiss();

            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // The new view is built first, but if a picker is already showing the method returns
        // without showing it. A second tap is ignored rather than stacking dialogs.
        if (bottomDialog != null) {
            if (bottomDialog.isShowing()) {
                return;
            }
        }
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(dialog);
        bottomDialog.show();
    }

    /**
     * Builds a two-wheel picker, days then hours, from the range given by getTimeRange. OK stores
     * the choice in uoload_date and upload_timer and shows it in the time row.
     */
    private void showTimerDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_time, null);
        WheelView wv1 = dialog.findViewById(R.id.wv1);
        WheelView wv2 = dialog.findViewById(R.id.wv2);
        TextView tv = dialog.findViewById(R.id.tv_title);
        tv.setText("选择上门时间");

        TimeRange mTimeRange = getTimeRange();
        // Both wheels start at their first item, so the default is the earliest day and its first
        // listed hour.
        wv1.setItems(Common.buildDays(mTimeRange), 0);
        wv2.setItems(Common.buildHourListStart(mTimeRange), 0);

        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // After a day change the hour list is rebuilt for that day. The hour that was
                // selected stays selected if it exists in the new list.
                List<String> lis = Common.buildHoursByDay(wv1, mTimeRange);
                int index = lis.indexOf(wv2.getSelectedItem());
                wv2.setItems(lis, index);
                Common.buildMinutesByDayHour(wv1, wv2, mTimeRange);
                LogUtils.e("++++++++", "++++++++");
            }
        });

        //选中第二个滚轮
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Changing the hour reruns the minute step, which reads both wheels.
                Common.buildMinutesByDayHour(wv1, wv2, mTimeRange);
                if (item.equals("")) {
                    LogUtils.e("--------", "--------");
                }
            }
        });

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cannel = dialog.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the wheels are read; the wheel views stay usable
                // after dismissal.
                bottomDialog.dismiss();
                String s = wv1.getSelectedItem();
                // Keeps the text before the first "(", so any suffix the day list adds in brackets
                // is dropped. If there is no "(", str[0] is the whole item.
                String str[] = s.split("\\(");
                LogUtils.e("aaaaaaaa", str[0]);

                String s2 = str[0];
                s2 = s2.replace("年", "-");
                s2 = s2.replace("月", "-");
                s2 = s2.replace("日", "");

                uoload_date = str[0];

                // The hour item is stored as shown, with no parsing.
                upload_timer = wv2.getSelectedItem();
                baoxiutime_contetn.setText(str[0] + " " + upload_timer);

            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        if (bottomDialog != null) {
            if (bottomDialog.isShowing()) {
                return;
            }
        }
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(dialog);
        bottomDialog.show();
    }

    /**
     * Parses text in the form year年month月day日 using the default locale. It returns null, after
     * printing the stack trace, when the text does not match.
     */
    public static Date StrToDate(String str) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The range starts now, or at the same clock time tomorrow once the hour is 21 or later, and
     * ends exactly seven days from now. For example, a call at 22:15 starts the range at 22:15 the
     * next day.
     */
    private TimeRange getTimeRange() {
        Calendar cd1 = Calendar.getInstance();
        Calendar cd2 = Calendar.getInstance();
        int hour = cd1.get(Calendar.HOUR_OF_DAY);
        if (cd1.get(Calendar.HOUR_OF_DAY) >= 21) {
            cd2.add(Calendar.DAY_OF_YEAR, 1);
        }

        // The end is computed from a fresh Calendar, so it is always now plus seven days, whether
        // or not the start moved.
        cd1 = Calendar.getInstance();
        cd1.add(Calendar.DAY_OF_YEAR, 7);

        TimeRange range = new TimeRange();
        range.setStart_time(cd2.getTime());
        range.setEnd_time(cd1.getTime());
        return range;
    }

    /**
     * The points dialog currently shown after a successful submit; it is replaced on each success.
     */
    IntegralDialog dialog;

    /**
     * Shows the points returned by addRepair. Confirm opens MyScoreActivity and cancel only
     * dismisses.
     */
    private void showdialog(Integer integer) {
        dialog = new IntegralDialog(this);
        dialog.setScore(integer);
        dialog.setTitle("完成保修");
        dialog.setListener(new IntegralDialog.MyListener() {
            @Override
            public void click() {
                // Acts only while the dialog is showing, so a repeated tap after dismissal does
                // not open the score screen twice.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        closeOpration();
                        Intent intent = new Intent(getmContext(), MyScoreActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void click_cannel() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

        // The listener is attached after show() but before any button can be tapped. Every
        // dismissal, by confirm, cancel or otherwise, therefore also runs closeOpration.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeOpration();
            }
        });
    }

    //-------------------------选择图片---------------------------------------------------

    private void initTyptPicker() {

    }

    /**
     * 从本地选择
     */
    public void selectPicFromLocal() {
        // On API 23 and up the gallery opens only once WRITE_EXTERNAL_STORAGE is granted.
        // Otherwise a prompt is shown and onRequestPermissionsResult resumes with startIcon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(FamilyRepairServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FamilyRepairServiceActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERAPRESS1);
            } else {
                startIcon();
            }
        } else {
            startIcon();
        }

    }

    /**
     * Launches the image picker; onActivityResult handles the result under REQUEST_CODE_LOCAL.
     */
    private void startIcon() {
        Intent intent;
        // Below API 19 this uses a generic GET_CONTENT for any image. From 19 on it picks from
        // MediaStore's external images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 19以下
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            LogUtils.e("eeeeeeeeee", "Build.VERSION.SDK_INT > 19");
            //4.4以上
            intent =
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 拍照
     */
    public void selectPicFromCamera() {
        // Stops with a toast when CommonUtils reports no external storage, since the photo file is
        // written there.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE on API 23 and up. If either is
        // missing, both are requested under CAMERAPRESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(FamilyRepairServiceActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(FamilyRepairServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ActivityCompat.requestPermissions(FamilyRepairServiceActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERAPRESS);
            }

        } else {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery path checks only the first grant. The camera path needs at least two results
        // with both granted, otherwise it shows the refusal toast.
        if (requestCode == CAMERAPRESS1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startIcon();
            } else {
                Toast.makeText(FamilyRepairServiceActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERAPRESS) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(FamilyRepairServiceActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Names the file by the current time in milliseconds, under an "fxy" folder in external
     * storage, so each capture gets a new file.
     */
    private void startCamera() {
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath(),
                "//" + "fxy" + "//" + System.currentTimeMillis() + ".jpg");
        // Creates the folder first, because the camera app writes to this path and does not create
        // it.
        cameraFile.getParentFile().mkdirs();

        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    private void initPhotoError() {
        /**
         * Android 7.0之后不允许在应用中公开传递file://Uri,
         * 这里设置一个空的VmPolicy来忽略这个规定
         */
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a policy built from an empty builder, replacing any VM policy set earlier in
        // the process.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Request codes used by onActivityResult to tell a gallery pick from a camera capture.
     */
    public static final int REQUEST_CODE_LOCAL = 19;

    public static final int REQUEST_CODE_CAMERA = 18;

    public static final int IMAGE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100, from any request, finishes this screen; the request-code checks
        // below still run.
        if (resultCode == 100) {
            finish();
        }
        SubmitImage mm = new SubmitImage();
        // Request codes 1002 to 1004 are the contact edits started in setListener.
        if (requestCode == REQUEST_CODE_LOCAL) {
            LogUtils.e("aaaaaaa", "00000000000");
            if (data == null) {
                return;
            }
            // A missing intent or Uri means the pick was cancelled or returned nothing, so nothing
            // is uploaded.
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                return;
            }
            LogUtils.e("wwwwwwwwwwww", selectedImage.getPath());
            // With a null projection the DATA column gives the file path of the chosen image. No
            // row, no such column, a null path, or the text "null", counts as not found.
            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String picturePath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
                cursor.close();
                if (picturePath == null || picturePath.equals("null")) {
                    Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                LogUtils.e("aaaaaaaaaaaa", picturePath);
                String token = SpUtils.getString(getmContext(), Constant.TOKEN, "");
                File file;

                // The resolved path is uploaded directly; the token read just above is not passed
                // on.
                file = new File(picturePath);
                uploadFile(file);
            } else {
                //有一些手机不会初始化 cursor ，尝试拿取图片
                File file;
                // When the content resolver gives no cursor, the Uri's own path is used as the
                // file path.
                String imagePath = selectedImage.getPath();
                file = new File(imagePath);
                uploadFile(file);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {

            // 用户点击了从照相机获取
            if (cameraFile != null && cameraFile.exists()) {
                // Uploads only when the capture file exists. A cancelled capture normally leaves
                // no file, so nothing is added.
                uploadFile(cameraFile);
            }

        } else if (requestCode == 1002) {
            // Each contact edit reads the "message" extra from the returned intent. Returning
            // without an intent leaves the row unchanged.
            if (data == null) {
                return;
            }
            String s = data.getStringExtra("message");
            userteladdres_edittext.setText(s);
        } else if (requestCode == 1003) {
            if (data == null) {
                return;
            }
            String s = data.getStringExtra("message");
            usertel_edittext.setText(s);
        } else if (requestCode == 1004) {
            if (data == null) {
                return;
            }
            String s = data.getStringExtra("message");
            username_edittext.setText(s);
        }
    }

    /**
     * Uploads one image file under the lock progress. On code 200 it adds an entry to the grid; on
     * any other code or a network error it shows a toast and the list stays unchanged.
     */
    private void uploadFile(File file) {
        showLockTransProgress();
        FxyApplication.defaultApi.uploadImage(
                file,
                new Response.Listener<UploadImageResponse>() {
                    @Override
                    public void onResponse(UploadImageResponse response) {
                        dismissLockTransProgress();
                        if (response.getCode() == 200) {
                            LogUtils.e("uploadImage", "" + response.getResult().toString());
                            // The stored URL is the base URL and the path joined with no
                            // separator, e.g. base "B" and path "P" give "BP". Submit later sends
                            // this string.
                            String baseurl = response.getResult().getBaseurl();
                            String url = response.getResult().getUrl();
                            SubmitImage mm = new SubmitImage();
                            mm.setIamge_url(baseurl + url);
                            // Adds to the end without checking the count; the four-photo cap is
                            // applied only where the add tile opens the dialog.
                            list.add(mm);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToastSafe(response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                showToastSafe(error.getMessage());
            }
        }
        );
    }

    // ----------------------------选择图片end-------------------------------------------------

    @Override
    public void free() {

    }
}
