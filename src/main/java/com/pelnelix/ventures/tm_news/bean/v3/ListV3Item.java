/*
 * Mutable, serializable record for one feed entry. Article data, column settings, subject blocks,
 * meeting styles and a floating entry all sit in the same flat set of fields. ArticleListBean rows
 * fill article_list and recommend_list, and SubjectContentBean groups hold further ListV3Item
 * objects, so items can nest to any depth. ArticleListBean.toListV3Item builds a minimal
 * ListV3Item from a row. Accessors are get/set plus the capitalized snake_case field, so bean
 * tools see property names equal to the field names, and no method validates or derives a value.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, including the lists and the nested beans, so each stored
 * List and its element type must be serializable. ArticleListBean and SubjectContentBean both
 * implement Serializable.
 */
public class ListV3Item implements Serializable {

    /**
     * 文章ID
     */
    private int article_id;
    /**
     * 标题
     */
    private String title;

    /**
     * ArticleListBean has the same field, but toListV3Item copies only title, so other_title is
     * null on converted items.
     */
    private String other_title;

    /**
     * 拷贝内容
     */
    private String content;
    /**
     * 来源
     */
    private String source;
    /**
     * 是否允许评论 (0:允许;1:不允许)
     */
    private int is_comment;


    /**
     * 作者
     */
    private String author;
    /**
     * 标签
     */
    private String label;
    /**
     * 评论数
     */
    private int comment_num;

    /**
     * 编辑
     */
    private String editor;
    /**
     * 栏目ID
     */
    private int type_id;
    /**
     * 文章模式 (1:单图模式;2:多图模式;3:视频模式;4:图文模式)
     */
    private int article_mode;
    /**
     * 是否首页推荐
     */
    private int is_index;
    /**
     * 图片长度 1:短小;2:大
     */
    private int img_length;
    /**
     * 文章排序 1:左图右文;2:左文右图
     */
    private int article_sort;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 缩略图模式(1:单图;2:多图;3:无图)(栏目编辑的时候是草稿模式)
     */
    private int thumbnail_style;
    /**
     * 创建时间
     */
    private int create_time;
    /**
     * 更新时间
     */
    private int update_time;
    /**
     * 视屏时长
     */
    private int video_time;
    /**
     * 阅读数
     */
    private int read_num;
    /**
     * 置顶时间
     */
    private int top_time;
    /**
     * Set independently of type_id; nothing here keeps the name and the id in step.
     */
    private String type_name;
    /**
     * 文章详情原地址
     */
    private String original_url;

    /**
     * Counts are plain ints defaulting to 0. An item built without them, for example by
     * toListV3Item, reports 0 likes rather than an unknown value.
     */
    private int like_num; // 文章点赞数
    /**
     * Stored as given; no ordering by this value happens in this class.
     */
    private int sort; // 栏目排序字段
    /**
     * Three-valued, not a boolean: test the exact code, because a nonzero check would treat 1 and
     * 2 alike.
     */
    private int is_default; // 是否为默认栏目，0-不是默认 1-默认首页 2-默认发现
    /**
     * Here 1 means shown, while is_comment uses 0 for its permitted state, so check each flag's
     * own encoding rather than assuming 1 means on.
     */
    private int is_show;// 是否显示入口 0-不显示 1-显示
    private int own_style;// 图片是否单独展示 1-显示单独展示 0-显示默认
    /**
     * The selected and unselected images are independent strings, and either may be null.
     */
    private String select_img; //选中图片
    private String not_select_img; // 未选中图片
    /**
     * Zero is also the int default, so a zero here cannot be told apart from a value that was
     * never set.
     */
    private int delete_time; //删除时间
    /**
     * 0, the default before any value is set, matches none of the four listed codes.
     */
    private int status;    // 文章状态(1:正常文章;2:草稿文章;3:待审核文章;4:拒绝文章)
    private int create_user_id;	//创建者
    private int check_user_id;	//审核人
    /**
     * The getter and setter pass the list reference straight through, so changes a caller makes to
     * the returned list show up in this item.
     */
    private List<ArticleListBean> article_list;
    /**
     * Same row type as article_list, so each entry can be turned into a ListV3Item with
     * toListV3Item.
     */
    private List<ArticleListBean> recommend_list;

    /**
     * Each group holds its own List<ListV3Item>, so the structure is recursive and serialization
     * descends through every nested item.
     */
    private List<SubjectContentBean> subject_content;
    /**
     * Read alongside show_head for subject columns, but the two are independent 0/1 values and
     * either can be set without the other.
     */
    private int page_num; // 专题栏目 是否是用专题样式，0-不是，1-是
    private int show_head;// 专题栏目 展示样式，1-展示，0-不展示
    private int pid;        // 父级id
    /**
     * Decides which field groups apply: the subject ones such as subject_content, page_num and
     * show_head, or the meeting ones small_style_one and small_style_two. Nothing here clears the
     * groups that do not apply.
     */
    private int data_type;  // 1-文章，2-专题，3会议
    /**
     * The two meeting style codes number differently. Code 1 means four sides here but three sides
     * in small_style_two, so a value cannot be moved from one field to the other.
     */
    private int small_style_one; // 会议样式1-四边样式，2-三边样式 3-两边样式
    private int small_style_two; // 会议样式 1-三边样式，2-两边样式
    private String fast_news_img; // 快讯图片
    private String app_img;       //小程序图片
    private String recommend; //推荐理由
    /**
     * Held as a String, unlike the int codes around it, so comparisons must use equals rather than
     * numeric checks.
     */
    private String relation_type;//文章和专题的关系

