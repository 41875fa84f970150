/*
 * Lets the user write a community suggestion, attach photos and send it with a contact name and
 * phone number. On load it fetches the user's profile to prefill the name, and reads the phone
 * number from stored preferences. Each photo picked from the gallery or taken with the camera is
 * uploaded at once, and its returned URL is appended to list. That list backs the grid adapter and
 * is read again at submit time, so the adapter, the upload callback and the submit handler all
 * share it. Name and phone are edited in EdittextActivity, which returns the text under request
 * codes 1003 and 1004. A successful submit shows a points dialog and posts a refresh event.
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.adapter.SubmitImageAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.bean.SubmitImage;
import com.weltaren.app.constant.Constant;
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
import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.MyIndexResponseResult;
import io.swagger.client.model.UploadImageResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityAdviceActivity extends StepActivity {
    /**
     * View references filled by findViews from the layout inflated in createContent; every later
     * setup step reads them, so they are null until findViews has run.
     */
    BackTitleView titleView;
    LinearLayout tishi_layout;
    ImageView tishi_left, tishi_rigth;
    TextView tishi_title;
    RelativeLayout edittext_layout;
    EditText myEdittext;
    MyGridView mMyGridView;
    TextView text_count;
    LinearLayout layout4, username_layout, usertel_layout;
    TextView username_title;
    TextView username_edittext;
    TextView usertel_title;
    TextView usertel_edittext;
    ShadowLayout sl;
    TextView submit;

    /**
     * Snapshot of the three form values, taken at the moment submit is clicked.
     */
    String upload_content, upload_name, upload_phone;
    /**
     * Permission request code for camera plus storage, matched in onRequestPermissionsResult
     * before starting the camera.
     */
    public static final int CAMERAPRESS = 8278;
    /**
     * Permission request code for storage only, matched in onRequestPermissionsResult before
     * opening the gallery.
     */
    public static final int CAMERAPRESS1 = 1025;
    SubmitImageAdapter adapter;
    /**
     * Uploaded images in the order they were added; the grid adapter and the submit handler read
     * the same instance.
     */
    List<SubmitImage> list;

    public static final int IMAGE = 3;
    /**
     * Activity result codes routed in onActivityResult; the gallery and the camera each have their
     * own code.
     */
    public static final int REQUEST_CODE_CAMERA = 18;// request code for
    // camera
    public static final int REQUEST_CODE_LOCAL = 19;// request code for local
    // album
    IntegralDialog dialog;


    /**
     * Target file for the current camera shot, set by startCamera and read back in
     * onActivityResult; it is the only link between the two calls.
     */
    private File cameraFile;
    /**
     * Chooser dialog whose two callbacks lead to the gallery path or the camera path.
     */
    public TakePicForDialog mChosePhotoDialog;

    @Override
    public void free() {

    }

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.communityadvice_activity);

        initPhotoError();
    }

    @Override
    protected void findViews() {
        titleView = (BackTitleView) findViewById(R.id.mytitle);
        tishi_layout = (LinearLayout) findViewById(R.id.tishi_layout);
        tishi_left = (ImageView) findViewById(R.id.tishi_left);
        tishi_rigth = (ImageView) findViewById(R.id.tishi_rigth);
        tishi_title = (TextView) findViewById(R.id.tishi_title);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        myEdittext = (EditText) findViewById(R.id.myEdittext);
        mMyGridView = (MyGridView) findViewById(R.id.gridView1);
        text_count = (TextView) findViewById(R.id.text_count);
        layout4 = (LinearLayout) findViewById(R.id.layout4);
        username_layout = (LinearLayout) findViewById(R.id.username_layout);
        username_title = (TextView) findViewById(R.id.username_title);
        username_edittext = (TextView) findViewById(R.id.username_edittext);
        usertel_layout = (LinearLayout) findViewById(R.id.usertel_layout);
        usertel_title = (TextView) findViewById(R.id.usertel_title);
        usertel_edittext = (TextView) findViewById(R.id.usertel_edittext);
        sl = (ShadowLayout) findViewById(R.id.sl);
        submit = (TextView) findViewById(R.id.submit);

    }

    @Override
    protected void initViews() {
        // The two callbacks pass straight to the permission-checking entry points, which start the
        // picker or the camera only once access is granted.
        mChosePhotoDialog = new TakePicForDialog(
                CommunityAdviceActivity.this, false, false, "",
                new TakePicForDialog.Myclick() {
                    @Override
                    public void seleckPhoto() {
                        selectPicFromLocal();
                    }

                    @Override
                    public void makePhoto() {
                        selectPicFromCamera();
                    }
                });

        // Both helpers size views from the screen width, so they need the view references set by
        // findViews.
        initInputViews();
        initBottomViews();
    }

    /**
     * 最底部
     */
    private void initBottomViews() {
        ((LinearLayout.LayoutParams) layout4.getLayoutParams()).topMargin = width * 8 / 375;
        // Every size here is scaled from a 375-unit-wide design as width * n / 375 with integer
        // division; for example, a width of 1080 turns 44 into 47520 / 375 = 126 px.
        layout4.setPadding(width * 19 / 375, 0, 0, 0);

        ((LinearLayout.LayoutParams) username_layout.getLayoutParams()).height = width * 44 / 375;
        ((LinearLayout.LayoutParams) usertel_layout.getLayoutParams()).height = width * 44 / 375;

        username_layout.setPadding(0, 0, width * 36 / 375, 0);
        usertel_layout.setPadding(0, 0, width * 36 / 375, 0);

        username_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        usertel_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        username_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        usertel_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);


        // Submit background: a solid fill, a 1 px border in the same colour and corners rounded by
        // 6 design units.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF4000"));
        drawable.setCornerRadius(width * 6 / 375);
        drawable.setStroke(1, Color.parseColor("#FF4000"));
        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(drawable);
        } else {
            submit.setBackground(drawable);
        }

        ((LinearLayout.LayoutParams) sl.getLayoutParams()).bottomMargin = width * 20 / 375;
        // The button is 335 by 46 design units; on a 750 px wide screen that is 670 by 92 px.
        submit.getLayoutParams().width = width * 335 / 375;
        submit.getLayoutParams().height = width * 46 / 375;
        // The shadow lives on the layout wrapping the button; only the blur radius scales with the
        // width, while the offset stays a fixed 5.
        sl.setIsShadowed(true); // ensure the isShadowed parameter.
        sl.setShadowAngle(90); // sets the angle in degrees from the shadow.
        sl.setShadowRadius(width * 6 / 375); // sets the radius of the shadow
        // blur.
        sl.setShadowDistance(5f); // sets the distance from the content to the
        // shadow.
        sl.setShadowColor(Color.parseColor("#EED0D2")); // sets shadow color.
    }

    /**
     * 中间输入部分
     */
    private void initInputViews() {
        // Tip bar across the full width, 40 design units tall; tapping it opens the score screen,
        // as set in setListener.
        tishi_layout.getLayoutParams().height = width * 40 / 375;
        tishi_layout.getLayoutParams().width = width;

        // The chained assignment gives the left icon the same width and height, so it is square.
        tishi_left.getLayoutParams().width = tishi_left.getLayoutParams().height = width * 15 / 375;
        tishi_rigth.getLayoutParams().width = width * 6 / 375;
        tishi_rigth.getLayoutParams().height = width * 11 / 375;

        tishi_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        tishi_title.setPadding(width * 8 / 375, 0, width * 8 / 375, 0);

        LinearLayout.LayoutParams linearparams2 = (LinearLayout.LayoutParams) edittext_layout.getLayoutParams();
        linearparams2.width = width;
        // A minimum height rather than a fixed one lets the box grow as the text gets longer.
        edittext_layout.setMinimumHeight(width * 179 / 375);
        linearparams2.topMargin = width * 5 / 375;

        RelativeLayout.LayoutParams relparams2 = (RelativeLayout.LayoutParams) myEdittext.getLayoutParams();
        relparams2.width = LayoutParams.MATCH_PARENT;
        relparams2.height = LayoutParams.WRAP_CONTENT;
        myEdittext.setPadding(width * 19 / 375, width * 11 / 375, width * 19 / 375, 0);
        myEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        // Margins and width of the image grid in design units; a width of 242 gives 484 px on a
        // 750 px wide screen.
        RelativeLayout.LayoutParams relparams = (RelativeLayout.LayoutParams) mMyGridView.getLayoutParams();
        relparams.topMargin = width * 63 / 375;
        relparams.leftMargin = width * 13 / 375;
        relparams.bottomMargin = width * 16 / 375;
        mMyGridView.getLayoutParams().width = width * 242 / 375;

        text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        ((RelativeLayout.LayoutParams) text_count.getLayoutParams()).rightMargin = width * 19 / 375;


    }

    @Override
    protected void initData() {
        // The starting counter text matches the empty edit text; the watcher in setListener keeps
        // it in step.
        titleView.setTitle("社区建议");
        text_count.setText("0/40");
        list = new ArrayList<>();

        // The adapter shares list with uploadFile and the submit handler, so any change to list
        // must be followed by notifyDataSetChanged.
        adapter = new SubmitImageAdapter(CommunityAdviceActivity.this, list, new SubmitImageAdapter.AddClick() {
            @Override
            public void click() {
                // The chooser only opens while fewer than four images are attached; the submit
                // request has four image slots.
                if (list.size() < 4) {
                    mChosePhotoDialog.showDialog();
                }
            }
        }, new SubmitImageAdapter.RemoveClick() {
            @Override
            public void click(int postion) {
                // Removes the image at the tapped grid position, which moves any later images up
                // one slot in the submit request.
                list.remove(postion);
                adapter.notifyDataSetChanged();
            }
        });
        mMyGridView.setAdapter(adapter);

        submit.setText("提 交");

        // Fetches the profile with the stored token, or an empty token if none is stored, to
        // prefill the contact fields.
        FxyApplication.defaultApi.myIndex(SpUtils.getString(CommunityAdviceActivity.this, Constant.TOKEN, ""), new Response.Listener<MyIndexResponse>() {
            @Override
            public void onResponse(MyIndexResponse response) {
                Integer code = response.getCode();
                // Progress is dismissed before the code is checked, so every reply, success or
                // not, releases it.
                dismissLockTransProgress();
                if (code.intValue() == 200) {
                    MyIndexResponseResult result = response.getResult();
                    // The name comes from the profile's nickname, but the phone comes from local
                    // preferences, not from this response.
                    username_edittext.setText(result.getNickname());

                    usertel_edittext.setText(SpUtils.getString(getmContext(), Constant.PHONE, ""));
                } else if (code.intValue() == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                // Network failures show the error's own message, which may be empty.
                showToastSafe(error.getMessage());
            }
        });


    }

    @Override
    protected void setListener() {

        // The left title button closes the screen; the right one does nothing.
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });

        myEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 40; typing "abc" gives "3/40". This
                // watcher only displays the count and does not cut the text.
                text_count.setText(s.length() + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //跳转积分规则activity
        tishi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the score rules screen through the base class's startActivitybotton.
                startActivitybotton(new Intent(CommunityAdviceActivity.this, MyScoreActivity.class));
            }
        });


        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and phone are read from the display TextViews, which hold either the
                // prefilled values or the text returned by EdittextActivity.
                upload_content = myEdittext.getText().toString();
                upload_name = username_edittext.getText().toString();
                upload_phone = usertel_edittext.getText().toString();

                // Checks run in the order content, name, phone; the first empty field shows its
                // toast and stops the submit.
                if (upload_content.equals("")) {
                    showToastSafe("请填写建议详情");
                    return;
                }
                if (upload_name.equals("")) {
                    showToastSafe("请输入联系人姓名");
                    return;
                }
                if (upload_phone.equals("")) {
                    showToastSafe("请输入联系人电话");
                    return;
                }

                String image1 = "";//图片
                String image2 = "";//图片
                String image3 = "";//图片
                String image4 = "";//图片
                // Sizes 1 to 4 fill that many slots in list order, and the rest stay as empty
                // strings; with two images, image1 and image2 are set and image3 and image4 are
                // "". Any other size leaves all four empty.
                if (!list.isEmpty()) {
                    switch (list.size()) {
                        case 1:
                            image1 = list.get(0).getIamge_url();
                            break;
                        case 2:
                            image1 = list.get(0).getIamge_url();
                            image2 = list.get(1).getIamge_url();
                            break;
                        case 3:
                            image1 = list.get(0).getIamge_url();
                            image2 = list.get(1).getIamge_url();
                            image3 = list.get(2).getIamge_url();
                            break;
                        case 4:
                            image1 = list.get(0).getIamge_url();
                            image2 = list.get(1).getIamge_url();
                            image3 = list.get(2).getIamge_url();
                            image4 = list.get(3).getIamge_url();
                            break;
                        default:
                            break;
                    }
                }

                // Progress locks the screen against a second tap; both callbacks dismiss it.
                showLockTransProgress();
                FxyApplication.defaultApi.addRecommendation(SpUtils.getString(getmContext(), Constant.TOKEN, ""), image1, image2, image3, image4, upload_content, upload_name, upload_phone,
                        new Response.Listener<AddRepairResponse>() {

                            @Override
                            public void onResponse(AddRepairResponse response) {
                                LogUtils.e("addRecommendation", response.getCode() + "");
                                dismissLockTransProgress(); //解锁
                                Integer code = response.getCode();
                                if (code.intValue() == 200) {
                                    // The result is the points awarded, shown in the dialog;
                                    // closing that dialog also closes this screen.
                                    showdialog(response.getResult());
                                    //通知
                                    MessageEvent event = new MessageEvent();
                                    event.setIsrefer(true);
                                    EventBus.getDefault().post(event);
                                } else if (code.intValue() == 401) {
                                    showExitDialog();
                                } else {
                                    showToastSafe(response.getMessage());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLockTransProgress(); //解锁
                                // Transport errors show one fixed failure toast instead of the
                                // error's message.
                                showToastSafe("提交失败");
                            }
                        });
            }
        });

        username_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 and request code 1004 mark the name editor; onActivityResult writes the
                // returned "message" extra into the name field.
                Intent intent = new Intent(getmContext(), EdittextActivity.class);
                intent.putExtra("title", "社区建议");
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1004);
            }
        });

        usertel_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 and request code 1003 mark the phone editor, which onActivityResult
                // handles the same way.
                Intent intent = new Intent(getmContext(), EdittextActivity.class);
                intent.putExtra("title", "社区建议");
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1003);
            }
        });
    }

    /**
     * Shows the points dialog for the given score; leaving it in any way ends this screen.
     */
    private void showdialog(Integer score) {
        dialog = new IntegralDialog(this);
        dialog.setScore(score);
        dialog.setTitle("提出意见");
        dialog.setListener(new IntegralDialog.MyListener() {

            @Override
            public void click() {
                // Confirm acts only while the dialog is still showing, then opens the score screen
                // and closes this one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                    Intent intent = new Intent(getmContext(), MyScoreActivity.class);
                    startActivity(intent);
                    closeOpration();

                }
            }

            @Override
            public void click_cannel() {//不在此处消失
                showToastSafe("点击了其他地方");
            }
        });
        dialog.show();
        // Set after show(); any later dismissal, including the dismiss() in the confirm handler,
        // also calls closeOpration.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() { // 退出这个窗口时
            @Override
            public void onDismiss(DialogInterface arg0) {
                closeOpration();
            }
        });
    }

    /**
     * 选择相册图片
     */
    public void selectPicFromLocal() {
        // Runtime permission checks only exist from API 23; earlier versions grant storage access
        // at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断有没有读写SD卡的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CommunityAdviceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS1);
            } else {
                startIcon();
            }
        } else {
            startIcon();
        }
    }

    private void startIcon() {
        Intent intent;
        // Before KitKat a generic image content picker is used; later versions pick from the
        // MediaStore external images. Both results arrive under REQUEST_CODE_LOCAL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 拍照
     */
    public void selectPicFromCamera() {
        // Checks for external storage before any permission request, because the photo is written
        // to external storage.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Both camera and storage must be granted; if either is missing, both are requested under
        // CAMERAPRESS, and the camera starts from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断有没有读写SD卡和调用相机的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CommunityAdviceActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code resumes the action it was raised for once the grant is confirmed;
        // unknown codes are ignored.
        switch (requestCode) {
            case CAMERAPRESS:
                //grantResults数组与权限列表相对应，这里说明有两个权限，并判断是否同意
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
                }
                break;
            case CAMERAPRESS1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startIcon();
                } else {
                    Toast.makeText(this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void startCamera() {
        // The name uses the current time in milliseconds, so each shot gets its own file under an
        // fxy folder on external storage.
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "//fxy//" + System.currentTimeMillis() + ".jpg");
        // The folder is created first because the camera app writes directly to this path.
        cameraFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera write the full image to cameraFile, so the result intent
        // carries no image and onActivityResult reads the file instead.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);


    }

    private void initPhotoError() {
        // 使用空的 VmPolicy，以便把 file:// Uri 传给相机
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 from any child screen finishes this one; the request-code branches
        // below still run.
        if (resultCode == 100) {
            finish();
        }

        SubmitImage submitImage = new SubmitImage();
        // Gallery result: the content Uri is resolved to a file path through the content resolver
        // before upload.
        if (requestCode == REQUEST_CODE_LOCAL) {
            LogUtils.e("aaaaaaa", "00000000000");
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    LogUtils.e("wwwwwwwwwwww", uri.getPath());
                    Cursor cursor = getContentResolver().query(uri, null, null,
                            null, null);
                    // With no cursor, the Uri's path is used directly as a file path.
                    if (cursor == null) {
                        uploadFile(new File(uri.getPath()));
                    } else {
                        // The file path is read from the MediaStore "_data" column of the first
                        // row. No row, no such column, a null value and the literal text "null" all
                        // count as "not found".
                        int column = cursor.getColumnIndex("_data");
                        String picturePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                        cursor.close();
                        if (picturePath == null || picturePath.equals("null")) {
                            // A path that cannot be resolved shows a centred toast, and nothing is
                            // uploaded or added.
                            Toast toast = Toast.makeText(this, "找不到图片",
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        LogUtils.e("aaaaaaaaaaaa", picturePath);
                        uploadFile(new File(picturePath));
                    }
                }
            }
            //来自于相机
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Uploads only if the file exists; if the camera wrote nothing, no image is added.
            if (cameraFile != null && cameraFile.exists()) {
                uploadFile(cameraFile);
            }
        } else if (requestCode == 1003) {
            // A child that returns without data leaves the phone field unchanged.
            if (data == null) {
                return;
            }
            usertel_edittext.setText(data.getStringExtra("message"));
        } else if (requestCode == 1004) {
            if (data == null) {
                return;
            }
            // Puts the edited name returned by the 1004 editor into the name field.
            username_edittext.setText(data.getStringExtra("message"));
        }
    }

    /**
     * Uploads one image file and, on success, appends its full URL to list, where it takes the
     * next image slot at submit time.
     */
    private void uploadFile(File pic) {
        // Locks the screen for the upload; both callbacks unlock it.
        showLockTransProgress();
        FxyApplication.defaultApi.uploadImage(pic, new Response.Listener<UploadImageResponse>() {

            @Override
            public void onResponse(UploadImageResponse response) {
                dismissLockTransProgress(); //解锁
                if (response.getCode().intValue() == 200) {
                    LogUtils.e("uploadImage", "" + response.getResult().toString());
                    // The full URL is baseurl and url joined with no separator; a baseurl of "B/"
                    // and a url of "x.jpg" give "B/x.jpg".
                    String baseUrl = response.getResult().getBaseurl();
                    String url = response.getResult().getUrl();
                    SubmitImage img = new SubmitImage();
                    img.setIamge_url(baseUrl + url);
                    // The image is appended without checking list's size; only the add-button
                    // guard limits how many uploads start.
                    list.add(img);
                    adapter.notifyDataSetChanged();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload adds nothing to list and shows the error's own message.
                showToastSafe(error.getMessage());
                dismissLockTransProgress(); // 解锁
            }
        });
    }
}
