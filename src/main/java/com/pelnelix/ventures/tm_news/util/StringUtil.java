/*
 * Provides string helpers for article list items: relative and absolute time labels from
 * second-based timestamps, durations as clock text, JSON extend payloads that name a native detail
 * screen and carry an article id and mode, web detail URLs, first-thumbnail extraction and comma
 * joining. One shared Gson, created in the static initializer, serializes and parses all the JSON.
 * getInstance keeps a single lazily created instance and refreshes the static appName from the
 * stored user on every call. getMallUrl reads that appName, so it gives an empty client value
 * until getInstance has run while a user is present.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.ExtendBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtil {
    private static Gson gson;
    private static String XINGHCENADDRESS = "http://192.168.137.1:8080";
    public static String prefixWebTest = "http://webtest.newsportal.example";
    public static String prefix = "http://webtest.newsportal.example";
    private static String appName = "";
    private static StringUtil instance;
    public static StringUtil getInstance (Context context) {
        if (instance == null) {
            instance = new StringUtil();
        }
        // appName is refreshed even when the instance already exists, and it keeps its previous
        // value when no user is stored.
        if (TMSharedPUtil.getTMUser(context) != null)
            appName = TMSharedPUtil.getTMUser(context).getAppName();
        return instance;
    }

    static {
        gson = new Gson();
    }

    public static String getMallUrl () {
        return prefix+ "/application/points/view/h5/index.html#/?height=44,32&client=" + appName;
    }

    /**
     * 讲时间转换陈如何儿时前的样子
     * @param time 时间参数是10位的时间撮
     * @return
     */
    public static String getTimeStr(int time) {
        // Both values are Unix seconds, so the difference is the age in seconds; a future
        // timestamp gives a negative age and falls into the first case.
        int ts = (int) (System.currentTimeMillis() / 1000);
        int localTime = ts - time;
        if (localTime < 60) {     //小于1分钟
            return "1分钟前";
        } else if (localTime < 60 * 60) {//小于1小时
            return localTime / 60 + "分钟前";
        } else if (localTime < 60 * 60 * 24) {//小于1天
            // Integer division truncates: an age of 7200 seconds returns "2小时前", and 7199 returns
            // "1小时前".
            return localTime / 60 / 60 + "小时前";
        } else if (localTime < 60 * 60 * 24 * 7) {  //小于1周
            return localTime / 60 / 60 / 24 + "天前";
        } else {
            // Ages of a week or more show the absolute local date and time; appending "000" to the
            // seconds text turns it into milliseconds for Date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String spStr = time + "000";
            return sdf.format(new Date(Long.valueOf(spStr)));
        }
    }

    /**
     * 时间戳转换成时间
     * @param time 10位的时间撮
     * @return
     */
    public static String getTimeFormat(int time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Multiplying by 1000L promotes the value to long, so the milliseconds do not overflow
        // int.
        return sdf.format(new Date(time * 1000L));


    }


    /**
     * duration is in seconds: 45 gives "00:45", 125 gives "2:05" and 3725 gives "1:02:05"; the
     * field before the first colon is never padded.
     */
    public static String getFormatTime(int duration) {
        if (duration < 60) {
            return "00:" + getSeconds(duration);
        } else if (duration < 3600) {
            return duration / 60 + ":" + getSeconds(duration % 60);
        } else {
            return duration / 3600 + ":" + getSeconds(duration % 3600 / 60) + ":" + getSeconds(duration % 60);
        }
    }

    private static String getSeconds(int mins) {
        // Takes the value mod 60 and zero-pads it to two digits, so it serves for both the minute
        // and second fields.
        int seconds = mins % 60;
        return seconds < 10 ? "0" + seconds : seconds + "";
    }

    /**
     * 跳转到文章详情页
     * @param item
     * @param action
     * @return
     */

    public static String getExtendStr(ListV3Item item, String action) {
        ExtendBean extendBean = new ExtendBean();
        ExtendBean.AndroidInfoBean androidInfo = new ExtendBean.AndroidInfoBean();
        androidInfo.setNativeX(true);
        // action must be non-null, and any value other than the two handled leaves src unset.
        if (action.equals("FROM_ARTICLE_DETAIL"))
            androidInfo.setSrc("com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity");
        else if (action.equals("FROM_GALLERY_DETAIL")) {
            androidInfo.setSrc("com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity");
        }
        PBean pBean = new PBean();
        pBean.setId(item.getArticle_id());
        pBean.setType(item.getArticle_mode());
        // paramStr holds the PBean as a nested JSON string, so the final payload contains JSON
        // inside a string field.
        androidInfo.setParamStr(gson.toJson(pBean));
        androidInfo.setWwwFolder("");
        extendBean.setAndroidInfo(androidInfo);
        return gson.toJson(extendBean);
    }
    /**
     * 跳转到文章详情页
     * @param extend
     * @return
     */
    public static String getArticleUrl(int article_id,int extend) {
        // extend picks the page: 1 and 2 open the article detail page, with 1 adding a type=app
        // parameter, and 3 opens the picture detail page; any other value returns an empty string.
        if (extend == 1){
            return TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?type=app&id=" + article_id ;
        } else if (extend == 2){
            return TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?id=" + article_id ;
        } else if (extend == 3){
            return TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/picture/detail?id=" + article_id ;
        }
        else return "";
    }

    public static String getThumb(ListV3Item bean) {
        if (bean == null || TextUtils.isEmpty(bean.getThumbnail())) {
            return "";
        }
        try {
            // The thumbnail field holds a JSON array of strings; malformed JSON, a JSON null that
            // leaves list null, or an empty array all end in an empty string.
            List<String> list = gson.fromJson(bean.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * int数字如果大于1000转换成k
     * @param mNumber
     * @return
     */
    public String getKNumber(int mNumber) {
        if (mNumber >= 1000) {
            // Integer division truncates rather than rounds: 1999 gives "1k", and 999 is returned
            // unchanged.
            return mNumber / 1000 + "k";
        } else {
            return mNumber + "";
        }
    }

    public static String getRealUrl(String url) {
        // Anything starting with "http", which also covers "https", is returned as is; other
        // values are appended directly to BASE_URL with no separator added, and url must be
        // non-null.
        if (url.startsWith("http"))
            return url;
        return TMServerConfig.BASE_URL + url;

    }

    /**
     * Builds the same payload as the two-argument form, with the article detail screen fixed as
     * src.
     */
    public static String getExtendStr(@NonNull ListV3Item item) {
         ExtendBean extendBean = new ExtendBean();
         ExtendBean.AndroidInfoBean androidInfo = new ExtendBean.AndroidInfoBean();
         androidInfo.setNativeX(true);
         androidInfo.setSrc("com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity");
         PBean pBean = new PBean();
         pBean.setId(item.getArticle_id());
         pBean.setType(item.getArticle_mode());
         androidInfo.setParamStr(gson.toJson(pBean));
         androidInfo.setWwwFolder("");
            extendBean.setAndroidInfo(androidInfo);
         return gson.toJson(extendBean);
    }

    public static String arrayToStrWithComma(String[] strings) {
        StringBuffer sb = new StringBuffer();
        // A comma follows every element but the last, so ["a","b","c"] gives "a,b,c" and an empty
        // array gives an empty string.
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if ((i + 1) != strings.length) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
