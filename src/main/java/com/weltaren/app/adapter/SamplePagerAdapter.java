/*
 * PagerAdapter whose pages are TextViews built on demand, each showing its 1-based position in
 * white on a random opaque colour. The page count is a plain counter that addItem and removeItem
 * change before calling notifyDataSetChanged, so the pager asks for pages again.
 */
package com.weltaren.app.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class SamplePagerAdapter extends PagerAdapter {

    /**
     * One generator for the adapter, so a page gets a new colour each time it is created again.
     */
    private final Random random = new Random();
    private int mSize;

    public SamplePagerAdapter() {
        mSize = 20;
    }

    public SamplePagerAdapter(int count) {
        mSize = count;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(container.getContext());
        view.setTypeface(Typeface.createFromAsset(container.getContext().getAssets(), "font/Static.ttf"));
        view.setText(String.valueOf(position + 1));
        // nextInt(0xffffff) gives 0 to 0xfffffe; OR-ing with 0xff000000 sets the alpha byte, so
        // the colour is always fully opaque.
        view.setBackgroundColor(0xff000000 | random.nextInt(0xffffff));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(48);

        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return view;
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps at zero, so removing from an empty pager leaves the count at 0, not -1.
        mSize = mSize < 0 ? 0 : mSize;

        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, matching the object returned by instantiateItem.
        return view == object;
    }
}
