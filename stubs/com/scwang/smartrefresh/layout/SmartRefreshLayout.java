// A small working replacement for SmartRefreshLayout 1.x (which no registry serves): wraps one
// content view (e.g. a RecyclerView). Pulling down while the content is at its top starts a
// refresh; dragging up while it is at its end, or scrolling a RecyclerView content to its end,
// loads more. A plain text strip shows while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** A drag must cover this many dp, then be released, to start a refresh or a load. */
    private static final int TRIGGER_DP = 50;

    private final int touchSlop;
    private final int triggerDistance;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private TextView strip;
    private float downY;
    /** 1 pulling down, -1 dragging up, 0 not dragging. */
    private int dragDirection;

    /** Loads more when a scroll towards the end reaches it. */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && canLoadMore() && !recyclerView.canScrollVertically(1)) startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        showStrip(null, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        showStrip(null, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        noMoreData = true;
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content() instanceof RecyclerView) ((RecyclerView) content()).addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (content() instanceof RecyclerView) ((RecyclerView) content()).removeOnScrollListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Also gets whole gestures no child took, so it tracks them from their start too. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Returns true while a drag this layout handles is under way. */
    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    View content = content();
                    if (dy > touchSlop && canRefresh()
                            && (content == null || !content.canScrollVertically(-1))) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && canLoadMore()
                            && (content == null || !content.canScrollVertically(1))) {
                        dragDirection = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragDirection == 1 && dy >= triggerDistance && canRefresh()) {
                    startRefresh();
                } else if (dragDirection == -1 && -dy >= triggerDistance && canLoadMore()) {
                    startLoadMore();
                }
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !refreshing && !loading;
    }

    private void startRefresh() {
        refreshing = true;
        showStrip("刷新中", Gravity.TOP);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        showStrip("加载中", Gravity.BOTTOM);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** Shows the strip with the text at the given edge; null text hides it. */
    private void showStrip(String text, int gravity) {
        if (text == null) {
            if (strip != null) strip.setVisibility(GONE);
            return;
        }
        if (strip == null) {
            strip = new TextView(getContext());
            strip.setGravity(Gravity.CENTER);
            strip.setTextColor(Color.WHITE);
            strip.setBackgroundColor(0x99000000);
            int padding = triggerDistance / 4;
            strip.setPadding(0, padding, 0, padding);
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) strip.getLayoutParams()).gravity = gravity;
        strip.setText(text);
        strip.setVisibility(VISIBLE);
        strip.requestLayout();
    }

    /** The wrapped view: the first child that is not the text strip. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != strip) return getChildAt(i);
        }
        return null;
    }
}
