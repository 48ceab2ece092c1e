package com.pelnelix.ventures.tm_news.event;

/**
 * A comment was deleted. fromType is null and commentId 0 until set.
 */
public class DeleteCommentEvent {
    private String fromType;
    private int commentId;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
