package com.pelnelix.ventures.tm_news.model;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Every call reports through its callback instead of a return value. Methods taking
 * RxStringCallback get the response as text; the rest get a JsonObject. getWordsList, getLikeNum,
 * getBannerList, getArticleListV2, getConfigList, getOneTypeList, getIndexAndSearchV3,
 * getRecommendListV3 and getTypeArticleListV3 take no token.
 */
public interface NewsModel {

    /**
     * 获取频道列表
     */
    void getChannelList(String token,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取文章列表
     */
    void getArticleList(String token, String type_id, int index, int page_size, String is_index,String input, String article_modes,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取文章评论
     * @param token 请求密钥
     * @param articleId 文章id
     */
    void getCommentList(String token, int articleId, int index,int page_size,String type,String article_type, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 文章不喜欢
     * @param token
     * @param article_id
     * @param note
     */
    void hideArticle(String token,String article_id,String note,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取热词
     * @param page
     * @param page_size
     */
    void getWordsList(int page, int page_size, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取指定文章
     * @param article_id
     */
    void getArticleOne(String token,int article_id,RxStringCallback rxStringCallback);


    /**
     * 获取指定视频文章
     * @param article_id
     */
    void getArticleVideoOne(String token,int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     *  点赞
     * @param article_id
     * @param rxNewsBaseCallBack
     */
    void likeArticle(String token,int article_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 点赞状态查询
     * @param token  请求密钥
     * @param article_id  文章id
     * @param rxNewsBaseCallBack
     */
    void getLike(String token,int article_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 点赞取消
     * @param article_id
     * @param rxNewsBaseCallBack
     */
    void noLikeArticle(String token,int article_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取点赞人数
     * @param article_id
     * @param rxNewsBaseCallBack
     */
    void getLikeNum(int article_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);


    /**
     * 评论点赞状态查询
     * @param comment_id
     * @param rxNewsBaseCallBack
     */
    void getLikeComment(String token,int comment_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 评论点赞
     * @param comment_id
     * @param rxNewsBaseCallBack
     */
    void likeComment(String token,int comment_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 评论点赞取消
     * @param comment_id
     * @param rxNewsBaseCallBack
     */
    void noLikeComment(String token,int comment_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 写评论
     * @param content
     * @param rxStringCallback
     */
    void addComment(String token,int article_id, String content, String parentCommentId, RxStringCallback rxStringCallback);


    /**
     * 获取敏感词状态
     * @param content
     * @param rxStringCallback
     */
    void getWordsIsCorrect( String token, String content, RxStringCallback rxStringCallback);

    /**
     * 评论举报
     * @param comment_id
     * @param rxNewsBaseCallBack
     */
    void reportComment(String token,int comment_id,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);


    /**
     * 添加历史记录
     */
    void addHistory(String token, String title, String article_id,  String intro,  String tag,  String pic, RxStringCallback rxStringCallback);

    /**
     * 添加收藏
     */
    void addStar(String token, String title, String article_id,  String intro,  String tag,  String pic, RxStringCallback rxStringCallback);


    /**
     * 获取收藏状态
     */
    void checkIsStar(String token, String article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);


    /**
     * 删除收藏
     */
    void deleteStar(String token, String article_id, RxStringCallback rxStringCallback);



    /**
     * 获取轮播图列表
     */
    void getBannerList(int position,RxStringCallback rxStringCallback);

    /**
     * 首页列表
     */
    void getArticleListV2(int page,int page_size,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取配置信息
     * param paramsCode
     * param rxNewsBaseCallBack
     */
    void getConfigList(String paramsCode,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取栏目列表
     * param rxNewsBaseCallBack
     */
    void getOneTypeList(RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);


    /**
     * 获取默认首页推荐和按条件检索
     */
    void getIndexAndSearchV3(int page, int page_size, String is_index, String input, String articleModes, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    /**
     * 获取默认首页推荐
     *
     */
    void getRecommendListV3(RxStringCallback rxStringCallback);


    /**
     * 获取某个栏目的分页列表
     */
    void getTypeArticleListV3(String typeId, int page, int page_size, String is_two_type, String articleModes, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);


    /**
     * 删除留言
     */
     void deleteComment(String token, int comment_id, RxStringCallback rxStringCallback);

    /**
     * 文章分享
     * @param token 请求密钥
     * @param article_id 文章id
     * @param rxStringCallback
     */
    void shareArticle(String token,int article_id, RxStringCallback rxStringCallback);


}
