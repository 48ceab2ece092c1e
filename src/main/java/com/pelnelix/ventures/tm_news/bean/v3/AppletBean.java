/*
 * Plain mutable holder for a jump target: url_mode picks how the link is followed, out_url holds
 * an external address, and three other strings are stored as given. No method checks or combines
 * values, and each getter returns what its setter stored, which is null or 0 until set.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

public class AppletBean {
    /**
     * Unset, this stays 0, which is none of the listed modes, and nothing here rejects other
     * values.
     */
    private int url_mode;           //1 传小程序id（index_url）和标题 参数，跳转到小程序 2 为跳转到外链出需要加后缀 3 android跳小程序 ios跳appid
    private String out_url;

    private String nonativeInfo;
    private String nativeInfo;
    private String param;

    public int getUrl_mode() {
        return url_mode;
    }

    public void setUrl_mode(int url_mode) {
        this.url_mode = url_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public void setOut_url(String out_url) {
        this.out_url = out_url;
    }

    public String getNonativeInfo() {
        return nonativeInfo;
    }

    public void setNonativeInfo(String nonativeInfo) {
        this.nonativeInfo = nonativeInfo;
    }

    public String getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(String nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Not static, so each instance is tied to an enclosing AppletBean and is created as outer.new
     * ModuleInfo(). Its three strings are independent of the outer fields.
     */
    public class ModuleInfo {
        private String ios_info;
        private String android_info;
        private String index_url;
        public String getIos_info() {
            return ios_info;
        }

        public void setIos_info(String ios_info) {
            this.ios_info = ios_info;
        }

        public String getAndroid_info() {
            return android_info;
        }

        public void setAndroid_info(String android_info) {
            this.android_info = android_info;
        }

        public String getIndex_url() {
            return index_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }
    }


}
