/*
 * Event carrying one isStar flag, which is false until setStar is called.
 */
package com.pelnelix.ventures.tm_news.event;

public class StarLocalEvent {
    private boolean isStar;

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }
}
