package com.pelnelix.ventures.tm_news.server;

public class NewsUrlConfig {
    /** Sent as app_id with history and star requests. */
    public static final String APPID = "news";
}
