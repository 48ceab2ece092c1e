/*
 * Holds the Sina Weibo OpenAPI login settings: the app key, the registered callback address, and
 * the comma-separated scopes requested when authorizing.
 */
package com.pelnelix.ventures.tm_news.view.index;

public interface Constants {
    /*新浪AppKey*/
    String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /*新浪已注册的回调地址*/
    String REDIRECT_URL = "http://www.sina.com";

    /**
     * Scope是 OpenAPI 的授权范围，多个Scope用逗号分隔。
     */
    String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";


}
