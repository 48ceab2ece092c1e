/*
 * Implements NewsModel as a process-wide singleton that turns each request into a call on
 * NewsApiService and hands that call to NewsApiManager.call, together with an RxSubscriber built
 * from an endpoint path and the caller's callback. The constructor builds one manager and service
 * pair that every method shares. Most methods pack their arguments into a Gson JsonObject and pass
 * its text through Utils.createJson; a few pass plain arguments plus a form content type instead.
 * Several write methods check the token first and, depending on the method, return silently, open
 * the login screen, or also cancel the callback.
 */
package com.pelnelix.ventures.tm_news.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.encrypt.EncryptInterceptor;
import com.pelnelix.ventures.tm_news.util.LogInterceptorMy;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tm_news.server.NewsApiManager;
import com.pelnelix.ventures.tm_news.server.NewsApiService;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsModelImpl implements NewsModel {

    /**
     * Context passed to the first getInstance call; goLogin starts activities from it, while the
     * manager and SSLHelper receive its application context.
     */
    private Context mContext;
    /**
     * Built once in the constructor and shared by every request method; the service below must be
     * created from this manager after build().
     */
    private NewsApiManager newsApiManager;
    private NewsApiService newsApiService;
    /**
     * Form content type sent only by getWordsIsCorrect; getChannelList, getCommentList and
     * getWordsList pass the same literal directly.
     */
    private String contentType = "application/x-www-form-urlencoded";

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private NewsModelImpl(Context context) {
        mContext = context;
        context.getSharedPreferences("app_name", Context.MODE_PRIVATE).getString("app_name", "sampledev");
        // A fresh TMEncryptBean whose header is fetched once here, when the manager is built.
        TMEncryptBean tmEncryptBean = new TMEncryptBean();

        // Requests get RxJava2 call adapters, Gson parsing, the encrypt header, the encrypt and
        // log interceptors added in that order, an SSL socket factory from SSLHelper and no cache.
        newsApiManager = new NewsApiManager.Builder(mContext.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addHeader(tmEncryptBean.getEncryptHeader())
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(new LogInterceptorMy())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addCache(false)
                .build();
        // Service proxy created from the finished manager; every request method builds its call
        // through it.
        newsApiService = newsApiManager.create(NewsApiService.class);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static NewsModelImpl singleton;

    /**
     * Lazily creates the shared instance; only the first caller's context is kept, and contexts
     * passed on later calls are ignored.
     */
    public static NewsModelImpl getInstance(Context context) {
        // First check skips the lock once the instance exists.
        if (singleton == null) {
            synchronized (NewsModelImpl.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from building two instances.
                if (singleton == null) {
                    singleton = new NewsModelImpl(context);
                }
            }
        }
        return singleton;
    }

    @Override
    public void getChannelList(String token,RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Token and content type go as plain arguments rather than as a JSON body.
        newsApiManager.call(newsApiService.getChannelList(token,"application/x-www-form-urlencoded"), new RxSubscriber<>("/newsapi_sample/Types/getTypeList", rxNewsBaseCallBack));
    }

    @Override
    public void getArticleList(String token, String type_id,  int page, int page_size, String is_index, String input, String article_modes, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Every argument becomes a key, and page goes under the key index; unlike
        // getIndexAndSearchV3, nothing is dropped conditionally.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type_id",type_id);
        jsonObject.addProperty("index",page);
        jsonObject.addProperty("page_size",page_size);
        jsonObject.addProperty("is_index",is_index);
        jsonObject.addProperty("input",input);
        jsonObject.addProperty("article_modes",article_modes);
        newsApiManager.call(newsApiService.getArticleList(token,Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getArticleList", rxNewsBaseCallBack));
    }

    @Override
    public void getCommentList(String token,int articleId, int index,int page_size,String type, String article_type, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack)  {
        // articleId, paging, type and article_type go as separate arguments with the form content
        // type, not as a JSON body.
        newsApiManager.call(newsApiService.getCommentList(token,articleId,index,page_size,type,article_type,"application/x-www-form-urlencoded"), new RxSubscriber<>("/newsapi_sample/Comment/getCommentList", rxNewsBaseCallBack));

    }

    @Override
    public void hideArticle(String token,String  article_id, String note, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // The note argument is sent under the key title.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id",article_id);
        jsonObject.addProperty("title",note);
        newsApiManager.call(newsApiService.hideArticle(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/hideArticle", rxNewsBaseCallBack));
    }

    @Override
    public void getWordsList(int index, int page_size, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        newsApiManager.call(newsApiService.getWordsList(index, page_size,"application/x-www-form-urlencoded"), new RxSubscriber<>("/newsapi_sample/Hotwords/getWordsList", rxNewsBaseCallBack));
    }

    @Override
    public void getArticleOne(String token,int article_id, RxStringCallback rxStringCallback) {
        // Only the article id goes in the body, and the reply reaches a string callback instead of
        // a JsonObject callback.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.getArticleOne(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getArticleOne", rxStringCallback));
    }

    @Override
    public void getArticleVideoOne(String token, int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.getArticleVideoOne(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getArticleVideoOne", rxNewsBaseCallBack));
    }

    /**
     * Starts the activity whose intent action is the package name plus ".usercenter.login"; for
     * example, package a.b gives action a.b.usercenter.login. The comment and star methods call it
     * when the token is empty.
     */
    private void goLogin() {
        Intent intent=new Intent(mContext.getPackageName()+".usercenter.login");
        mContext.startActivity(intent);
    }

    @Override
    public void likeArticle(String token, int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
       // With an empty or null token the method ends here and the callback is never invoked; no
       // login screen opens, unlike likeComment.
       if(TextUtils.isEmpty(token)){
           return;
       }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.likeArticle(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Articlelike/likeArticle", rxNewsBaseCallBack));
    }

    @Override
    public void getLike(String token, int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {

    }

    @Override
    public void noLikeArticle(String token, int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Same silent return as likeArticle when the token is empty.
        if(TextUtils.isEmpty(token)){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.noLikeArticle(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Articlelike/noLikeArticle", rxNewsBaseCallBack));

    }

    @Override
    public void getLikeNum(int article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // The like count is requested without any token.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.getLikeNum(Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Articlelike/getLikeNum", rxNewsBaseCallBack));
    }

    @Override
    public void getLikeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {

    }

    @Override
    public void likeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // An empty token opens the login screen and returns without invoking the callback.
        if(TextUtils.isEmpty(token)){
            goLogin();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_id", comment_id);
        newsApiManager.call(newsApiService.likeComment(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Comment/likeComment", rxNewsBaseCallBack));

    }

    @Override
    public void noLikeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Same login-then-return path as likeComment.
        if(TextUtils.isEmpty(token)){
            goLogin();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_id", comment_id);
        newsApiManager.call(newsApiService.noLikeComment(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Comment/noLikeComment", rxNewsBaseCallBack));
    }

    @Override
    public void reportComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Same login-then-return path as likeComment; no report is sent.
        if(TextUtils.isEmpty(token)){
            goLogin();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_id", comment_id);
        newsApiManager.call(newsApiService.reportComment(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Comment/reportComment", rxNewsBaseCallBack));
    }

    @Override
    public void addComment(String token,int article_id, String content, String parentCommentId, RxStringCallback rxStringCallback) {

        // An empty token opens the login screen, and the callback never hears about the skipped
        // comment.
        if(TextUtils.isEmpty(token)){
            goLogin();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        jsonObject.addProperty("content", content);
        // parentCommentId is passed as given under parent_comment_id.
        jsonObject.addProperty("parent_comment_id", parentCommentId);

        newsApiManager.call(newsApiService.addComment(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Comment/addComment", rxStringCallback));
    }

    @Override
    public void addHistory(String token, String title, String article_id, String intro, String tag, String pic, RxStringCallback rxStringCallback) {
        // An empty token skips recording silently, with no login screen and no callback.
        if(TextUtils.isEmpty(token)){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // member_code is read from the stored TMUser rather than from an argument.
        jsonObject.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("app_id", NewsUrlConfig.APPID);
        jsonObject.addProperty("article_id", article_id);
        jsonObject.addProperty("intro", intro);
        // The tag key is always sent empty; the caller's tag value goes under extend instead, and
        // type is fixed at 1.
        jsonObject.addProperty("tag", "");
        jsonObject.addProperty("extend", tag);
        jsonObject.addProperty("pic", pic);
        jsonObject.addProperty("type", 1);
        newsApiManager.call(newsApiService.addHistory(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/member/Memberfootprint/addFootprint/", rxStringCallback));
    }

    @Override
    public void checkIsStar(String token, String article_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // No token check: an empty token is passed through unchanged, and member_code again comes
        // from the stored TMUser.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
        jsonObject.addProperty("app_id", NewsUrlConfig.APPID);
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.checkIsStar(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/member/Memberstar/checkIsStar", rxNewsBaseCallBack));
    }

    @Override
    public void addStar(String token, String title, String article_id, String intro, String tag, String pic, RxStringCallback rxStringCallback) {
        // Unlike the comment methods, an empty token first calls the callback's onCancel with
        // "cancel" and null, then opens the login screen.
        if(TextUtils.isEmpty(token)){
            rxStringCallback.onCancel("cancel",null);
            goLogin();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Same body as addHistory, sent to the star endpoint instead.
        jsonObject.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("app_id", NewsUrlConfig.APPID);
        jsonObject.addProperty("article_id", article_id);
        jsonObject.addProperty("intro", intro);
        jsonObject.addProperty("tag", "");
        jsonObject.addProperty("extend", tag);
        jsonObject.addProperty("pic", pic);
        jsonObject.addProperty("type", 1);
        newsApiManager.call(newsApiService.addStar(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/member/Memberstar/addStar", rxStringCallback));
    }

    @Override
    public void deleteStar(String token, String article_id, RxStringCallback rxStringCallback) {
        if(TextUtils.isEmpty(token)){
            // Same cancel-then-login path as addStar.
            rxStringCallback.onCancel("cancel",null);
            goLogin();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The article id argument is sent under the key star_id.
        jsonObject.addProperty("star_id", article_id);
        newsApiManager.call(newsApiService.deleteStar(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/member/Memberstar/deleteStar", rxStringCallback));
    }

    @Override
    public void getWordsIsCorrect( String token, String content, RxStringCallback rxStringCallback) {
        // content goes as a plain argument with contentType, not wrapped in JSON, and there is no
        // token check.
        newsApiManager.call(newsApiService.getWordsIsCorrect(token,contentType, content), new RxSubscriber<>("/api/Sensitivewords/getWordsIsCorrect", rxStringCallback));
    }

    @Override
    public void getBannerList(int position, RxStringCallback rxStringCallback) {
        newsApiManager.call(newsApiService.getBannerList(), new RxSubscriber<>("/api/Sensitivewords/getWordsIsCorrect", rxStringCallback));
    }

    @Override
    public void getArticleListV2(int page,int page_size, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("index", page);
        jsonObject.addProperty("page_size", page_size);
        // article_modes is fixed to "1,2,3,4" here, while getIndexAndSearchV3 and
        // getTypeArticleListV3 take it from the caller.
        jsonObject.addProperty("article_modes", "1,2,3,4");

        newsApiManager.call(newsApiService.getArticleListV2(Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getArticleListV2", rxNewsBaseCallBack));
    }

    @Override
    public void getConfigList(String paramsCode, final RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {

        JsonObject jsonObject = new JsonObject();
        // paramsCode is sent under the key keys.
        jsonObject.addProperty("keys", paramsCode);
        newsApiManager.call(newsApiService.getConfigList(Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Types/getConfigList", rxNewsBaseCallBack));
    }

    @Override
    public void getOneTypeList(final RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        newsApiManager.call(newsApiService.getOneTypeList(), new RxSubscriber<>("/newsapi_sample/Types/getOneTypeList", rxNewsBaseCallBack));
    }

    @Override
    public void getIndexAndSearchV3(int page, int page_size, String is_index, String input, String articleModes, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("index", page);
        jsonObject.addProperty("page_size", page_size);
        jsonObject.addProperty("article_modes", articleModes);
        // is_index is sent only when it equals "2"; any other value, null included, leaves the key
        // out. For example, is_index "1" with input "" gives a body with only index, page_size and
        // article_modes.
        if ("2".equals(is_index))
            jsonObject.addProperty("is_index", is_index);
        // input is added only when it is neither null nor empty.
        if(!TextUtils.isEmpty(input))
            jsonObject.addProperty("input", input);
        newsApiManager.call(newsApiService.getIndexAndSearchV3(Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getIndexAndSearchV3", rxNewsBaseCallBack));
    }

    @Override
    public void getRecommendListV3(RxStringCallback rxStringCallback) {
        newsApiManager.call(newsApiService.getRecommendListV3(), new RxSubscriber<>("/newsapi_sample/Article/getRecommendListV3", rxStringCallback));
    }

    @Override
    public void getTypeArticleListV3(@NotNull String typeId, int page, int page_size, String is_two_type, String articleModes, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // type_id, index, page_size and article_modes are always sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type_id", typeId);
        jsonObject.addProperty("index", page);
        jsonObject.addProperty("page_size", page_size);
        // is_two_type is sent only when it equals "2", matching how getIndexAndSearchV3 treats
        // is_index.
        if ("2".equals(is_two_type))
            jsonObject.addProperty("is_two_type", is_two_type);
        jsonObject.addProperty("article_modes", articleModes);
        newsApiManager.call(newsApiService.getTypeArticleListV3(Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Article/getTypeArticleListV3", rxNewsBaseCallBack));
    }

    @Override
    public void deleteComment(String token, int comment_id, RxStringCallback rxStringCallback) {
        // No token check, unlike addComment; the token is passed as given.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_id", comment_id);
        newsApiManager.call(newsApiService.deleteComment(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Comment/deleteComment", rxStringCallback));
    }

    @Override
    public void shareArticle(String token, int article_id, RxStringCallback rxStringCallback) {
        // Sends only article_id, with the token passed as given and no token check.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", article_id);
        newsApiManager.call(newsApiService.shareArticle(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>("/newsapi_sample/Articleshare/shareArticle", rxStringCallback));
    }
}
