/*
 * Shows the user's orders as four swipeable tabs, each backed by its own order fragment, with a
 * tab indicator above the pager. onCreate sets up the window and finds the views, then initview
 * styles the indicator and initdata builds the fragment list, attaches the adapter and binds the
 * indicator to the pager. The inner adapter reads the activity's list and sts fields directly, so
 * both must stay the same length and in matching order. The activity also hides a new-order marker
 * owned by MainActivity whenever it resumes, and turns the back key into a press-twice-to-exit
 * gesture.
 */
package com.weltaren.app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.githang.statusbarcompat.StatusBarCompat;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.fragment.AllOrderFragment;
import com.weltaren.app.fragment.PendingEvaluationFragment;
import com.weltaren.app.fragment.PendingreceiptFragment;
import com.weltaren.app.fragment.ProcessingFragment;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.views.HomePageTitleView;
import com.weltaren.app.views.LazyViewPager;
import com.weltaren.app.views.SimpleViewpagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity{

    LazyViewPager viewPager;
    HomePageTitleView titleView;
    ArrayList<Fragment> list;
    ImageView has_neworder;
    private SimpleViewpagerIndicator indicator;
    /**
     * Tab titles in the same order as the fragments added in initdata; getPageTitle indexes this
     * array by page position, so a fragment added without a matching title would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] sts=new String[]{"\u5168\u90e8\u8ba2\u5355","\u5f85\u63a5\u5355","\u5904\u7406\u4e2d","\u5f85\u8bc4\u4ef7"};
    private int[]urlTitle={9,0,1,2};

    /**
     * Pages over the activity's list field rather than its own copy, so list must be filled before
     * the adapter is set; FragmentPagerAdapter only calls getItem for pages whose fragment is not
     * already held by the fragment manager.
     */
    class VpAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        @Override
        public CharSequence getPageTitle(int position) {
            return sts[position];
        }
        public List<Fragment> getList() {
            return list;
        }

        public VpAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From KitKat on, the layout extends under the status bar and the bar is tinted with the
        // activity background colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.activity_background_color));
        }
        setContentView(R.layout.titled_fragment_tab_activity);
        titleView= (HomePageTitleView) findViewById(R.id.order_title_layout);
        viewPager = (LazyViewPager) findViewById(R.id.pager_table);
        indicator = (SimpleViewpagerIndicator)findViewById(R.id.indicator);
        // The marker view belongs to MainActivity and is fetched through a static getter; onResume
        // hides it each time this screen becomes visible.
        has_neworder = MainActivity.gethas_neworder();
        // Styling runs before initdata so the indicator is already configured when it is bound to
        // the pager.
        initview();
        initdata();
        setListener();
    }

    private void initdata() {
        titleView.setTitleString(getString(R.string.index_order));
        titleView.setTitleBackGround(getResources().getColor(R.color.white));
        titleView.setActionVisibility(View.GONE);
        list = new ArrayList<Fragment>();
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        PendingreceiptFragment pendingreceiptFragment = new PendingreceiptFragment();
        ProcessingFragment processingFragment = new ProcessingFragment();
        PendingEvaluationFragment pendingEvaluationFragment = new PendingEvaluationFragment();

        list.add(allOrderFragment);
        list.add(pendingreceiptFragment);
        list.add(processingFragment);
        list.add(pendingEvaluationFragment);
        viewPager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        // Bound only after the adapter is set, so the indicator sees the four pages and their
        // titles.
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        has_neworder.setVisibility(View.GONE);
    }
    private void initview() {
        LinearLayout.LayoutParams LayoutParams=(LinearLayout.LayoutParams)indicator.getLayoutParams();
        // Text size scales with screen width against a 375-unit base; on a 1080-pixel-wide screen
        // 1080*13/375 is 37 after integer division, and selected tabs use the same size.
        indicator.setExpand(true)
                .setIndicatorWrapText(true)
                .setIndicatorColor(Color.parseColor("#0076FF"))
                .setIndicatorHeight(5)

                .setTabTextSize(ScreenUtils.getScreenWidth(OrderActivity.this)*13/375)
                .setTabTextColor(Color.parseColor("#000000"))
                .setTabTypeface(null)
                .setTabTypefaceStyle(Typeface.NORMAL)
                .setTabBackgroundResId(0)
                .setTabPadding(0)
                .setSelectedTabTextSize(ScreenUtils.getScreenWidth(OrderActivity.this)*13/375)
                .setSelectedTabTextColor(Color.parseColor("#000000"))
                .setSelectedTabTypeface(null)
                .setSelectedTabTypefaceStyle(Typeface.NORMAL)
                .setScrollOffset(120);
    }
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms exit the whole app: a press at 5000 ms stores 5000, and a
        // second at 6500 ms gives 1500, which is not over 2000, so exitApp runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(OrderActivity.this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                FxyApplication application = FxyApplication.getInstance();
                application.exitApp();
            }
            // Consuming the back key keeps the default handler from simply finishing this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void setListener() {}

}
