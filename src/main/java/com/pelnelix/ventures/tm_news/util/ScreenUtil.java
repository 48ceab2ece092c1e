package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Status bar height in px; 24dp when the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density);
    }
}
