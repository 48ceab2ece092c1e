package com.system.uilibrary.views.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A title bar: a horizontal row that layouts fill with their own title views.
 */
public class TitleBarView extends LinearLayout {

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
