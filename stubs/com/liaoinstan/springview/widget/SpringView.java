// Stand-in for SpringView (com.liaoinstan.springview): wraps one content view. With a header set,
// pulling down at the top past its height calls onRefresh; with a footer set, pushing up at the
// bottom calls onLoadmore. onFinishFreshAndLoad hides both and returns to idle.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private DefaultHeader header;
    private DefaultFooter footer;
    private View content;
    private OnFreshListener listener;
    private int state = IDLE;
    private float offset, downX, downY;
    private final int touchSlop, size;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        size = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View c) {
        super.onViewAdded(c);
        if (content == null && !(c instanceof DefaultHeader) && !(c instanceof DefaultFooter)) content = c;
    }

    @Override
    public void onViewRemoved(View c) {
        super.onViewRemoved(c);
        if (c == content) content = null;
    }

    public void setHeader(DefaultHeader h) {
        DefaultHeader old = header;
        header = h;
        if (old != null) removeView(old);
        if (h != null) addView(h, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));
        moveTo(offset);
    }

    public void setFooter(DefaultFooter f) {
        DefaultFooter old = footer;
        footer = f;
        if (old != null) removeView(old);
        if (f != null) addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
        moveTo(offset);
    }

    public void setListener(OnFreshListener l) {
        listener = l;
    }

    public void onFinishFreshAndLoad() {
        state = IDLE;
        // Jumps straight back to rest with no scroll animation, where the library's SpringView
        // eases the content back.
        moveTo(0);
    }

    private void moveTo(float off) {
        offset = off;
        if (content != null) content.setTranslationY(off);
        if (header != null) {
            header.setTranslationY(off - size);
            header.setVisibility(off > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(size + off);
            footer.setVisibility(off < 0 ? VISIBLE : INVISIBLE);
        }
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
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX) || content == null) return false;
        if ((dy > 0 && header != null && !content.canScrollVertically(-1))
                || (dy < 0 && footer != null && !content.canScrollVertically(1))) {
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
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN && up && offset >= size) {
                    state = REFRESHING;
                    moveTo(size);
                    header.update(2);
                    if (listener != null) listener.onRefresh();
                } else if (state == PULL_UP && up && -offset >= size) {
                    state = LOADING;
                    moveTo(-size);
                    footer.update(2);
                    if (listener != null) listener.onLoadmore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    onFinishFreshAndLoad();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(float dy) {
        if (state == PULL_DOWN) {
            moveTo(Math.max(0, dy / 2));
            header.update(offset >= size ? 1 : 0);
        } else {
            moveTo(Math.min(0, dy / 2));
            footer.update(-offset >= size ? 1 : 0);
        }
    }

    /** Pulls are decided here, only when the content cannot scroll that way, so keep intercepting. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(disallow);
    }
}
