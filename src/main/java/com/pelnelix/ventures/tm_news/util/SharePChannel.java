/*
 * Keeps an ordered string list in the "channel" SharedPreferences file, stored as one '#'-joined
 * string under the key "channel", plus a boolean flag under "has_setted" in the same file.
 * getString splits the stored string and drops empty pieces. putKey appends one entry, setString
 * replaces the whole list and remove deletes one, each rebuilding and committing the full string.
 * setString and remove also set the flag to true while putKey leaves it alone, so the flag shows
 * that one of those two has run, unless putHasSetting is later called with false.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePChannel {
    public static final String HAS_SETTED = "has_setted";
    public static final String MKEY = "channel";

    /**
     * 添加
     *
     * @param context
     * @param key
     */
    public static void putKey(Context context, String key) {

        // Null or empty keys return before preferences are opened.
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        if (getString(context) == null || getString(context).size() == 0) {
            editor.putString(MKEY, "" + key);

        } else {
            // A key that is already listed causes no write, so entries stay unique and keep their
            // order; a new key is added at the end, not the front.
            if (getString(context).size() > 0 && !getString(context).contains(key)) {
                List<String> strList = getString(context);
                if (strList.size() > 0) {
                    String[] strArr = strList.toArray(new String[strList.size()]);
                    String value = "";
                    // Each entry gets a leading '#', which getString discards; e.g. [a, b] plus c
                    // stores "#a#b#c".
                    for (String str : strArr) {
                        value += "#" + str;
                    }
                    editor.putString(MKEY, value + "#" + key);
                } else {
                    editor.putString(MKEY, "" + key);
                }
            }
        }
        editor.commit();

    }

    /**
     * 保存
     *
     * @param context
     * @param key
     */
    public static void setString(Context context, List<String> key, String origin) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        String value = origin;
        // origin comes first and the list follows it, replacing whatever was stored.
        if (key.size() > 0) {
            String[] strArr = key.toArray(new String[key.size()]);
            for (String str : strArr) {
                value += "#" + str;
            }
        }
        editor.putString(MKEY, value);
        editor.commit();
        // Runs after the list commit, as a second separate write to the same file.
        putHasSetting(context, true);
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static List getString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        List<String> result = new ArrayList<>();
        String results = sp.getString(MKEY, "");
        if (!TextUtils.isEmpty(results)) {
            String[] resultHot = results.split("#");
            for (String key : resultHot) {
                if (!TextUtils.isEmpty(key))
                    result.add(key);
            }
        }
        return result;
    }

    /**
     * 删除
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        if (getString(context) == null || getString(context).size() == 0) {

        } else {
            if (getString(context).size() > 0) {
                List<String> itemList = getString(context);
                // key must be in the list: indexOf returns -1 for a missing key, and remove(-1)
                // throws IndexOutOfBoundsException before anything is written.
                itemList.remove(itemList.indexOf(key));
                String value = "";
                if (itemList.size() > 0) {
                    String[] strArr = itemList.toArray(new String[itemList.size()]);
                    for (String str : strArr) {
                        value += "#" + str;
                    }
                    editor.putString(MKEY, value);
                } else {
                    // Removing the last entry stores an empty string, which reads back as an empty
                    // list.
                    editor.putString(MKEY, "");
                }
            }
        }
        editor.commit();
        // The flag becomes true even when the removal leaves the list empty.
        putHasSetting(context,true);
    }

    public static void putHasSetting(Context context, boolean hasSetting) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HAS_SETTED, hasSetting);
        editor.commit();
    }


    public static boolean getHasSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        // Defaults to false when the flag was never written.
        boolean result = false;
        if (sp != null) {
            result = sp.getBoolean(HAS_SETTED, false);
        }
        return result;
    }


}
