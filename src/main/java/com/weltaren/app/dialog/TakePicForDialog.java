/*
 * Shows a bottom-anchored picker dialog with two actions, take a photo or import one, and hands
 * the actual work to a Myclick callback supplied by the caller. The constructor runs init,
 * initView and setListener in that order: the dialog and its content view must exist before the
 * buttons are looked up and their listeners attached. Each action button first deletes the cached
 * temp image, then calls the callback, then plays the exit animation. showDialog plays a
 * slide-and-fade entrance, and dismissDia plays the reverse, closing the dialog only when the
 * slide ends.
 */
package com.weltaren.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.weltaren.app.R;
import com.weltaren.app.application.ApplicationData;
import com.weltaren.app.base.BaseDialog;

import java.io.File;

public class TakePicForDialog {
	

	public BaseDialog actionDialog;
	public TextView mBtnCancel;
	public TextView mBtnImport;
	public TextView mBtnTakePhoto;
	/**
	 * Within this class it is assigned only in getPicFromCapture, to header.png under the temp
	 * path, so getmCurrentPhotoFile returns null until that runs.
	 */
	public File mCurrentPhotoFile;
	private Context context;
	// 从相机拍摄的请求码
	public static final int RCODE_FROM_CAMERA = 300;
	// 从相册添加
	public static final int RCODE_FROM_ALBUME = 301;
	// 从图片裁剪
	public static final int RCODE_FROM_CORP = 302;

	public static final int PHOTO_RESOULT = 302;

	public static final String TEMP_IMG = "tmp.jpg";

	/**
	 * Deleted before every import or take-photo action, so the callback never starts with an old
	 * image left at this path.
	 */
	private File sdcardTempFile;
	private boolean isVis;
	private String btnStr;
	private Myclick click;
	
	public static final int DEFALUT_WIDTH=640;	
	public static final int DEFALUT_HEIGHT=480;
	/**
	 * 自定义图片大小
	 */
	private int getPicWidth;
	/**
	 * Zero until the two-argument showDialog stores the requested size.
	 */
	private int getPicHeight;

	public TakePicForDialog(Context context, boolean isCancelable,
			boolean isVis, String btnStr, Myclick click) {
		this.context = context;
		this.isVis = isVis;
		this.btnStr = btnStr;
		this.click = click;
		init();
		initView();
		setListener();
	}

	private void init() {
		// The path is built by plain string concatenation, so any separator before tmp.jpg must
		// come from the value getTempPhotoPath returns.
		sdcardTempFile = new File(ApplicationData.getTempPhotoPath() + TEMP_IMG);
		actionDialog = new BaseDialog(context, R.style.half_transbac);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		// Back is routed through dismissDia so the exit animation plays instead of an instant
		// close. Returning true consumes the key, and other keys return false so default handling
		// continues.
		actionDialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissDia();
					return true;
				}
				return false;
			}
		});
		// This must run before initView, whose findViewById calls would otherwise find no views.
		actionDialog.setContentView(R.layout.dialogue_select_photo);
	}

	public void showDialog() {
	
		startAnim();
		actionDialog.show();

	}
	/**
	 * The size is stored after show and only kept in fields, so it does not change the entrance
	 * animation.
	 */
	public void showDialog(int getPicWidth,int getPicHeight){
		startAnim();
		actionDialog.show();
		this.getPicWidth=getPicWidth;
		this.getPicHeight=getPicHeight;
	}
	private void initView() {
		this.mBtnCancel = (TextView) actionDialog.findViewById(R.id.btn_cancel);
		this.mBtnImport = (TextView) actionDialog.findViewById(R.id.btn_import);
		this.mBtnTakePhoto = (TextView) actionDialog
				.findViewById(R.id.btn_take_photo);
		
	}

	private void setListener() {
		// A tap on the area with id others closes the dialog the same animated way as Cancel.
		actionDialog.findViewById(R.id.others).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dismissDia();
					}
				});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissDia();
			}
		});
		mBtnImport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The callback runs before the exit animation starts, so the dialog is still on
				// screen while makePhoto or seleckPhoto executes.
				deleteCacheFile();
				click.seleckPhoto();
				dismissDia();
			}
		});
		mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCacheFile();
				click.makePhoto();
				dismissDia();
			}
		});

		
	}

	/**
	 * 删除缓存的临时文件
	 */
	private void deleteCacheFile() {
		if (sdcardTempFile.exists()) {
			sdcardTempFile.delete();
		}
	}

	/**
	 * dialogue 滑入滑出动画
	 */
	private void startAnim() {
		/* 设置Dialog弹出动画 */
		actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		Animation slideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_in);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		// Passing true makes the slide and the 500 ms fade share one interpolator.
		AnimationSet animationSet = new AnimationSet(true); // 定义一个动画组
		animationSet.addAnimation(slideAnimation); // 为动画组添加动画效果
		animationSet.addAnimation(alphaAnimation);
		// Only summery_layout is animated; the window's own animation comes separately from
		// dialogWindowAnim.
		actionDialog.findViewById(R.id.summery_layout).startAnimation(
				animationSet);
	}

	/**
	 * 播放滑出动画后关闭dialog
	 */
	public void dismissDia() {
		Animation slideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_out);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
		alphaAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true); // 定义一个动画组
		animationSet.addAnimation(slideAnimation); // 为动画组添加动画效果
		animationSet.addAnimation(alphaAnimation);
		actionDialog.findViewById(R.id.summery_layout).startAnimation(
				animationSet);
		// Dismissal is tied to the slide's end, not the fade's, so the dialog closes when the
		// slide finishes.
		slideAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				actionDialog.dismiss();
			}
		});
	}

	public File getmCurrentPhotoFile() {
		return mCurrentPhotoFile;
	}

	public interface Myclick {
		public void makePhoto();

		public void seleckPhoto();
	}

	/**
	 * Opens the camera only when external storage is MEDIA_MOUNTED, with EXTRA_OUTPUT telling it
	 * to write header.png. The result reaches the activity under code 300, and context must be an
	 * Activity or the cast throws.
	 */
	private void getPicFromCapture() {
		// 检测sd卡状态，如果正常，则开启系统相机
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdcardTempFile.mkdir();
			mCurrentPhotoFile = new File(sdcardTempFile, "header.png");
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			((Activity) context).startActivityForResult(intent, RCODE_FROM_CAMERA);
		} else {
			Toast.makeText(context, "没有sd卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 从相册添加
	 */
	private void getPicFromContent() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			((Activity) context).startActivityForResult(intent, RCODE_FROM_ALBUME);
		} catch (Exception e) {
			Toast.makeText(context, "错误", Toast.LENGTH_LONG).show();
		}
	}

}
