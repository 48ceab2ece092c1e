/*
 * A RecyclerView that, before each touch event is handled, looks up its parent chain for a
 * ViewPager and asks it not to intercept, so swipes inside the list stay with the list rather than
 * turning pages.
 */
package com.pelnelix.ventures.tm_discover.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 处理内部列表滑动事件
 *
 */
public class InnerRecyclerView extends RecyclerView {

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ViewParent parent = getParent();
        // Stops at the nearest ViewPager ancestor; a null parent means the root was reached with
        // none found, so the event is dispatched as usual.
        while (!(parent instanceof ViewPager)) {
            if (parent == null) {
                return super.dispatchTouchEvent(e);
            }
            parent = parent.getParent();
        }

        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(e);
    }
}
