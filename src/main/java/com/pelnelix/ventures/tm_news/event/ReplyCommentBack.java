package com.pelnelix.ventures.tm_news.event;

/**
 * Text typed as a reply. type holds the fromType tag. Fields are null/0 until set.
 */
public class ReplyCommentBack {
    private int commentId;
    private String text;
    private String type;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
