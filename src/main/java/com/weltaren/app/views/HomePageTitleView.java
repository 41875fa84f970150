/*
 * Builds a home page header from R.layout.home_page_title with a large page title, a coloured
 * underline bar, a community name and a right-hand action text, all sized in pixels from the
 * screen width. The constructor reads the screen width first, then inflates. findViews must run
 * before initview because initview edits the found children's layout params. Default title and
 * action texts come from string resources, and the setters can replace them. The action responds
 * to taps only after setOnActionClick attaches a handler that forwards to ActionClickListnenr.
 */
package com.weltaren.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.utils.ScreenUtils;

public class HomePageTitleView extends LinearLayout{
	
	private Context mContext;
	private int screenWidth;
	RelativeLayout title_layout;
	RelativeLayout pagetitle_layout;
	TextView tv_pagetitle;
	View title_underline;
	TextView community_name;
	TextView action;
	ActionClickListnenr mlistener;

	public HomePageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		LayoutInflater.from(context).inflate(R.layout.home_page_title, this);
		findViews();
		initview();
	}
	
	private void findViews(){
		title_layout = (RelativeLayout)findViewById(R.id.title_layout);
		pagetitle_layout = (RelativeLayout)findViewById(R.id.pagetitle_layout);
		tv_pagetitle = (TextView)findViewById(R.id.tv_pagetitle);
		title_underline = findViewById(R.id.title_underline);
		community_name = (TextView)findViewById(R.id.community_name);
		action = (TextView)findViewById(R.id.action);
	}
	
	private void initview(){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
		lp.width = screenWidth;
		lp.height = screenWidth * 45 / 375;
		// The status bar height is added as a top margin so the 45-unit bar starts below it.
		lp.topMargin = ScreenUtils.getStatusHeight(mContext);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)pagetitle_layout.getLayoutParams();
		lp1.leftMargin = screenWidth * 18 / 375;
		lp1.topMargin = screenWidth * 2 / 375;
		lp1.bottomMargin = screenWidth * 6 / 375;
		lp1.width = LayoutParams.WRAP_CONTENT;
		// With a 2 px top margin and a 6 px bottom margin at 375 px width, the title block takes 2
		// + 37 + 6 = 45 px, the same as the bar height set on lp.
		lp1.height = screenWidth * 37 / 375;
		
		tv_pagetitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth *  26 /375);
		tv_pagetitle.setTextColor(mContext.getResources().getColor(R.color.text_black1F2833));
		tv_pagetitle.setText(mContext.getResources().getString(R.string.index_message));
		
		community_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 16 / 375);
		community_name.setTextColor(mContext.getResources().getColor(R.color.text_gray_585E66));
		((RelativeLayout.LayoutParams)community_name.getLayoutParams()).topMargin = screenWidth * 15 / 375;
		((RelativeLayout.LayoutParams)community_name.getLayoutParams()).leftMargin = screenWidth * 83 / 375;
		((RelativeLayout.LayoutParams)community_name.getLayoutParams()).bottomMargin = screenWidth * 8 / 375;
		
		action.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 14/ 375);
		action.setTextColor(mContext.getResources().getColor(R.color.text_blue));
		action.setText(mContext.getResources().getString(R.string.editing));
		((RelativeLayout.LayoutParams)action.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)action.getLayoutParams()).topMargin = screenWidth * 17 / 375;
		((RelativeLayout.LayoutParams)action.getLayoutParams()).rightMargin = screenWidth * 21 / 375;
		((RelativeLayout.LayoutParams)action.getLayoutParams()).bottomMargin = screenWidth * 8 / 375;
		
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)title_underline.getLayoutParams();
		// The underline is a 5-unit-tall bar. Its left, right and bottom edges are tied to
		// tv_pagetitle by the rules below, inset 1 unit on each side and raised by the bottom
		// margin. Each rule uses tv_pagetitle's id, so the layout must give it one.
		lp2.height = screenWidth *5 /375;
		lp2.bottomMargin = screenWidth * 6 / 375;
		lp2.leftMargin = screenWidth * 1 / 375;
		lp2.rightMargin = screenWidth * 1 / 375;
		// With both ALIGN_LEFT and ALIGN_RIGHT set, the anchored edges decide the width in
		// RelativeLayout, and WRAP_CONTENT has no effect.
		lp2.width = LayoutParams.WRAP_CONTENT;
		lp2.addRule(RelativeLayout.ALIGN_LEFT, tv_pagetitle.getId());
		lp2.addRule(RelativeLayout.ALIGN_BOTTOM, tv_pagetitle.getId());
		lp2.addRule(RelativeLayout.ALIGN_RIGHT, tv_pagetitle.getId());
		title_underline.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
	}
	
	
	public void setTitleString(String str){
		tv_pagetitle.setText(str);
	}
	
	public void setActionString(String str){
		action.setText(str);
	}
	
	public void setCommunity_name(String communit_name){
		community_name.setText(communit_name);
	}
	
	/**
	 * Each call replaces mlistener and the click handler, and the handler reads mlistener only
	 * when tapped.
	 */
	public void setOnActionClick(ActionClickListnenr listnenr){
		mlistener = listnenr;
		action.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.onActionClilck();
			}
		});
	}
	
	public void setActionVisibility(int visibility){
		action.setVisibility(visibility);
	}
	
	public interface ActionClickListnenr{
		void onActionClilck();
	}
	
	/**
	 * 设置HomeTitle的背景色值
	 * @param color
	 */
	public void setTitleBackGround(int color){
		title_layout.setBackgroundColor(color);
	}

}
