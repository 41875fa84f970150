/*
 * Shows a swipeable full-screen viewer for a list of images, with a page indicator kept on the
 * current page. initData first configures the global ImageLoader. It then parses the "images"
 * extra, a JSON array of objects whose "imgs" field is the source, and attaches an adapter over
 * that list at the "image_index" position. The adapter loads http(s) URLs directly and paths
 * starting with /storage/ as file URIs. Tapping any image finishes the activity, as does the
 * title's back action.
 */
package com.weltaren.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.shower.CirclePageIndicator;
import com.weltaren.app.shower.HackyViewPager;
import com.weltaren.app.shower.ImageStr;
import com.weltaren.app.shower.PageIndicator;
import com.weltaren.app.shower.PhotoView;
import com.weltaren.app.shower.PhotoViewAttacher;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.BackTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片浏览页面
 */
public class ImagePagerActivity extends StepActivity implements View.OnClickListener {

	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String IMAGE_POSITION = "image_index";
	public static final String IMAGES = "images";
	public static final String TAG = "ImagePagerActivity";
	/**
	 * Relative folder name resolved by StorageUtils.getOwnCacheDirectory into the on-disk image
	 * cache location.
	 */
	public static final String cache_default = "ChildCloudParent/Cache_img"; // 设置图片缓存存放点的路径
	private DisplayImageOptions options_thumbnails;
	/**
	 * Builds the display options used for every page and initializes the process-wide ImageLoader
	 * singleton. It must run before the adapter creates any page, because the adapter reads
	 * instance and options_thumbnails.
	 */
	public void initImageLoader(Context context) {
		//图片下载及显示配置
		options_thumbnails = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位

				.showImageForEmptyUri(R.mipmap.image_fail)// image连接地址为空时
				.showImageOnLoading(R.color.common_half_transparent2)// image在加载时显示的图片
				.showImageOnFail(R.mipmap.image_fail)// image加载失败

				.displayer(new FadeInBitmapDisplayer(500))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// Uses three loader threads and decodes at most 480x800 into memory. The disk cache is
		// capped at 50 * 1024 * 1024 = 52,428,800 bytes and 1000 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(3)//建议设置cup的核心数
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cache_default))) // 本地缓存路径
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 文件名生成
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()) // 内存缓存

				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024) // 本地缓存的详细信息(缓存的最大值 50 Mb)
				.diskCacheFileCount(1000) // 最多可以缓存1000个文件
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()) // default
				.defaultDisplayImageOptions(options_thumbnails)//默认图片显示方式
				.writeDebugLogs()
				.build();
		// The adapter calls displayImage on this stored reference.
		instance = ImageLoader.getInstance();
		instance.init(config);
	}

	ImageLoader instance ;
	int pager_index;
	/**
	 * Filled once by initData and shared by reference with the adapter, so its order is the page
	 * order.
	 */
	private List<ImageStr> productlist = new ArrayList<ImageStr>();
	/**
	 * Bitmaps reported as loaded for http(s) pages, gathered by the adapter's loading listener.
	 */
	private List<Bitmap> list=new ArrayList<>();
	private ImageStr infoData;
	HackyViewPager pager;
	BackTitleView titleView;
	PageIndicator mIndicator;
	private int position;
	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.ac_image_pager);
	}

	/**
	 * 加载视图
	 */
	@Override
	protected void findViews() {
		titleView=(BackTitleView)findViewById(R.id.titleview);
		pager = (HackyViewPager) findViewById(R.id.pager);
		mIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
	}


	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		initImageLoader(this);
		// The key equals IMAGE_POSITION; a missing extra gives -1, which is passed to
		// setCurrentItem and the indicator unchanged.
		pager_index=getIntent().getIntExtra("image_index", -1);

		String str=getIntent().getStringExtra("images");
		// Only the constructor can throw JSONException here, because the loop uses opt methods.
		// Malformed input therefore leaves productlist empty and the pager shows no pages. A
		// missing "imgs" key yields "", which matches neither source branch in the adapter.
		try {
			JSONArray jsonarray =new JSONArray(str);
			for (int i=0;i<jsonarray.length();i++){
				infoData = new ImageStr();
				JSONObject jsonObject=jsonarray.optJSONObject(i);
				infoData.setImage_src(jsonObject.optString("imgs"));
				productlist.add(infoData);
				LogUtils.e("aaaaaaaaaaaaaa",infoData.getImage_src());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The page position is set after the adapter is attached, and the indicator is bound
		// afterwards so it starts on the same page.
		pager.setAdapter(new ImagePagerAdapter( productlist, this));
		pager.setCurrentItem(pager_index);
		mIndicator.setViewPager(pager);
		mIndicator.setCurrentItem(pager_index);
		titleView.setTitle("查看图片");
	}

	@Override
	protected void initViews() {

	}


	@Override
	protected void setListener() {//viewpage 滑动监听
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps pager_index and the indicator dot in step with swipes.
				pager_index=position;
				mIndicator.setCurrentItem(pager_index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		titleView.setListener(new TitleListener() {
			@Override
			public void rigthListener() {

			}

			@Override
			public void leftListener() {
				closeOpration();
			}
		});
	}

	/**
	 * Creates one PhotoView page per ImageStr and returns the inflated layout itself as the page
	 * key, which isViewFromObject compares by equality.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private List<ImageStr> productlist;
		private Context mContext;
		private ImageStr infoData;
		ImagePagerAdapter(List<ImageStr> productlist, Context mContext) {
			this.productlist = productlist;
			this.mContext = mContext;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			return productlist.size();
		}
		/**
		 * Each call overwrites the infoData field with the entry at position before choosing how
		 * to load it.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			this.infoData = productlist.get(position);
			PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
			});
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			try {
				if (infoData.getImage_src().startsWith("http://") || infoData.getImage_src().startsWith("https://")){
					instance.displayImage(infoData.getImage_src(), photoView, options_thumbnails, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// A page seen again gives the cached bitmap back; it is kept once.
							if (!list.contains(loadedImage)) {
								list.add(loadedImage);
							}
							super.onLoadingComplete(imageUri, view, loadedImage);
						}
					});
				}else if(infoData.getImage_src().startsWith("/storage/")){
					instance.displayImage("file://"+infoData.getImage_src(), photoView, options_thumbnails);
				}
			}catch (Exception e){

			}

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across recreation.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public void finishUpdate(View container) {
		}
	}

    @Override
    public void free() {

    }

	@Override
	public void onClick(View v) {
				}


	/**
	 * Returns the DCIM/Camera folder under external storage, or null when that storage is not
	 * mounted. For example, /storage/emulated/0 yields /storage/emulated/0/DCIM/Camera.
	 */
	public String  getSystemPhotoPath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File DCIM = Environment.getExternalStorageDirectory();
			String path = DCIM.getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM
					+ File.separator + "Camera";
			return path;
		} else {
			return null;
		}
	}
	/**
	 * Holds the index passed at construction and logs it.
	 */
	class MyOnclickListener implements View.OnClickListener{
		int index;
		public MyOnclickListener( int index) {
			this.index=index;
			LogUtils.e("11111111111111",index+"");
		}

		@Override
		public void onClick(View v) {

		}
	}

}
