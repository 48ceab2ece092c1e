/*
 * Reads the app label and the device brand from the Android framework and tests the brand against
 * fixed vendor names. Each isX method upper-cases Build.BRAND before comparing, so "Xiaomi",
 * "xiaomi" and "XIAOMI" all match; isHuawei also accepts "HONOR" and isXiaomi "REDMI".
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class AndroidUtil {

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        // Returns null for a null context or when the label lookup throws, so callers must handle
        // null.
        if (context != null) {
            try {
                return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } catch (Throwable e) {
                Log.i("AndroidUtil", "getAppName >> e:" + e.toString());
            }
        }
        return null;

    }


    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        // Logs on every call, and isHuawei and isXiaomi each call this up to twice.
        Log.i("AndroidUtil", "getDeviceBrand >> e:" + Build.BRAND.toUpperCase());
        return Build.BRAND;
    }

    /**
     * 是否是oppo手机
     */
    public static boolean isOppo(){
        return getDeviceBrand().toUpperCase().equals("OPPO");
    }

    /**
     * 是否是vivo手机
     */
    public static boolean isVivo(){
        return getDeviceBrand().toUpperCase().equals("VIVO");
    }

    /**
     * 是否是Huawei手机
     */
    public static boolean isHuawei() {
        return getDeviceBrand().toUpperCase().equals("HUAWEI") ||
                getDeviceBrand().toUpperCase().equals("HONOR");
    }

    /**
     * 是否是Xiaomi手机
     */
    public static boolean isXiaomi() {
        return getDeviceBrand().toUpperCase().equals("XIAOMI") ||
                getDeviceBrand().toUpperCase().equals("REDMI");
    }

    /**
     * 是否是Meizu手机
     */
    public static boolean isMeizu() {
        return getDeviceBrand().toUpperCase().equals("MEIZU");
    }

}
