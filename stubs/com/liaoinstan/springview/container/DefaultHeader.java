// Stand-in for SpringView's (com.liaoinstan.springview) DefaultHeader: a plain text view showing
// the pull / release / refreshing state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {
    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        update(0);
    }

    /** 0 pulling, 1 past the trigger, 2 refreshing. */
    public void update(int mode) {
        setText(mode == 0 ? "下拉刷新" : mode == 1 ? "松开刷新" : "正在刷新...");
    }
}
