package com.pelnelix.ventures.tm_news.bean.news;

/**
 * Encrypted request body {timestamp, param, sign}; Gson writes the fields.
 */
public class EncryptionBean {
    private String timestamp;
    private String param;
    private String sign;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
