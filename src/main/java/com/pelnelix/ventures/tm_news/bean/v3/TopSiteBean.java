/*
 * Holds one top-site config entry. type picks the element, and the two_* fields say what the
 * second image shows and where a tap jumps. The nested classes give the article, native and
 * non-native target details.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * One top_site_* config value. type and the ids may come as numbers or strings, so they stay
 * Object.
 */
public class TopSiteBean {
    /**
     * 1:搜索 2:logo 3:日期 5:搜索框 6:扫码
     */
    private Object type;
    private String two_img_url;
    /**
     * 1:新闻 2:外链 3:原生插件 4:非原生插件
     */
    private String two_jump_type;
    /**
     * Object, so the runtime value may be a number or a string. Compare through String.valueOf
     * rather than casting to one type.
     */
    private Object two_article_id;
    private TwoArticle two_article;
    /**
     * Same rule as two_article_id: it is Object, so don't cast it straight to String.
     */
    private Object two_out_url;
    private TwoNativeInfo two_nativeInfo;
    private TwoNonativeInfo two_nonativeInfo;

    /**
     * Typed Object for the same reason. A cast to Integer or String can throw ClassCastException
     * depending on what arrived.
     */
    public Object getType() {
        return type;
    }

    public String getTwo_img_url() {
        return two_img_url;
    }

    /**
     * A String even though its values are numeric codes, so compare with "1".equals(...), not with
     * an int.
     */
    public String getTwo_jump_type() {
        return two_jump_type;
    }

    public Object getTwo_article_id() {
        return two_article_id;
    }

    public TwoArticle getTwo_article() {
        return two_article;
    }

    public Object getTwo_out_url() {
        return two_out_url;
    }

    public TwoNativeInfo getTwo_nativeInfo() {
        return two_nativeInfo;
    }

    public TwoNonativeInfo getTwo_nonativeInfo() {
        return two_nonativeInfo;
    }

    public static class TwoArticle {
        private Object article_mode;

        public Object getArticle_mode() {
            return article_mode;
        }
    }

    public static class TwoNativeInfo {
        private String component_name;
        private String android_info;

        public String getComponent_name() {
            return component_name;
        }

        public String getAndroid_info() {
            return android_info;
        }
    }

    public static class TwoNonativeInfo {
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
