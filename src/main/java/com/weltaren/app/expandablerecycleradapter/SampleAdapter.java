/*
 * Binds a list of groups to an expandable RecyclerView, where group rows show the group name and
 * child rows show a title and content above a divider line. The constructor stores the list and
 * caches the screen width in a static field. Every size, margin and text size in both view holders
 * is scaled from that width against a 375-unit design, so an adapter must be built before any
 * holder is created.
 */
package com.weltaren.app.expandablerecycleradapter;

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
import com.weltaren.app.utils.ScreenUtils;

import java.util.List;

public class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean, SampleAdapter.GroupVH, SampleAdapter.ChildVH> {

    private List<SampleGroupBean> mList;
    /**
     * Static so the static ChildVH can read it for text colors; it holds the context passed to the
     * most recently built adapter.
     */
    private static Context context;
    // screen width; view sizes are scaled from a 375-wide layout
    static int width = 0;

    /**
     * The given list itself is stored, not a copy, so later changes to it show up in getGroupCount
     * and getGroupItem.
     */
    public SampleAdapter(Context context,List<SampleGroupBean> mList) {
        this.mList = mList;
        this.context = context;
        width = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean getGroupItem(int groupPosition) {
        // groupPosition must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return mList.get(groupPosition);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the inflater does not add the row to the parent, while the
        // parent still supplies layout params for the root.
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean group, boolean isExpand) {
        // isExpand is not used, so expanded and collapsed groups look the same.
        holder.nameTv.setText(group.getName());
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, SampleGroupBean group, SampleChildBean child) {
        holder.child_item_title.setText(child.getTitle());
        holder.child_item_content.setText(child.getContent());

        // the last child's divider spans the full width
        if (child.equals(group.getmList().get(group.getChildCount()-1))){
            // Both branches set the margin because holders are reused, and a holder last bound as
            // a final child would otherwise keep leftMargin 0. Children are compared with equals,
            // so a child equal to the last one also gets the full-width divider.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.under_line.getLayoutParams();
            params.leftMargin=0;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.under_line.getLayoutParams();
            // With a width of 1080, 1080*17/375 is 48.96, which integer division truncates to 48
            // px.
            params.leftMargin=width*17/375;
        }
    }

    /**
     * Sizes the row once at creation: the full screen width, a height of 40/375 of it and a left
     * padding of 17/375.
     */
    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        TextView nameTv;
        RelativeLayout group_layout;
        GroupVH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.group_item_name);
            group_layout = (RelativeLayout)itemView.findViewById(R.id.group_layout);
            group_layout.getLayoutParams().width = width;
            group_layout.getLayoutParams().height = width*40/375;
            group_layout.setPadding(width*17/375,0,0,0);

            // Pixel units make the text use the raw width formula, with no sp scaling. For
            // example, a width of 720 gives 720*13/375 = 24 px after truncation.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*13/375);

            nameTv.setTextColor(Color.parseColor("#8E8E93"));
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
        }
    }

    /**
     * The layout is set once here, and only the divider margin changes on each bind.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView child_item_title;

        TextView child_item_content;

        LinearLayout group_layout;

        ImageView child_item_image;

        View under_line;

        ChildVH(View itemView) {
            super(itemView);
            child_item_title = (TextView) itemView.findViewById(R.id.child_item_title);
            child_item_content = (TextView) itemView.findViewById(R.id.child_item_content);
            group_layout = (LinearLayout)itemView.findViewById(R.id.group_layout);
            child_item_image = (ImageView)itemView.findViewById(R.id.child_item_image);
            under_line = (View)itemView.findViewById(R.id.under_line);



            group_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            group_layout.getLayoutParams().height = width*44/375;

            child_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*14/375);
            child_item_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*13/375);

            // These casts assume each view's parent is a LinearLayout; if it is not, they throw
            // ClassCastException.
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) child_item_image.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = width*13/375;
            params.leftMargin = width*7/375;
            params.rightMargin=width*21/375;

            // This reads the static context, so it depends on an adapter having been constructed
            // first.
            child_item_title.setTextColor(context.getResources().getColor(R.color.black));
            child_item_content.setTextColor(context.getResources().getColor(R.color.text_gray_9f));

            // This sets the initial divider indent, which onBindChildViewHolder then sets again
            // for each child.
            LinearLayout.LayoutParams params2 =  (LinearLayout.LayoutParams) under_line.getLayoutParams();
            params2.leftMargin = width*17/375;

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) child_item_title.getLayoutParams();
            params3.leftMargin=width*17/375;
        }
    }

}
