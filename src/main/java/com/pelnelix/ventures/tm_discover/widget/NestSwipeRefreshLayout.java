/*
 * Pull-to-refresh layout that leaves mainly horizontal gestures to nested horizontal lists instead
 * of claiming them. ACTION_DOWN stores the start point and each move measures its offset from it.
 * Once a gesture is judged horizontal, no further move is intercepted until UP or CANCEL ends the
 * gesture.
 */
package com.pelnelix.ventures.tm_discover.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 带有嵌套列表（横向列表）的纵向内容的刷新列表（下拉刷新）
 *
 */
public class NestSwipeRefreshLayout extends SwipeRefreshLayout {

    private float mStartY;
    private float mStartX;
    private final int mTouchSlop;
    private boolean mIsDrag;


    public NestSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public NestSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mStartX = ev.getX();
                mIsDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDrag) {
                    return false;
                }

                float endY = ev.getY();
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(endY - mStartY);
                // Horizontal needs a sideways distance beyond the touch slop and more sideways
                // than vertical travel: with a slop of 16, moving 20 across and 5 down qualifies,
                // while 20 across and 25 down goes on to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDrag = false;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
