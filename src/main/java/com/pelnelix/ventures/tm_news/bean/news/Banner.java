/*
 * Read-only holder for one banner entry: title and image for display, plus url_mode, article_mode,
 * article_id and out_url describing the target. With no setters, values can only be filled by
 * reflection keyed on these field names.
 */
package com.pelnelix.ventures.tm_news.bean.news;

/**
 * One entry of a banner article's content.
 */
public class Banner {
    private String title;
    private String banner_img_url;
    /**
     * 1:应用内文章
     */
    private int url_mode;
    /**
     * 3:图集 4:专题
     */
    private int article_mode;
    private int article_id;
    private String out_url;

    public String getTitle() {
        return title;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public int getUrl_mode() {
        return url_mode;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getOut_url() {
        return out_url;
    }
}
