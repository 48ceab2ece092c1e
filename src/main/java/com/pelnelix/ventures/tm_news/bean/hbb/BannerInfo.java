/*
 * Read-only holder for one home banner: title, image and label for display, with url_mode and
 * article_mode describing what a tap should open and the other fields giving possible targets.
 * There are no setters or constructor, so values can only arrive through reflection, such as JSON
 * deserialization keyed on these exact field names. Renaming a field would leave it at its
 * default.
 */
package com.pelnelix.ventures.tm_news.bean.hbb;

/**
 * WZ home banner. param, nativeInfo and nonativeInfo are JSON strings.
 */
public class BannerInfo {
    private int article_id;
    private String title;
    private String banner_img_url;
    private String banner_label;
    /**
     * 0:无 1:应用内文章 2:外链 3:原生 4:非原生
     */
    private int url_mode;
    /**
     * 3:图集 4:专题
     */
    private int article_mode;
    private String out_url;
    private String param;
    private String nativeInfo;
    private String nonativeInfo;

    public int getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public String getBanner_label() {
        return banner_label;
    }

    public int getUrl_mode() {
        return url_mode;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public String getParam() {
        return param;
    }

    public String getNativeInfo() {
        return nativeInfo;
    }

    public String getNonativeInfo() {
        return nonativeInfo;
    }
}
