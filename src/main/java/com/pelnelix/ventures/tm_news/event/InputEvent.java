/*
 * Carries a new comment's text together with the source tag and article id it belongs to. Nothing
 * is set at construction, so a receiver should check text for null and articleId for 0.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * Text typed for a new comment. Fields are null/0 until set.
 */
public class InputEvent {
    private String text;
    private String fromType;
    private int articleId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
