/*
 * Models the channel list reply: a list of top-level channels, each with its id, name, icons,
 * style flags and an optional list of related sub-channels. RelationTypeBean repeats the display
 * fields of ListBean but has neither is_default nor a nested list, so nesting stops at one level.
 * The two info fields stay raw strings and need a second parse before use.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import java.util.List;

/**
 * Channel list: getChannelList / getOneTypeList. nonativeInfo and nativeInfo are JSON strings.
 */
public class TypeBean {
    /**
     * Null unless the reply fills it, since no empty list is created here, so check before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One top-level channel. Only type_id and type_name have setters, so code can build or rename
     * an entry locally, while every other field comes only from the reply.
     */
    public static class ListBean {
        private int type_id;
        private String type_name;
        /**
         * 2:默认频道
         */
        private int is_default;
        /**
         * 2:图片标签
         */
        private int own_style;
        private String select_img;
        private String not_select_img;
        private int data_type;
        private int thumbnail_style;
        private int small_style_one;
        private String nonativeInfo;
        private String nativeInfo;
        /**
         * Also null when the reply omits the key. The sub-channels it holds are RelationTypeBean,
         * not ListBean.
         */
        private List<RelationTypeBean> relation_type_list;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getIs_default() {
            return is_default;
        }

        public int getOwn_style() {
            return own_style;
        }

        public String getSelect_img() {
            return select_img;
        }

        public String getNot_select_img() {
            return not_select_img;
        }

        public int getData_type() {
            return data_type;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public int getSmall_style_one() {
            return small_style_one;
        }

        public String getNonativeInfo() {
            return nonativeInfo;
        }

        public String getNativeInfo() {
            return nativeInfo;
        }

        public List<RelationTypeBean> getRelation_type_list() {
            return relation_type_list;
        }
    }

    /**
     * A related sub-channel. Its field names match ListBean, so the same JSON keys fill both, but
     * the two types share no supertype. Moving one into a list of the other means copying field by
     * field.
     */
    public static class RelationTypeBean {
        private int type_id;
        private String type_name;
        private int own_style;
        private String select_img;
        private String not_select_img;
        private int data_type;
        private int thumbnail_style;
        private int small_style_one;
        private String nonativeInfo;
        private String nativeInfo;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getOwn_style() {
            return own_style;
        }

        public String getSelect_img() {
            return select_img;
        }

        public String getNot_select_img() {
            return not_select_img;
        }

        public int getData_type() {
            return data_type;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public int getSmall_style_one() {
            return small_style_one;
        }

        public String getNonativeInfo() {
            return nonativeInfo;
        }

        public String getNativeInfo() {
            return nativeInfo;
        }
    }
}
