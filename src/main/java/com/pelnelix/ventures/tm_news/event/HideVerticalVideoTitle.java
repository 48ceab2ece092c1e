package com.pelnelix.ventures.tm_news.event;

/**
 * Posted by the vertical video player when its controls show (hide true) or hide (hide false).
 */
public class HideVerticalVideoTitle {
    private boolean hide;

    public HideVerticalVideoTitle(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
