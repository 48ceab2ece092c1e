// Stand-in for pager-layoutmanager's (com.gcssloop.widget) PagerGridSnapHelper: a fling or drag
// on a PagerGridLayoutManager settles on a whole page (next/previous by fling direction, else the
// nearest page).
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View targetView) {
        if (!(lm instanceof PagerGridLayoutManager)) return new int[]{0, 0};
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int d = m.pageStart(m.getPosition(targetView)) - m.offset();
        return m.horizontal() ? new int[]{d, 0} : new int[]{0, d};
    }

    /** The first item of the nearest page. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int len = m.pageLength();
        if (len <= 0) return null;
        int page = (m.offset() + len / 2) / len;
        return m.findViewByPosition(page * m.perPage());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        if (!(lm instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int len = m.pageLength(), pages = m.pages();
        if (len <= 0 || pages == 0) return RecyclerView.NO_POSITION;
        int v = m.horizontal() ? velocityX : velocityY;
        int page = v > 0 ? m.offset() / len + 1 : (m.offset() + len - 1) / len - 1;
        page = Math.max(0, Math.min(page, pages - 1));
        return page * m.perPage();
    }
}
