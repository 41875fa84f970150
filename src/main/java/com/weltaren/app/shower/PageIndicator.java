package com.weltaren.app.shower;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current.
 */
public interface PageIndicator {
    void setViewPager(ViewPager pager);

    void setCurrentItem(int item);
}
