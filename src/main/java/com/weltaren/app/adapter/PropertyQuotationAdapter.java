/*
 * Adapts a list of group beans into an expandable RecyclerView of group headers and child rows:
 * the base expandable adapter asks for the group count and items, then calls the create and bind
 * hooks here. Every size is written as n*width/375, so n is a unit of a layout 375 units wide that
 * stretches to the real screen width. The constructor writes the context and width into static
 * fields that both view holders read, so a newer adapter replaces these values for all holders
 * created after it.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.weltaren.app.expandablerecycleradapter.SampleChildBean;
import com.weltaren.app.expandablerecycleradapter.SampleGroupBean;
import com.weltaren.app.utils.ScreenUtils;

import java.util.List;

/**
 * 自定义组Item展开/收缩列表
 */

public class PropertyQuotationAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean, PropertyQuotationAdapter.GroupVH, PropertyQuotationAdapter.ChildVH> {

    /**
     * The caller's list is kept by reference, so changes to it show in the next count and lookup.
     */
    private List<SampleGroupBean> mList;
    /**
     * Static because the static ChildVH class has no outer instance to read a context from; it
     * uses it to resolve colours.
     */
    private static Context context;
    /**
     * Screen width from ScreenUtils, the base of every scaled size; with width 750, 17*750/375 =
     * 34.
     */
    static int width;

    public PropertyQuotationAdapter(Context context, List<SampleGroupBean> mList) {
        this.mList = mList;
        PropertyQuotationAdapter.context = context;
        width = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean getGroupItem(int groupIndex) {
        // groupIndex must lie in 0..size-1, or List.get throws.
        return mList.get(groupIndex);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row layout params of the RecyclerView
        // without adding it; RecyclerView adds the view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group, parent, false);
        return new GroupVH(v);
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_child, parent, false);
        return new ChildVH(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean groupItem, boolean expand) {
        // The expand flag is not used, so a header looks the same open or closed.
        holder.nameTv.setText(groupItem.getName());
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, SampleGroupBean groupItem, SampleChildBean childItem) {
        holder.child_item_title.setText(childItem.getTitle());
        holder.child_item_content.setText(childItem.getContent());
        // Only the last child of a group drops the underline indent and shows adapter_content. The
        // test uses equals(), so an earlier child that equals the last one is treated the same
        // way. A recycled holder gets the indent back and adapter_content hidden otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.under_line.getLayoutParams();
        if (childItem.equals(groupItem.getmList().get((groupItem.getChildCount() - 1)))) {
            params.leftMargin = 0;
            holder.adapter_content.setVisibility(View.VISIBLE);
        } else {
            // Integer arithmetic truncates: with width 1080, 17*1080/375 is 48.96, giving 48
            // pixels.
            params.leftMargin = 17 * width / 375;
            holder.adapter_content.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义组View
     */
    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {

        TextView nameTv;
        RelativeLayout group_layout;

        GroupVH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.group_item_name);
            group_layout = (RelativeLayout) itemView.findViewById(R.id.group_layout);
            // The header spans the full screen width and is 40 units tall; with width 720 that is
            // 28800/375 = 76 pixels.
            group_layout.getLayoutParams().width = width;
            group_layout.getLayoutParams().height = 40 * width / 375;
            group_layout.setPadding(17*width/375, 0, 0, 0);
            // COMPLEX_UNIT_PX sets raw pixels, so the text scales with screen width and not with
            // the user's font-size setting.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
            nameTv.setTextColor(Color.parseColor("#8E8E93"));
        }

        /**
         * Empty, so expanding or collapsing changes nothing in the header view.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {

        }
    }

    /**
     * 自定义子View
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView child_item_title, child_item_content, adapter_content;
        LinearLayout group_layout;
        ImageView child_item_image;
        View under_line;

        ChildVH(View itemView) {
            super(itemView);
            child_item_title = (TextView) itemView.findViewById(R.id.child_item_title);
            child_item_content = (TextView) itemView.findViewById(R.id.child_item_content);
            group_layout = (LinearLayout) itemView.findViewById(R.id.group_layout);
            child_item_image = (ImageView) itemView.findViewById(R.id.child_item_image);
            under_line = itemView.findViewById(R.id.under_line);
            adapter_content = (TextView) itemView.findViewById(R.id.adapter_content);
            // The row fills its parent's width while its height scales to 44 units.
            group_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            group_layout.getLayoutParams().height = 44 * width / 375;
            child_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
            child_item_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child_item_image.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = 13 * width / 375;
            params.leftMargin = 7 * width / 375;
            params.rightMargin = 21 * width / 375;
            child_item_title.setTextColor(context.getResources().getColor(R.color.black));
            child_item_content.setTextColor(context.getResources().getColor(R.color.text_gray_9f));
            // Sets the 17-unit underline indent every row starts with; onBindChildViewHolder sets
            // it to 0 for the last child of a group and back to 17 units otherwise.
            LinearLayout.LayoutParams parent_params = (LinearLayout.LayoutParams) under_line.getLayoutParams();
            parent_params.leftMargin = 17*width/375;
            LinearLayout.LayoutParams title_params = (LinearLayout.LayoutParams) child_item_title.getLayoutParams();
            title_params.leftMargin = 17*width/375;
            adapter_content.setPadding(17*width/375,10*width/375,17*width/375,10*width/375);
            adapter_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        }
    }

}
