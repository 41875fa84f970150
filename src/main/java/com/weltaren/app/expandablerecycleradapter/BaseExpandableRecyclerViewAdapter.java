/*
 * Flattens groups and their children into one RecyclerView row list: each group takes one row,
 * followed by its children only while it is in the expanded set. getItemCount, getItemViewType and
 * onBindViewHolder all walk getGroupCount and getGroupItem, so a subclass must return the same
 * groups in the same order between calls. Expanding or collapsing changes the set and refreshes
 * the whole list, and a group tap asks the listener before toggling.
 */
package com.weltaren.app.expandablerecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter of groups that expand to show their children. Subclasses give the groups
 * and the view holders; a tap on a group toggles it unless the listener intercepts, a tap on a
 * child goes to the listener.
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean, GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, ChildVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder branches on them; subclasses
     * receive them unchanged as viewType.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    /**
     * Membership follows the group bean's equals and hashCode, so equal beans share one state, and
     * a bean whose hash changes while expanded is no longer found.
     */
    private final Set<GroupBean> expanded = new HashSet<>();
    private ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> listener;

    /** A group and its children. */
    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int childIndex);
    }

    public interface ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> {
        void onGroupClicked(GroupBean group);

        boolean onGroupLongClicked(GroupBean group);

        void onChildClicked(GroupBean group, ChildBean child);

        /** True keeps the group as it is; false lets the tap expand or collapse it. */
        boolean onInterceptGroupExpandEvent(GroupBean group, boolean isExpand);
    }

    /**
     * onExpandStatusChanged is called only from a group tap that toggles, not from expandGroup,
     * collapseGroup or a rebind.
     */
    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * isExpand is the set membership at bind time, so the holder can draw its expanded state from
     * it.
     */
    public abstract void onBindGroupViewHolder(GroupVH holder, GroupBean groupBean, boolean isExpand);

    public abstract void onBindChildViewHolder(ChildVH holder, GroupBean groupBean, ChildBean childBean);

    public void setListener(ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> listener) {
        this.listener = listener;
    }

    public boolean isGroupExpanding(GroupBean group) {
        return expanded.contains(group);
    }

    /**
     * add returns false for a group that is already expanded, so a repeated call does not refresh
     * the list; collapseGroup works the same way with remove.
     */
    public void expandGroup(GroupBean group) {
        if (expanded.add(group)) {
            notifyDataSetChanged();
        }
    }

    public void collapseGroup(GroupBean group) {
        if (expanded.remove(group)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Example: groups with 2, 0 and 4 children, the first and third expanded, give (1+2) +
        // (1+0) + (1+4) = 9 rows.
        for (int g = 0; g < getGroupCount(); g++) {
            GroupBean group = getGroupItem(g);
            count += 1 + (isGroupExpanding(group) ? group.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Child index -1 marks a group's own row; any other index is a child row.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are cast by row type, so onCreateGroupViewHolder must return a GroupVH and
        // onCreateChildViewHolder a ChildVH.
        int[] at = locate(position);
        final GroupBean group = getGroupItem(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GroupVH) holder, group, isGroupExpanding(group));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read at tap time, not bind time, so the toggle follows the
                    // current set.
                    boolean expanding = isGroupExpanding(group);
                    if (listener != null) {
                        listener.onGroupClicked(group);
                        // With a listener set, onGroupClicked runs before the intercept check. A
                        // true result leaves the group as it is and skips onExpandStatusChanged.
                        if (listener.onInterceptGroupExpandEvent(group, expanding)) {
                            return;
                        }
                    }
                    // After the set changes, the holder is told the new state, which is
                    // !expanding.
                    if (expanding) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                    ((GroupVH) holder).onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, !expanding);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a listener the long press is not consumed.
                    return listener != null && listener.onGroupLongClicked(group);
                }
            });
        } else {
            // The child is looked up at bind time and captured, so a click reports the child bound
            // to this row.
            final ChildBean child = group.getChildAt(at[1]);
            onBindChildViewHolder((ChildVH) holder, group, child);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildClicked(group, child);
                    }
                }
            });
        }
    }

    /** The group index of a position and the child index there, -1 for the group's own row. */
    private int[] locate(int position) {
        // Each group subtracts its own row and its visible children. With the 2/0/4 example,
        // position 4 leaves 1 after group 0 (3 rows) and 0 after group 1's row, so it is group 2's
        // row; position 6 leaves 1 inside group 2, so it is that group's child 1.
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            GroupBean group = getGroupItem(g);
            int children = isGroupExpanding(group) ? group.getChildCount() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        // Reached only for a position at or past getItemCount; the message shows the leftover
        // after subtraction, not the requested position.
        throw new IndexOutOfBoundsException("no row at " + position);
    }
}
