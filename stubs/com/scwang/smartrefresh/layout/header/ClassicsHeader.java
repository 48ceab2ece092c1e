// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh.layout) ClassicsHeader: a text
// header showing the pull / release / refreshing state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsHeader extends LinearLayout {
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        addView(title);
        update(0);
    }

    /** 0 pulling, 1 past the trigger, 2 refreshing. */
    public void update(int mode) {
        title.setText(mode == 0 ? "下拉可以刷新" : mode == 1 ? "释放立即刷新" : "正在刷新...");
    }

    public CharSequence getText() {
        return title.getText();
    }
}
