/*
 * Binds score rules into rows that show the rule name on the left and its score as a plus-prefixed
 * point text on the right. Each bind rescales fonts, padding and row height from the inherited
 * width, hides the image and extra text of the shared layout, and sets the divider's indent from
 * the row's position. A recycled row is therefore fully reset before its text is filled.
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

import io.swagger.client.model.ListScoreRuleResponseResult;

import java.util.List;

public class MyScoreAdapter extends BaseRecyclerViewAdapter<ListScoreRuleResponseResult> {

    public MyScoreAdapter(Context mContext, List<ListScoreRuleResponseResult> mData,
                           int mResource) {
        super(mContext, mData, mResource);

    }

    class ViewHolder {

    }

    @Override
    protected void bindData(BaseViewHolder vholder, final ListScoreRuleResponseResult data, int position) {
        final LinearLayout group_layout = vholder.getView(R.id.group_layout);
        TextView title = vholder.getView(R.id.child_item_title);
        TextView content = vholder.getView(R.id.child_item_content);
        ImageView image = vholder.getView(R.id.child_item_image);
        View view = vholder.getView(R.id.under_line);
        TextView adapter_content = vholder.getView(R.id.adapter_content);

        // Pixel sizes scale a 375-wide design; width 750 gives 28 px text and an 88 px row.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
        title.setTextColor(getmContext().getResources().getColor(R.color.black));
        content.setTextColor(getmContext().getResources().getColor(R.color.black));
        image.setVisibility(View.GONE);
        adapter_content.setVisibility(View.GONE);
        group_layout.setPadding(16 * width / 375, 0, 15 * width / 375, 0);
        group_layout.getLayoutParams().width = width;
        group_layout.getLayoutParams().height = 44 * width / 375;
        view.setVisibility(View.VISIBLE);
        // The divider's params are changed in place; the indent is set in both branches so a row
        // that moves away from the end gets it back.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        //如果是最后一条,底部的线不要左边间距
        if (position == (getItemCount() - 1)) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = 16 * width / 375;
        }
        title.setText(data.getName());
        // A score of 10 shows as "+10" followed by the points suffix.
        content.setText("+" + data.getScore() + "钻石积分");

    }


}
