package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the pull-to-refresh library's base (not served by any registry here): a vertical
 * layout around a refreshable view. A pull down at its top, or up at its end, as the mode allows,
 * starts a refresh, and so does setRefreshing; the listener is told, and onRefreshComplete ends it.
 * While refreshing, a "正在刷新…" line shows. Children added to it go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final TextView indicator;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing = true;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setText("正在刷新…");
        indicator.setGravity(android.view.Gravity.CENTER);
        indicator.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        placeIndicator(indicator);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the refresh line above the refreshable view; a list puts it in its header instead. */
    protected void placeIndicator(TextView indicator) {
        super.addView(indicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh as a pull from the start would; the listener is told at once. */
    public void setRefreshing(boolean doScroll) {
        refresh(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    /** As in the library, the listener hears of the refresh once the refresh line is in place. */
    private void refresh(final boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        indicator.setVisibility(VISIBLE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyListener(fromStart);
            }
        });
    }

    private void notifyListener(boolean fromStart) {
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshing && !scrollingWhileRefreshing) {
            return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && !refreshing
                && pullable(pulled, ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            // As in the library, a pull takes the gesture from the content, which is told it ended.
            pulling = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && pullable(pulled, 60 * getResources().getDisplayMetrics().density)) {
            refresh(pulled > 0);
        }
        return pulling || super.dispatchTouchEvent(ev);
    }

    /** A pull this far from the start (down) or the end (up), where the mode allows it and the content ends. */
    private boolean pullable(float pulled, float distance) {
        return pulled > distance && mode.start() && !refreshableView.canScrollVertically(-1)
                || -pulled > distance && mode.end() && !refreshableView.canScrollVertically(1);
    }
}
