// Stand-in for pager-layoutmanager's (com.gcssloop.widget) PagerGridLayoutManager: items laid out
// in pages of rows x columns (row-major within a page), one page per RecyclerView width (or
// height when VERTICAL). Reports the page count and the current page to the PageListener.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library class, this stub offers no page-turning calls such as nextPage, prePage or
 * scrollToPage. It also does not override smoothScrollToPosition, which RecyclerView.LayoutManager
 * by default ignores apart from logging an error. Pages move only by drags and flings, by
 * scrollToPosition (which jumps straight to the start of the target's page) and by a snap helper
 * that uses computeScrollVectorForPosition.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows, columns, orientation;
    private int offset, pageCount = -1, currentPage = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
        if (listener != null && pageCount >= 0) {
            listener.onPageSizeChanged(pageCount);
            listener.onPageSelect(Math.max(currentPage, 0));
        }
    }

    int perPage() { return rows * columns; }
    int offset() { return offset; }
    boolean horizontal() { return orientation == HORIZONTAL; }

    /** The length of one page along the scroll axis. */
    int pageLength() {
        return horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int pages() {
        return (getItemCount() + perPage() - 1) / perPage();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() { return horizontal(); }

    @Override
    public boolean canScrollVertically() { return !horizontal(); }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
        report();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int maxOffset() {
        return Math.max(0, (pages() - 1) * pageLength());
    }

    private int scrollBy(int d, RecyclerView.Recycler recycler) {
        int next = Math.max(0, Math.min(offset + d, maxOffset()));
        int consumed = next - offset;
        offset = next;
        fill(recycler);
        report();
        return consumed;
    }

    /** Lays out the cells that touch the visible page area and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w > 0 && h > 0) {
            int cellW = w / columns, cellH = h / rows, page = pageLength();
            for (int i = 0; i < getItemCount(); i++) {
                int p = i / perPage(), idx = i % perPage();
                int left = (idx % columns) * cellW, top = (idx / columns) * cellH;
                if (horizontal()) left += p * page - offset; else top += p * page - offset;
                if (left + cellW <= 0 || left >= w || top + cellH <= 0 || top >= h) continue;
                View v = recycler.getViewForPosition(i);
                addView(v);
                v.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
                layoutDecorated(v, getPaddingLeft() + left, getPaddingTop() + top,
                        getPaddingLeft() + left + cellW, getPaddingTop() + top + cellH);
            }
        }
        for (RecyclerView.ViewHolder vh : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(vh.itemView);
        }
    }

    private void report() {
        int count = pages();
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) pageListener.onPageSizeChanged(count);
        }
        int page = pageLength() <= 0 ? 0 : (offset + pageLength() / 2) / pageLength();
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) pageListener.onPageSelect(page);
        }
    }

    /** The scroll offset at which the page holding position starts. */
    int pageStart(int position) {
        return position / perPage() * pageLength();
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.max(0, Math.min(pageStart(position), maxOffset()));
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float d = Math.signum(pageStart(targetPosition) - offset);
        return horizontal() ? new PointF(d, 0) : new PointF(0, d);
    }
}
