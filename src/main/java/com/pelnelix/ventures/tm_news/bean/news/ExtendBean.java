/*
 * Builds the extend object attached to history and star records. There are only setters and no
 * getters, so instances are filled in code and read back only by serializing them to JSON.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import com.google.gson.annotations.SerializedName;

/**
 * History/star "extend": {"androidInfo":{"native":true,"src":..,"paramStr":..,"wwwFolder":..}}.
 */
public class ExtendBean {
    private AndroidInfoBean androidInfo;

    public void setAndroidInfo(AndroidInfoBean androidInfo) {
        this.androidInfo = androidInfo;
    }

    public static class AndroidInfoBean {
        /**
         * native is a Java keyword, so the field is named nativeX and this annotation maps it back
         * to the JSON key "native".
         */
        @SerializedName("native")
        private boolean nativeX;
        private String src;
        private String paramStr;
        private String wwwFolder;

        public void setNativeX(boolean nativeX) {
            this.nativeX = nativeX;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setParamStr(String paramStr) {
            this.paramStr = paramStr;
        }

        public void setWwwFolder(String wwwFolder) {
            this.wwwFolder = wwwFolder;
        }
    }
}
