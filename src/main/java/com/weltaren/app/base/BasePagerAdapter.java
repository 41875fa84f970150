/*
 * Generic PagerAdapter base holding the page data list, the screen width and a Universal Image
 * Loader options set built once in the constructor for showImage. Page counting and view removal
 * happen here, while subclasses create the page views. Because isViewFromObject compares by
 * identity and destroyItem casts the key to View, instantiateItem must return the page View
 * itself. It also carries the same re-login dialog as the fragment base.
 */
package com.weltaren.app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;

import java.util.List;

public abstract class BasePagerAdapter<Da> extends PagerAdapter {

	/**
	 * Held by reference, so callers that change this list must call notifyDataSetChanged for the
	 * pager to see it.
	 */
	private List<Da> daList;
	Context context;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	public int width;
	ConfirmDialog ExitDialog;

	public Context getContext() {
		return context;
	}

	public BasePagerAdapter(Context context,List<Da> daList) {
		this.context = context;
		this.daList = daList;
		this.imageLoader = ImageLoader.getInstance();
		// Read once here and exposed as the public width field for subclasses that size their
		// pages.
		width = ScreenUtils.getScreenWidth(this.context );
		init();
		// One dialog per adapter, reconfigured and reused on every showExitDialog call.
		ExitDialog = new ConfirmDialog(getContext());
	}
	private void init(){
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.bar_background)// 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of throwing.
		return daList == null ? 0 : daList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity check: a page matches only when its key object is the very View added to the
		// container.
		return view == object;
	}

	public void showImage(ImageView view, String url) {

		// Uses the options built in init: the launcher icon for an empty URI, bar_background on
		// failure, disk caching and a 300 ms fade-in.
		imageLoader.displayImage(url, view, options);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Casts the key back to View, which holds because keys are the page views themselves.
		container.removeView((View) object);
	}

	public List<Da> getDaList() {
		return daList;
	}

	public void showExitDialog() {

		ExitDialog.setTitle("请重新登录");
		ExitDialog.setConfirm("取消");
		ExitDialog.setCancle("确认");
		ExitDialog.setListener(new ConfirmDialog.MyListener() {
			@Override
			public void confirm() {
				FxyApplication.getInstance().removeAllActivity();
				if (ExitDialog != null && ExitDialog.isShowing())
					ExitDialog.dismiss();
			}

			@Override
			public void cancle() {
				// Uses the adapter's context both to remove the token and to start LoginActivity.
				SpUtils.remove(getContext(), Constant.TOKEN);
				FxyApplication.getInstance().removeAllActivity();
				getContext().startActivity(new Intent(getContext(), LoginActivity.class));
				if (ExitDialog != null && ExitDialog.isShowing())
					ExitDialog.dismiss();
			}
		});
		ExitDialog.show();
	}
}
