package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Not Serializable, unlike ListV3Item, and has no nested types. Each getter returns the stored
 * reference, which is null until set.
 */
public class TopLevelConfig {


    /**
     * Text, not a boolean: a comparison must use String.equals, and null means the value was never
     * set.
     */
    private String close_comment;
    private String comment_show_rule;

    private String logo;

    private String list_show_info;

    /**
     * copyright_text : 版权所有,未经许可，禁止私自转载
     */

    private String copyright_text;
    /**
     * 多图列表1 隐藏作者  单图列表2隐藏阅读数  文章内容1隐藏编辑 2 文章内容隐藏阅读数 新闻榜单隐藏阅读数3 新闻榜单隐藏阅读数 4 隐藏更新时间 5 再看一遍隐藏标签也隐藏阅读数
     */

    private String list_type_show;

    /**
     * top_label_site : 0
     * show_index : 0
     * wechat_share : 0
     * app_style : 0
     * top_site_one : 1,2,3,4
     * top_site_two : 6,7,8
     * top_site_three : 10,11
     */

    private String top_label_site;
    /**
     * The sample values for show_index, wechat_share and app_style are "0". A check written as
     * "0".equals(show_index) is null-tolerant, while show_index.equals("0") throws on null.
     */
    private String show_index;
    private String wechat_share;
    private String app_style;
    /**
     * A comma-separated list such as "1,2,3,4"; splitting on ',' gives four entries. The three
     * top_site fields are read separately, and nothing here stops the same number from appearing
     * in two lists.
     */
    private String top_site_one;
    private String top_site_two;
    private String top_site_three;

    public String getClose_comment() {
        return close_comment;
    }

    public void setClose_comment(String close_comment) {
        this.close_comment = close_comment;
    }

    public String getComment_show_rule() {
        return comment_show_rule;
    }

    public void setComment_show_rule(String comment_show_rule) {
        this.comment_show_rule = comment_show_rule;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getList_show_info() {
        return list_show_info;
    }

    public void setList_show_info(String list_show_info) {
        this.list_show_info = list_show_info;
    }

    public String getCopyright_text() {
        return copyright_text;
    }

    public void setCopyright_text(String copyright_text) {
        this.copyright_text = copyright_text;
    }

    public String getList_type_show() {
        return list_type_show;
    }

    public void setList_type_show(String list_type_show) {
        this.list_type_show = list_type_show;
    }

    public String getTop_label_site() {
        return top_label_site;
    }

    public void setTop_label_site(String top_label_site) {
        this.top_label_site = top_label_site;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public String getWechat_share() {
        return wechat_share;
    }

    public void setWechat_share(String wechat_share) {
        this.wechat_share = wechat_share;
    }

    public String getApp_style() {
        return app_style;
    }

    public void setApp_style(String app_style) {
        this.app_style = app_style;
    }

    public String getTop_site_one() {
        return top_site_one;
    }

    public void setTop_site_one(String top_site_one) {
        this.top_site_one = top_site_one;
    }

    public String getTop_site_two() {
        return top_site_two;
    }

    public void setTop_site_two(String top_site_two) {
        this.top_site_two = top_site_two;
    }

    public String getTop_site_three() {
        return top_site_three;
    }

    public void setTop_site_three(String top_site_three) {
        this.top_site_three = top_site_three;
    }
}
