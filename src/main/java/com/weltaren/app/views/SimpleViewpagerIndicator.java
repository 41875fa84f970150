package com.weltaren.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager, one per page title, with a line under the current one that follows the
 * pager as it scrolls; a tap on a tab turns to its page. Styled through its chained setters.
 */
public class SimpleViewpagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private int current;
    private float offset;
    private boolean expand;
    private boolean indicatorWrapText;
    private int indicatorHeight = 4;
    private int tabTextSize = 28;
    private int tabTextColor = 0xFF000000;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int tabBackgroundResId;
    private int tabPadding;
    private int selectedTabTextSize = 28;
    private int selectedTabTextColor = 0xFF000000;
    private Typeface selectedTabTypeface;
    private int selectedTabTypefaceStyle = Typeface.NORMAL;
    private int scrollOffset;

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, expand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        current = pager.getCurrentItem();
        styleTabs();
    }

    private void styleTabs() {
        setFillViewport(expand);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == current;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            tab.setTypeface(selected ? selectedTabTypeface : tabTypeface, selected ? selectedTabTypefaceStyle : tabTypefaceStyle);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current >= tabs.getChildCount()) {
            return;
        }
        float[] line = span(current);
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            float[] next = span(current + 1);
            line[0] += (next[0] - line[0]) * offset;
            line[1] += (next[1] - line[1]) * offset;
        }
        canvas.drawRect(line[0], getHeight() - indicatorHeight, line[1], getHeight(), indicator);
    }

    /** Left and right of the line under a tab: the tab, or only its text when it wraps the text. */
    private float[] span(int index) {
        TextView tab = (TextView) tabs.getChildAt(index);
        if (!indicatorWrapText) {
            return new float[]{tab.getLeft(), tab.getRight()};
        }
        float text = tab.getPaint().measureText(String.valueOf(tab.getText()));
        float middle = (tab.getLeft() + tab.getRight()) / 2f;
        return new float[]{middle - text / 2, middle + text / 2};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() - scrollOffset, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0;
        styleTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public SimpleViewpagerIndicator setExpand(boolean expand) {
        this.expand = expand;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorWrapText(boolean wrap) {
        indicatorWrapText = wrap;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorColor(int color) {
        indicator.setColor(color);
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorHeight(int height) {
        indicatorHeight = height;
        return this;
    }

    public SimpleViewpagerIndicator setTabTextSize(int px) {
        tabTextSize = px;
        return this;
    }

    public SimpleViewpagerIndicator setTabTextColor(int color) {
        tabTextColor = color;
        return this;
    }

    public SimpleViewpagerIndicator setTabTypeface(Typeface typeface) {
        tabTypeface = typeface;
        return this;
    }

    public SimpleViewpagerIndicator setTabTypefaceStyle(int style) {
        tabTypefaceStyle = style;
        return this;
    }

    public SimpleViewpagerIndicator setTabBackgroundResId(int resId) {
        tabBackgroundResId = resId;
        return this;
    }

    public SimpleViewpagerIndicator setTabPadding(int px) {
        tabPadding = px;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextSize(int px) {
        selectedTabTextSize = px;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypeface(Typeface typeface) {
        selectedTabTypeface = typeface;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypefaceStyle(int style) {
        selectedTabTypefaceStyle = style;
        return this;
    }

    public SimpleViewpagerIndicator setScrollOffset(int px) {
        scrollOffset = px;
        return this;
    }
}
