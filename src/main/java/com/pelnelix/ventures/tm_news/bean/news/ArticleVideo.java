package com.pelnelix.ventures.tm_news.bean.news;

/**
 * data of getArticleVideoOne. content is itself a JSON string holding video_url and video_name.
 */
public class ArticleVideo {
    private String content;

    public String getContent() {
        return content;
    }
}
