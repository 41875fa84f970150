/*
 * Draws an order's progress timeline, one TimerBean per row with state, content and time beside a
 * dot and connecting lines. Sizes and margins are scaled from the inherited width once, when a row
 * is inflated and tagged with its ViewHolder. Each getView call then fills the texts and picks
 * line visibility, highlight color and bottom margin from the row's position and the list size.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.TimerBean;

import java.util.List;

public class OrderDetialsAdapter extends MyBaseAdapter<TimerBean> {

	public OrderDetialsAdapter(Context c, List<TimerBean> da) {
		super(c, da);

	}

	class ViewHolder {
		LinearLayout time_layout;
		View time_line_top;
		View time_line_bottem;
		ImageView time_image;
		LinearLayout text_layout;
		TextView text_state;
		TextView text_time;
		TextView text_title;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder = null;
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = LayoutInflater.from(getmContext()).inflate(
					R.layout.orderdetials_timelist, null);
			vholder.text_layout = (LinearLayout) convertView
					.findViewById(R.id.text_layout);
			vholder.text_state = (TextView) convertView
					.findViewById(R.id.text_state);
			vholder.text_title = (TextView) convertView
					.findViewById(R.id.text_title);
			vholder.text_time = (TextView) convertView
					.findViewById(R.id.text_time);
			vholder.time_layout = (LinearLayout) convertView
					.findViewById(R.id.time_layout);
			vholder.time_line_top = (View) convertView
					.findViewById(R.id.time_line_top);
			vholder.time_line_bottem = (View) convertView
					.findViewById(R.id.time_line_bottem);
			vholder.time_image = (ImageView) convertView
					.findViewById(R.id.time_image);

			// The dot is a square of 9 units; width 375 gives 9 px, with 3 px above and below it.
			vholder.time_image.getLayoutParams().width = vholder.time_image
					.getLayoutParams().height = 9 * width / 375;
			vholder.time_line_top.getLayoutParams().width = 3 * width / 375;
			vholder.time_line_top.getLayoutParams().height = 9 * width / 375;
			((LinearLayout.LayoutParams) vholder.time_line_bottem
					.getLayoutParams()).width = 3 * width / 375;
			((LinearLayout.LayoutParams) vholder.text_state.getLayoutParams()).topMargin = 9 * width / 375;
			((LinearLayout.LayoutParams) vholder.text_title.getLayoutParams()).topMargin = 3 * width / 375;
			((LinearLayout.LayoutParams) vholder.time_image.getLayoutParams()).topMargin =
					((LinearLayout.LayoutParams) vholder.time_image.getLayoutParams()).bottomMargin = 3 * width / 375;
			((LinearLayout.LayoutParams) vholder.text_layout.getLayoutParams()).leftMargin = 13 * width / 375;
			((LinearLayout.LayoutParams) vholder.time_layout.getLayoutParams()).leftMargin = 20 * width / 375;
			vholder.text_layout.setPadding(0, 0, 18 * width / 375, 0);
			vholder.text_state.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
			vholder.text_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13* width/375);
			vholder.text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		TimerBean time = getDaList().get(position);
		vholder.text_state.setText(time.getTitle());
		vholder.text_title.setText(time.getContent());
		vholder.text_time.setText(time.getTime());
		  // A single entry draws no connecting lines: the top line is INVISIBLE so it still holds
		  // its space and keeps the dot aligned, while the bottom line is GONE.
		  if (getDaList().size()==1)
			  {
				  vholder.time_line_top.setVisibility(View.INVISIBLE);
				  vholder.time_line_bottem.setVisibility(View.GONE);
				  vholder.text_state.setTextColor(getmContext().getResources().getColor(R.color.selector));
				  Log.e("待结单","待结单");
			  } else
		  {
			  // With several entries, the first row is highlighted and has no line above it, every
			  // other row uses near-black text and shows its top line, and all rows keep the
			  // bottom line. Color and visibility are set in every branch because reused rows keep
			  // their previous values.
			  if (position==0) {
				  vholder.time_line_top.setVisibility(View.INVISIBLE);
				  vholder.text_state.setTextColor(getmContext().getResources().getColor(R.color.selector));
			  } else
			  {
				  vholder.text_state.setTextColor(Color.parseColor("#010101"));
				  vholder.time_line_top.setVisibility(View.VISIBLE);
			  }
			  vholder.time_line_bottem.setVisibility(View.VISIBLE);
		  }

		// Only the last row gets the 24-unit bottom margin that ends the list; the others are
		// reset to 0 so the margin does not carry over to reused rows.
		if (position==getDaList().size()-1)
		{	((LinearLayout.LayoutParams)vholder.text_time.getLayoutParams()).bottomMargin= 24*width/375;
 	 	 }else
			{((LinearLayout.LayoutParams)vholder.text_time.getLayoutParams()).bottomMargin= 0*width/375;}
		return convertView;
	}

}
