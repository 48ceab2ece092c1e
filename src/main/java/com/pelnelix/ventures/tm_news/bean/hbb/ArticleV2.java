package com.pelnelix.ventures.tm_news.bean.hbb;

/**
 * One row of getArticleListV2 (WZ flip list).
 */
public class ArticleV2 {
    private int article_id;
    /**
     * 5:外链, content is then an OutUrlBean JSON string
     */
    private int article_mode;
    private String content;
    private String title;
    /**
     * JSON array string of image urls, the first is the cover
     */
    private String thumbnail;

    public int getArticle_id() {
        return article_id;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
