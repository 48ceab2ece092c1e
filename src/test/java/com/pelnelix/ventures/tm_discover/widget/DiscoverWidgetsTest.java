/*
 * Robolectric tests for two touch-handling widgets, fed synthetic MotionEvent sequences through
 * the drag helper. The first places an InnerRecyclerView and a plain RecyclerView as the two pages
 * of a ViewPager. It checks that a horizontal drag over the inner list leaves page 0 in place,
 * while the same kind of drag over the plain list turns the pager back. The second checks that
 * NestSwipeRefreshLayout leaves a drag that starts sideways with its clickable child but starts
 * refreshing on a straight downward pull.
 */
package com.pelnelix.ventures.tm_discover.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverWidgetsTest {

    @Test
    public void aSwipeOnAnInnerListDoesNotTurnThePagerButOnAPlainListItDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The array lets the anonymous adapter reach both pages; index 0 is the inner list, so it
        // shows first.
        final RecyclerView[] pages = {new InnerRecyclerView(activity), new RecyclerView(activity)};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets its layout manager only when the pager instantiates it; without
                // one a RecyclerView does not lay out.
                pages[position].setLayoutManager(new LinearLayoutManager(activity));
                container.addView(pages[position]);
                return pages[position];
            }
        });
        activity.setContentView(pager);
        // Idling lets the pager measure and lay out, so getWidth below is nonzero and the drag
        // points fall on the pages.
        shadowOf(Looper.getMainLooper()).idle();
        int w = pager.getWidth();

        // A drag from 90% to 10% of the width would carry a plain pager to page 1; staying at 0
        // shows the inner list kept the gesture.
        drag(pager, w * 0.9f, 200, w * 0.1f, 200);   // leftwards on the inner list
        assertEquals(0, pager.getCurrentItem());
        // Jumping without animation puts the plain list in front at once, so the next drag starts
        // on it.
        pager.setCurrentItem(1, false);
        drag(pager, w * 0.1f, 200, w * 0.9f, 200);   // rightwards on the plain list
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aHorizontalDragGoesToTheChildrenAndAVerticalPullRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestSwipeRefreshLayout layout = new NestSwipeRefreshLayout(activity);
        View child = new View(activity);
        child.setClickable(true);   // like the horizontal lists inside, it takes the touch
        layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // The first move is 60 px across against 5 px down; the later 345 px drop must still leave
        // isRefreshing false.
        drag(layout, 100, 50, 160, 55, 160, 400);   // sideways first, then far down: stays with the child
        assertFalse(layout.isRefreshing());
        // Here the first move is 50 px down with no sideways part.
        drag(layout, 100, 50, 100, 100, 100, 400);   // straight down
        assertTrue(layout.isRefreshing());
    }

    /** DOWN at the first point, a MOVE to each next one, UP at the last. */
    private static void drag(View view, float... xy) {
        // All events share one down time; event times step 10 ms per array index, so a three-point
        // drag of six floats ends at t + 60.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Points come as x,y pairs, so the loop starts at the second pair and steps by two; the
        // last pair is sent as a MOVE and again as the UP, and an odd-length array fails on xy[i +
        // 1].
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        int n = xy.length;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 10, MotionEvent.ACTION_UP, xy[n - 2], xy[n - 1], 0));
    }
}
