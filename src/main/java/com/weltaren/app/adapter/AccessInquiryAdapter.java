/*
 * Binds a list of door log records to rows that each show a lock name and an open time. A row is
 * inflated once, its child views are cached in a holder stored as the view's tag, and its sizes
 * and paddings are scaled from the inherited width against a 375 base. Recycled rows skip
 * inflation and sizing, and only their text and divider visibility are set again.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;

import io.swagger.client.model.DoorlogVO;

import java.util.List;

public class AccessInquiryAdapter extends MyBaseAdapter<DoorlogVO> {
    public AccessInquiryAdapter(Context context, List<DoorlogVO> daList) {
        super(context, daList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(R.layout.access_inquiry_item, null);
            viewHolder.click_layout = convertView.findViewById(R.id.click_layout);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.title_title = convertView.findViewById(R.id.title_title);
            viewHolder.title_content = convertView.findViewById(R.id.title_content);
            viewHolder.under_line = convertView.findViewById(R.id.under_line);

            // Row height is 44/375 of width with integer division, e.g. width 1080 gives
            // 1080*44/375 = 126 px; padding and text size use 16/375 (46 px) and 14/375 (40 px)
            // the same way.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.click_layout.getLayoutParams();
            lp.width = width;
            lp.height = width * 44 / 375;
            viewHolder.click_layout.setPadding(width * 16 / 375, 0, 0, 0);
            viewHolder.layout_item.setPadding(0, 0, width * 16 / 375, 0);
            viewHolder.title_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
            viewHolder.title_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hides the divider only under the final row; the else branch is needed because a recycled
        // view may still carry GONE from when it held an earlier last position.
        if (position == getCount() - 1) {
            viewHolder.under_line.setVisibility(View.GONE);
        } else {
            viewHolder.under_line.setVisibility(View.VISIBLE);
        }
        viewHolder.title_title.setText(getDaList().get(position).getLcokName());
        viewHolder.title_content.setText(getDaList().get(position).getOpenTime());
        return convertView;
    }

    class ViewHolder {
        LinearLayout click_layout, layout_item;
        View under_line;
        TextView title_title, title_content;
    }
}
