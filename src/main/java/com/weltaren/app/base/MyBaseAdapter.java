/*
 * ListView BaseAdapter base holding a data list, the screen width, a progress dialog and one image
 * options set built at construction. Its helpers load network URLs or local file paths through the
 * ImageLoader singleton, and subclasses supply getView.
 */
package com.weltaren.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltaren.app.R;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.utils.ScreenUtils;

import java.util.List;

public abstract class MyBaseAdapter<Da> extends BaseAdapter {

	private List<Da> daList;

	public Context getmContext() {
		return mActivity;
	}

	private Context mActivity;
	public static final int IMG_LOAD_DELAY = 300;
	protected ImageLoader imageLoader;

	private DisplayImageOptions options;
	public int width;

	public TransProgressBar transProgressBar;
	public MyBaseAdapter(Context mActivity, List<Da> daList) {
		this.mActivity = mActivity;
		this.daList = daList;
		init();
		// Created after init, from the context stored by the constructor.
		transProgressBar = new TransProgressBar(getmContext());
	}

	private void init() {
		width = ScreenUtils.getScreenWidth(mActivity);
		// Shows the launcher icon while loading, for an empty URI and on failure; each load starts
		// after IMG_LOAD_DELAY milliseconds.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.ic_launcher)
				.showImageForEmptyUri(
						R.mipmap.ic_launcher)
				.showImageOnFail(
						R.mipmap.ic_launcher)
				.delayBeforeLoading(IMG_LOAD_DELAY)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					// 设置图片的解码类型
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build(); // 构建完成

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return daList == null ? 0 : daList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position; subclasses reach the elements through getDaList.
		return position;
	}

	public void showImage(ImageView view, String url) {

		imageLoader.displayImage(url, view, options);
	}

	public void showImagelock(ImageView view, String path) {
		ImageLoader.getInstance().displayImage("file://" + path, view, options);
	}
	public List<Da> getDaList() {
		return daList;
	}
}
