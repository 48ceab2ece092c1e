// Stand-in for SpringView's (com.liaoinstan.springview) DefaultFooter: a plain text view showing
// the pull / release / loading state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {
    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        update(0);
    }

    /** 0 pulling, 1 past the trigger, 2 loading. */
    public void update(int mode) {
        setText(mode == 0 ? "上拉加载" : mode == 1 ? "松开加载" : "正在加载...");
    }
}
