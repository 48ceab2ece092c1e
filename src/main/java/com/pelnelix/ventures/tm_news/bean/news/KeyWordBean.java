/*
 * Wraps one words string, with a getter and no setter.
 */
package com.pelnelix.ventures.tm_news.bean.news;

/**
 * 热门搜索词
 */
public class KeyWordBean {
    private String words;

    public String getWords() {
        return words;
    }
}
