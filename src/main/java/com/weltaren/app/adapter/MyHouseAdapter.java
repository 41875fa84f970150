/*
 * Lists LockListResultVO items as single text rows showing the lock name. Scaling, padding and
 * hiding the icon happen once, when a row is inflated and stored in a ViewHolder tag; later calls
 * for a reused view only change the text.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;

import io.swagger.client.model.LockListResultVO;

import java.util.List;

public class MyHouseAdapter  extends MyBaseAdapter<LockListResultVO> {

	class ViewHolder {
		TextView textview;
		ImageView imageview;
	}

	public MyHouseAdapter(Context c, List<LockListResultVO> da) {
		super(c, da);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder = null;
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = LayoutInflater.from(getmContext()).inflate(
					R.layout.mine_list_item, null);
			vholder.textview = (TextView) convertView
					.findViewById(R.id.item_textview);
			vholder.imageview = (ImageView) convertView
					.findViewById(R.id.item_image);
			// All sizes scale a 375-wide design to width; for width 375 the row is 54 px tall with
			// 16 px text and 21 px side padding.
			vholder.textview.getLayoutParams().height = 54 * width / 375;
			vholder.textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					16 * width / 375);
			// The shared item layout's image is hidden only here, so it stays hidden on reused
			// rows that skip this block.
			vholder.imageview.setVisibility(View.GONE);
			vholder.textview.setPadding(21 * width / 375, 0, 21 * width / 375,
					0);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		LockListResultVO m = getDaList().get(position);
		vholder.textview.setText(m.getLockName());
		return convertView;
	}
}
