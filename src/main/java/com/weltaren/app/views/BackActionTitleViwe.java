/*
 * Builds a title bar from R.layout.titleacion_layout with a back icon on the left, a centred title
 * and a text action on the right, sizing each part in pixels as a fraction of the screen width.
 * The constructor inflates the layout, finds the children, scales them and wires the clicks. A
 * back tap goes to TitleListener.leftListener and an action tap goes to rigthListener, on whatever
 * listener setListener stored. The setters change only the text, image, colour, clickability or
 * visibility after construction.
 */
package com.weltaren.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.ScreenUtils;

@SuppressLint("ResourceAsColor")
public class BackActionTitleViwe  extends LinearLayout{
	private Context mContext;
	private int screenWidth;
	/** 标题布局**/
	private RelativeLayout title_layout;
	/**返回**/
	private ImageView back;
	/**标题 **/
	private TextView title;
	/** 右侧操作按钮**/
	private TextView action;

	/**
	 * Read when a click happens rather than captured in the constructor, so setListener only has
	 * to run before the first tap.
	 */
	private TitleListener listener;

	public BackActionTitleViwe(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.titleacion_layout, this);
		screenWidth = ScreenUtils.getScreenWidth(context);
		title_layout = (RelativeLayout)findViewById(R.id.title_layout2);
		back = (ImageView)findViewById(R.id.back2);
		title = (TextView)findViewById(R.id.title2);
		action = (TextView)findViewById(R.id.action2);
		
		// The bar's params are LinearLayout params because this view is a LinearLayout. The top
		// margin equal to the status bar height keeps the bar below the status bar.
		LinearLayout.LayoutParams pas = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
		pas.topMargin = ScreenUtils.getStatusHeight(context);
		pas.width = screenWidth;
		// Heights and margins scale with screen width using integer division. For example, on a
		// 1080 px wide screen 1080*45/375 gives 129 px (129.6 truncated), so the bar and the
		// square back button are both 129 px.
		pas.height = screenWidth * 45 / 375;
		back.getLayoutParams().width =  screenWidth * 45 / 375;
		back.getLayoutParams().height =  screenWidth * 45 / 375;
		back.setPadding(screenWidth *  13/375, screenWidth *  16/375, screenWidth *  13/375, screenWidth *  15/375);
		back.setImageResource(R.mipmap.app_back_icon);
		
		((RelativeLayout.LayoutParams)back.getLayoutParams()).leftMargin = screenWidth * 7 / 375;
		// The text size is given in raw pixels so it follows the same width scaling. For example,
		// 1080*18/375 gives 51 px.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 18 / 375);
		title.setTextColor(context.getResources().getColor(R.color.text_black_3b));
		((RelativeLayout.LayoutParams)title.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout.LayoutParams)back.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.leftListener();
			}
		});
		back.setVisibility(View.VISIBLE);
		
		action.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 14 / 375);
		action.setPadding(screenWidth * 17 / 375,0, screenWidth * 17 / 375, 0);
		((RelativeLayout.LayoutParams)action.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)action.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		// This replaces the back click listener set above. Both forward to leftListener.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.leftListener();
			}
		});
		
		action.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.rigthListener();
			}
		});
	}
	
	public void setBackImage(int resId){
		back.setImageResource(resId);
	}
	
	public void setTitle(String text){
		title.setText(text);
	}
	
	/**
	 * 添加监听
	 * 
	 * @param listener
	 */
	public void setListener(TitleListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置Action字段
	 */
	public void setActionText(String text){
		action.setText(text);
	}
	
	/**
	 * 设置Action是否点击
	 * @param clickable
	 */
	public void setActionClickable(boolean clickable){
		// setOnClickListener in the constructor made the action clickable, so passing false here
		// stops taps from reaching rigthListener.
		action.setClickable(clickable);
	}
	
	/**
	 * 设置action的字体颜色,必须要色彩的表示,不能使用R.color这样的东西
	 * @param color
	 */
	public void setActionColor(int color){
		action.setTextColor(color);
	}
	
	/**
	 * 设置Action字段是否显示
	 */
	public void setActionVisibilityV(int visibility){
		// Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
		action.setVisibility(visibility);
	}
}
