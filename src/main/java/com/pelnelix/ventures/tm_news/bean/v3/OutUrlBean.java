/*
 * Describes where an article with article_mode 5 leads. url_mode names the kind of target, and
 * out_url, article_info, nativeInfo and nonativeInfo carry its details. Because the two info
 * fields are nested objects here rather than strings, one parse of the content string yields all
 * of them.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * content of an article with article_mode 5. Here nativeInfo/nonativeInfo are objects.
 */
public class OutUrlBean {
    /**
     * 1:H5 2:应用内文章 3:原生模块 4:非原生H5
     */
    private int url_mode;
    private String out_url;
    private ArticleInfoBean article_info;
    private NativeInfoBean nativeInfo;
    private NonativeInfoBean nonativeInfo;

    public int getUrl_mode() {
        return url_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public NativeInfoBean getNativeInfo() {
        return nativeInfo;
    }

    public NonativeInfoBean getNonativeInfo() {
        return nonativeInfo;
    }

    public static class ArticleInfoBean {
        /**
         * A String here, unlike the int ids elsewhere, so turning it into a number needs
         * Integer.parseInt and handling of a null or non-numeric value.
         */
        private String article_id;
        private String article_mode;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_mode() {
            return article_mode;
        }
    }

    public static class NativeInfoBean {
        private String android_info;

        public String getAndroid_info() {
            return android_info;
        }
    }

    public static class NonativeInfoBean {
        private String index_url;
        private String component_name;

        public String getIndex_url() {
            return index_url;
        }

        public String getComponent_name() {
            return component_name;
        }
    }
}
