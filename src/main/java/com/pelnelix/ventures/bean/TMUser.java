package com.pelnelix.ventures.bean;

/**
 * The signed-in user, as stored by TMSharedPUtil and handed whole to web pages as JSON.
 */
public class TMUser {
    private String member_code;
    private int member_id;
    private int site_code;
    private String appName;

    public String getMember_code() {
        return member_code;
    }

    public int getMember_id() {
        return member_id;
    }

    public int getSite_code() {
        return site_code;
    }

    public String getAppName() {
        return appName;
    }
}
