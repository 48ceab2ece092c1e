// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh.layout) ClassicsFooter: a text
// footer; the texts are process-wide static fields read each time the footer shows a state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";

    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        addView(title);
        update(0);
    }

    /** 0 pulling, 1 past the trigger, 2 loading. */
    public void update(int mode) {
        title.setText(mode == 0 ? REFRESH_FOOTER_PULLING : mode == 1 ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_LOADING);
    }

    public CharSequence getText() {
        return title.getText();
    }
}
