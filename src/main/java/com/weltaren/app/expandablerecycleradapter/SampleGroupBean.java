/*
 * Groups a name with a list of rows and gives that list to the expandable adapter through
 * getChildCount and getChildAt, which read the held list directly. equals is not overridden, so
 * the adapter tracks expansion for each instance.
 */
package com.weltaren.app.expandablerecycleradapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the community and price lists: its name and its rows.
 */
public class SampleGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<SampleChildBean> {
    private List<SampleChildBean> mList = new ArrayList<>();
    private String mName;

    public SampleGroupBean() {
    }

    public SampleGroupBean(List<SampleChildBean> list, String name) {
        // The given list is held as is, so later changes to it show in the adapter, and a null
        // list makes getChildCount throw.
        mList = list;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setmName(String name) {
        mName = name;
    }

    public List<SampleChildBean> getmList() {
        return mList;
    }

    public void setmList(List<SampleChildBean> list) {
        mList = list;
    }

    @Override
    public int getChildCount() {
        return mList.size();
    }

    @Override
    public SampleChildBean getChildAt(int childIndex) {
        return mList.get(childIndex);
    }
}
