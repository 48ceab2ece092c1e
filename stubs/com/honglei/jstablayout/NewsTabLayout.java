// Stand-in for com.honglei.jstablayout.NewsTabLayout: the design library's TabLayout under this
// name (Tab and OnTabSelectedListener are inherited member types).
package com.honglei.jstablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class NewsTabLayout extends TabLayout {
    public NewsTabLayout(Context context) {
        super(context);
    }

    public NewsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
