/*
 * Sets up an activity window so that its content is laid out behind a colored or transparent
 * status bar.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds static helpers only.
 */
public class StatusBarUtilA {

    /**
     * Lets the content draw under the status bar.
     *
     * @param hideStatusBarBackground true: transparent bar; false: translucent dark bar
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared because while it is set the system ignores
        // setStatusBarColor. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS then lets the window paint the bar.
        // setStatusBarColor requires API 21 or higher.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x33000000 is black at alpha 0x33, which is 51 of 255 or about 20 percent.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        // These flags extend the layout under the status bar, so the top view must add its own
        // padding, for example the height from ScreenUtil.getStatusBarHeight.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
