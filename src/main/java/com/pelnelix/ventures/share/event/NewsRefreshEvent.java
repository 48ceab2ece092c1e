package com.pelnelix.ventures.share.event;

/**
 * Posted on EventBus to have the news home page reload.
 */
public class NewsRefreshEvent {
}
