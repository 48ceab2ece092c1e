// Stand-in for LayoutManagerGroup's (com.dingmouren.layoutmanagergroup) ViewPagerLayoutManager: a
// LinearLayoutManager whose full-size items snap one page at a time (PagerSnapHelper). It reports
// init (first page attached), the page released (detached) and the page selected (scroll idle).
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (listener != null && getChildCount() == 1) listener.onInitComplete();
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (listener != null) listener.onPageRelease(drift >= 0, getPosition(view));
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener l) {
        listener = l;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (recyclerView != view) {
            // Attaches the PagerSnapHelper only when the RecyclerView has no fling listener yet,
            // so a pager that already has one gets no page snapping;
            // SnapHelper.attachToRecyclerView itself throws IllegalStateException when another
            // fling listener is set.
            if (view.getOnFlingListener() == null) snapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(attachListener);
            recyclerView = view;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        View snap = snapHelper.findSnapView(this);
        if (snap == null) return;
        int pos = getPosition(snap);
        listener.onPageSelected(pos, pos == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /** Every item fills the RecyclerView: one item is one page. */
    @Override
    public void addView(View child, int index) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (lp != null) {
            lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
            lp.height = RecyclerView.LayoutParams.MATCH_PARENT;
        }
        super.addView(child, index);
    }
}
