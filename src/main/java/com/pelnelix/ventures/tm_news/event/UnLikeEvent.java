/*
 * Carries a not-interested choice: the reason, the channel and the article. articleId is a String
 * while channel_id is an int, so compare each with a value of its own type.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * An article marked "not interested". Fields are null/0 until set.
 */
public class UnLikeEvent {
    private String reason;
    private int channel_id;
    private String articleId;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
