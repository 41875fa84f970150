/*
 * RecyclerView adapter base for a single item layout: onCreateViewHolder inflates layoutId into a
 * BaseViewHolder, and onBindViewHolder hands the holder, the list element and its position to the
 * subclass's bindData. It stores click and long-click listeners for subclasses to wire inside
 * bindData, and a progress dialog they can show or dismiss. Two image helpers rebuild the shared
 * options field on each call before passing the URL to the ImageLoader singleton.
 */
package com.weltaren.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.weltaren.app.R;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.utils.ScreenUtils;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference; getItemCount treats null as empty, but onBindViewHolder calls get on it
	 * directly, so bound positions must stay within its size.
	 */
	private List<T> datas;
	private int layoutId;

	/**
	 * These are only stored here; subclasses invoke them from their own bind code.
	 */
	protected OnItemClickListner onItemClickListner;
	protected OnItemLongClickListner onItemLongClickListner;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	public int width;//屏幕宽度

	private boolean clickFlag = false;

	public TransProgressBar transProgressBar;


	public void showTransProgressBar() {
		if (transProgressBar!= null) {
			transProgressBar.show();
		}
	}

	public void dismisssTransProgressBar() {
		if (transProgressBar!= null) {
			// Checks isShowing first, so nothing happens when the dialog is already hidden.
			if(transProgressBar.isShowing())
				transProgressBar.dismiss();
		}
	}

	public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
		width = ScreenUtils.getScreenWidth(context);
		// getmContext returns the context assigned at the top of the constructor, so this line
		// must stay after that assignment.
		transProgressBar = new TransProgressBar(getmContext());
		// init reads the width again and fetches the ImageLoader singleton; imageLoader stays null
		// until this call.
		init();
	}


	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false applies the parent's LayoutParams while
		// leaving the attaching to RecyclerView.
		return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {

		bindData(holder, datas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * 把当前的item传进去，在外面绑定好数据
	 */
	protected abstract void bindData(BaseViewHolder viewHolder, T data, int position);


	public interface OnItemLongClickListner {
		void onItemLongClickListner(View view, int position);
	}

	public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
		this.onItemLongClickListner = onItemLongClickListner;
	}

	public interface OnItemClickListner {
		void onItemClickListner(View view, int position);
	}

	public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
		this.onItemClickListner = onItemClickListner;
	}

	public void showImage(ImageView view, String url) {

		// Rebuilt on every call and stored in the shared field, replacing what showImageHeader
		// last set. The stub icon shows during the 300 ms delay before loading.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.ic_launcher) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.ic_launcher).delayBeforeLoading(300)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 构建完成

		imageLoader.displayImage(url, view, options);
	}

	private void init() {
		width = ScreenUtils.getScreenWidth(context);
		imageLoader = ImageLoader.getInstance();
	}

	//=====================
	// =======显示头像时图片
	// *---------------

	public void showImageHeader(ImageView view, String url) {

		// Header variant: default_header for an empty URI or a failure, the view reset before
		// loading, memory and disk caching, EXACTLY scaling and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.default_header)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.default_header)// 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300))
				// 是否图片加载好后渐入的动画时间
				.build();// 构建完成

		imageLoader.displayImage(url, view, options);
	}

	public Context getmContext() {
		return context;
	}
}
