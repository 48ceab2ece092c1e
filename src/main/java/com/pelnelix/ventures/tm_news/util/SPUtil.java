/*
 * Persists small string lists and single values in SharedPreferences: a most-recent-first key
 * history, per-name histories of article ids, and titles stored by site id. Each list is kept as
 * one string joined with '#'. It is read back by splitting on '#' and dropping empty pieces, so
 * writers may leave a leading '#' without producing an empty entry. Every write method calls the
 * matching reader to get the current list, edits it and commits one new string, so each change
 * rewrites the whole stored value. Both histories put the newest entry first and cap their length.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPUtil {
    public static final String CONFIG = "config";
    public static final String HOT_SEARCH = "hot_search";
    /**
     * Name of the preferences file for the key history; the list itself sits in that file under
     * the literal key "hot_key".
     */
    public static final String MKEY = "hot_key";
    public static final String MY_ = "hot_search";
    public static final String SHOU = "shou";
    public static final String tt = "tt";

    /**
     * 添加热词
     *
     * @param context
     * @param key
     */
    public static void putKey(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        // getString re-reads the stored value on each call and never returns null, so this branch
        // depends only on emptiness; with nothing stored, the new key becomes the whole list.
        if (getString(context) == null || getString(context).size() == 0) {
            editor.putString("hot_key", "" + key);

        } else {
            if (getString(context).size() > 0) {
                List<String> strList = getString(context);
                // A key that is already stored is taken out first, so it moves to the front rather
                // than appearing twice.
                if (getString(context).contains(key)) {
                    strList.remove(strList.indexOf(key));
                }
                // If the key was the only stored entry, the list is now empty and nothing is
                // written, which leaves the stored value, that same key, as it was.
                if (strList.size() > 0) {
                    String[] strArr = strList.toArray(new String[strList.size()]);
                    String value = "" + key;
                    // The new key is followed by at most 11 older entries, so the history holds at
                    // most 12; e.g. stored "a#b" with putKey("b") becomes "b#a".
                    for (String str : (strArr.length < 11) ? Arrays.copyOfRange(strArr, 0, strArr.length) : Arrays.copyOfRange(strArr, 0, 11)) {
                        value += "#" + str;
                    }
                    editor.putString("hot_key", value);
                }
            }
        }
        // The getString calls above see only the committed value, because the editor's pending
        // change is not visible until this commit, which writes synchronously.
        editor.commit();

    }
    /**
     * 添加历史关键词
     *
     * @param context
     * @param key
     */
    public static void setString(Context context, List<String> key, String origin) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        // origin goes first and each list entry is appended after a '#', replacing the whole
        // stored list; e.g. origin "x" with [y, z] stores "x#y#z", and an empty origin leaves a
        // leading '#' that getString skips.
        String value = origin;
        if (key.size() > 0) {
            String[] strArr = key.toArray(new String[key.size()]);
            for (String str : strArr) {
                value += "#" + str;
            }
        }
        editor.putString("hot_key", value);
        editor.commit();
    }

    /**
     * 获取历史热词
     *
     * @param context
     * @return
     */
    public static List getString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MKEY, context.MODE_PRIVATE);
        List<String> result = new ArrayList<>();
        String results = sp.getString("hot_key", "");
        // An absent or empty value gives an empty list, so callers never receive null.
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
     * 删除热词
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
                // Removes the first entry equal to key; a key that is not present changes nothing
                // here, but the list is still rewritten below.
                itemList.remove(key);
                String value = "";
                if (itemList.size() > 0) {
                    String[] strArr = itemList.toArray(new String[itemList.size()]);
                    // Each kept entry gets a leading '#', which getString ignores, and at most the
                    // first 11 entries are kept.
                    for (String str : (strArr.length < 11) ? Arrays.copyOfRange(strArr, 0, strArr.length) : Arrays.copyOfRange(strArr, 0, 11)) {
                        value += "#" + str;
                    }
                    editor.putString("hot_key", value);
                } else {
                    // Removing the last entry stores an empty string, which reads back as an empty
                    // list.
                    editor.putString("hot_key", "");
                }
            }
        }
        editor.commit();
    }

    /**
     * 保存文章页面缓存
     *
     * @param context
     * @param listName
     */

    public static void putArtivle(Context context, String id, String listName) {
        // One list per listName, with the newest id first.
        SharedPreferences sp = context.getSharedPreferences("ARTICLE", context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        if (getArticle(context, listName) != null) {
            // An empty history gets the id as its only entry.
            if (getArticle(context, listName).size() == 0) {
                editor.putString(listName, "" + id);

            } else if (getArticle(context, listName).size() > 0 && !getArticle(context, listName).contains(id)) {
                List<String> strList = getArticle(context, listName);
                String value = id;
                if (strList.size() > 0) {
                    String[] strArr = strList.toArray(new String[strList.size()]);
                    // Up to 9 existing ids are all kept, and from 10 on only the first 10 are, so
                    // the history grows to at most 11 ids; e.g. 10 stored plus a new one gives 11,
                    // and from then on the last one drops off.
                    if (strArr.length < 10) {
                        for (String str : strArr) {
                            value += "#" + str;
                        }
                    } else {//多于10个缓存只存10个 这些便于遍历
                        // The list is newest first, so the new id is followed by the 10 newest.
                        for (int i = 0; i < 10; i++) {
                            value += "#" + strArr[i];
                        }
                    }
                }
                editor.putString(listName, value);
            }
        } else {
            editor.putString(listName, "" + id);
        }
        editor.commit();
    }

    /**
     * 获取文章页面缓存
     *
     * @param context
     * @return
     */
    public static List getArticle(Context context, String listName) {
        List<String> result = new ArrayList<>();
        // A null context gives an empty list without reading preferences.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ARTICLE", context.MODE_PRIVATE);
            String results = sp.getString(listName, "");
            if (!TextUtils.isEmpty(results)) {
                String[] resultHot = results.split("#");
                for (String key : resultHot) {
                    if (!TextUtils.isEmpty(key))
                        result.add(key);
                }
            }
        }
        return result;
    }



    /**
     * 保存栏目标题
     *
     * @param context
     * @param title
     */

    public static void putConfig(@NonNull Context context, String title, String siteId) {
        SharedPreferences sp = context.getSharedPreferences("CONFIG", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes to the "CONFIG" file, replacing any earlier title for the same siteId.
        editor.putString(siteId, title);
        editor.commit();
    }


    public static String getConfig(Context context, String siteId) {
        SharedPreferences sp = context.getSharedPreferences("CONFIG", context.MODE_PRIVATE);
        String result = sp.getString(siteId, "");
        // A missing title and an empty title both come back as an empty string, never null.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }else{
            return "";
        }
    }
}
