/*
 * Moves the view by translation rather than by layout while the finger drags it, and keeps it
 * inside its parent's bounds. ACTION_DOWN records the raw finger position and the current
 * translation. Once the slop is crossed, each ACTION_MOVE adds the finger's offset to that
 * starting translation. Every event also goes to RelativeLayout's handler and is always consumed,
 * so press and click handling keep working.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Floating button that follows the finger inside its parent. The click still fires when a drag
 * ends; isDrag() tells whether the finger moved past the touch slop in the last gesture.
 */
public class DragRelativeLayout extends RelativeLayout {
    private boolean isDrag;
    private float downX, downY, startX, startY;
    /**
     * The device's scaled touch slop in pixels, from ViewConfiguration.
     */
    private int touchSlop;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, the gesture stays a drag until the next down. For example,
                // with a slop of 16, a move of (10, 13) has a length of about 16.4, which starts
                // the drag.
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // The translation is bounded between -getLeft() and the parent width minus
                    // getRight(), which keeps both edges inside the parent. For example, with left
                    // 100, right 200 and a parent width of 1080, tx stays within [-100, 880].
                    setTranslationX(Math.max(-getLeft(), Math.min(startX + dx, parent.getWidth() - getRight())));
                    setTranslationY(Math.max(-getTop(), Math.min(startY + dy, parent.getHeight() - getBottom())));
                }
                break;
        }
        // The super call keeps the press and click state, and returning true keeps the rest of the
        // gesture coming here even where super would decline it.
        super.onTouchEvent(event);
        return true;
    }
}
