/*
 * Lays an activity's content out behind the status bar from Lollipop on, and can also make the bar
 * transparent.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class TMStatusBarUtil {

    /**
     * Lets the content draw under the status bar; with hideStatusBarBackground the bar itself is
     * transparent.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        // Earlier versions return with the window unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared so that the window paints its own bar colour, which
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS enables.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // LAYOUT_FULLSCREEN lays the content out under the bar, and LAYOUT_STABLE keeps the insets
        // steady when the system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
