// Stand-in for the analytics SDK's click tracker (com.sobey.tmkit.dev.track2): records nothing.
package com.sobey.tmkit.dev.track2;

import android.view.View;

public class AutoTrackerAgent {

    public static void onViewClick(View view) {
    }
}
