/*
 * Builds ListView rows for MessageBean items, reusing inflated rows through a ViewHolder stored in
 * the view tag. On every call it resizes the row, unread dot, selection checkbox, avatar and text
 * views as fractions of the inherited width over 375. It then fills in the title, time and
 * content, and picks an avatar icon by matching the title. Two bean flags control the icons:
 * is_show switches between a mode with the checkbox hidden and one with it shown, and is_read and
 * is_select drive the unread dot and the checkbox image.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.MessageBean;
import com.weltaren.app.views.RoundImageView;

import java.util.List;

public class MessageListAdapter extends MyBaseAdapter<MessageBean> {

    int layoutId;

    public MessageListAdapter(Context mContext, List<MessageBean> daList, int layoutId) {
        super(mContext, daList);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is reused only if it carries a holder tag. Otherwise the layout is inflated again
        // with no parent and every lookup is stored in a new holder, so later calls skip
        // findViewById.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(layoutId, null);
            holder.message_list_layout = (LinearLayout) convertView.findViewById(R.id.message_list_layout);
            holder.is_reader = (ImageView) convertView.findViewById(R.id.is_reader);
            holder.message_list_item_select = (ImageView) convertView.findViewById(R.id.message_list_item_select);
            holder.user_photo = (RoundImageView) convertView.findViewById(R.id.user_photo);
            holder.message_list_title = (TextView) convertView.findViewById(R.id.message_list_title);
            holder.message_list_time = (TextView) convertView.findViewById(R.id.message_list_time);
            holder.message_list_context = (TextView) convertView.findViewById(R.id.message_list_context);
            holder.message_list_underline = (View) convertView.findViewById(R.id.message_list_underline);
            holder.message_list_context_layout = (LinearLayout) convertView.findViewById(R.id.message_list_context_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // All four casts require these views to be direct children of LinearLayouts in the row
        // layout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.message_list_layout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) holder.message_list_item_select.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.is_reader.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.user_photo.getLayoutParams();

        layoutParams1.width = width;
        // The row height scales with width. At width 1080 it is 1080*85/375 = 244 px, truncated
        // from 244.8.
        layoutParams1.height = width * 85 / 375;

        layoutParams2.width = layoutParams2.height = width * 10 / 375;
        layoutParams2.topMargin = width * 41 / 375;
        layoutParams2.leftMargin = width * 10 / 375;

        layoutParams7.width = layoutParams7.height = width * 18 / 375;
        layoutParams7.topMargin = width * 39 / 375;
        layoutParams7.leftMargin = width * 14 / 375;
        layoutParams7.rightMargin = width * 14 / 375;

        layoutParams3.width = layoutParams3.height = width * 44 / 375;
        layoutParams3.leftMargin = width * 8 / 375;
        layoutParams3.rightMargin = width * 12 / 375;

        holder.message_list_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.message_list_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        holder.message_list_context.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);

        holder.message_list_title.setTextColor(Color.parseColor("#000000"));
        holder.message_list_time.setTextColor(getmContext().getResources().getColor(R.color.text_gray_81));
        holder.message_list_context.setTextColor(getmContext().getResources().getColor(R.color.text_gray_9f));

        // setPadding takes left, top, right, bottom, so only the top and right padding are scaled
        // here; left and bottom stay 0.
        holder.message_list_context_layout.setPadding(0,width*18/375,width*23/375,0);
        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) holder.message_list_context
                .getLayoutParams();
        param4.topMargin = width * 3 / 375;
        param4.bottomMargin = width * 9 / 375;

        LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) holder.message_list_underline
                .getLayoutParams();
        param5.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The underline is a fixed 1 px, not scaled, so it stays a hairline at any width.
        param5.height = 1;

        holder.is_reader.setImageDrawable(getmContext().getResources().getDrawable(R.mipmap.is_reader));

        MessageBean messageBean = getDaList().get(position);

        String title = messageBean.getTitle();
        // Only these two exact titles map to icons. Any other title leaves user_photo with the
        // image the reused row already had, or the layout default.
        if (title.equals("订单消息")){
            holder.user_photo.setImageResource(R.mipmap.order_msg);
        }else if (title.equals("系统消息")){
            holder.user_photo.setImageResource(R.mipmap.sys_msg);
        }
        holder.message_list_title.setText(messageBean.getTitle());
        holder.message_list_time.setText(messageBean.getTime());
        holder.message_list_context.setText(messageBean.getContext());

        // When is_show is true the checkbox is GONE. In both modes a read message hides the dot as
        // INVISIBLE, which keeps its space so the row layout does not shift, and an unread message
        // shows it. When is_show is false the checkbox is visible.
        if (messageBean.isIs_show()) {
            holder.message_list_item_select.setVisibility(View.GONE);
            holder.is_reader.setVisibility(View.VISIBLE);
            if (messageBean.isIs_read())
                holder.is_reader.setVisibility(View.INVISIBLE);
            else
                holder.is_reader.setVisibility(View.VISIBLE);
        } else {
            if (messageBean.isIs_read())
                holder.is_reader.setVisibility(View.INVISIBLE);
            else
                holder.is_reader.setVisibility(View.VISIBLE);

            holder.message_list_item_select.setVisibility(View.VISIBLE);
        }

        // Any non-zero is_select counts as selected. The checkbox image is set even while the
        // checkbox is hidden.
        if (messageBean.getIs_select() == 0) {
            holder.message_list_item_select.setImageResource(R.mipmap.checkbox_unselected);
        } else {
            holder.message_list_item_select.setImageResource(R.mipmap.checkbox_selected);
        }
        return convertView;
    }

    /**
     * Caches the row's views once per inflated row.
     */
    class ViewHolder {
        LinearLayout message_list_layout;
        ImageView is_reader;
        ImageView message_list_item_select;
        RoundImageView user_photo;
        TextView message_list_title;
        TextView message_list_time;
        TextView message_list_context;
        View message_list_underline;
        LinearLayout message_list_context_layout;
    }
}
