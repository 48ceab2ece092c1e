/*
 * Provides two static lookups through a Context: the current display metrics from its resources
 * and the device's ANDROID_ID from the secure settings.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class TMAndroid {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
