/*
 * Binds each DYBean into a two-line RecyclerView row: the name goes in the title and the phone in
 * the secondary text. Row height, margins and text sizes are scaled as fractions of the inherited
 * width over 375. The divider under each row is indented to line up with the title, except on the
 * last row, where its margin is zero. Taps on the row reach the inherited item click listener
 * through a small listener class that keeps the root view and position.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.BaseViewHolder;
import com.weltaren.app.bean.DYBean;

import java.util.List;

public class DYAdapter extends BaseRecyclerViewAdapter<DYBean> {

    public DYAdapter(Context mContext, List<DYBean> daList, int itemRePostModelId) {
        super(mContext, daList, itemRePostModelId);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, DYBean daBean, final int position) {

        TextView child_item_title = holder.getView(R.id.child_item_title);
        TextView child_item_content = holder.getView(R.id.child_item_content);

        LinearLayout group_layout = holder.getView(R.id.group_layout);
        ImageView child_item_image = holder.getView(R.id.child_item_image);
        View under_line = holder.getView(R.id.under_line);

        group_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The row height scales with width. At width 700 it is 700*44/375 = 82 px, truncated from
        // 82.13.
        group_layout.getLayoutParams().height =width*44/375;


        child_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        child_item_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);


        ((LinearLayout.LayoutParams)child_item_image.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams)child_item_image.getLayoutParams()).height =width*13/375;

        ((LinearLayout.LayoutParams)child_item_image.getLayoutParams()).leftMargin =width*7/375;
        ((LinearLayout.LayoutParams)child_item_image.getLayoutParams()).rightMargin =width*21/375;

        child_item_title.setTextColor(getmContext().getResources().getColor(R.color.black));
        child_item_content.setTextColor(getmContext().getResources().getColor(R.color.text_gray_9f));

        ((LinearLayout.LayoutParams)under_line.getLayoutParams()).leftMargin =width*17/375;

        ((LinearLayout.LayoutParams)child_item_title.getLayoutParams()).leftMargin =width*17/375;


        child_item_title.setText(daBean.getName());
        child_item_content.setText(daBean.getPhone());
        // Only the last row drops the divider indent. The 17/375 margin is set just above on every
        // bind, so a holder that was once last gets its indent back when it is bound to another
        // position.
        if (position == getItemCount() - 1) {
            ((LinearLayout.LayoutParams)under_line.getLayoutParams()).leftMargin =0;
        }
        group_layout.setOnClickListener(new MyOnClickListener(holder.getRootView(), position));
    }

    /**
     * Holds the root view and position from bind time, so the reported position is the one this
     * holder was bound with.
     */
    class MyOnClickListener implements View.OnClickListener {
        View view;
        int position;

        public MyOnClickListener(View view, int position) {
            this.view = view;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            onItemClickListner.onItemClickListner(this.view, position);
        }
    }

}
