package com.pelnelix.ventures.share.bean;

/**
 * A link to share: title, description, the page's URL and a thumbnail URL.
 */
public class TMLinkShare {
    private String title;
    private String description;
    private String url;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
