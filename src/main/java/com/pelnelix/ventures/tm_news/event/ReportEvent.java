/*
 * Event object carrying one fromType string, stored and returned through a plain getter and
 * setter.
 */
package com.pelnelix.ventures.tm_news.event;

public class ReportEvent {
    private String fromType;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
