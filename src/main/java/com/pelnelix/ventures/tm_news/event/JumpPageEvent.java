package com.pelnelix.ventures.tm_news.event;

/**
 * Leaving channel management; tabName (null when unset) is the tab to show.
 */
public class JumpPageEvent {
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
