// Stand-in for RecyclerFlip's (com.sclimin.recycler.flip) FlipLayoutManager: a vertical pager of
// full-size items that settles one page at a time (the page-flip animation is rendering only).
// getPage() is the adapter position of the settled (or most visible) page, 0 when empty.
package com.sclimin.recycler.flip;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlipLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public FlipLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view.getOnFlingListener() == null) snapHelper.attachToRecyclerView(view);
    }

    public int getPage() {
        View v = snapHelper.findSnapView(this);
        return v == null ? 0 : getPosition(v);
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