    /**
     * nonativeInfo, nativeInfo and param repeat the same three strings found in AppletBean and
     * ArticleListBean. They are stored as given and never parsed here.
     */
    private String nonativeInfo;
    private String nativeInfo;
    private String param;
    /**
     * Governs the floating entry described by float_img, float_name and float_url. Those three
     * keep their values even when this is 0.
     */
    private int is_show_float;      //1显示0不显示
    private String float_img;
    private String float_name;
    private String float_url;

    private String subject_cover;   //专题封面
    /**
     * The getter is isIs_like, which bean introspection reads as a boolean property named is_like,
     * matching the field.
     */
    private boolean is_like; //是否点赞

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getOwn_style() {
        return own_style;
    }

    public void setOwn_style(int own_style) {
        this.own_style = own_style;
    }

    public String getSelect_img() {
        return select_img;
    }

    public void setSelect_img(String select_img) {
        this.select_img = select_img;
    }

    public String getNot_select_img() {
        return not_select_img;
    }

    public void setNot_select_img(String not_select_img) {
        this.not_select_img = not_select_img;
    }

    public int getThumbnail_style() {
        return thumbnail_style;
    }

    public void setThumbnail_style(int thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getShow_head() {
        return show_head;
    }

    public void setShow_head(int show_head) {
        this.show_head = show_head;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getSmall_style_one() {
        return small_style_one;
    }

    public void setSmall_style_one(int small_style_one) {
        this.small_style_one = small_style_one;
    }

    public int getSmall_style_two() {
        return small_style_two;
    }

    public void setSmall_style_two(int small_style_two) {
        this.small_style_two = small_style_two;
    }

    public String getFast_news_img() {
        return fast_news_img;
    }

    public void setFast_news_img(String fast_news_img) {
        this.fast_news_img = fast_news_img;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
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

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public int getTop_time() {
        return top_time;
    }

    public void setTop_time(int top_time) {
        this.top_time = top_time;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOther_title() {
        return other_title;
    }

    public void setOther_title(String other_title) {
        this.other_title = other_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_index() {
        return is_index;
    }

    public void setIs_index(int is_index) {
        this.is_index = is_index;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * Returns 0 both when comments are allowed and when the field was never set, since 0 is the
     * int default, so callers cannot tell the two apart.
     */
    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_original() {
        return is_original;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    /**
     * Declared after its accessors; Java resolves fields anywhere in the class body, so the
     * position has no effect.
     */
    private int is_original;

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public void setArticle_mode(int article_mode) {
        this.article_mode = article_mode;
    }

    /**
     * Timestamps here are int, not long, so no value above 2147483647 can be stored.
     */
    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getCheck_user_id() {
        return check_user_id;
    }

    public void setCheck_user_id(int check_user_id) {
        this.check_user_id = check_user_id;
    }

    /**
     * Declared below the user id accessors; like is_original, its position does not change
     * behaviour.
     */
    private int publish_time;

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public int getImg_length() {
        return img_length;
    }

    public void setImg_length(int img_length) {
        this.img_length = img_length;
    }

    public int getArticle_sort() {
        return article_sort;
    }

    public void setArticle_sort(int article_sort) {
        this.article_sort = article_sort;
    }

    public int getIs_show_float() {
        return is_show_float;
    }

    public void setIs_show_float(int is_show_float) {
        this.is_show_float = is_show_float;
    }

    public String getFloat_name() {
        return float_name;
    }

    public void setFloat_name(String float_name) {
        this.float_name = float_name;
    }

    public String getFloat_url() {
        return float_url;
    }

    public void setFloat_url(String float_url) {
        this.float_url = float_url;
    }

    public String getFloat_img() {
        return float_img;
    }

    public void setFloat_img(String float_img) {
        this.float_img = float_img;
    }

    public String getSubject_cover() {
        return subject_cover;
    }

    public void setSubject_cover(String subject_cover) {
        this.subject_cover = subject_cover;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public List<ArticleListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<ArticleListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<SubjectContentBean> getSubject_content() {
        return subject_content;
    }

    public void setSubject_content(List<SubjectContentBean> subject_content) {
        this.subject_content = subject_content;
    }

    /**
     * Static nested, so it can be created without an outer ListV3Item. column_name labels the
     * group, and the group's articles are held twice: as one string of ids and as full items.
     */
    public static class SubjectContentBean implements Serializable {



        private String column_name; // 专题栏目名称
        /**
         * A single string, not a list. No code here splits it or checks it against
         * article_content, so the two can disagree.
         */
        private String article_ids;
        /**
         * Typed as full ListV3Item, so these entries can carry their own subject_content and nest
         * further.
         */
        private List<ListV3Item> article_content;


        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getArticle_ids() {
            return article_ids;
        }

        public void setArticle_ids(String article_ids) {
            this.article_ids = article_ids;
        }

        public List<ListV3Item> getArticle_content() {
            return article_content;
        }

        public void setArticle_content(List<ListV3Item> article_content) {
            this.article_content = article_content;
        }

        public static class ArticleContentBean {

            private int article_id;
            private String title;
            private int article_mode;
            private String thumbnail;

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getArticle_mode() {
                return article_mode;
            }

            public void setArticle_mode(int article_mode) {
                this.article_mode = article_mode;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }




    /**
     * Lighter row type for article_list and recommend_list. It shares many field names with
     * ListV3Item, adds import_mode, quote_article_id and image_length, and is Serializable so it
     * travels with its parent.
     */
    public static class ArticleListBean implements Serializable{
        /**
         * The ids and counts mirror ListV3Item, but toListV3Item carries over only article_id and
         * comment_num; like_num, read_num and top_time are dropped.
         */
        private int article_id;
        private int like_num; // 文章点赞数
        private int top_time;
        private String title;
        private String other_title;
        private int type_id;
        private String author;
        private String thumbnail;
        private int article_mode;
        private int publish_time;
        private int video_time;
        private int img_length;
        private int article_sort;
        /**
         * toListV3Item copies thumbnail but not this style, so a converted item has
         * thumbnail_style 0, which is none of codes 1 to 3.
         */
        private int thumbnail_style; // 缩略图模式(1:单图;2:多图;3:无图)(栏目编辑的时候是草稿模式)
        private String content;
        private String source;
        private String editor;
        private String label;
        private String nonativeInfo;
        private String nativeInfo;
        private String param;
        /**
         * Only codes 1 and 2 are listed; 0 remains the unset default.
         */
        private int import_mode;// 文章来源互动方式（1：外链 2：模块）
        private int quote_article_id;// 引用意见修改文章id
        private int read_num;// 阅读数
        private int comment_num;// 评论数
        /**
         * Separate from img_length. It has the getter getImageLength but no setter, and nothing
         * here copies one field into the other.
         */
        private int image_length;

        public String getOther_title() {
            return other_title;
        }

        public void setOther_title(String other_title) {
            this.other_title = other_title;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getTop_time() {
            return top_time;
        }

        public void setTop_time(int top_time) {
            this.top_time = top_time;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getArticle_mode() {
            return article_mode;
        }

        public void setArticle_mode(int article_mode) {
            this.article_mode = article_mode;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }

        public int getVideo_time() {
            return video_time;
        }

        public void setVideo_time(int video_time) {
            this.video_time = video_time;
        }

        public int getImg_length() {
            return img_length;
        }

        public void setImg_length(int img_length) {
            this.img_length = img_length;
        }

        public int getArticle_sort() {
            return article_sort;
        }

        public void setArticle_sort(int article_sort) {
            this.article_sort = article_sort;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public void setThumbnail_style(int thumbnail_style) {
            this.thumbnail_style = thumbnail_style;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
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

        public int getImport_mode() {
            return import_mode;
        }

        public void setImport_mode(int import_mode) {
            this.import_mode = import_mode;
        }

        public int getQuote_article_id() {
            return quote_article_id;
        }

        public void setQuote_article_id(int quote_article_id) {
            this.quote_article_id = quote_article_id;
        }

        public int getRead_num() {
            return read_num;
        }

        public void setRead_num(int read_num) {
            this.read_num = read_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The name breaks the get-plus-field pattern, so bean introspection reports a property
         * named imageLength rather than image_length.
         */
        public int getImageLength() {
            return image_length;
        }

        /**
         * Builds a ListV3Item from five fields only: article_id, content, title, comment_num and
         * thumbnail. Everything else keeps its default, so a row with article_id 7, read_num 120,
         * like_num 3 and article_mode 3 yields an item with article_id 7 but read_num 0, like_num
         * 0 and article_mode 0. The String values are shared rather than copied, and String is
         * immutable.
         */
        public ListV3Item toListV3Item(){
            // Each call makes a new object, so repeated calls give distinct items, and setting a
            // field on one does not change this row.
            ListV3Item listV3Item = new ListV3Item();
            listV3Item.setArticle_id(article_id);
            listV3Item.setContent(content);
            listV3Item.setTitle(title);
            listV3Item.setComment_num(comment_num);
            listV3Item.setThumbnail(thumbnail);
            return listV3Item;
        }

    }
}
