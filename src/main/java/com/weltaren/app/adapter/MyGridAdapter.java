/*
 * Renders each MessageBean as one sized text cell whose look follows the bean's read flag. getView
 * reuses a row only when it carries the viewHolder tag, resizes the cell from the inherited width
 * on every call, then fills the text and applies one of two color and background pairs.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.MessageBean;

import java.util.List;

public class MyGridAdapter extends MyBaseAdapter<MessageBean>{

	public MyGridAdapter(Context c, List<MessageBean> da) {
		super(c, da);
	}

	class viewHolder {
		TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder vholde = null;
		// A reused view without a tag is inflated afresh, so the cast in the else branch only runs
		// on views this method tagged.
		if (convertView == null || convertView.getTag() == null) {
			vholde = new viewHolder();
			convertView = LayoutInflater.from(getmContext()).inflate(
					R.layout.empty, null);
			vholde.tv = (TextView) convertView.findViewById( R.id.tv1);
			convertView.setTag(vholde);
		} else {
			vholde = (viewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) vholde.tv
				.getLayoutParams();
		// Sizes scale a 375-wide design to width with integer division; for width 750 the cell is
		// 82*750/375 = 164 by 48.
		param.width = 82 * width / 375;
		param.height = 24 * width / 375;

		final MessageBean bean = getDaList().get(position);
		vholde.tv.setText(bean.getContext());
		// Both branches set color and background because a recycled cell keeps the previous row's
		// style.
		if (bean.isIs_read())
		{	vholde.tv.setTextColor(Color.parseColor("#FFFFFF"));
			vholde.tv.setBackground(getmContext().getResources().getDrawable(R.drawable.textview_bg2));
		}else
		{
			vholde.tv.setTextColor(Color.parseColor("#000000"));
			vholde.tv.setBackground(getmContext().getResources().getDrawable(R.drawable.textview_bg1));
		}
		return convertView;
	}
}
