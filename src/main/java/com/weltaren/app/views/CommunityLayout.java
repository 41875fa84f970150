/*
 * Renders one tappable row from R.layout.community_layout with a title, a secondary text and a
 * small icon, all scaled to the screen width. The constructor finds the children, then initviews
 * sizes and colours them, then setListener attaches a click handler to the whole row. A tap calls
 * CommunityLayoutListener.OnClick on the listener given to addListener, which must be set before
 * the first tap.
 */
package com.weltaren.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.listener.CommunityLayoutListener;
import com.weltaren.app.utils.ScreenUtils;

public class CommunityLayout extends LinearLayout {

	 private Context mContext;
	 private int screenWidth;
	 private LinearLayout community_layout_;
	 ImageView ommunity_icon;
	 TextView ommunity_title;
	 TextView ommunity_all;
	 
	 CommunityLayoutListener listener;
	 
	public CommunityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.community_layout, this);
		screenWidth = ScreenUtils.getScreenWidth(context);
		community_layout_ = (LinearLayout)findViewById(R.id.community_layout_);
		ommunity_title = (TextView)findViewById(R.id.ommunity_title);
		ommunity_all = (TextView)findViewById(R.id.ommunity_all);
		ommunity_icon = (ImageView)findViewById(R.id.ommunity_icon);
		initviews();
		setListener();
	}
	
	private void setListener(){
		// The handler sits on the row container, so taps on the title, text or icon land here
		// unless those children consume clicks themselves.
		community_layout_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.OnClick();
			}
		});
	}
	
	public void setBackImage(Drawable resId){
		ommunity_icon.setImageDrawable(resId);
	}
	
	public void setTitleString(String str){
		ommunity_title.setText(str);
	}
	
	public void setAllString(String str){
		ommunity_all.setText(str);
	}
	
	public void addListener(CommunityLayoutListener listener){
		this.listener = listener;
	}
	
	private void initviews(){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)community_layout_.getLayoutParams();
		// The row width is a fixed share of the screen. For example, 1080*335/375 gives 964 px
		// wide and 1080*28/375 gives 80 px tall.
		lp.width = screenWidth * 335 / 375;
		lp.height = screenWidth * 28 / 375;
		
		ommunity_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 20 / 375);
		ommunity_all.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 14 / 375);
		 
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)ommunity_icon.getLayoutParams();
		// The icon is scaled to a 1:2 box. For example, on a 1080 px wide screen it is 17 by 34 px
		// (1080*6/375 = 17, 1080*12/375 = 34).
		lp1.width = screenWidth * 6 / 375;
		lp1.height = screenWidth * 12 / 375;
		lp1.leftMargin = screenWidth * 6 / 375;
		
		ommunity_title.setTextColor(mContext.getResources().getColor(R.color.text_black1F2833));
		ommunity_all.setTextColor(mContext.getResources().getColor(R.color.text_gray_9f));
	}

}
