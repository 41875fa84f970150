/*
 * Builds a title bar from R.layout.title_layout with a back icon on the left and a centred title,
 * sizing each part in pixels as a fraction of the screen width. The constructor does all the
 * layout work and wires the back tap to TitleListener.leftListener. After construction,
 * setBackImage and setTitle change the content, and setListener supplies the listener that the tap
 * handler reads when clicked.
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
public class BackTitleView extends LinearLayout {

	private Context mContext;
	private int screenWidth;
	/** 标题布局 **/
	private RelativeLayout title_layout;
	/** 返回 **/
	private ImageView back;
	/** 标题 **/
	private TextView title;

	private TitleListener listener;

	public BackTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		screenWidth = ScreenUtils.getScreenWidth(context);
		title_layout = (RelativeLayout) findViewById(R.id.mBackTitleView_title_layout);
		back = (ImageView) findViewById(R.id.mBackTitleView_back);
		title = (TextView) findViewById(R.id.mBackTitleView_title);

		LinearLayout.LayoutParams pas = (LinearLayout.LayoutParams) title_layout
				.getLayoutParams();
		// The top margin equals the status bar height so the bar sits below it, and the bar spans
		// the full screen width.
		pas.topMargin = ScreenUtils.getStatusHeight(context);
		pas.width = screenWidth;
		pas.height = screenWidth * 45 / 375;
		back.getLayoutParams().width = screenWidth * 45 / 375;
		back.getLayoutParams().height = screenWidth * 45 / 375;
		// Padding shrinks the icon inside its square touch area. At 375 px width it is 13, 16, 13
		// and 15 px. At 1080 px width it is 37, 46, 37 and 43 px after truncation.
		back.setPadding(screenWidth * 13 / 375, screenWidth * 16 / 375, screenWidth * 13 / 375, screenWidth * 15 / 375);
		back.setImageResource(R.mipmap.app_back_icon);

		((RelativeLayout.LayoutParams) back.getLayoutParams()).leftMargin = screenWidth * 7 / 375;
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 18 / 375);
		title.setTextColor(context.getResources().getColor(R.color.text_black_3b));
		((RelativeLayout.LayoutParams) title.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout.LayoutParams) back.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// The listener field is looked up when the tap happens, so setListener must have run
		// before the first tap.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.leftListener();
			}
		});
		back.setVisibility(View.VISIBLE);

	}

	public void setBackImage(int resId) {
		back.setImageResource(resId);
	}

	public void setTitle(String text) {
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
}
