// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): wraps one content view (a
// RecyclerView). Pulling down at the top past the header height refreshes (onRefresh), pulling up
// at the bottom past the footer height loads more (onLoadMore); a list scrolled to its end loads
// more by itself unless auto load-more is off. finishRefresh/finishLoadMore end those states.
// autoRefresh enters refreshing and calls onRefresh at once (the real one animates first).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore, enableAutoLoadMore = true;
    private boolean scrollContentWhenLoaded, disableContentWhenRefresh, disableContentWhenLoading;
    private int state = IDLE, headerHeight, footerHeight;
    private float offset, downY, downX;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener autoLoad = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && enableLoadMore && state == IDLE && !rv.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- parts ----
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    @Override
    public void onViewAdded(View c) {
        super.onViewAdded(c);
        if (c instanceof ClassicsHeader) {
            if (header == null) header = (ClassicsHeader) c;
        } else if (c instanceof ClassicsFooter) {
            if (footer == null) footer = (ClassicsFooter) c;
        } else if (content == null) {
            setContent(c);
        }
    }

    @Override
    public void onViewRemoved(View c) {
        super.onViewRemoved(c);
        if (c == content) setContent(null);
    }

    private void ensureParts() {
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    private void setContent(View c) {
        if (content instanceof RecyclerView) ((RecyclerView) content).removeOnScrollListener(autoLoad);
        content = c;
        if (c instanceof RecyclerView) ((RecyclerView) c).addOnScrollListener(autoLoad);
    }

    public void setRefreshHeader(ClassicsHeader h) {
        ClassicsHeader old = header;
        header = h;
        if (old != null) removeView(old);
        addView(h, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        moveTo(offset);
    }

    public void setRefreshFooter(ClassicsFooter f) {
        ClassicsFooter old = footer;
        footer = f;
        if (old != null) removeView(old);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        moveTo(offset);
    }

    public void setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        if (footer != null) footer.getLayoutParams().height = footerHeight;
        moveTo(offset);
    }

    // ---- listeners and switches ----
    @Override
    public void setOnRefreshListener(OnRefreshListener l) { refreshListener = l; }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
        enableLoadMore = enableLoadMore || l != null;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener l) {
        setOnRefreshListener(l);
        setOnLoadMoreListener(l);
    }

    public void setEnableRefresh(boolean b) { enableRefresh = b; }
    public void setEnableLoadMore(boolean b) { enableLoadMore = b; }
    public void setEnableAutoLoadMore(boolean b) { enableAutoLoadMore = b; }
    /**
     * Each of these three setters only stores its flag, and nothing in this stub reads it, so
     * content stays scrollable and touchable while refreshing or loading, and nothing scrolls when
     * loading finishes; in SmartRefreshLayout these switches block list touches during refresh or
     * load, and scroll the list to show new items after a load.
     */
    public void setEnableScrollContentWhenLoaded(boolean b) { scrollContentWhenLoaded = b; }
    public void setDisableContentWhenRefresh(boolean b) { disableContentWhenRefresh = b; }
    public void setDisableContentWhenLoading(boolean b) { disableContentWhenLoading = b; }
    public boolean isRefreshing() { return state == REFRESHING; }
    public boolean isLoading() { return state == LOADING; }

    // ---- states ----
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) return false;
        startRefresh();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(headerHeight);
        if (header != null) header.update(2);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        moveTo(-footerHeight);
        if (footer != null) footer.update(2);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() { finishRefresh(0); }

    @Override
    public void finishRefresh(int delayed) { end(REFRESHING, delayed); }

    @Override
    public void finishLoadMore() { finishLoadMore(0); }

    @Override
    public void finishLoadMore(int delayed) { end(LOADING, delayed); }

    private void end(int which, int delayed) {
        Runnable r = () -> {
            if (state == which) {
                state = IDLE;
                moveTo(0);
            }
        };
        if (delayed > 0) postDelayed(r, delayed); else r.run();
    }

    private void moveTo(float off) {
        offset = off;
        if (content != null) content.setTranslationY(off);
        if (header != null) {
            header.setTranslationY(off - headerHeight);
            header.setVisibility(off > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(footerHeight + off);
            footer.setVisibility(off < 0 ? VISIBLE : INVISIBLE);
        }
    }

    // ---- the pull gesture ----
    private boolean canPullDown() {
        return enableRefresh && header != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && footer != null && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || state != IDLE) return state == PULL_DOWN || state == PULL_UP;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) return false;
        if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
            state = dy > 0 ? PULL_DOWN : PULL_UP;
            drag(dy);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) onInterceptTouchEvent(ev);
                else if (state == PULL_DOWN || state == PULL_UP) drag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh();
                    else end(PULL_DOWN, 0);
                } else if (state == PULL_UP) {
                    if (-offset >= footerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startLoadMore();
                    else end(PULL_UP, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(float dy) {
        if (state == PULL_DOWN) {
            moveTo(Math.max(0, dy / 2));
            header.update(offset >= headerHeight ? 1 : 0);
        } else {
            moveTo(Math.min(0, dy / 2));
            footer.update(-offset >= footerHeight ? 1 : 0);
        }
    }

    /** Pulls are decided here, only when the content cannot scroll that way, so keep intercepting. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    // ---- layout params: the content's params are SmartRefreshLayout.LayoutParams ----
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(int width, int height, int gravity) { super(width, height, gravity); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
        public LayoutParams(MarginLayoutParams source) { super(source); }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
